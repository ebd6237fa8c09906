package first;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dildar.photoframe.lovelocketphotoframe.R;

import java.io.File;

/**
 * Shows the image the editor saved and shares it.
 */
public class Share_Activity extends Activity implements View.OnClickListener {
    private Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // Kept in a field so onClick shares the same Uri that is shown.
        imageUri = Uri.fromFile(new File(AppState.savedImagePath));
        ((ImageView) findViewById(R.id.share_image)).setImageURI(imageUri);
        findViewById(R.id.share_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(share, getString(R.string.share)));
    }
}
