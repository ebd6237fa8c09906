// Stand-in for the AmbilWarna colour picker library (yuku.ambilwarna), which no registry here
// serves: a small working picker dialog with a hue bar, a preview, OK and Cancel.
package yuku.ambilwarna;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class AmbilWarnaDialog {
    public interface OnAmbilWarnaListener {
        void onCancel(AmbilWarnaDialog dialog);

        void onOk(AmbilWarnaDialog dialog, int color);
    }

    private final AlertDialog dialog;
    private int color;

    public AmbilWarnaDialog(Context context, int color, final OnAmbilWarnaListener listener) {
        this.color = color;
        final float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        final View preview = new View(context);
        preview.setBackgroundColor(color);
        // Only the hue can change here: saturation and value stay those of the starting colour,
        // whereas the library's dialog also offers a saturation-value square.
        SeekBar hueBar = new SeekBar(context);
        hueBar.setMax(359);
        hueBar.setProgress((int) hsv[0]);
        hueBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                hsv[0] = progress;
                AmbilWarnaDialog.this.color = Color.HSVToColor(hsv);
                preview.setBackgroundColor(AmbilWarnaDialog.this.color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        layout.addView(hueBar);
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onOk(AmbilWarnaDialog.this, AmbilWarnaDialog.this.color);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel(AmbilWarnaDialog.this);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
