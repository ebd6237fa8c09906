package appplay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The photo under the frame; MainActivity moves, zooms and rotates it with a MultiTouchListener.
 */
public class CollageView extends ImageView {
    /**
     * The AttributeSet constructor lets layouts inflate this view.
     */
    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
