/*
 * Sets a drawable resource on an ImageView: with makes a new loader, load records the resource id,
 * and into looks the drawable up through the context and sets it. load must therefore come before
 * into.
 */
package imageloader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a drawable in an ImageView: ImageLoader.with(context).load(resId).into(view).
 */
public class ImageLoader {
    private final Context context;
    private int resId;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(int resId) {
        this.resId = resId;
        return this;
    }

    public void into(ImageView view) {
        view.setImageDrawable(context.getDrawable(resId));
    }
}
