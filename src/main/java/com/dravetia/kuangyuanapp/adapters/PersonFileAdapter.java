/*
 * Lists customer file records. Each row shows the customer's details and status, plus actions for
 * the record: viewing and downloading its contract PDF, paying by QR code, paying online, paying
 * in cash, editing, and opening its detail page. Cash payment is not handled here; the record id
 * is passed to the Call given to the constructor, which every holder receives in
 * onCreateViewHolder. The adapter holds the caller's list by reference, so addItems and the
 * IRVAdapter methods change that list and redraw all rows. Each bind resets which pay, edit and
 * paid-icon views are visible from the record's flags.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response2.GetNormalknuserResult;
import com.dravetia.kuangyuanapp.utils.DownloadUtil;
import com.dravetia.kuangyuanapp.utils.FileUtil;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.Utils;
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager;
import com.dravetia.kuangyuanapp.utils.dialog.QRDialog;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.web.WebActivity;
import com.dravetia.kuangyuanapp.wxapi.PayUtils;

import java.io.File;
import java.util.List;

public class PersonFileAdapter extends RecyclerView.Adapter<PersonFileAdapter.RecommendAdapterHolder> implements IRVAdapter {


    private Context context;
    private List<GetNormalknuserResult.Person> list;
    private String baseUrl;
    /**
     * This callback receives the row's record id when the cash button is tapped.
     */
    private Call call;

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public PersonFileAdapter(Context context, List<GetNormalknuserResult.Person> list, String baseUrl, Call call) {
        this.context = context;
        // The list is kept, not copied, and must be mutable, because the data methods add to it
        // and clear it in place.
        this.list = list;
        this.baseUrl = baseUrl;
        this.call = call;
    }

    public void addItems(List<GetNormalknuserResult.Person> getIndexBodies) {
        list.addAll(getIndexBodies);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecommendAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The context and the cash callback go to each holder, so its click handlers can open
        // dialogs and report cash taps without the adapter.
        return new RecommendAdapterHolder(LayoutInflater.from(context).inflate(R.layout.person_file_item, parent, false),
                context,
                this.call);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendAdapterHolder holder, int position) {
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void setNewData(List list) {
        // The list is cleared before copying, so passing the same list object that is held here
        // leaves the adapter empty.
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
        // Every row is cleared, whatever list is passed.
        this.list.clear();
        notifyDataSetChanged();
    }

    @Override
    public void remove(Object o) {
        list.remove(o);
        notifyDataSetChanged();
    }

    @Override
    public List getData() {
        return list;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return this;
    }

    public static class RecommendAdapterHolder extends RecyclerView.ViewHolder {


        TextView customer_id;
        TextView area_name;
        TextView community_name;
        TextView customer_name;
        TextView phone;
        TextView address;
        TextView open_type_name;
        TextView fee;
        TextView company_name;
        TextView create_time;
        TextView cash;

        RelativeLayout edit_layout;
        TextView edit_status;
        TextView edit;
        TextView online_pay;
        TextView qr_pay;
        ImageView pay_icon;
        RelativeLayout all;
        TextView pay_status;
        TextView contract;
        TextView download;

        Call call;
        Context context;
        /**
         * The holder keeps the adapter's context and callback, and setData uses them in its click
         * handlers.
         */
        public RecommendAdapterHolder(View itemView, Context context, Call call) {
            super(itemView);
            this.call = call;
            this.context = context;

            customer_id = (TextView)  itemView.findViewById(R.id.customer_id);
            area_name = (TextView)  itemView.findViewById(R.id.area_name);
            community_name = (TextView)  itemView.findViewById(R.id.community_name);
            customer_name = (TextView)  itemView.findViewById(R.id.customer_name);
            phone = (TextView)  itemView.findViewById(R.id.phone);
            address = (TextView)  itemView.findViewById(R.id.address);
            open_type_name = (TextView)  itemView.findViewById(R.id.open_type_name);
            fee = (TextView)  itemView.findViewById(R.id.fee);
            company_name = (TextView)  itemView.findViewById(R.id.company_name);
            create_time = (TextView)  itemView.findViewById(R.id.create_time);
            cash = (TextView)  itemView.findViewById(R.id.cash);

            edit_layout = (RelativeLayout)  itemView.findViewById(R.id.edit_layout);
            edit_status = (TextView)  itemView.findViewById(R.id.edit_status);
            edit = (TextView)  itemView.findViewById(R.id.edit);
            online_pay = (TextView)  itemView.findViewById(R.id.online_pay);
            qr_pay = (TextView)  itemView.findViewById(R.id.qr_pay);
            pay_icon = (ImageView)  itemView.findViewById(R.id.pay_icon);
            all = (RelativeLayout)  itemView.findViewById(R.id.all);
            contract = (TextView)  itemView.findViewById(R.id.contract);
            download = (TextView)  itemView.findViewById(R.id.download);
        }


        /**
         * Every text and every click listener is set again on each bind, so a recycled holder
         * reacts only to the record it currently shows.
         */
        public void setData(String baseUrl, GetNormalknuserResult.Person data) {
            customer_id.setText(data.customer_id);
            area_name.setText(data.area_name);
            community_name.setText(data.community_name);
            customer_name.setText(data.customer_name);
            phone.setText(data.phone);
            open_type_name.setText(data.open_type_name);
            fee.setText(data.fee);
            company_name.setText(data.company_name);
            // create_time is turned into a display date by Utils.Long2Date.
            create_time.setText(Utils.Long2Date(data.create_time));
            edit_status.setText(data.status_text);
            address.setText(data.address);

            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The download first requests the all-files storage permission from the
                    // current activity, and it saves the PDF only if that permission is granted.
                    XXPermissions.with(ActivityManager.getActivityManager().currentActivity())
                            // 申请单个权限
                            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {

                                @Override
                                public void onGranted(List<String> permissions, boolean allGranted) {
                                    final File down =  FileUtil.getDirPath("pdf");
                                    // The file name is the last segment of pdf_url split on "/",
                                    // so a URL ending in /docs/a123.pdf gives a123.pdf. An empty
                                    // pdf_url gives one empty segment, which fails the check
                                    // below, and a null pdf_url throws here.
                                    String[] name = data.pdf_url.split("/");
                                    if(name != null && name.length > 0){
                                        String n =  name[name.length -1];
                                        // Only names ending in "pdf" are handled; any other URL is
                                        // ignored without a message.
                                        if(n.endsWith("pdf")){
                                            String path = down.getAbsolutePath() + "/" + n;

                                            // A file that already exists at the target path is not
                                            // downloaded again, and the toast just reports where
                                            // it is.
                                            if(new File(path).exists()){
                                                ToastUtil.showToast("文件已经存储在 " + path);
                                            }else {
                                                DownloadUtil.get().download(data.pdf_url, path, n,
                                                        new DownloadUtil.OnDownloadListener() {
                                                            @Override
                                                            public void onDownloadSuccess(File file) {
                                                                ToastUtil.showToast("文件已经存储在 " + path);
                                                            }

                                                            @Override
                                                            public void onDownloading(int progress) {
                                                                Log.d("dev_user", "正在下载:" + progress + "%");
                                                                // Every progress report shows a toast as well as a
                                                                // log line.
                                                                ToastUtil.showToast("正在下载:" + progress + "%");
                                                            }

                                                            @Override
                                                            public void onDownloadFailed(Exception e) {
                                                                // A failed download only shows a toast, and nothing
                                                                // is retried.
                                                                ToastUtil.showToast("下载失败");
                                                            }
                                                        });
                                            }

                                        }
                                    }

                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                                    // Any denial, including one where the user chose not to be
                                    // asked again, only shows a toast.
                                    ToastUtil.showToast("无法操作本地文件");
                                }
                            });


                }
            });

            qr_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // QRDialog takes a banner bean, so the record's QR code image URL is carried
                    // in the bean's photo field.
                    GetIndexBody.BannerDataBean bean = new GetIndexBody.BannerDataBean();
                    bean.photo = data.pay_qrcode_url;
                    new QRDialog(context,bean).show();
                }
            });

            cash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The Call decides what a cash payment does; this adapter only passes it the
                    // record id.
                    call.call(data.id);
                }
            });

            online_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The record's pages, gh_id and id are passed to PayUtils for the online
                    // payment.
                    PayUtils.INSTANCE.miniPaySpecial(data.pages,data.gh_id, data.id);
                }
            });

            Log.e("xxxxx", "name = " + data.customer_name +" , pdf_url = " + data.pdf_url );
            contract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // pdf_url is encoded so its slashes and query characters reach the viewer page
                    // as one parameter value.
                    WebActivity.load("https://www.site.example/pdf?pdf=" + Uri.encode(data.pdf_url));
                }
            });

            all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap on the row's all layout opens detail_url through GoUrlManager.
                    GoUrlManager.getInstance().go(data.detail_url);
                }
            });

            if(data.is_payed){
                pay_icon.setVisibility(View.VISIBLE);
            }else {
                pay_icon.setVisibility(View.GONE);
            }

            // The edit button gets a listener only when edit_btn is true and is hidden otherwise,
            // so the listener left from a recycled row cannot be tapped.
            if(data.edit_btn){
                edit.setVisibility(View.VISIBLE);
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        GoUrlManager.getInstance().go(data.edit_url);
                    }
                });
            }else {
                edit.setVisibility(View.GONE);
            }

            // pay_btn shows or hides the QR, online and cash buttons together. Their listeners are
            // set above in both cases, but a view that is GONE takes no taps.
            if(data.pay_btn){
                qr_pay.setVisibility(View.VISIBLE);
                online_pay.setVisibility(View.VISIBLE);
                cash.setVisibility(View.VISIBLE);
            }else {
                qr_pay.setVisibility(View.GONE);
                online_pay.setVisibility(View.GONE);
                cash.setVisibility(View.GONE);

            }
        }

    }

    /**
     * Receives the record id of a row whose cash button was tapped.
     */
    public interface Call {
        void call( String id);
    }
}
