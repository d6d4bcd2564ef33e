/*
 * Lays items out in pages of ten: five columns by two rows, each page as wide as the RecyclerView.
 * Items fill the top row and then the bottom row before the next page begins one full width to the
 * right. offsetX holds the scroll distance. A layout pass places children relative to it, and
 * scrolling shifts the children that are already attached.
 */
package com.dravetia.kuangyuanapp.widget.recycleview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dravetia.kuangyuanapp.utils.LogUtil;

public class MenuLayoutManager extends RecyclerView.LayoutManager {
    private int offsetX;//已横向滚动的距离
    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,RecyclerView.State state) {
        // All views are detached first because every item is fetched and added again below.
        detachAndScrapAttachedViews(recycler);
        int width = 0;
        int height = 0;
//widht是恒定的，计算一下就可以得到
        int itemW = getWidth() / 5;
        int itemH = getHeight() / 2;

        LogUtil.d("==width"+getWidth()+"==height"+getHeight());

        // Starting at -offsetX keeps the current scroll position when layout runs again.
        int pageLeft = -offsetX;
        width = 0;

        height = 0;//每张图片的左边的left和top值
        int rowFour=0;
        int location = 0;
        // Every item is bound and added on each layout, including items on pages that are off
        // screen.
        for (int i = 0 ; i < getItemCount() ; i++) {
            View view = recycler.getViewForPosition(i);

            addView(view);
            measureChildWithMargins(view,0,0);
            getDecoratedMeasuredWidth(view);
            getDecoratedMeasuredHeight(view);
//将图片绘制到指定的区域
            location = pageLeft + width;
            LogUtil.d("i="+i+"\n==left:"+location+"\ntop:"+height+"\nright="+(location+itemW)+"\nbuttom="+(height+itemH));
            layoutDecorated(view, location, height, location + itemW, height + itemH);
            // The offsets computed below are used for the next item
            width = (i + 1) % 5 * (getWidth() / 5);
            rowFour=(i + 1)/5;
            if(rowFour%2==1){
                height=itemH;
            }else{
                height=0;
            }
            int currentPage=i+1;
            if(currentPage%10==0){
                pageLeft+=getWidth();
            }
        }
    }

  @Override
   public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler,
                                   RecyclerView.State state) {
        // Children move against dx, no further than the first and the last page; the distance
        // moved is returned.
        int consumed = Math.max(-offsetX, Math.min(dx, ((getItemCount() + 9) / 10 - 1) * getWidth() - offsetX));
        offsetX += consumed;
        offsetChildrenHorizontal(-consumed);
        return consumed;
    }


    @Override
    public boolean canScrollHorizontally() {
        return true;
    }
}
