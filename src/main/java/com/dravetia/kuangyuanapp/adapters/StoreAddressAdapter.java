/*
 * Lists saved addresses in swipe-to-reveal rows and also serves as the IRVAdapter for a paging
 * list, so the same backing list is changed through addItems, setNewData, addData, removeAll and
 * remove, each followed by a full notifyDataSetChanged. Binding ties each row's SwipeRevealLayout
 * to its addr_id through ViewBinderHelper, then fills contact, phone, default badge and a joined
 * address line. Each row has three actions: a row tap reports it to OnSelectedListener, the edit
 * icon opens StoreAddAddresActivity for that address, and delete asks for confirmation before
 * posting a delete request. A successful delete does not edit this list; it posts
 * RefreshAddressListEvent on EventBus for the screen to reload.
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
import com.dravetia.kuangyuanapp.ui.address.StoreAddAddresActivity;
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreAddressAdapter extends RecyclerView.Adapter<StoreAddressAdapter.RecommendAdapterHolder> implements IRVAdapter {


    /**
     * Remembers which rows are swiped open, keyed by addr_id, so the open or closed state follows
     * the address rather than the recycled view; saveStates and restoreStates carry it across a
     * Bundle.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private Context context;
    private List<GetAddressBody.AddressBean> list;
    private String baseUrl;
    /**
     * Optional; row taps do nothing while it is null.
     */
    OnSelectedListener onSelectedListener;

    public StoreAddressAdapter(Context context, List<GetAddressBody.AddressBean> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void addItems(List<GetAddressBody.AddressBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void saveStates(Bundle outState) {
        binderHelper.saveStates(outState);
    }

    public void restoreStates(Bundle inState) {
        binderHelper.restoreStates(inState);
    }


    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_address, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, final int p) {
        // Registers this row's swipe layout under the address id before the contents are set, so
        // its open or closed state is kept per address even when the view is reused for another
        // position.
        binderHelper.bind(holder.swipeLayout, list.get(p).getAddr_id());
        holder.setData(baseUrl, list.get(p), p);
        holder.ll_addr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectedListener != null) {
                    // p is captured at bind time; every list change in this class calls
                    // notifyDataSetChanged, which rebinds rows, so p stays matched to list.get(p).
                    onSelectedListener.onSelected(p, list.get(p));
                }

            }
        });
    }

    public OnSelectedListener getOnSelectedListener() {
        return onSelectedListener;
    }

    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void addData(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void removeAll(List list) {
        // The argument is not read; every item is cleared.
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object o) {
        // Removes the first element equal to o; if none matches, the list is unchanged but a full
        // refresh still runs.
        this.list.remove(o);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        // Returns the live backing list, so edits made by the caller change what is shown once the
        // adapter is notified.
        return this.list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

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
         * Builds a confirm or cancel dialog on the row's own context; only the positive button
         * sends the delete, for the id passed in.
         */
        private void showWarning(final String id) {
            AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());

            builder.setTitle("提示");  //设置标题
            builder.setMessage("确定要删除该地址吗？"); //设置内容
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PostDeleteAddressBean bean = new PostDeleteAddressBean();
                    bean.setId(id);
                    // The request goes through Http.applyApp() and SimpleDialogObserver; on
                    // success a toast is shown and RefreshAddressListEvent is posted, leaving the
                    // list reload to its subscriber.
                    Http.getService().postDeleteAddress2(bean).compose(Http.applyApp()).subscribe(new SimpleDialogObserver<Object>() {
                        @Override
                        public void onSuccess(Object s) {
                            ToastUtil.showToast("删除成功！");
                            EventBus.getDefault().post(new RefreshAddressListEvent());
                        }
                    });
                }
            }); //设置确定按钮

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss(); //关闭dialog
                }
            });
            //参数都设置完成了，创建并显示出来
            builder.create().show();

        }

        /**
         * Sets both click listeners again on every bind so edit and delete always target the
         * address this row currently shows.
         */
        public void setData(String baseUrl, GetAddressBody.AddressBean body, int p) {
            iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreAddAddresActivity.Companion.startModified(body);
                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWarning(body.getAddr_id());
                }
            });
            tv_name.setText(body.getContact());
            tv_phone.setText(body.getMobile());
            // type 1 marks the default address; any other value hides the badge with GONE so it
            // takes no space.
            if (body.getType() == 1) {
                tv_default.setVisibility(View.VISIBLE);
            } else {
                tv_default.setVisibility(View.GONE);
            }
            // Joins province, city, area and street, skipping empty or null parts, with a space
            // after each region part. For province A, empty city, area C and addr D the text is "A
            // C D"; with only the three region parts set, a trailing space remains.
            String address = "";
            String gap = " ";
            if (!TextUtils.isEmpty(body.getProvince_name())) {
                address = address.concat(body.getProvince_name() + gap);
            }
            if (!TextUtils.isEmpty(body.getCity_name())) {
                address = address.concat(body.getCity_name() + gap);
            }
            if (!TextUtils.isEmpty(body.getArea_name())) {
                address = address.concat(body.getArea_name() + gap);
            }
            if (!TextUtils.isEmpty(body.getAddr())) {
                address = address.concat(body.getAddr());
            }
            tv_content.setText(address);
        }
    }

    /**
     * Receives the bound position and the address of a tapped row.
     */
    public interface OnSelectedListener {
        void onSelected(int position, GetAddressBody.AddressBean addressBean);
    }
}
