package stickers;

import android.content.Context;
import android.widget.ImageView;

/**
 * An image with the sticker controls around it.
 */
public class ImageSticker extends Sticker {
    public ImageSticker(Context context) {
        // The content is an empty ImageView inside the sticker controls.
        super(context, new ImageView(context));
    }
}
