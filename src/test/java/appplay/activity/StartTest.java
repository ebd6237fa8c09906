/*
 * Checks the start screen's hand-off to the editor. A photo picked with RESULT_OK opens in
 * MainActivity with the first frame over it and the effects strip filled. A cancelled pick must
 * start nothing.
 */
package appplay.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dildar.photoframe.lovelocketphotoframe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import first.AppState;
import first.Start_Activity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void pickedPhotoOpensInTheEditorUnderTheFirstFrame() throws Exception {
        MainActivity editor = Editor.open();

        // Editor.writePhoto drew red left of x 100 and blue from x 100 on, so x 10 falls in the
        // red half and x 190 in the blue half.
        Bitmap photo = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.ivPhto)).getDrawable()).getBitmap();
        assertEquals(Editor.PHOTO_SIZE, photo.getWidth());
        assertEquals(Color.RED, photo.getPixel(10, 10));
        assertEquals(Color.BLUE, photo.getPixel(Editor.PHOTO_SIZE - 10, 10));
        // frameImage is read as a static field of MainActivity.
        Bitmap frame = ((BitmapDrawable) MainActivity.frameImage.getDrawable()).getBitmap();
        assertEquals(AppState.defaultBitmap, frame);
        // Color.alpha(0) is 0, so the frame's centre pixel must be fully transparent and the photo
        // beneath can show there.
        assertEquals(Color.alpha(0), Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
        // images_layout holds one child per effect, and tapEffect taps them by index.
        assertEquals(18, ((LinearLayout) editor.findViewById(R.id.images_layout)).getChildCount());
    }

    @Test
    public void cancelledPickerStaysOnTheStartScreen() {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.pick_photo).performClick();
        ShadowActivity shadow = shadowOf(start);
        Intent picker = shadow.getNextStartedActivity();
        // The picker asks for content of any image type.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A cancelled result carries no data intent, so the start screen must not go on to the
        // editor.
        shadow.receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertEquals(null, shadow.getNextStartedActivity());
    }
}
