/*
 * Shows a bottom sheet with a title, a close button and a list of property rows, each with an
 * icon, a name and a value. The constructors only store the list and an optional title. onCreate
 * sizes the window, sets the title and binds the list to a RecyclerView through
 * CommonListCutomAdapter, whose callback fills each row's views.
 */
package com.dravetia.kuangyuanapp.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;

import java.util.List;

public class PftUseRulePopUpDialog extends Dialog {

    /**
     * Handed to the adapter as is; this class does not copy the list.
     */
    public List<GetGoodDetailBody.Prop> props;

    /**
     * Used by the two-argument constructor; the three-argument constructor replaces it.
     */
    public String title = "消费须知";

    public PftUseRulePopUpDialog(@NonNull Context context, List<GetGoodDetailBody.Prop> props) {
        super(context);
        this.props = props;
    }

    public PftUseRulePopUpDialog(@NonNull Context context, List<GetGoodDetailBody.Prop> props,String title) {
        super(context);
        this.props = props;
        this.title = title;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pft_use_rule_popup_dialog_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        // A null or empty title leaves the layout's own title text in place.
        if(!TextUtils.isEmpty(title))
            ((TextView)findViewById(R.id.title)).setText(title);
        RecyclerView recy= findViewById(R.id.prop_item_list);
        View close = findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The callback runs once per row with that row's Prop and view. It loads the icon through
        // GlideUtils and sets the name and value texts. It also shows the value view and hides a
        // nested list inside the row, so every row appears as a single name–value line.
        CommonListCutomAdapter<GetGoodDetailBody.Prop> adapter = new CommonListCutomAdapter<GetGoodDetailBody.Prop>(getContext(), props, R.layout.prop_item_layout, new CommonListCutomAdapter.CallBack<GetGoodDetailBody.Prop>() {
            @Override
            public void call(GetGoodDetailBody.Prop s, View contentView) {
                GlideUtils.loadLongImage(contentView.getContext(),s.prop_icon,contentView.findViewById(R.id.prop_icon));
                ((TextView)contentView.findViewById(R.id.prop_name)).setText(s.prop_name);
                ((TextView)contentView.findViewById(R.id.prop_value)).setText(s.prop_value);
                ((TextView)contentView.findViewById(R.id.prop_value)).setVisibility(View.VISIBLE);
                ((RecyclerView)contentView.findViewById(R.id.prop_item_list)).setVisibility(View.GONE);
            }
        });
        // From here the adapter owns rendering of props; a null or empty list shows no rows.
        recy.setAdapter(adapter);
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
