/*
 * Exercises stickers laid over rlMain: image stickers from the sticker list and text stickers from
 * a text dialog. Each test gets a fresh editor from openEditor. New and raised stickers are found
 * as rlMain's last child. Touches are sent as down, move and up events, where a drag to the same
 * point is a tap. An image sticker counts as in edit when its corner pixel is red.
 */
package appplay.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.dildar.photoframe.lovelocketphotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stickers.TextSticker;
import stickerview.StickerView;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private MainActivity editor;
    private ViewGroup main;

    @Before
    public void openEditor() throws Exception {
        editor = Editor.open();
        main = editor.findViewById(R.id.rlMain);
    }

    /**
     * Idling runs the posted addition, after which the new StickerView is the last child of
     * rlMain.
     */
    private StickerView addSticker(int index) {
        Editor.tapListItem(editor.findViewById(R.id.rv_sticker), index);
        shadowOf(getMainLooper()).idle();
        return (StickerView) main.getChildAt(main.getChildCount() - 1);
    }

    /**
     * Only one move is sent, so the whole offset is applied in a single step; equal from and to
     * points make a tap.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        view.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_DOWN, fromX, fromY));
        view.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_MOVE, toX, toY));
        view.dispatchTouchEvent(Editor.touch(MotionEvent.ACTION_UP, toX, toY));
    }

    /** The delete handle is drawn at the image's top left corner while the sticker is in edit. */
    private static boolean inEdit(StickerView sticker, int cornerX, int cornerY) {
        // Only fully opaque red matches, so a blended or transparent pixel counts as not in edit.
        return Editor.pixelOnScreen(sticker, cornerX, cornerY) == Color.RED;
    }

    @Test
    public void imageStickersAreSelectedRaisedMovedScaledAndDeleted() {
        // The sticker button must show the bottom panel that holds the sticker list.
        editor.findViewById(R.id.ivSticker).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ll_bottomview).getVisibility());
        StickerView first = addSticker(0);
        StickerView second = addSticker(1);
        int centre = main.getWidth() / 2;
        // Stickers are drawn 96 px across about the centre, so centre minus 48 is the image's top
        // left corner.
        int half = 48;
        assertTrue(inEdit(second, centre - half, centre - half));
        // A value of 0 is a transparent pixel: the earlier sticker loses its handle when a new one
        // is added.
        assertEquals(0, Editor.pixelOnScreen(first, centre - half, centre - half));

        // The drag starts on both stickers and moves the top one, the second, 100 px to the right.
        // The tap that follows then hits only the first sticker.
        drag(main, centre, centre, centre + 100, centre);
        drag(main, centre, centre, centre, centre);
        // Tapping a sticker raises it to the last child and puts it in edit.
        assertSame(first, main.getChildAt(main.getChildCount() - 1));
        assertTrue(inEdit(first, centre - half, centre - half));
        assertEquals(0, Editor.pixelOnScreen(second, centre + 100 - half, centre - half));

        // A tap at 5, 5 misses every sticker and takes the first one out of edit.
        drag(main, 5, 5, 5, 5);
        assertEquals(0, Editor.pixelOnScreen(first, centre - half, centre - half));

        drag(main, centre, centre, centre, centre);
        // Dragging the bottom right corner from centre+48 to centre+96 doubles its distance from
        // the centre, so the sticker scales by 2 about its centre.
        drag(main, centre + half, centre + half, centre + 2 * half, centre + 2 * half);
        // After scaling, the top left corner and its delete handle sit at centre-96, and a tap
        // there removes the sticker.
        drag(main, centre - 2 * half, centre - 2 * half, centre - 2 * half, centre - 2 * half);
        assertEquals(-1, main.indexOfChild(first));
    }

    /**
     * Fills in the text dialog with font index 3 and no colour change, then returns the new
     * sticker appended to rlMain.
     */
    private TextSticker addTextSticker(String text) {
        editor.findViewById(R.id.ivText).performClick();
        Dialog textEditor = ShadowDialog.getLatestDialog();
        ((EditText) textEditor.findViewById(R.id.text_input)).setText(text);
        ((Spinner) textEditor.findViewById(R.id.font_spinner)).setSelection(3);
        textEditor.findViewById(R.id.done_button).performClick();
        return (TextSticker) main.getChildAt(main.getChildCount() - 1);
    }

    @Test
    public void textStickerTakesTheTextPickedColourAndFont() {
        editor.findViewById(R.id.ivText).performClick();
        Dialog textEditor = ShadowDialog.getLatestDialog();
        ((EditText) textEditor.findViewById(R.id.text_input)).setText("Hello");
        Spinner fonts = textEditor.findViewById(R.id.font_spinner);
        fonts.setSelection(3);
        // Font assets are looked up by their spinner label under fonts/.
        String font = "fonts/" + fonts.getSelectedItem();
        // Opens the colour picker dialog over the text dialog.
        textEditor.findViewById(R.id.color_button).performClick();

        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The picker's custom view holds a vertical layout whose child 0 is the preview and child
        // 1 is the hue bar.
        ViewGroup pickerView = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        ((SeekBar) pickerView.getChildAt(1)).setProgress(120);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Fetched again to check that the text dialog keeps the typed text after the picker
        // closes.
        textEditor = ShadowDialog.getLatestDialog();
        assertEquals("Hello", ((EditText) textEditor.findViewById(R.id.text_input)).getText().toString());
        textEditor.findViewById(R.id.done_button).performClick();

        // A TextSticker's child 0 is its TextView.
        TextView text = (TextView) ((TextSticker) main.getChildAt(main.getChildCount() - 1)).getChildAt(0);
        assertEquals("Hello", text.getText().toString());
        float[] hsv = new float[3];
        Color.colorToHSV(text.getCurrentTextColor(), hsv);
        // One degree of slack allows for rounding between hue and RGB.
        assertEquals(120, hsv[0], 1);
        // Widths are compared instead of typefaces: a copy of the sticker's paint given the asset
        // font must measure the word the same, within 0.01.
        Paint expected = new Paint(text.getPaint());
        expected.setTypeface(Typeface.createFromAsset(editor.getAssets(), font));
        assertEquals(expected.measureText("Hello"), text.getPaint().measureText("Hello"), 0.01);
    }

    @Test
    public void tappingATextStickerShowsControlsOnItOnly() {
        TextSticker first = addTextSticker("one");
        TextSticker second = addTextSticker("two");
        // Taps at 30, 30 are in the sticker's own coordinates, since they are dispatched to the
        // sticker and not to rlMain.
        drag(first, 30, 30, 30, 30);
        // Child 1 holds the controls, shown only on the sticker that was tapped last.
        assertEquals(View.VISIBLE, first.getChildAt(1).getVisibility());
        assertEquals(View.GONE, second.getChildAt(1).getVisibility());
        drag(second, 30, 30, 30, 30);
        assertEquals(View.GONE, first.getChildAt(1).getVisibility());
        // Clicking the controls of the second sticker removes it from rlMain.
        second.getChildAt(1).performClick();
        assertEquals(-1, main.indexOfChild(second));
    }
}
