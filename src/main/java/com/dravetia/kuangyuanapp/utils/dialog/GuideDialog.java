/*
 * A full-screen guide that shows a sequence of image resources, one per tap, taken from a linked
 * Chain of nodes. The dialog starts at the node passed in and moves to next on each tap. On the
 * last node, a tap stores is_guide = true in shared preferences and dismisses. The window hides
 * both the status bar and the navigation bar.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dravetia.kuangyuanapp.R;
import com.zhpan.idea.utils.SharedPreferencesHelper;

public class GuideDialog extends Dialog {

    /**
     * The current node. It moves forward as the user taps, so after the guide finishes it points
     * at the last node.
     */
    public Chain chain;
    ImageView imageView;

    public GuideDialog(Context context, Chain startChain) {
        super(context, R.style.MyDialogStyleagain);
        chain = startChain;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, because window features must be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_guide);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);//让状态栏可以修改
            window.setStatusBarColor(Color.TRANSPARENT);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            getWindow().setAttributes(params);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 隐藏状态栏和导航栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // setSystemUiVisibility replaces the flags set in the API 28 branch above with a set that
        // also hides the navigation and status bars.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN);

        imageView = findViewById(R.id.iv_pic);
        imageView.setImageResource(chain.resource);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chain.next != null) {
                    chain = chain.next;
                    imageView.setImageResource(chain.resource);
                } else {
                    // Written only after the last image, so closing the guide early, for example
                    // with back, leaves is_guide unset.
                    SharedPreferencesHelper.put(getContext(), "is_guide", true);
                    dismiss();
                }

            }
        });
    }

    /**
     * A node in a doubly linked sequence of drawable resource ids. The dialog reads only next and
     * resource.
     */
    public static class Chain {
        public Chain pre;
        public Chain next;
        public Integer resource;

        public Chain(Integer resource) {
            this.resource = resource;
        }

        /**
         * Links a following node and returns it, so calls can be chained: new
         * Chain(a).add(b).add(c) builds a → b → c and returns c, which means the head must be kept
         * separately to pass to the dialog. If next already exists, its resource is overwritten
         * and the nodes after it are kept.
         */
        public Chain add(Integer resource) {
            if (next == null) {
                next = new Chain(resource);
            }
            next.resource = resource;
            next.pre = this;
            return next;
        }
    }
}
