package appplay.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dildar.photoframe.lovelocketphotoframe.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import first.Start_Activity;

/** Opens the editor as a user does: the start screen's button, then the picker's answer. */
final class Editor {
    static final int PHOTO_SIZE = 200;

    /** A photo whose left half is in the given colour and right half blue, written to a file. */
    static Uri writePhoto(String name, int left) throws IOException {
        Bitmap photo = Bitmap.createBitmap(PHOTO_SIZE, PHOTO_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(left);
        // Clipped to x 100 to 199, so the blue only covers the right half and x 0 to 99 keeps the
        // given colour.
        canvas.clipRect(PHOTO_SIZE / 2, 0, PHOTO_SIZE, PHOTO_SIZE);
        canvas.drawColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality value, so the colours read back exactly as
            // drawn.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static MainActivity open() throws IOException {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.pick_photo).performClick();
        ShadowActivity shadow = shadowOf(start);
        Intent picker = shadow.getNextStartedActivity();
        // The picker's answer carries the photo's file Uri as its data, as a picked image would.
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(writePhoto("photo.png", Color.RED)));
        Intent editor = shadow.getNextStartedActivity();
        // The editor is built from the intent the start screen sent, so whatever that screen put
        // in it reaches the editor.
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, editor).setup().get();
    }

    /** Taps the thumbnail of one item in the frame list or the sticker list. */
    static void tapListItem(View list, int index) {
        // Assumes the list's only child is the row that holds every item, as in the RecyclerView
        // here.
        ViewGroup items = (ViewGroup) ((ViewGroup) list).getChildAt(0);
        items.getChildAt(index).findViewById(R.id.imageView).performClick();
    }

    /** Opens the effects and taps one, then lets the filter task finish. */
    static void tapEffect(MainActivity editor, int index) {
        editor.findViewById(R.id.ivEffeccts).performClick();
        ((ViewGroup) editor.findViewById(R.id.images_layout)).getChildAt(index).performClick();
        // Runs what the tap posted to the main looper, so the effect has been applied before the
        // caller looks.
        shadowOf(getMainLooper()).idle();
    }

    /** A touch event with one pointer for each x, y pair. */
    static MotionEvent touch(int action, float... xy) {
        // Pairs are read in order and an odd trailing value is dropped: touch(a, 10, 20, 30, 40)
        // gives pointers 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The times are 0 and the precisions 1. The action is used as given, so a second pointer
        // going down needs its index put into the action by the caller.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** The colour at x, y of the view as drawn on the screen. */
    static int pixelOnScreen(View view, int x, int y) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen.getPixel(x, y);
    }

    private Editor() {
    }
}
