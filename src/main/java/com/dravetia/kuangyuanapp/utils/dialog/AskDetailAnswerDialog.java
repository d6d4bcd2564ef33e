/*
 * Collects a text answer to the ask identified by ask_id and posts it to the server. Submit
 * rejects empty input and ignores taps while a request is pending. On success it broadcasts
 * RefreshAskDetailEvent on the default EventBus, then closes.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.RefreshAskDetailEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostAskDetailReplayBean;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class AskDetailAnswerDialog extends Dialog {
    private String ask_id;

    EditText et_content; //输入框
    ImageView iv_close; //关闭
    Button btn_submit; //确定

    /**
     * True from the moment a submit starts until its request succeeds, fails or completes; while
     * it is set, further taps are ignored.
     */
    boolean isAnswering = false;

    public AskDetailAnswerDialog(Context context, String ask_id) {
        super(context);
        this.ask_id = ask_id;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ask_detail_answer);
        et_content = findViewById(R.id.et_content);
        iv_close = findViewById(R.id.iv_close);
        btn_submit = findViewById(R.id.btn_submit);
        setListener();
    }

    private void setListener() {
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only zero-length text is rejected; input made only of spaces passes this check.
                if (TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast("请输入内容！");
                    return;
                }
                if (isAnswering) {
                    return;
                }
                // Set before the request is built, so a second tap that arrives during the request
                // returns early.
                isAnswering = true;

                PostAskDetailReplayBean replay = new PostAskDetailReplayBean();
                replay.setAsk_id(ask_id);
                replay.setContent(et_content.getText().toString());
                Http.getService().postAskDetailReply(replay)
                        .compose(Http.applyApp())
                        .subscribe(new SimpleDialogObserver<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                isAnswering = false;
                                // Posted before the dialog closes, so subscribers can reload the
                                // ask detail with the new answer.
                                EventBus.getDefault().post(new RefreshAskDetailEvent());
                                ToastUtil.showToast("回答成功！");
                                dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Resetting on error leaves the dialog open with its text, so the
                                // user can tap submit again.
                                isAnswering = false;
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Also reset on completion, so the flag is cleared on every path
                                // the observer ends on.
                                isAnswering = false;
                            }
                        });
            }
        });
    }
}
