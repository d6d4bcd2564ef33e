/*
 * Shows a bottom sheet that offers to call a given phone number or cancel. Choosing call first
 * dismisses the sheet, then passes a title, a purpose text and a callback to
 * KTUtilsKt.checkCameraPermission. When that callback runs, it asks for CALL_PHONE through
 * XXPermissions on the current activity and, once the permission is granted, starts a direct call
 * to "tel:" plus the number.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dravetia.kuangyuanapp.KTUtilsKt;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class CallPointPhonePopUpDialog extends Dialog {
    String phone;
    TextView cancle_more;
    TextView call;

    /**
     * phone is stored as given and appended to "tel:" when the call starts, so "123" becomes
     * tel:123.
     */
    public CallPointPhonePopUpDialog(Context context, String phone) {
        super(context);
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.call_dialog_layout);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The sheet spans the full width and is as tall as its content.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A solid black drawable replaces the default dialog window background.
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        window.setAttributes(attributes);
        this.cancle_more = (TextView) this.findViewById(R.id.cancle_more);
        this.call = (TextView) this.findViewById(R.id.call);
        this.call.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The sheet is dismissed before the permission flow starts, so the later request
                // and the call both go through the activity that ActivityManager returns at that
                // moment, not through this dialog.
                CallPointPhonePopUpDialog.this.dismiss();
                KTUtilsKt.checkCameraPermission("拨打电话权限",
                        "用于直接拨打电话给相关部门",
                        new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // Only onGranted is overridden, so when the permission is refused this
                        // code does nothing further.
                        XXPermissions.with(ActivityManager.getActivityManager().currentActivity()).permission("android.permission.CALL_PHONE").request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean allGranted) {
                                Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" +CallPointPhonePopUpDialog.this.phone));
                                ActivityManager.getActivityManager().currentActivity().startActivity(intent);
                            }
                        });
                        // The Function0 returns null in place of a Unit value; nothing in this
                        // code reads that result.
                        return null;
                    }
                });
            }
        });
        this.cancle_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CallPointPhonePopUpDialog.this.dismiss();
            }
        });
    }
}
