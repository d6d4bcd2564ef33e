/*
 * Shows users with avatar, name, description and a follow toggle, one row per
 * AbilityManListResponse.Detail. Each bind wires the avatar to open that user's
 * PersonCenterActivity and wires the toggle to call Http.concern or Http.cancelConcern. The
 * toggle's look is first taken from the detail's concern field and afterwards kept only in the
 * button itself. The button's current text decides which request a tap sends, and a successful
 * request flips its text, colour and background.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.App;
import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.fragments.TopicAttendActivity;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response.AbilityManListResponse;
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.List;

public class AttentionMenuAdapter extends RecyclerView.Adapter<AttentionMenuAdapter.MenuAdapterHolder> {
    private Context context;
    private boolean isBig = false;
    private List<AbilityManListResponse.Detail> list;
    private String baseUrl;

    public static class MenuAdapterHolder extends RecyclerView.ViewHolder {
        public MenuAdapterHolder(@NonNull View itemView) {
            super(itemView);
        }

        /**
         * Looks up each view by id on every bind, since this holder keeps no view fields.
         */
        public void setData(String baseUrl, final AbilityManListResponse.Detail body) {
            GlideUtils.loadImageHeadRound(itemView.getContext(), body.face, (ImageView) itemView.findViewById(R.id.abilityman_face));
            itemView.findViewById(R.id.abilityman_face).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonCenterActivity.Companion.start(body.uid);
                }
            });
            TextView tv_name = itemView.findViewById(R.id.abilityman_realnam);
            // When the name or description is empty, the view is cleared.
            if (!TextUtils.isEmpty(body.realname)) {
                tv_name.setText(body.realname);
            } else {
                tv_name.setText("");
            }
            TextView daren_desc = itemView.findViewById(R.id.abilityman_desc);
            if (!TextUtils.isEmpty(body.daren_desc)) {
                daren_desc.setText(body.daren_desc);
            } else {
                daren_desc.setText("");
            }
            final TextView join = itemView.findViewById(R.id.abilityman_concern);
            // Visibility is reset first because a recycled row may have been hidden for an earlier
            // -1 user.
            join.setVisibility(View.VISIBLE);
            // concern -1 hides the toggle, and 0 shows the follow label in white on orange. Any
            // other value shows the followed label in black on the plain background.
            if (body.concern == -1) {
                join.setVisibility(View.GONE);
            } else if (body.concern == 0) {
                join.setText(TopicAttendActivity.Companion.getNEED());
                join.setTextColor(Color.WHITE);
                join.setBackground(itemView.getContext().getDrawable(R.drawable.shadow_bornor_white_gray_orange_5dp));
            } else {
                join.setText(TopicAttendActivity.Companion.getNOMORE());
                join.setTextColor(Color.BLACK);
                join.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shadow_bornor_white_gray_5dp));
            }
            join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out tap goes to login and sends no request.
                    if (!UserManger.getInstance().isLogin()) {
                        App.toLogin();
                        return;
                    }
                    // The request is chosen from the button's text, not from body.concern, which
                    // is never updated here. After a follow succeeds the next tap unfollows, but a
                    // rebind restores the state from body.concern.
                    if (TopicAttendActivity.Companion.getNEED().equals(join.getText())) {
                        Http.concern(body.uid).subscribe(new SuccessOrFailObserver<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                join.setText(TopicAttendActivity.Companion.getNOMORE());
                                join.setTextColor(Color.BLACK);
                                join.setBackground(itemView.getContext().getResources().getDrawable(R.drawable.shadow_bornor_white_gray_5dp));
                                ToastUtil.showToast("关注成功");
                            }

                            // Failures leave the button as it was, so the next tap sends the same
                            // request again.
                            @Override
                            public void error() {

                            }
                        });
                    } else {
                        Http.cancelConcern(body.uid).subscribe(new SuccessOrFailObserver<Object>() {
                            @Override
                            public void onSuccess(Object data) {
                                join.setText(TopicAttendActivity.Companion.getNEED());
                                join.setTextColor(Color.WHITE);
                                join.setBackground(itemView.getContext().getDrawable(R.drawable.shadow_bornor_white_gray_orange_5dp));
                                ToastUtil.showToast("取关成功,期待下次关注^_^");
                            }

                            // As with follow, a failed unfollow leaves text and colours untouched.
                            @Override
                            public void error() {

                            }
                        });
                    }
                }
            });
        }
    }

    public AttentionMenuAdapter(Context context, List<AbilityManListResponse.Detail> list, String baseUrl) {
        this.context = context;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    public AttentionMenuAdapter(boolean isBig, Context context, List<AbilityManListResponse.Detail> list, String baseUrl) {
        this.context = context;
        this.isBig = isBig;
        this.list = list;
        this.baseUrl = baseUrl;
    }

    @NonNull
    @Override
    public MenuAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MenuAdapterHolder(LayoutInflater.from(context).inflate(R.layout.item_attention_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MenuAdapterHolder holder, int position) {
        // Each row is bound from its list position. The list is held by reference, so it may be a
        // subList view handed in by AttentionPageAdapter.
        holder.setData(baseUrl, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
