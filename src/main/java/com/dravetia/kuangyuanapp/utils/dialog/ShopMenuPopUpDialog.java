/*
 * Drops a full-width category menu from the top of the screen over a translucent black backdrop
 * and drives a SortShopFragment from it. Each menu entry shows its thumb and title, drawn white on
 * a highlighted background when isSelect is set. Tapping an entry clears isSelect on all entries,
 * sets it on the tapped one, refreshes the grid and calls sortShopFragment.changeCat with its
 * cat_id and 0. The fragment's getHide() view is made visible in onCreate and gone again in
 * dismiss. The header also offers a goods search and a link read from the kefu_url app parameter.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter;
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum;
import com.dravetia.kuangyuanapp.fragments.SortShopFragment;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;

import java.util.List;

public class ShopMenuPopUpDialog extends Dialog {
    /**
     * Entries shown in the grid; their isSelect flags are changed in place, so the selection
     * persists on the caller's objects.
     */
    private List<GetIndexBody.GoodMenu> list;
    /**
     * Must be non-null: onCreate, dismiss and every entry tap call into it.
     */
    private SortShopFragment sortShopFragment;

    public ShopMenuPopUpDialog(Activity context, List<GetIndexBody.GoodMenu> list, SortShopFragment sortShopFragment) {
        super(context, R.style.fullscreen_dialog);
        this.list = list;
        this.sortShopFragment = sortShopFragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removing the decor padding lets the backdrop reach the window edges; #a6000000 is black
        // with alpha 0xa6.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a6000000")));
        //点外部可以关闭
        setCanceledOnTouchOutside(true);
        //点击返回键可以关闭
        setCancelable(true);
        //从顶部弹出
        getWindow().setGravity(Gravity.TOP);
        // Full width and content height, pinned to the top of the screen by the gravity set above.
        WindowManager.LayoutParams layoutparams = getWindow().getAttributes();
        layoutparams.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度铺满
        layoutparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a6000000")));
        getWindow().setAttributes(layoutparams);
        setContentView(R.layout.dialog_shop_menu);

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a6000000")));
        // On API 23 and above the content extends under a transparent status bar whose icons are
        // drawn dark.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(0x00000000);
        }
        // Tapping body, back or dismiss_layout closes the dialog; search and cservice leave it
        // open.
        findViewById(R.id.body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the search screen in goods mode.
                SearchIndexActivity.Companion.launch(SearchTypeEnum.good);
            }
        });
        findViewById(R.id.cservice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the stored kefu_url only when it is non-empty; with none stored, the
                // default makes the check skip the call.
                if (!TextUtils.isEmpty((String) SPHelp.getAppParam("kefu_url", ""))) {
                    GoUrlManager.getInstance().go((String) SPHelp.getAppParam("kefu_url", ""));
                }
            }
        });
        findViewById(R.id.dismiss_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        RecyclerView recyclerView1 = findViewById(R.id.recyclerView1);

        // Binds each GoodMenu to a shop_cate_item row through the adapter's callback.
        recyclerView1.setAdapter(new CommonListCutomAdapter<GetIndexBody.GoodMenu>(getContext(), list,R.layout.shop_cate_item,new CommonListCutomAdapter.CallBack<GetIndexBody.GoodMenu>(){
            @Override
            public void call(GetIndexBody.GoodMenu item, View view) {
                ImageView imageView = view.findViewById(R.id.profile_image);
                GlideUtils.loadImage(getContext(), item.thumb, imageView);
                TextView title = view.findViewById(R.id.title);
                title.setText(item.title);
                if (item.isSelect) {
                    title.setTextColor(Color.WHITE);
                    title.setBackground( getContext().getDrawable( R.drawable.shadow_bornor_red_package ));
                } else {
                    title.setTextColor(Color.BLACK);
                    title.setBackground( null );
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the list back from the adapter so every entry's flag is cleared
                        // before the tapped one is set, which keeps a single selection.
                        for (GetIndexBody.GoodMenu voucher : ((CommonListCutomAdapter<GetIndexBody.GoodMenu>) recyclerView1.getAdapter()).list) {
                            voucher.isSelect = false;
                        }
                        item.isSelect = true;
                        ((CommonListCutomAdapter<GetIndexBody.GoodMenu>) recyclerView1.getAdapter()).notifyDataSetChanged();
                        // Tells the fragment to switch category while the dialog stays open.
                        sortShopFragment.changeCat(item.cat_id, 0);
                    }
                });
            }
        }));

        // The fragment's hide view stays visible while the menu is up; dismiss turns it back to
        // GONE.
        sortShopFragment.getHide().setVisibility(View.VISIBLE);

    }


    @Override
    public void dismiss() {
        super.dismiss();
        sortShopFragment.getHide().setVisibility(View.GONE);
    }
}
