/*
 * Builds GPUImage colour-matrix filters for the effect list, one per FilterType. Each type maps to
 * a fixed 4x4 matrix that colors makes from a saturation and three channel gains. Every call
 * returns a new instance of a class that belongs to that type alone, so two filters can be
 * compared by class to tell whether they apply the same effect. FilterRegistry keeps the
 * registered types in order, so a list position can be turned back into a type.
 */
package appplay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The effect filters: each type changes the photo's colours in its own way.
 */
public class FilterFactory {

    /**
     * There are seventeen I_ types and six plain ones; a new constant needs a case in
     * createFilter, or creating its filter throws.
     */
    public enum FilterType {
        I_1977, I_AMARO, I_BRANNAN, I_EARLYBIRD, I_HEFE, I_HUDSON, I_INKWELL, I_LOMO, I_LORDKELVIN,
        I_NASHVILLE, I_RISE, I_SIERRA, I_SUTRO, I_TOASTER, I_VALENCIA, I_WALDEN, I_XPROII,
        CONTRAST, BRIGHTNESS, SEPIA, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA
    }

    /**
     * The filter types in the order they are registered, which FilterTask looks up by the tapped
     * thumbnail's position; the names only label the registrations.
     */
    public static class FilterRegistry {
        /**
         * Duplicates are kept, so a type registered twice gets two positions.
         */
        public List<FilterType> filters = new ArrayList<>();

        public void register(String name, FilterType type) {
            filters.add(type);
        }
    }

    public static GPUImageFilter createFilter(Context context, FilterType type) {
        // Each type gets a class of its own (the empty bodies): MainActivity renders a filter
        // only when its class differs from the one shown.
        switch (type) {
            case I_1977:
                // The first argument is the intensity: at 1 the matrix's output replaces the
                // pixel's colour outright instead of being blended with it.
                return new GPUImageColorMatrixFilter(1f, colors(1.1f, 1.1f, 0.95f, 1.0f)) { };
            case I_AMARO:
                return new GPUImageColorMatrixFilter(1f, colors(1.2f, 1.05f, 1.05f, 0.95f)) { };
            case I_BRANNAN:
                return new GPUImageColorMatrixFilter(1f, colors(0.8f, 1.1f, 1.0f, 0.85f)) { };
            case I_EARLYBIRD:
                return new GPUImageColorMatrixFilter(1f, colors(0.7f, 1.15f, 1.0f, 0.8f)) { };
            case I_HEFE:
                return new GPUImageColorMatrixFilter(1f, colors(1.3f, 1.1f, 1.0f, 0.9f)) { };
            case I_HUDSON:
                return new GPUImageColorMatrixFilter(1f, colors(1.1f, 0.9f, 1.0f, 1.2f)) { };
            case I_INKWELL:
                // Saturation 0 with unit gains gives every output channel the same luminance sum,
                // so the result is grey: a pure blue pixel becomes about 29 in each channel (0.114
                // × 255).
                return new GPUImageColorMatrixFilter(1f, colors(0f, 1.0f, 1.0f, 1.0f)) { };
            case I_LOMO:
                return new GPUImageColorMatrixFilter(1f, colors(1.5f, 1.0f, 1.1f, 0.9f)) { };
            case I_LORDKELVIN:
                return new GPUImageColorMatrixFilter(1f, colors(1.2f, 1.25f, 1.05f, 0.75f)) { };
            case I_NASHVILLE:
                return new GPUImageColorMatrixFilter(1f, colors(0.9f, 1.1f, 0.95f, 1.05f)) { };
            case I_RISE:
                return new GPUImageColorMatrixFilter(1f, colors(0.9f, 1.15f, 1.05f, 0.9f)) { };
            case I_SIERRA:
                return new GPUImageColorMatrixFilter(1f, colors(0.75f, 1.05f, 1.0f, 0.95f)) { };
            case I_SUTRO:
                return new GPUImageColorMatrixFilter(1f, colors(0.6f, 0.95f, 0.85f, 0.9f)) { };
            case I_TOASTER:
                return new GPUImageColorMatrixFilter(1f, colors(1.1f, 1.25f, 0.95f, 0.8f)) { };
            case I_VALENCIA:
                return new GPUImageColorMatrixFilter(1f, colors(0.95f, 1.1f, 1.05f, 0.85f)) { };
            case I_WALDEN:
                return new GPUImageColorMatrixFilter(1f, colors(0.85f, 1.05f, 1.1f, 0.8f)) { };
            case I_XPROII:
                return new GPUImageColorMatrixFilter(1f, colors(1.4f, 1.1f, 1.0f, 0.85f)) { };
            case CONTRAST:
                return new GPUImageColorMatrixFilter(1f, colors(1.25f, 1.1f, 1.1f, 1.1f)) { };
            case BRIGHTNESS:
                return new GPUImageColorMatrixFilter(1f, colors(1.0f, 1.3f, 1.3f, 1.3f)) { };
            case SEPIA:
                // Greys the photo first, then tints it: a white pixel becomes 1.07, 0.74 and 0.43
                // of full scale, with red clamped at full.
                return new GPUImageColorMatrixFilter(1f, colors(0f, 1.07f, 0.74f, 0.43f)) { };
            case VIGNETTE:
                return new GPUImageColorMatrixFilter(1f, colors(1.0f, 0.75f, 0.75f, 0.75f)) { };
            case TONE_CURVE:
                return new GPUImageColorMatrixFilter(1f, colors(1.1f, 1.0f, 1.05f, 1.1f)) { };
            case LOOKUP_AMATORKA:
                return new GPUImageColorMatrixFilter(1f, colors(0.85f, 1.1f, 1.0f, 1.05f)) { };
            default:
                // Reached only by a type with no case above; a null type fails earlier, with a
                // NullPointerException, when the switch reads it.
                throw new IllegalArgumentException("No filter for " + type);
        }
    }

    /**
     * A 4x4 colour matrix: saturation 1 keeps the colours, 0 makes them grey; then red, green and
     * blue are multiplied by their gains.
     */
    private static float[] colors(float saturation, float red, float green, float blue) {
        float[] gains = {red, green, blue};
        float[] luminance = {0.299f, 0.587f, 0.114f};
        float[] matrix = new float[16];
        // Entry row*4+column weights input channel column into output channel row; each row mixes
        // a share of the pixel's own channel (the saturation) with the rest spread by luminance.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float keep = row == column ? saturation : 0;
                // Example: saturation 0.5 and red gain 1.2 give the red row 1.2 × (0.5 + 0.5 ×
                // 0.299, 0.5 × 0.587, 0.5 × 0.114) = (0.779, 0.352, 0.068).
                matrix[row * 4 + column] = gains[row] * (keep + (1 - saturation) * luminance[column]);
            }
        }
        // Alpha passes through unchanged; without this entry the alpha row would be all zeros and
        // every pixel would turn transparent.
        matrix[15] = 1;
        return matrix;
    }
}
