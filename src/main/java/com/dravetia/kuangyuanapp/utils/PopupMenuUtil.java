/*
 * The publish menu lives in one shared instance that holds the open popup and the topic. _show
 * inflates the layout, hides the article entry and wires the entries: video and question go
 * through open, diary through startDiary. Every click ends with _rlClickAction, which dismisses
 * the window and clears the field. The topic is kept between menus until setTopic changes it.
 */
package com.dravetia.kuangyuanapp.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.ui.ask.SendAskActivity;
import com.dravetia.kuangyuanapp.ui.diary.AddDiaryActivity;
import com.dravetia.kuangyuanapp.ui.video.SendVideoActivity;

/**
 * The publish menu (video, diary, question) shown under a view. A topic set with setTopic is
 * handed to the video and question screens as their "topic" extra.
 */
public class PopupMenuUtil {
    private static PopupMenuUtil instance;
    private PopupWindow popupWindow;
    /**
     * Starts as "", so the screens get an empty "topic" extra until setTopic is called. After
     * that, each later menu passes the same value.
     */
    private String topic = "";

    public static PopupMenuUtil getInstance() {
        if (instance == null) {
            instance = new PopupMenuUtil();
        }
        return instance;
    }

    public PopupMenuUtil setTopic(String topic) {
        this.topic = topic;
        return this;
    }

    public void _show(Activity activity, View anchor) {
        View view = LayoutInflater.from(activity).inflate(R.layout.announcement_detail, null, false);
        // Focusable, so the popup takes key and touch focus while it is shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        view.findViewById(R.id.article).setVisibility(View.GONE);
        view.findViewById(R.id.video).setOnClickListener(v -> open(activity, SendVideoActivity.class));
        view.findViewById(R.id.question).setOnClickListener(v -> open(activity, SendAskActivity.class));
        // Unlike open, the diary entry passes no topic and starts from the current activity
        // through LaunchUtils.
        view.findViewById(R.id.diary).setOnClickListener(v -> {
            if (UserManger.getInstance().isLogin()) {
                startDiary();
            } else {
                App.toLogin();
            }
            _rlClickAction();
        });
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Logged-out users get the login flow instead of the screen. The menu closes in both cases.
     */
    private void open(Activity activity, Class<?> cls) {
        if (UserManger.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, cls).putExtra("topic", topic));
        } else {
            App.toLogin();
        }
        _rlClickAction();
    }

    public void startDiary() {
        LaunchUtils.launch(AddDiaryActivity.class);
    }

    public boolean _isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Closes the menu.
     */
    public void _rlClickAction() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Clearing the field makes _isShowing return false and stops a later call from
            // dismissing this window again.
            popupWindow = null;
        }
    }
}
