/*
 * Turns text into a CODE 128 barcode or a QR code with zxing, then packs the drawn matrix into one
 * printer raster command. Both public methods hand their matrix to genBitMatrixCommand, which does
 * the packing.
 */
package biz.syriro.restaurant;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * ESC/POS commands that print a barcode or a QR code as a raster image (GS v 0): the code is drawn
 * with zxing at the given size in dots. Empty contents give no command.
 */
public class BitImageEncoder {

	public static byte[] genBarcodePrinterCommand(String content, int width, int height) throws WriterException {
		if (content.isEmpty()) return new byte[0];
		return genBitMatrixCommand(new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height));
	}

	public static byte[] genQrcodePrinterCommand(ErrorCorrectionLevel level, String content, int width, int height)
			throws WriterException {
		if (content.isEmpty()) return new byte[0];
		Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
		hints.put(EncodeHintType.ERROR_CORRECTION, level);
		// UTF-8 lets text outside ASCII go into the QR code.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		return genBitMatrixCommand(new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints));
	}

	private static byte[] genBitMatrixCommand(BitMatrix m) {
		// Bytes per row, rounded up: a 200-dot width gives 25 and a 201-dot width gives 26.
		int pitch = (m.getWidth() + 7) / 8;
		int height = m.getHeight();
		byte[] out = new byte[8 + pitch * height];
		// The row width in bytes and the height in dots each go low byte first, so each must fit
		// in 16 bits; for example, height 300 is sent as 0x2C then 0x01.
		byte[] head = {0x1D, 0x76, 0x30, 0x00, (byte) pitch, (byte) (pitch >> 8), (byte) height, (byte) (height >> 8)};
		System.arraycopy(head, 0, out, 0, head.length);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < m.getWidth(); x++) {
				// The leftmost dot is the high bit, so x=10 sets 0x20 in the row's second byte.
				if (m.get(x, y)) out[8 + y * pitch + x / 8] |= (byte) (0x80 >> (x % 8));
			}
		}
		return out;
	}
}
