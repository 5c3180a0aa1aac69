package biz.syriro.restaurant;

import android.content.Context;

/**
 * The image loader the list adapters keep; their images are loaded with Picasso.
 */
public class ImageLoader {

    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
