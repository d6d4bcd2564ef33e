package com.dravetia.kuangyuanapp.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dravetia.kuangyuanapp.R;

/**
 * The title bar of a BaseTitleBarActivity / BaseCustomTitleBarActivity: a title layout inflated into
 * the screen's Toolbar. Its views are found by id (title_left, title_left_close, title_text,
 * title_right, title_right_text); a custom title layout without one of them leaves that field null.
 */
public class BaseTitleBar {
    public View toolView;
    public View left;
    public View leftClose;
    public View right;
    public TextView title;
    public TextView title_right_text;

    public BaseTitleBar(Activity activity, Toolbar toolbar, int layoutId) {
        toolbar.setContentInsetsAbsolute(0, 0);
        toolView = LayoutInflater.from(activity).inflate(layoutId, toolbar, false);
        toolbar.addView(toolView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        left = toolView.findViewById(R.id.title_left);
        leftClose = toolView.findViewById(R.id.title_left_close);
        title = toolView.findViewById(R.id.title_text);
        right = toolView.findViewById(R.id.title_right);
        title_right_text = toolView.findViewById(R.id.title_right_text);
    }

    public void setTitleText(String text) {
        if (title != null) title.setText(text);
    }

    /**
     * The title that a web page sets for itself.
     */
    public void setTitleText2(String text) {
        setTitleText(text);
    }

    public void setTitleText(int resId) {
        if (title != null) title.setText(resId);
    }

    public String getTitleText() {
        return title == null ? "" : title.getText().toString();
    }

    public void setOnLeftClickListener(View.OnClickListener listener) {
        if (left != null) left.setOnClickListener(listener);
    }

    /**
     * Shows text at the right end; a click runs listener. Empty text hides it.
     */
    public void setRightText(String text, View.OnClickListener listener) {
        if (title_right_text == null) return;
        title_right_text.setText(text);
        title_right_text.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        title_right_text.setOnClickListener(listener);
    }

    public void setRightImage(int resId) {
        if (right instanceof ImageView) {
            ((ImageView) right).setImageResource(resId);
            right.setVisibility(View.VISIBLE);
        }
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        if (right != null) right.setOnClickListener(listener);
    }

    public void setRightVisible(boolean visible) {
        if (right != null) right.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
