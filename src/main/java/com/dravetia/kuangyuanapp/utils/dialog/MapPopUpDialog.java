/*
 * Shows a full-width dialog pinned to the bottom of the screen that offers navigation to one fixed
 * destination through either of two map apps. The constructor only stores the destination
 * coordinates and place name. onCreate builds the window and wires three buttons. Each map button
 * asks MapUtil whether its app is installed, then either starts navigation with the stored
 * destination or shows a not-installed toast, and dismisses the dialog either way. The third
 * button only dismisses.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.utils.MapUtil;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

public class MapPopUpDialog extends Dialog {

    TextView cancle_more,gaode,baidu;
    Context context;
    private String locationName;
    /**
     * Destination coordinates, passed unchanged to navigation; no range check is made here.
     */
    private double latitude,longitude;

    public MapPopUpDialog(@NonNull Context context,double latitude,double longitude,String locationName) {
        super(context);
        this.context = context;
        this.latitude = latitude;
        this.locationName = locationName;
        this.longitude = longitude;
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_dialog_layout);
        // Tapping outside the dialog or pressing back closes it without starting navigation.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Full width plus bottom gravity makes the dialog a sheet along the bottom edge; these
        // attribute changes only take effect once setAttributes runs below.
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        window.setAttributes(attributes);
        cancle_more = findViewById(R.id.cancle_more);
        gaode = findViewById(R.id.gaode);
        baidu = findViewById(R.id.baidu);
        baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean baiduMapInstalled = MapUtil.isBaiduMapInstalled();
                if (baiduMapInstalled){
                    // The three arguments after the context are fixed at 0, 0 and null; only the
                    // destination values come from the constructor.
                    MapUtil.openBaiDuNavi(context,0,0,null,latitude,longitude,locationName);
                }else {
                    ToastUtil.showToast("尚未安装百度地图");
                }
                // Dismisses after both outcomes, so a missing app still closes the dialog after
                // its toast.
                dismiss();
            }
        });
        gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean gdMapInstalled = MapUtil.isGdMapInstalled();
                if (gdMapInstalled){
                    MapUtil.openGaoDeNavi(context,0,0,null,latitude,longitude,locationName);
                }else {
                    ToastUtil.showToast("尚未安装高德地图");
                }
                dismiss();
            }
        });

        cancle_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
