// Stand-in for the Android Support Library's LinearLayoutManager (see RecyclerView here).
package android.support.v7.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;

    /**
     * Ignores reverseLayout, which the library honours.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation);
    }
}
