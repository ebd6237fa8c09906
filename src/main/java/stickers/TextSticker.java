package stickers;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * A text drawn in a colour and a font, with the sticker controls around it.
 */
public class TextSticker extends Sticker {
    private final TextView textView;

    public TextSticker(Context context) {
        // The private constructor lets one TextView be passed to super and also kept in a field.
        this(context, new TextView(context));
    }

    private TextSticker(Context context, TextView textView) {
        super(context, textView);
        this.textView = textView;
        // The size is in sp, the TextView default unit.
        textView.setTextSize(32);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void setColor(int color) {
        textView.setTextColor(color);
    }

    /** font: the font file's path in the assets, such as "fonts/PalMod.ttf". */
    public void setFont(String font) {
        // Reads the file on every call; a path missing from the assets makes createFromAsset
        // throw.
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), font));
    }
}
