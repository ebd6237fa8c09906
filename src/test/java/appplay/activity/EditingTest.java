/*
 * Runs MainActivity under Robolectric, drives it through its buttons and lists, and checks the
 * photo's pixels, its transforms and which panels show. The expected colours follow from the photo
 * the setup provides (red at (10, 10), and blue there once mirrored) run through FilterFactory's
 * matrices and ColorUtils' brightness offset. Effects render synchronously, so each tap's result
 * can be read right after it.
 */
package appplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dildar.photoframe.lovelocketphotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import appplay.FilterFactory;

@RunWith(RobolectricTestRunner.class)
public class EditingTest {
    /**
     * Positions in the effect list; position 0 restores the original, so each of these runs one
     * ahead of its FilterType ordinal.
     */
    private static final int NASHVILLE = 10, RISE = 11, INKWELL = 7;
    private MainActivity editor;
    private ImageView photo;

    @Before
    public void openEditor() throws Exception {
        // Runs each AsyncTask's work on the calling thread, so an effect has finished rendering
        // before the next line reads pixels.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        editor = Editor.open();
        photo = editor.findViewById(R.id.ivPhto);
    }

    private Bitmap shown() {
        // Fails with a ClassCastException if the photo's drawable is not a BitmapDrawable.
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    private View effect(int index) {
        return ((ViewGroup) editor.findViewById(R.id.images_layout)).getChildAt(index);
    }

    private static boolean grey(int color) {
        return Color.red(color) == Color.green(color) && Color.green(color) == Color.blue(color);
    }

    /** Colours drawn through a colour matrix, within rounding. */
    private static void assertColor(int expected, int actual) {
        // Compares the four 8-bit channels one by one, blue first and alpha last, allowing 2
        // either way for rounding in the matrix maths.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(expected >>> shift & 255, actual >>> shift & 255, 2);
        }
    }

    @Test
    public void tappedFrameIsShownOverThePhoto() {
        editor.findViewById(R.id.ivFrameSelect).performClick();
        View frames = editor.findViewById(R.id.mRecycleview);
        assertEquals(View.VISIBLE, frames.getVisibility());
        Editor.tapListItem(frames, 1);
        Bitmap frame = ((BitmapDrawable) MainActivity.frameImage.getDrawable()).getBitmap();
        assertEquals(0xFFFFC107, frame.getPixel(0, 0));
    }

    @Test
    public void effectRendersFromTheOriginalAndNormalRestoresIt() {
        Editor.tapEffect(editor, INKWELL);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(grey(shown().getPixel(10, 10)));
        for (int i = 0; i < 18; i++) {
            int check = effect(i).findViewById(R.id.filter_select).getVisibility();
            // Only the tapped icon shows its check mark; the others are invisible rather than
            // gone.
            assertEquals(i == INKWELL ? View.VISIBLE : View.INVISIBLE, check);
        }
        Editor.tapEffect(editor, NASHVILLE);
        int nashville = shown().getPixel(10, 10);
        assertFalse(grey(nashville));
        Editor.tapEffect(editor, RISE);
        assertNotEquals(nashville, shown().getPixel(10, 10));
        Editor.tapEffect(editor, 0);
        // Position 0 brings back the untouched red, so the original survives the effects applied
        // before it.
        assertEquals(Color.RED, shown().getPixel(10, 10));
    }

    @Test
    public void sameEffectTwiceDoesNotRenderAgain() {
        Editor.tapEffect(editor, INKWELL);
        Bitmap rendered = shown();
        Editor.tapEffect(editor, INKWELL);
        // The same Bitmap instance means the second tap rendered nothing, because the two filters'
        // classes match.
        assertSame(rendered, shown());
    }

    @Test
    public void everyFilterTypeHasItsOwnClassAndEveryIconItsOwnLabel() {
        Set<Class<?>> classes = new HashSet<>();
        for (FilterFactory.FilterType type : FilterFactory.FilterType.values()) {
            classes.add(FilterFactory.createFilter(editor, type).getClass());
        }
        // Each of the 23 types must create a filter of a different class, which is what lets a
        // repeated tap be recognised.
        assertEquals(FilterFactory.FilterType.values().length, classes.size());
        Set<CharSequence> labels = new HashSet<>();
        for (int i = 0; i < 18; i++) {
            labels.add(((TextView) effect(i).findViewById(R.id.image_tv)).getText());
        }
        assertEquals(18, labels.size());
        assertEquals(editor.getString(R.string.text_filter_nashville),
                ((TextView) effect(NASHVILLE).findViewById(R.id.image_tv)).getText());
    }

    @Test
    public void brightnessBarBrightensThePhoto() {
        editor.findViewById(R.id.ivBraightness).performClick();
        SeekBar bar = editor.findViewById(R.id.seekBar1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.setProgress(50);
        // Progress 50 adds 50 to each channel: red (255, 0, 0) becomes (255, 50, 50), since red is
        // already at its limit.
        assertColor(Color.rgb(255, 50, 50), Editor.pixelOnScreen(photo, 10, 10));
        bar.setProgress(0);
        assertEquals(Color.RED, Editor.pixelOnScreen(photo, 10, 10));
    }

    @Test
    public void flipMirrorsThePhotoAndALaterEffectKeepsIt() {
        editor.findViewById(R.id.ivFlip).performClick();
        assertEquals(Color.BLUE, shown().getPixel(10, 10));
        Editor.tapEffect(editor, INKWELL);
        // Inkwell after a flip works on the mirrored blue: 0.114 × 255 rounds to 29 in every
        // channel, so the effect starts from the flipped photo.
        assertColor(Color.rgb(29, 29, 29), shown().getPixel(10, 10));
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoZoomAndRotateIt() {
        photo.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_DOWN, 100, 100));
        photo.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_MOVE, 130, 120));
        photo.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_UP, 130, 120));
        // One finger moved from (100, 100) to (130, 120) shifts the photo by the same 30 and 20.
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(20, photo.getTranslationY(), 0.01);

        ImageView view = editor.findViewById(R.id.setImageText);
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        view.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_DOWN, 100, 100));
        view.dispatchTouchEvent(Editor.touch(secondDown, 100, 100, 200, 100));
        // The fingers start 100 apart along x (angle 0) and end 200 apart along y (angle 90), so
        // the scale doubles and the rotation grows by 90 degrees. The pointer-down event already
        // counted two fingers, so the move carries on from it.
        view.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_MOVE, 100, 100, 100, 300));
        assertEquals(2, view.getScaleX(), 0.01);
        assertEquals(90, view.getRotation(), 0.01);
    }

    @Test
    public void backClosesOnePanelAtATimeThenLeaves() {
        int[][] panels = {{R.id.ivFrameSelect, R.id.mRecycleview}, {R.id.ivEffeccts, R.id.scrollEffects},
                {R.id.ivBraightness, R.id.seekBar1}, {R.id.ivSticker, R.id.ll_bottomview}};
        for (int[] panel : panels) {
            editor.findViewById(panel[0]).performClick();
            assertEquals(View.VISIBLE, editor.findViewById(panel[1]).getVisibility());
            editor.findViewById(R.id.ivBack).performClick();
            assertEquals(View.GONE, editor.findViewById(panel[1]).getVisibility());
            assertFalse(editor.isFinishing());
        }
        editor.findViewById(R.id.ivBack).performClick();
        // With every panel closed, back finishes the activity.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void pickedPhotoReplacesThePhotoAndResetsTheEdits() throws Exception {
        editor.findViewById(R.id.ivBraightness).performClick();
        ((SeekBar) editor.findViewById(R.id.seekBar1)).setProgress(40);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(Editor.writePhoto("new.png", Color.GREEN).toString());
        // The result is built with request code 1 and the picked file paths in the "intent_path"
        // list.
        editor.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("intent_path", paths));
        assertEquals(Color.GREEN, shown().getPixel(10, 10));
        assertEquals(0, ((SeekBar) editor.findViewById(R.id.seekBar1)).getProgress());
        Editor.tapEffect(editor, INKWELL);
        // Green through Inkwell: 0.587 × 255 rounds to 150, so the effect renders from the new
        // photo.
        assertColor(Color.rgb(150, 150, 150), shown().getPixel(10, 10));
    }
}
