/*
 * Bottom dialog for editing a live show's title, subtitle and notice. onCreate prefills the fields
 * from the constructor values, raises the keyboard with focus on the title, and enables confirm
 * only while the title has text. Confirm posts an UpdateLiveInfoBean holding the live id and the
 * three texts on the default EventBus and closes. An empty title shows a toast instead. Every
 * close path hides the keyboard first.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.request2.UpdateLiveInfoBean;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.zhpan.idea.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class LiveShowListPopUpDialog extends Dialog{
    TextView confirm;
    Context context;
    EditText update_title, update_notice, update_sub_title;
    String title, liveId, notice, subTitle;
    /**
     * The strings are copied into the fields only in onCreate, so reassigning these fields after
     * show has no visible effect.
     */
    public LiveShowListPopUpDialog(@NonNull Context context, String title, String notice, String liveId, String subTitle) {
        super(context);
        this.context = context;
        this.title = title;
        this.notice = notice;
        this.liveId = liveId;
        this.subTitle = subTitle;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_show_popup_dialog_layout);
        update_title = findViewById(R.id.update_title);
        update_sub_title = findViewById(R.id.update_sub_title);
        update_notice = findViewById(R.id.update_notice);
        setCanceledOnTouchOutside(true); //点击外部可以关闭
        setCancelable(true);
        Window dialogWindow = getWindow();
        // The dialog sits at the bottom at full width and content height, with a transparent
        // background so the layout draws the card.
        dialogWindow.setGravity(Gravity.BOTTOM); // 底部弹出
        //设置宽高
        WindowManager.LayoutParams params = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        params.width = WindowManager.LayoutParams.MATCH_PARENT;    // 宽度
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;    //高度
        ColorDrawable dw = new ColorDrawable(0x00000000);
        dialogWindow.setBackgroundDrawable(dw);
        dialogWindow.setAttributes(params);
        ActivityManager.getActivityManager().currentActivity();
        // Asks the input method to show the keyboard for the title field, and title focus follows,
        // so the user can type straight away.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(update_title, 2);
        imm.toggleSoftInput(2, InputMethodManager.HIDE_IMPLICIT_ONLY);
        update_title.requestFocus();

        // Prefilling happens before the watcher is attached, so these setText calls do not trigger
        // it while confirm is still unassigned.
        update_sub_title.setText(subTitle);
        update_title.setText(title);
        update_notice.setText(notice);
        update_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: clearing the title disables confirm and drops it to 0.4 alpha; typing
                // one character re-enables it at full alpha.
                if (s != null && s.length() > 0) {
                    confirm.setEnabled(true);
                    confirm.setAlpha(1f);
                } else {
                    confirm.setEnabled(false);
                    confirm.setAlpha(.4f);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Assigned after the watcher is registered, which works because the watcher only fires on
        // later edits, after this line has run.
        confirm = findViewById(R.id.confirm_announce);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is checked again on click, so an empty title never reaches EventBus.
                if (!StringUtils.isEmpty(update_title.getText().toString())) {
                    UpdateLiveInfoBean updateLiveInfoBean = new UpdateLiveInfoBean();
                    updateLiveInfoBean.live_video_id = liveId;
                    updateLiveInfoBean.notice = update_notice.getText().toString();
                    updateLiveInfoBean.title = update_title.getText().toString();
                    updateLiveInfoBean.sub_title = update_sub_title.getText().toString();
                    // Delivered to the default bus's subscribers; the dialog closes without
                    // waiting for any reply.
                    EventBus.getDefault().post(updateLiveInfoBean);
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(update_title.getWindowToken(), 0);
                    // Calls the superclass dismiss directly because the keyboard was just hidden,
                    // skipping the override's second hide.
                    LiveShowListPopUpDialog.super.dismiss();
                } else {
                    ToastUtil.showToast("公告标题不可为空");
                }
            }
        });
    }
    @Override
    public void dismiss() { //对话框消失前的逻辑要做的事操作
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(update_title.getWindowToken(), 0);
        super.dismiss();
    }
}
