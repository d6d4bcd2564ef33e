/*
 * Verification-code field that watches its own text: after each edit afterTextChanged compares the
 * length with getFigures() and calls the listener once the text is at least that long. getFigures
 * takes the limit from the first LengthFilter, which is how an XML maxLength reaches an EditText,
 * and otherwise uses 6.
 */
package com.dravetia.kuangyuanapp.widget.edit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Field for a verification code: once as many characters as the code has are typed (the field's
 * maxLength, else 6), the listener gets the text and that length.
 */
public class CodeEditText extends AppCompatEditText {
    private static final int DEFAULT_FIGURES = 6;
    private OnTextFinishListener onTextFinishListener;

    public CodeEditText(Context context) {
        this(context, null);
    }

    public CodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int figures = getFigures();
                // With maxLength 4 the listener fires on the fourth character, and again on any
                // later edit that leaves four or more.
                if (onTextFinishListener != null && s.length() >= figures) {
                    onTextFinishListener.onTextFinish(s, figures);
                }
            }
        });
    }

    public int getFigures() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        // No LengthFilter among the filters: the code is taken to have 6 characters.
        return DEFAULT_FIGURES;
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    public interface OnTextFinishListener {
        void onTextFinish(CharSequence text, int length);
    }
}
