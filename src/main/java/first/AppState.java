package first;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dildar.photoframe.lovelocketphotoframe.R;

/**
 * What the screens hand on to each other: the start screen sets the photo and the first frame,
 * the editor shows them and records where it saved the result for the share screen.
 */
public class AppState {
    /**
     * Start_Activity decodes this from frameIds[0]; it is the first frame, not the photo.
     */
    public static Bitmap defaultBitmap;
    public static Uri imageUri;
    /**
     * Share_Activity builds a file Uri from this, so it must be set before that screen opens.
     */
    public static String savedImagePath;
    // The frames the editor's frame list offers.
    public static int[] frameIds = {R.drawable.frame_1, R.drawable.frame_2, R.drawable.frame_3};
    // The image stickers the editor's sticker list offers.
    public static int[] stickerIds = {R.drawable.sticker_1, R.drawable.sticker_2, R.drawable.sticker_3, R.drawable.sticker_4};
}
