package com.dravetia.kuangyuanapp.widget.richtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Article editor: text with images inserted at the cursor; getHtml gives the content as HTML with
 * an img tag (the image url) for each image.
 */
public class RichEditor extends AppCompatEditText {
    public RichEditor(Context context) {
        super(context);
    }

    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getHtml() {
        Editable text = getText();
        if (text == null || text.length() == 0) {
            return "";
        }
        return Html.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
    }

    /**
     * Inserts the image at the cursor as wide as the editor; alt is kept as the text the image
     * stands for.
     */
    public void insertImageMaxWidth(String url, String alt) {
        Drawable placeholder = new ColorDrawable(Color.LTGRAY);
        int width = Math.max(getWidth() - getPaddingLeft() - getPaddingRight(), 1);
        placeholder.setBounds(0, 0, width, width / 2);
        String mark = alt == null || alt.isEmpty() ? "\uFFFC" : alt;
        Editable text = getText();
        int at = Math.max(getSelectionStart(), 0);
        text.insert(at, mark);
        text.setSpan(new ImageSpan(placeholder, url), at, at + mark.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setSelection(at + mark.length());
    }
}
