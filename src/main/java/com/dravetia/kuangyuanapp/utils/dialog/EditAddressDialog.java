package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;

import java.util.List;

/**
 * Bottom dialog of the buyer's addresses for an unpaid order: a tap picks one, a long press asks
 * to delete it, "确定" hands the picked address to CallBack.sureEdit.
 */
public class EditAddressDialog extends Dialog {
    private List<GetAddressBody.AddressBean> list;
    private String addressId;
    private CallBack callBack;
    private LinearLayout ll_address_list;

    public EditAddressDialog(Context context, List<GetAddressBody.AddressBean> list, String addressId, CallBack callBack) {
        super(context, R.style.fullscreen_dialog);
        this.list = list;
        this.addressId = addressId;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        setContentView(R.layout.dialog_edit_address);
        ll_address_list = findViewById(R.id.ll_address_list);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            callBack.sureEdit(addressId);
            dismiss();
        });
        showList();
    }

    public void updateData(List<GetAddressBody.AddressBean> list) {
        this.list = list;
        if (ll_address_list != null) {
            showList();
        }
    }

    private void showList() {
        ll_address_list.removeAllViews();
        if (list == null) {
            return;
        }
        for (GetAddressBody.AddressBean bean : list) {
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_edit_address, ll_address_list, false);
            row.setText(bean.contact + " " + bean.mobile + "\n" + bean.province_name + bean.city_name + bean.area_name + bean.addr);
            row.setSelected(bean.addr_id != null && bean.addr_id.equals(addressId));
            row.setOnClickListener(v -> {
                addressId = bean.addr_id;
                showList();
            });
            row.setOnLongClickListener(v -> {
                callBack.delAddress(bean.addr_id);
                return true;
            });
            ll_address_list.addView(row);
        }
    }

    public interface CallBack {
        void sureEdit(String addressId);

        void delAddress(String addressId);
    }
}
