/*
 * Shows a booking form where the user picks a province and city from lists supplied by the server,
 * enters a name and phone number, and posts the form. onCreate binds the views and wires the
 * listeners, then initData fetches the option lists. When the lists arrive, setDefaultSelected
 * preselects the entries that match the server's current province and city names. Picking a
 * province requests that province's cities and auto-selects the first one. The selection fields
 * and city_data are shared by the pickers, setCurrent and submit, and subclasses replace initData
 * and submit to use other endpoints.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.adapters.StringAdapter;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostYuYueDesignerBean;
import com.dravetia.kuangyuanapp.http.response.GetDesignerYuYueBody;
import com.dravetia.kuangyuanapp.http.response.GetYuYueCityBody;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.Util;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class YuYueDialog extends Dialog {
    ImageView iv_close;
    TextView tv_province;
    TextView tv_city;
    EditText et_name;
    EditText et_phone;
    Button btn_submit;
    /**
     * Sent only with the designer booking in submit, and holds whatever setId last stored.
     */
    String id;


    public void setId(String id) {
        this.id = id;
    }

    public YuYueDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_yuyue);
        iv_close = findViewById(R.id.iv_close);
        tv_province = findViewById(R.id.tv_province);
        tv_city = findViewById(R.id.tv_city);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        btn_submit = findViewById(R.id.btn_submit);
        // Listeners are wired before initData because the data callback later calls setCurrent,
        // which needs the views found above to be set.
        setListener();
        initData();
    }

    private void setListener() {

        // The stored phone is only a prefill: the user can still edit it, and submit validates the
        // field either way.
        if (UserManger.getInstance().isLogin())
            et_phone.setText(UserManger.getInstance().getPhone());

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindowProvince(v);
            }
        });
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindowCity(v);
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order (province, city, name, empty phone, phone format),
                // and the first failure shows its toast and stops, so each tap shows at most one
                // message.
                if (TextUtils.isEmpty(selectedProvinceId)) {
                    ToastUtil.showToast(R.string.empty_province);
                    return;
                }
                if (TextUtils.isEmpty(selectedCityId)) {
                    ToastUtil.showToast(R.string.empty_city);
                    return;
                }
                if (TextUtils.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showToast(R.string.empty_name);
                    return;
                }

                if (TextUtils.isEmpty(et_phone.getText().toString())) {
                    ToastUtil.showToast(R.string.empty_phone);
                    return;
                }
                if (!Util.isPhone(et_phone.getText().toString())) {
                    ToastUtil.showToast(R.string.wrong_phone);
                    return;
                }
                submit();
            }
        });
    }

    protected void  submit(){
        PostYuYueDesignerBean postYuYueDesignerBean=new PostYuYueDesignerBean(id,selectedProvinceId,selectedCityId,et_name.getText().toString(),et_phone.getText().toString());
        // xmj is not a constructor argument, so it is copied onto the request here from the public
        // field the caller sets.
        postYuYueDesignerBean.mj=xmj;
        Http.getService().postYuYueDesigner(postYuYueDesignerBean)
                .compose(Http.applyApp())
                .subscribe(new SimpleObserver<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showToast(R.string.submit_success);
                        // The dismiss happens only in onSuccess, so any other outcome leaves the
                        // form open with its entries intact.
                        dismiss();
                    }
                });
    }

    private void showPopWindowCity(View anchor) {
        // city_data stays null until initData or requestNewCityList stores a list, so a tap before
        // then opens nothing.
        if (city_data == null)
            return;
        final Dialog dialog  = new Dialog(getContext(), R.style.custom_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_array, null);
        RecyclerView rv_main = view.findViewById(R.id.rv_main);
        // The beans are copied into a List<IPickInfo> because the adapter takes that type, and a
        // list of a subtype is not assignable to it directly.
        List<IPickInfo> list=new ArrayList<>();
        list.addAll(city_data);
        StringAdapter adapter = new StringAdapter(list, getContext());
        rv_main.setAdapter(adapter);
        adapter.setListener(new StringAdapter.ISelectedListener() {
            @Override
            public void onSelected(IPickInfo info, int position) {
                selectedCityId = info.getKuangId();
                selectedCityName = info.getKuangValue();
                setCurrent();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * An empty string means nothing is selected, and submit's TextUtils.isEmpty checks rely on
     * that.
     */
    protected String selectedProvinceId = "";
    protected String selectedProvinceName = "";
    protected String selectedCityId = "";
    protected String selectedCityName = "";
    /**
     * Stays null until the initData response arrives, and the province picker does nothing until
     * then.
     */
    protected GetDesignerYuYueBody body;
    protected List<GetDesignerYuYueBody.CityDataBean> city_data;

    private void showPopWindowProvince(View anchor) {
        if (body == null)
            return;
        final Dialog dialog  = new Dialog(getContext(), R.style.custom_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_array, null);
        RecyclerView rv_main = view.findViewById(R.id.rv_main);
        List<IPickInfo> list=new ArrayList<>();
        list.addAll(body.getProvince_data());
        StringAdapter adapter = new StringAdapter(list, getContext());
        rv_main.setAdapter(adapter);
        adapter.setListener(new StringAdapter.ISelectedListener() {
            @Override
            public void onSelected(IPickInfo info, int position) {
                selectedProvinceId = info.getKuangId();
                selectedProvinceName = info.getKuangValue();
                setCurrent();
                // The old city stays shown until the new list arrives, and then the city is
                // replaced by that list's first entry or cleared.
                requestNewCityList();
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    private void requestNewCityList() {
        Http.getService().getYuYueCity(selectedProvinceId)
                .compose(Http.applyApp())
                .subscribe(new SimpleObserver<GetYuYueCityBody>() {
                    @Override
                    public void onSuccess(GetYuYueCityBody body) {
                        city_data=body.getCity_data();
                        // For example, a reply with cities [A, B] selects A. An empty or null
                        // reply clears the city, so submit stops with empty_city until another
                        // province yields cities.
                        if (city_data != null && !city_data.isEmpty()) {
                            selectedCityId = city_data.get(0).getCity_id();
                            selectedCityName = city_data.get(0).getCity_name();
                            setCurrent();
                        } else {
                            selectedCityId = "";
                            selectedCityName = "";
                            setCurrent();
                        }
                    }
                });
    }

    protected void initData() {
        Http.getService().getDesignerYuYue().compose(Http.applyApp()).subscribe(new SimpleObserver<GetDesignerYuYueBody>() {
            @Override
            public void onSuccess(GetDesignerYuYueBody body) {
                YuYueDialog.this.body = body;
                // The city list starts as the one sent with the initial body, before any province
                // is picked.
                city_data = YuYueDialog.this.body.getCity_data();
                setDefaultSelected();
            }
        });
    }

    /**
     * Set by the caller before submit, and sent as the request's mj value.
     */
    public String xmj;

    protected void setDefaultSelected() {
        if (body==null)
            return;

        // Matching is by exact name with equals, and the first match wins. If nothing matches, the
        // selection keeps its earlier value, which is empty on first load.
        for (GetDesignerYuYueBody.ProvinceDataBean data : body.getProvince_data()) {
            if (data.getProvince_name().equals( body.getCurr_province_name())) {
                selectedProvinceId = data.getProvince_id();
                selectedProvinceName = data.getProvince_name();
                break;
            }
        }


        for (GetDesignerYuYueBody.CityDataBean data : body.getCity_data()) {
            if (data.getCity_name().equals(body.getCurr_city_name())) {
                selectedCityId = data.getCity_id();
                selectedCityName = data.getCity_name();
                break;
            }
        }

        setCurrent();
    }

    /**
     * Labels always mirror the selected names, so clearing a name also blanks its label.
     */
    private void setCurrent() {
        tv_city.setText(selectedCityName);
        tv_province.setText(selectedProvinceName);
    }
}
