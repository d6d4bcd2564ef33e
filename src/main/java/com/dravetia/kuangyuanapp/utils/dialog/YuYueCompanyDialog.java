/*
 * Books a company appointment through the inherited YuYueDialog form. initData loads the company
 * booking data, including its cities, and applies the default selection. submit posts the form.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostYuYueDesignerBean;
import com.dravetia.kuangyuanapp.http.response.GetDesignerYuYueBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class YuYueCompanyDialog extends YuYueDialog{
    public YuYueCompanyDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void initData() {
        Http.getService().getCompanyYuYue()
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
        // The company booking uses the designer request body, filled with the booking id, the
        // selected province and city ids, and the typed name and phone.
        PostYuYueDesignerBean bean = new PostYuYueDesignerBean(id,selectedProvinceId,selectedCityId,et_name.getText().toString(),et_phone.getText().toString());
        Http.getService().postYuYueCompany(bean)
                .compose(Http.applyApp())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // The success handler shows the toast and does not call dismiss, so the
                        // form stays on screen after a successful submit.
                        ToastUtil.showToast(R.string.submit_success);
                    }
                });
    }
}
