package appplay.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with one finger, and scales and rotates it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private int lastPointerCount;
    private float lastX;
    private float lastY;
    private float lastSpan;
    private float lastAngle;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The points are taken in the parent's frame, so moving the view does not move them.
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        int pointerCount = parentEvent.getPointerCount();
        float x = parentEvent.getX(0);
        float y = parentEvent.getY(0);
        float span = 0;
        float angle = 0;
        // Only the first two fingers count; span and angle describe the line from finger 0 to
        // finger 1.
        if (pointerCount > 1) {
            float dx = parentEvent.getX(1) - x;
            float dy = parentEvent.getY(1) - y;
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        // The copy from obtain has to be recycled; every value needed is read before this line.
        parentEvent.recycle();

        // A move goes on from the last event only with the same fingers down.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && pointerCount == lastPointerCount) {
            if (pointerCount == 1) {
                view.setTranslationX(view.getTranslationX() + x - lastX);
                view.setTranslationY(view.getTranslationY() + y - lastY);
            } else if (lastSpan > 0) {
                // Fingers 100 apart horizontally that end 200 apart vertically give a scale of ×2
                // and a rotation of +90 degrees.
                view.setScaleX(view.getScaleX() * span / lastSpan);
                view.setScaleY(view.getScaleY() * span / lastSpan);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        // Recorded on every event, UP included, so the next gesture starts from fresh values.
        lastPointerCount = pointerCount;
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
