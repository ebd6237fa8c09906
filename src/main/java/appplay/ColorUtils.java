package appplay;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;

public class ColorUtils {
    /**
     * Brightness: adds progress to red, green and blue (0 leaves the colours as they are).
     */
    public static ColorFilter toColorFilter(int progress) {
        // Offsets are in 0 to 255 units and results clamp: progress 50 turns pure red into 255,
        // 50, 50.
        return new ColorMatrixColorFilter(new float[]{
                1, 0, 0, 0, progress,
                0, 1, 0, 0, progress,
                0, 0, 1, 0, progress,
                0, 0, 0, 1, 0});
    }
}
