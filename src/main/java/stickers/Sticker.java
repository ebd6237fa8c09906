/*
 * Wraps a content view in a FrameLayout with a 40-pixel delete handle at its top-left corner and,
 * while the controls are visible, a white border around it. A finger drags the sticker by changing
 * its translation once it passes the touch slop. A touch that never gets that far counts as a tap
 * and reports the sticker's view id to the listener. The delete handle removes the sticker from
 * its parent.
 */
package stickers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dildar.photoframe.lovelocketphotoframe.R;

/**
 * The controls that text and image stickers share: a border and a delete handle, shown or hidden
 * by setControlsVisibility. A finger drags the sticker; a tap tells the listener.
 */
public class Sticker extends FrameLayout {
    private static final int HANDLE_SIZE = 40;
    private final View content;
    private final ImageView deleteHandle;
    private final Paint borderPaint = new Paint();
    private final int touchSlop;
    private TextStickerEvents.TextStickerListener stickerListener;
    private boolean controlsVisible;
    private boolean moved;
    private float lastX;
    private float lastY;

    Sticker(Context context, View content) {
        super(context);
        this.content = content;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A margin of half a handle on each side puts the handle's centre (20, 20) on the
        // content's top-left corner.
        contentParams.setMargins(HANDLE_SIZE / 2, HANDLE_SIZE / 2, HANDLE_SIZE / 2, HANDLE_SIZE / 2);
        addView(content, contentParams);
        deleteHandle = new ImageView(context);
        deleteHandle.setImageResource(R.drawable.ic_delete);
        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(Sticker.this);
            }
        });
        addView(deleteHandle, new LayoutParams(HANDLE_SIZE, HANDLE_SIZE));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
        // A FrameLayout skips onDraw by default, and the border is drawn there, so drawing has to
        // be switched on.
        setWillNotDraw(false);
        setControlsVisibility(true);
    }

    public void setStickerListener(TextStickerEvents.TextStickerListener stickerListener) {
        this.stickerListener = stickerListener;
    }

    public void setControlsVisibility(boolean visible) {
        controlsVisible = visible;
        deleteHandle.setVisibility(visible ? VISIBLE : GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (controlsVisible) {
            canvas.drawRect(content.getLeft(), content.getTop(), content.getRight(), content.getBottom(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // Raw screen coordinates are used because the translation moves the view itself,
                // and view-relative points would shift with it.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - lastX;
                float dy = event.getRawY() - lastY;
                // lastX and lastY stay at the down point until the slop is passed, so the distance
                // adds up. With a slop of 8, a move of 5 does nothing, and a later point 10 from
                // the down point moves the sticker by the full 10; after that every move counts.
                if (moved || Math.hypot(dx, dy) > touchSlop) {
                    moved = true;
                    setTranslationX(getTranslationX() + dx);
                    setTranslationY(getTranslationY() + dy);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag that passed the slop ends without a selection.
                if (!moved && stickerListener != null) {
                    stickerListener.onStickerSelected(getId());
                }
                break;
            default:
                break;
        }
        return true;
    }
}
