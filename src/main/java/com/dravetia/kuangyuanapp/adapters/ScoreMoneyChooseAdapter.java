/*
 * Shows score-shop price bands as pages of a WrapContentHeightViewPager. Each JfChooseBean becomes
 * one page: its tab title joins the band's start and end values with a dash, and its body is a
 * RecyclerView listing that band's goods. instantiateItem inflates the page, binds the inner
 * MyAdapter, passes the view and its position to the pager, then adds the view to the container.
 * destroyItem later removes that same view, and isViewFromObject matches by identity because the
 * page view is also the page key. Tapping a good opens its detail screen by goods id.
 */
package com.dravetia.kuangyuanapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.dravetia.kuangyuanapp.R;
import com.dravetia.kuangyuanapp.http.glide.GlideUtils;
import com.dravetia.kuangyuanapp.http.response2.GetScoreShopIndexBody;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreGoodDetailActivity;
import com.dravetia.kuangyuanapp.widget.WrapContentHeightViewPager;

import java.util.List;

public class ScoreMoneyChooseAdapter extends PagerAdapter {
    List<GetScoreShopIndexBody.JfChooseBean> list;
    WrapContentHeightViewPager viewPager;

    private Context context;
    OnSelectedListener onSelectedListener;


    public ScoreMoneyChooseAdapter(WrapContentHeightViewPager viewPager, List<GetScoreShopIndexBody.JfChooseBean> list, Context context, OnSelectedListener onSelectedListener) {
        this.list = list;
        this.viewPager = viewPager;
        this.context = context;
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * 此方法用来显示tab上的名字
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // The title is built from the two band ends joined by a dash, so values 100 and 500 give
        // "100-500"; position must be a valid index into list.
        return list.get(position).getStart_val() + "-" + list.get(position).getEnd_val();
    }

    @Override
    public void destroyItem(ViewGroup viewpager, int position, Object instantiateItem) {
        // The object is the View returned by instantiateItem, so the cast holds and the exact page
        // view is detached.
        viewpager.removeView((View) instantiateItem);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent; the view is attached explicitly by addView below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_score_money_choose, null);
        RecyclerView rv = view.findViewById(R.id.rv);
        rv.setAdapter(new MyAdapter(context, list.get(position).getGoods()));
        // Nested scrolling is turned off so the inner list does not take scroll gestures as a
        // separate scrolling child.
        rv.setNestedScrollingEnabled(false);
        // Passes the page view and its position to the pager, which is why the adapter keeps a
        // reference to the pager itself.
        viewPager.setViewForPosition(view, position);

        container.addView(view);
        // The returned view is the key that isViewFromObject and destroyItem later receive.
        return view;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    /**
     * Inner, non-static class so bindView can reach the outer adapter's context for image loading;
     * each row shows thumbnail, title and score value.
     */
    class MyAdapter extends BaseRVAdapter<GetScoreShopIndexBody.JfChooseBean.GoodsBean> {
        public MyAdapter(Context context, List<GetScoreShopIndexBody.JfChooseBean.GoodsBean> list) {
            super(context, list);
        }

        @Override
        protected void onItemClick(GetScoreShopIndexBody.JfChooseBean.GoodsBean o, int position) {
            // A tap opens the score good's detail screen using the goods id of the tapped row.
            ScoreGoodDetailActivity.Companion.start(o.getGoods_id());
        }

        @Override
        protected void bindView(BaseRVAdapterHolder holder, int position, GetScoreShopIndexBody.JfChooseBean.GoodsBean datas) {
            ImageView iv = holder.findView(R.id.iv);
            GlideUtils.loadImage(context, datas.getThumb(), iv);

            TextView tv_name = holder.findView(R.id.tv_recommend_text);
            TextView tv_jifen = holder.findView(R.id.tv_price);
            tv_name.setText(datas.getTitle());
            tv_jifen.setText(datas.getJifen());
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_score_choose;
        }
    }
}
