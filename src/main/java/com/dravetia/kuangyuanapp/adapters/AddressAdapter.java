/*
 * Shows address entries in a RecyclerView, each row a swipe-to-reveal layout with edit and delete
 * actions. The adapter keeps one mutable list that addItems and the IRVAdapter methods change in
 * place, each change followed by a full notifyDataSetChanged. A shared ViewBinderHelper keys each
 * row's swipe state by address ID, so an open row stays open across recycling and, through
 * saveStates and restoreStates, across a Bundle. The holder sends edit taps to AddAddressActivity
 * and delete taps to a confirmation dialog that posts a delete request and, on success, posts
 * RefreshAddressListEvent on EventBus; tapping the row itself calls the optional
 * OnSelectedListener.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.event.RefreshAddressListEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostDeleteAddressBean;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;
import com.dravetia.kuangyuanapp.ui.address.AddAddressActivity;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.RecommendAdapterHolder> implements IRVAdapter {

    /**
     * Held by reference, not copied: every mutating method here changes the caller's list object
     * directly.
     */
    private List<GetAddressBody.AddressBean> list;
    private Context context;
    private String baseUrl;
    /**
     * One helper for all rows, tracking open or closed swipe state per address ID rather than per
     * view.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();

    /**
     * Affects only rows bound after the call, since no refresh is triggered here.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public AddressAdapter(Context context, List<GetAddressBody.AddressBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    /**
     * Appends to the shared list and redraws every row, the same effect as addData.
     */
    public void addItems(List<GetAddressBody.AddressBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Call from the host's state-saving callback and pair with restoreStates, so swiped-open rows
     * reappear after the screen is recreated.
     */
    public void saveStates(Bundle outState) {
        binderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        binderHelper.restoreStates(inState);
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position) {
        // Binding by address ID before setData lets the helper set this view's swipe state for the
        // address it now shows, not the one it showed before recycling; duplicate IDs would share
        // one state.
        binderHelper.bind(holder.swipeLayout, list.get(position).getAddr_id());
        GetAddressBody.AddressBean addressBean = list.get(position);
        holder.setData(baseUrl, addressBean, position);
        holder.ll_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a row tap does nothing. The position
                // captured at bind stays valid because every list change rebinds all rows.
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(position, list.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List newData) {
        list.clear();
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List newData) {
        list.addAll(newData);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List data) {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object remove) {
        list.remove(remove);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live list, not a copy.
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets text,
     * visibility and listeners.
     */
    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {

        ConstraintLayout ll_addr;
        SwipeRevealLayout swipeLayout;
        TextView tv_name;
        TextView tv_phone;
        TextView tv_default;
        TextView tv_content;
        ImageView iv_edit;
        TextView tv_delete;

        public RecommendAdapterHolder(@NonNull View itemView) {
            super(itemView);
            ll_addr = itemView.findViewById(R.id.ll_addr);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_default = itemView.findViewById(R.id.tv_default);
            tv_content = itemView.findViewById(R.id.tv_content);
            iv_edit = itemView.findViewById(R.id.iv_edit);
            tv_delete = itemView.findViewById(R.id.tv_delete);
        }

        /**
         * 删除警告
         */
        private void showWarning(final String id) {
            //点击删除地址 弹出警告框提示是否删除该地址
            AlertDialog.Builder dialog = new AlertDialog.Builder(itemView.getContext());
            dialog.setTitle("提示");
            dialog.setMessage("确定要删除该地址吗？");
            // Only the confirm button sends the request; the local list is left unchanged here.
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //点击确定删除该地址
                    PostDeleteAddressBean postDeleteAddressBean = new PostDeleteAddressBean();
                    // The id is the row's address ID, passed in from the delete button.
                    postDeleteAddressBean.setId(id);
                    Http.getService()
                            .postDeleteAddress(postDeleteAddressBean)
                            .compose(Http.applyApp())
                            .subscribe(new SimpleDialogObserver<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                    ToastUtil.showToast("删除成功！");
                                    // The row is not removed locally; the shown list changes only
                                    // when an EventBus subscriber reloads it after this event.
                                    EventBus.getDefault().post(new RefreshAddressListEvent());
                                }
                            });
                }
            });
            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.create().show();
        }

        /**
         * Listeners are replaced on every bind because a holder is reused for different addresses,
         * and each closure must capture the bean of the current row.
         */
        public void setData(String baseUrl, GetAddressBody.AddressBean addressBean, int position) {
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddAddressActivity.Companion.startModified(addressBean);
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWarning(addressBean.getAddr_id());
                }
            });
            tv_name.setText(addressBean.getContact());
            tv_phone.setText(addressBean.getMobile());
            // Type 1 shows the default badge; any other value hides it with GONE, so a recycled
            // row never keeps a stale badge.
            if (addressBean.getType() == 1) {
                tv_default.setVisibility(View.VISIBLE);
            } else {
                tv_default.setVisibility(View.GONE);
            }
            // Joins province, city, area and street, skipping empty parts: province "A", empty
            // city, area "C" and street "D" give "A C D", while a province alone gives "A " with a
            // trailing space.
            String addr = "";
            if (!TextUtils.isEmpty(addressBean.getProvince_name())) {
                addr = addressBean.getProvince_name() + " ";
            }
            if (!TextUtils.isEmpty(addressBean.getCity_name())) {
                addr = addr + addressBean.getCity_name() + " ";
            }
            if (!TextUtils.isEmpty(addressBean.getArea_name())) {
                addr = addr + addressBean.getArea_name() + " ";
            }
            if (!TextUtils.isEmpty(addressBean.getAddr())) {
                addr = addr + addressBean.getAddr();
            }
            tv_content.setText(addr);
        }
    }


    public interface OnSelectedListener {
        public void onSelected(int position, GetAddressBody.AddressBean addressBean);
    }

    /**
     * Package-visible; null until setOnSelectedListener is called.
     */
    OnSelectedListener onSelectedListener;

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }
}
