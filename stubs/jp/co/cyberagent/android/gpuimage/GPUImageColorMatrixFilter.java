// Stand-in for GPUImage for Android (jp.co.cyberagent.android.gpuimage), whose OpenGL ES renderer
// cannot run here: it draws the image through the filter on an Android Canvas instead.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

/**
 * Multiplies each pixel's RGBA by a 4x4 matrix (row i of the matrix gives output channel i),
 * mixed with the unchanged pixel by intensity (1 = the matrix alone).
 */
public class GPUImageColorMatrixFilter extends GPUImageFilter {
    private final float intensity;
    private final float[] colorMatrix;

    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        this.intensity = intensity;
        this.colorMatrix = colorMatrix;
    }

    @Override
    ColorFilter colorFilter() {
        float[] matrix = new float[20];
        for (int row = 0; row < 4; row++) {
            for (int column = 0; column < 4; column++) {
                matrix[row * 5 + column] = intensity * colorMatrix[row * 4 + column] + (row == column ? 1 - intensity : 0);
            }
        }
        return new ColorMatrixColorFilter(matrix);
    }
}
