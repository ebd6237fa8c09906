package stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image sticker over the whole editing area, drawn through a matrix. In edit mode it has a
 * border, a delete handle (top left) and a handle that scales and rotates it (bottom right).
 * A touch on its image selects it, brings it to the front and drags it; a touch beside its
 * image passes through to the views under it.
 */
public class StickerView extends View {
    private static final float HANDLE_RADIUS = 24f;
    /**
     * DELETE waits for UP on the same handle, while DRAG and SCALE act during MOVE.
     */
    private static final int NONE = 0, DRAG = 1, SCALE = 2, DELETE = 3;

    public interface StickerListener {
        void removeSticker();

        void activateSticker(StickerView stickerView);

        void bringToFront(StickerView stickerView);
    }

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean inEdit;
    /**
     * Set after the first size, so later size changes keep where the user put the sticker.
     */
    private boolean placed;
    private StickerListener listener;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        paint.setStrokeWidth(3);
    }

    public void setImageResource(int resId) {
        // bitmap is null until this is called; drawing, sizing and touches all need it.
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setOperationListener(StickerListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    /** The image's corners on screen: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        // Taken from the current matrix each time, so the handles follow moves, scaling and
        // rotation.
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The sticker starts in the middle of the area.
        if (!placed) {
            // Centres the unscaled image: in an area 400 wide, an image 100 wide gets an x offset
            // of 150.
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the last corner back to the first, so the four edges close the
                // outline.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            // The delete handle sits on corner 0 (top left) and the scale handle on corner 2
            // (bottom right).
            canvas.drawCircle(c[0], c[1], HANDLE_RADIUS, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], HANDLE_RADIUS, paint);
        }
    }

    private static boolean near(float x, float y, float pointX, float pointY) {
        return Math.hypot(x - pointX, y - pointY) <= HANDLE_RADIUS;
    }

    private boolean onImage(float x, float y) {
        // Maps the touch back into bitmap coordinates, so the hit test still holds after rotation
        // or scaling.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float[] c = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The handles are checked before the image, and only in edit mode; where the two
                // overlap, delete wins.
                if (inEdit && near(x, y, c[0], c[1])) {
                    mode = DELETE;
                } else if (inEdit && near(x, y, c[4], c[5])) {
                    mode = SCALE;
                } else if (onImage(x, y)) {
                    mode = DRAG;
                    // listener must be set before the image is first touched.
                    listener.activateSticker(this);
                    bringToFront();
                    listener.bringToFront(this);
                } else {
                    // Returning false on DOWN passes the gesture to the views underneath; no later
                    // events of it come here.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // lastX and lastY are updated after every event, so each MOVE shifts by the
                    // step since the previous one.
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // Scale and turn about the image's centre so that the handle follows the finger.
                    float centreX = (c[0] + c[4]) / 2;
                    // The midpoint of the diagonal from corner 0 to corner 2 stays fixed under
                    // this scale and turn.
                    float centreY = (c[1] + c[5]) / 2;
                    // This is the ratio of the finger's distances from the centre: moving from 50
                    // to 100 away doubles the size.
                    float scale = (float) (Math.hypot(x - centreX, y - centreY) / Math.hypot(lastX - centreX, lastY - centreY));
                    // The angle change is in radians, and postRotate takes degrees.
                    double turn = Math.atan2(y - centreY, x - centreX) - Math.atan2(lastY - centreY, lastX - centreX);
                    matrix.postScale(scale, scale, centreX, centreY);
                    matrix.postRotate((float) Math.toDegrees(turn), centreX, centreY);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                // Deletes only when the finger lifts still on the handle, so sliding off the
                // handle cancels.
                if (mode == DELETE && near(x, y, c[0], c[1])) {
                    listener.removeSticker();
                }
                mode = NONE;
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
