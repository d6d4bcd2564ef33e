/*
 * Books a case appointment through the inherited YuYueDialog form. initData loads the case booking
 * data, including its cities, and applies the default selection. submit posts the form and closes
 * the dialog on success.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostYuYueCaseBean;
import com.dravetia.kuangyuanapp.http.response.GetDesignerYuYueBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class YuYueCaseDialog extends YuYueDialog{
    public YuYueCaseDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initData() {
        Http.getService().getCaseYuYue()
                .compose(Http.applyApp())
                .subscribe(new SimpleObserver<GetDesignerYuYueBody>() {
                    @Override
                    public void onSuccess(GetDesignerYuYueBody getDesignerYuYueBody) {
                        body = getDesignerYuYueBody;
                        city_data = body.getCity_data();
                        setDefaultSelected();
                    }
                });
    }

    @Override
    protected void submit() {
        // Built from the booking id, the selected province and city ids, and the name and phone
        // fields as currently typed.
        PostYuYueCaseBean bean = new PostYuYueCaseBean(id,selectedProvinceId,selectedCityId,et_name.getText().toString(),et_phone.getText().toString());
        Http.getService().postYuYueCase(bean)
                .compose(Http.applyApp())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showToast(R.string.submit_success);
                        // dismiss is reached only from onSuccess, so the dialog closes only after
                        // the server accepts the booking.
                        dismiss();
                    }
                });
    }
}
