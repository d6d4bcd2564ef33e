/*
 * Runs the same booking form as its parent, but loads the province and city options from the case
 * endpoint and posts a house booking that carries neither id nor xmj.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.content.Context;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostYuYueHouseBean;
import com.dravetia.kuangyuanapp.http.response.GetDesignerYuYueBody;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class YuYueHouseDialog extends YuYueDialog {
    public YuYueHouseDialog(Context context) {
        super(context);
    }

    @Override
    protected void initData() {
        // Handles the response exactly like the parent, so the pickers, preselection and
        // validation behave the same.
        Http.getService().getCaseYuYue().compose(Http.applyApp()).subscribe(new SimpleObserver<GetDesignerYuYueBody>() {
            @Override
            public void onSuccess(GetDesignerYuYueBody body) {
                YuYueHouseDialog.this.body = body;
                city_data = YuYueHouseDialog.this.body.getCity_data();
                setDefaultSelected();
            }
        });
    }

    @Override
    protected void submit() {
        // Only the region and contact fields are sent, and the dialog closes only when the post
        // succeeds.
        PostYuYueHouseBean postYuYueDesignerBean=new PostYuYueHouseBean(selectedProvinceId,selectedCityId,et_name.getText().toString(),et_phone.getText().toString());
        Http.getService().postYuYueHouse(postYuYueDesignerBean)
                .compose(Http.applyApp())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showToast(R.string.submit_success);
                        dismiss();
                    }
                });
    }
}
