/*
 * Edits a text sticker's text, font and colour in a dialog and reports the result through
 * MainActivity.TextCallback. The font list is the file names under assets/fonts. A font is stored
 * as its full asset path and matched back to a file name when the dialog opens again. Both buttons
 * read the current text and font, hand them to the callback and close the dialog.
 */
package texteditor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.dildar.photoframe.lovelocketphotoframe.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import appplay.activity.MainActivity;

/**
 * Edits a text sticker: the text, a font from assets/fonts and a colour (through the colour
 * picker, which opens a new editor with the picked colour). A font is handed on as its path in
 * the assets ("fonts/...") and its file name.
 */
public class TextEditorDialog extends Dialog implements View.OnClickListener {
    private static final String FONT_FOLDER = "fonts";
    // The colour the picker starts from too.
    public static final int DEFAULT_COLOR = -12285748;
    private final MainActivity.TextCallback callback;
    private final int color;
    private final String text;
    private final String style;
    private EditText textInput;
    private Spinner fontSpinner;

    public TextEditorDialog(Context context, String text, MainActivity.TextCallback callback) {
        // A first edit: the default colour and no font to preselect, so the spinner starts on its
        // first item.
        this(context, callback, DEFAULT_COLOR, text, null);
    }

    public TextEditorDialog(Context context, MainActivity.TextCallback callback, int color, String text, String style) {
        super(context);
        this.callback = callback;
        this.color = color;
        this.text = text;
        this.style = style;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_editor);
        textInput = findViewById(R.id.text_input);
        textInput.setText(text);
        List<String> fontFiles;
        try {
            fontFiles = Arrays.asList(getContext().getAssets().list(FONT_FOLDER));
        } catch (IOException e) {
            // If the fonts cannot be listed, the dialog stops here instead of showing an empty
            // font list.
            throw new IllegalStateException("The fonts cannot be read", e);
        }
        fontSpinner = findViewById(R.id.font_spinner);
        fontSpinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, fontFiles));
        if (style != null) {
            // Strips "fonts/" from the stored path, so "fonts/PalMod.ttf" selects "PalMod.ttf".
            fontSpinner.setSelection(fontFiles.indexOf(style.substring(FONT_FOLDER.length() + 1)));
        }
        Button colorButton = findViewById(R.id.color_button);
        colorButton.setBackgroundColor(color);
        // Dark text on light colours and light text on dark ones keep the button's label readable.
        colorButton.setTextColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
        colorButton.setOnClickListener(this);
        findViewById(R.id.done_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String fontFile = (String) fontSpinner.getSelectedItem();
        String font = FONT_FOLDER + "/" + fontFile;
        String enteredText = textInput.getText().toString();
        if (view.getId() == R.id.color_button) {
            // The colour picker gets the entered text and font so that the editor it opens next
            // keeps them.
            callback.showColorPicker(enteredText, font);
        } else {
            // Passes both the asset path, for loading the typeface, and the bare file name.
            callback.addTextSticker(enteredText, color, font, fontFile);
        }
        dismiss();
    }
}
