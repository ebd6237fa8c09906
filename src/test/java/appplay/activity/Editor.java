package appplay.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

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

    /** A photo whose left half is red and right half blue, written to a file. */
    static Uri writePhoto(String name) throws IOException {
        Bitmap photo = Bitmap.createBitmap(PHOTO_SIZE, PHOTO_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(Color.RED);
        canvas.clipRect(PHOTO_SIZE / 2, 0, PHOTO_SIZE, PHOTO_SIZE);
        canvas.drawColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    static MainActivity open() throws IOException {
        Start_Activity start = Robolectric.buildActivity(Start_Activity.class).setup().get();
        start.findViewById(R.id.pick_photo).performClick();
        ShadowActivity shadow = shadowOf(start);
        Intent picker = shadow.getNextStartedActivity();
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(writePhoto("photo.png")));
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, editor).setup().get();
    }

    private Editor() {
    }
}
