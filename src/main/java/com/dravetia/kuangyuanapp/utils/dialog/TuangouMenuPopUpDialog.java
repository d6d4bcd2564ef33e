/*
 * Shows a full-width menu that drops from the top of the screen over a dimmed backdrop, with
 * search, customer service and a list of group-buy categories. Choosing a category makes it the
 * only selected one, redraws the list and tells the owning TuanGouFragment to switch to that
 * category id. The fragment's hide view is made visible at the end of onCreate and hidden again in
 * dismiss, so the two stay paired for the dialog's life. The isSelect flags on the menu items are
 * changed in place, so a selection made here is still on those objects the next time they are
 * bound.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter;
import com.dravetia.kuangyuanapp.enums.SearchTypeEnum;
import com.dravetia.kuangyuanapp.fragments.TuanGouFragment;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity;
import com.dravetia.kuangyuanapp.utils.GoUrlManager;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;

import java.util.List;

public class TuangouMenuPopUpDialog extends Dialog {

    /**
     * Owner fragment; it is used without a null check in onCreate, in dismiss and on each category
     * click, so it must be set.
     */
    private TuanGouFragment sortShopFragment;
    private List<GetIndexBody.GoodMenu> list;


    public TuangouMenuPopUpDialog(Activity context, List<GetIndexBody.GoodMenu> list, TuanGouFragment sortShopFragment) {
        super(context, R.style.fullscreen_dialog);
        this.list=list;
        this.sortShopFragment=sortShopFragment;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setPadding(0,0, 0, 0);
        // The #a6000000 colour is a semi-transparent black that dims the screen behind the menu.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a6000000")));
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a6000000")));
        getWindow().setAttributes(lp);
        setContentView(R.layout.dialog_tuangou_menu);
        // Padding and the dim background are applied again once the content view is installed.
        getWindow().getDecorView().setPadding(0,0, 0, 0);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#a6000000")));
        // From API 23 the status bar gets dark icons, and the content is laid out under a
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        findViewById(R.id.body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search screen for goods; the menu itself stays open.
                SearchIndexActivity.Companion.launch(SearchTypeEnum.good);
            }
        });
        findViewById(R.id.kefu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The customer-service URL comes from stored app params; if it is missing or
                // empty, the tap does nothing.
                if(!TextUtils.isEmpty((String) SPHelp.getAppParam("kefu_url",""))){
                    GoUrlManager.getInstance().go((String) SPHelp.getAppParam("kefu_url",""));
                }
            }
        });
        findViewById(R.id.dismiss_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView categories=findViewById(R.id.categories);
        // Each row binds a thumbnail and a title. A selected row gets white text on a red
        // background and every other row gets black text with no background, so a recycled row is
        // fully reset on each bind.
        categories.setAdapter(new CommonListCutomAdapter<GetIndexBody.GoodMenu>(getContext(), list, R.layout.shop_cate_item, new CommonListCutomAdapter.CallBack<GetIndexBody.GoodMenu>() {
            @Override
            public void call(GetIndexBody.GoodMenu o, View convert) {

                ImageView image = convert.findViewById(R.id.profile_image);

                GlideUtils.loadImage(getContext(),o.thumb, image);
                TextView name = convert.findViewById(R.id.title);
                name.setText(o.title);
                if(o.isSelect){
                    name.setTextColor(Color.WHITE);
                    name.setBackground(getContext().getDrawable(R.drawable.shadow_bornor_red_package));
                }else{
                    name.setTextColor(Color.BLACK);
                    name.setBackground(null);
                }
                convert.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the flag on every row through the adapter's list before setting
                        // this one, so after the click only this category is selected; the adapter
                        // is looked up from the RecyclerView because the row callback holds no
                        // reference to it.
                        for(GetIndexBody.GoodMenu body:((CommonListCutomAdapter<GetIndexBody.GoodMenu>) ((RecyclerView) findViewById(R.id.categories)).getAdapter()).list){
                            body.isSelect=false;
                        }
                        o.isSelect=true;
                        ((CommonListCutomAdapter<GetIndexBody.GoodMenu>) ((RecyclerView) findViewById(R.id.categories)).getAdapter()).notifyDataSetChanged();
                        // The fragment receives the category id after the list is redrawn, and the
                        // menu stays open.
                        sortShopFragment.changeCat(o.cat_id);
                    }
                });

            }
        }));
        // Stays visible while the dialog is showing; dismiss hides it again.
        sortShopFragment.getHide().setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Undoes the visibility set at the end of onCreate.
        sortShopFragment.getHide().setVisibility(View.GONE);
    }

}
