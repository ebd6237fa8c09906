/*
 * Clips the image to a rounded rectangle the size of the view before ImageView draws it.
 */
package appplay.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image with rounded corners.
 */
public class RoundImageView extends ImageView {
    private final Path clip = new Path();

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a fifth of the shorter side: a 200 × 100 view gets 20.
        float radius = Math.min(getWidth(), getHeight()) / 5f;
        // The path is reused, so it is cleared on each draw; otherwise shapes from earlier sizes
        // would pile up.
        clip.reset();
        clip.addRoundRect(0, 0, getWidth(), getHeight(), radius, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
