/*
 * Shows the user's addresses in a full-width list at the bottom of the screen; tapping a row
 * selects its id and redraws every row, so at most one radio button is checked. The dialog keeps
 * its own copy of the list and the selected id. updateData replaces that copy and drops the
 * selection when its address has gone, and it can run before or after onCreate. Confirm hands the
 * selected id to the callback without closing the dialog, and deleting is left wholly to the
 * caller.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Change of an order's delivery address: the user's addresses with the order's one ticked; "sure"
 * hands over the ticked address, "delete" on a row asks the caller to delete it (the caller then
 * sends the new list through updateData).
 */
public class EditAddressDialog extends Dialog {
    /**
     * A private copy, filled by the constructor and by updateData, so later changes to the
     * caller's list do not reach the rows.
     */
    private final List<GetAddressBody.AddressBean> list = new ArrayList<>();
    private final CallBack callBack;
    /**
     * Starts as the order's address id and may be null. Rows compare it with equals, so an id that
     * matches no row leaves every radio button unchecked.
     */
    private String selectedId;
    /**
     * Null until onCreate; updateData checks it so it can run before the dialog is shown.
     */
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public EditAddressDialog(Context context, List<GetAddressBody.AddressBean> addressList, String addressId, CallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.selectedId = addressId;
        if (addressList != null) {
            list.addAll(addressList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edit_address);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_address, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                GetAddressBody.AddressBean bean = list.get(position);
                View v = holder.itemView;
                ((TextView) v.findViewById(R.id.tv_edit_address_contact)).setText(bean.contact + " " + bean.mobile);
                ((TextView) v.findViewById(R.id.tv_edit_address_detail)).setText(bean.province_name + bean.city_name + bean.area_name + bean.addr);
                ((RadioButton) v.findViewById(R.id.rb_edit_address)).setChecked(bean.addr_id != null && bean.addr_id.equals(selectedId));
                v.setOnClickListener(view -> {
                    // Rebinding every row clears the radio button of the row that was checked
                    // before; notifying only this row would leave two checked.
                    selectedId = bean.addr_id;
                    notifyDataSetChanged();
                });
                // Only reports the id; the rows stay as they are until the caller sends a new list
                // through updateData.
                v.findViewById(R.id.tv_edit_address_del).setOnClickListener(view -> callBack.delAddress(bean.addr_id));
            }

            @Override
            public int getItemCount() {
                return list.size();
            }
        };
        ((RecyclerView) findViewById(R.id.rv_edit_address)).setAdapter(adapter);
        findViewById(R.id.tv_edit_address_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_edit_address_sure).setOnClickListener(v -> {
            // With nothing selected, a toast asks for a choice and the dialog stays open.
            if (selectedId == null || selectedId.isEmpty()) {
                ToastUtil.showToast("请选择收货地址");
                return;
            }
            // The dialog is not dismissed here; the caller closes it after the change.
            callBack.sureEdit(selectedId);
        });
    }

    public void updateData(List<GetAddressBody.AddressBean> addressList) {
        list.clear();
        if (addressList != null) {
            list.addAll(addressList);
        }
        // Checks whether the selected address is still in the new list. If the ticked address was
        // deleted, the selection is cleared, so confirm will ask for a new choice.
        boolean stillThere = false;
        for (GetAddressBody.AddressBean bean : list) {
            if (bean.addr_id != null && bean.addr_id.equals(selectedId)) {
                stillThere = true;
            }
        }
        if (!stillThere) {
            selectedId = null;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public interface CallBack {
        void sureEdit(String addressId);

        void delAddress(String addressId);
    }
}
