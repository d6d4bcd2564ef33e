/*
 * Shows a full-screen, transparent dialog containing an image code from the CodeUtils singleton
 * and a text field. Tapping the image draws a new code image. Tapping the surrounding parent view
 * dismisses the dialog. Once the input reaches four characters, each text change is compared,
 * ignoring case, with the singleton's current code. A match dismisses the dialog and then runs the
 * callback; a mismatch shows an error toast.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.utils.CodeUtils;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class PictureCodeDialog extends Dialog {

    CallBack callBack;

    ImageView picture;

    EditText input;

    public PictureCodeDialog(Context context, CallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_code_dialog);
        // Zero alpha in "#00999999" makes the window background fully transparent.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00999999")));
        // Filling the whole screen lets the parent view catch taps outside the content, which is
        // how an outside tap dismisses.
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置状态栏透明-------------
        getWindow().setStatusBarColor(Color.parseColor("#00999999"));
        // From Android P on, content is laid out under a transparent status bar; on older versions
        // the status bar is made translucent instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            View decorView = window.getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#00999999"));
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            getWindow().setAttributes(lp);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        picture = findViewById(R.id.picture);
        input = findViewById(R.id.input);
        ConstraintLayout parent = findViewById(R.id.parent);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The expected answer is not stored in this dialog. The check below reads
        // CodeUtils.getInstance().code at the moment the text changes.
        picture.setImageBitmap(CodeUtils.getInstance().createBitmap());
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picture.setImageBitmap(CodeUtils.getInstance().createBitmap());
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, "ab1" is ignored, while "ab1c" is compared as "AB1C". Every further
                // edit at four or more characters is checked again, so each mismatching keystroke
                // shows another toast.
                if (!TextUtils.isEmpty(s) && s.length() >= 4){
                    if (s.toString().toUpperCase().equals(CodeUtils.getInstance().code.toUpperCase())){
                        // The dialog is dismissed before the callback runs, so the callback runs
                        // with the dialog already closed.
                        dismiss();
                        callBack.call();
                    }else {
                        ToastUtil.showToast("输入错误");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public interface CallBack {
        void call();
    }
}
