/*
 * Drives the save flow end to end: Editor.open gives an editor with a photo, an effect and a
 * sticker are added, and then Save is pressed twice. No must close the dialog and start nothing.
 * Yes must write the composed layout as an image file and broadcast a media scan for it. It must
 * then finish the editor and start Share_Activity, whose share button sends that same file through
 * a chooser.
 */
package appplay.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dildar.photoframe.lovelocketphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

import first.AppState;
import first.Share_Activity;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * Advances the main looper's clock by two seconds, so work the Save click posts with a delay
     * of up to that long runs before the newest alert dialog is fetched.
     */
    private static AlertDialog askToSave(MainActivity editor) {
        editor.findViewById(R.id.txSave).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void yesSavesTheEditedPictureAndSharesItAndNoSavesNothing() throws Exception {
        // AsyncTask background work runs at once on the calling thread, so the filter and save
        // tasks need only the idle() calls below to deliver their results.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity editor = Editor.open();
        // The ad stubs report no fill, so no native banner view is put into its container.
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.native_banner_ad_container)).getChildCount());
        // tapEffect idles the looper itself, so the filtered photo is already in place.
        Editor.tapEffect(editor, 7);
        Editor.tapListItem(editor.findViewById(R.id.rv_sticker), 0);
        // Lets the posted addition of the sticker view run before the layout is measured.
        shadowOf(getMainLooper()).idle();
        View main = editor.findViewById(R.id.rlMain);
        // Used as both x and y in the pixel checks below.
        int centre = main.getWidth() / 2;

        AlertDialog ask = askToSave(editor);
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(ask.isShowing());
        assertNull(shadowOf(editor).getNextStartedActivity());
        // Cleared so the path read after Yes can only come from this save.
        AppState.savedImagePath = null;

        askToSave(editor).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The save writes its path into this shared static field.
        File saved = new File(AppState.savedImagePath);
        assertEquals(editor.getString(R.string.app_name), saved.getParentFile().getName());
        assertTrue(saved.getName().startsWith("Photo_"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The picture is the size of rlMain, so it is the whole composed layout.
        assertEquals(main.getWidth(), picture.getWidth());
        assertEquals(main.getHeight(), picture.getHeight());
        // Exact ARGB values are compared, so the frame, effect and photo layers must match pixel
        // for pixel at these two points.
        assertEquals(0xFFEC407A, picture.getPixel(5, 5));
        assertEquals(0xFFE53935, picture.getPixel(centre, centre));
        // This point lies 48 px up and left of the centre, where StickerTest finds the red delete
        // handle while a sticker is in edit. Red near 76 and equal to blue rules out pure red, so
        // the handle is not in the saved file.
        int besideSticker = picture.getPixel(centre - 48, centre - 48);
        assertEquals(76, Color.red(besideSticker), 2);
        assertEquals(Color.red(besideSticker), Color.blue(besideSticker));

        // The first broadcast is taken, so the scan must be sent before any other broadcast.
        Intent scan = shadowOf(editor.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved), scan.getData());
        assertTrue(editor.isFinishing());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(Share_Activity.class.getName(), next.getComponent().getClassName());

        // Built from the intent the editor started, so it opens the file just saved.
        Share_Activity share = Robolectric.buildActivity(Share_Activity.class, next).setup().get();
        ImageView shown = share.findViewById(R.id.share_image);
        assertEquals(picture.getWidth(), ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        share.findViewById(R.id.share_button).performClick();
        // The share button starts a chooser whose EXTRA_INTENT wraps the ACTION_SEND intent.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
