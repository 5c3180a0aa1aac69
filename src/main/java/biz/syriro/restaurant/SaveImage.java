package biz.syriro.restaurant;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the last bitmap printed under a name: it is written as <name>.png into the Pictures folder
 * of the external storage, beside the logo the print screens read. A failed write is only logged.
 */
public class SaveImage {

	public void storeImage(Bitmap image, String filename) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/Pictures");
		try {
			if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("No folder " + dir);
			try (FileOutputStream out = new FileOutputStream(new File(dir, filename + ".png"))) {
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
