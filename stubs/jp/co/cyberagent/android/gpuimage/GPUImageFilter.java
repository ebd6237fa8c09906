// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage), whose OpenGL ES renderer
// cannot run here: it draws the image through the filter on an Android Canvas instead.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorFilter;

/** The plain filter: the image is drawn unchanged. */
public class GPUImageFilter {
    ColorFilter colorFilter() {
        return null;
    }
}
