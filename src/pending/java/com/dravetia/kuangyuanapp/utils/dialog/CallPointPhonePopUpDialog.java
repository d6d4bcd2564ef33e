// Placeholder (signatures only) until utils/dialog/CallPointPhonePopUpDialog.java is brought into the build by its part.
package com.dravetia.kuangyuanapp.utils.dialog;

public class CallPointPhonePopUpDialog extends android.app.Dialog {
    public CallPointPhonePopUpDialog(android.content.Context context, String phone) {
        super(context);
    }
}
