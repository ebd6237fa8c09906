/*
 * Asks the system for any image with ACTION_GET_CONTENT. When one is picked, it stores the image's
 * Uri and the decoded first frame in AppState and then starts MainActivity, which reads both from
 * there.
 */
package first;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.dildar.photoframe.lovelocketphotoframe.R;

import appplay.activity.MainActivity;

/**
 * The launcher: picks a photo and opens the editor on it under the first frame.
 */
public class Start_Activity extends Activity implements View.OnClickListener {
    private final static int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.pick_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result for another request code, leaves AppState as it was and
        // stays on this screen.
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK) {
            AppState.imageUri = data.getData();
            // The frame's bitmap is decoded here, not the photo's; the photo travels on only as
            // its Uri.
            AppState.defaultBitmap = BitmapFactory.decodeResource(getResources(), AppState.frameIds[0]);
            startActivity(new Intent(this, MainActivity.class));
        }
    }
}
