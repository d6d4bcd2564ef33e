/*
 * Shows a paged, staggered grid of videos that can be filtered through a two-level category
 * picker. The presenter's loadVideoType result reaches onLoadVideoTypeSuccess, which builds the
 * picker columns with list2Tree, and loadData results reach loadSuccess. A VideoTypeChooseEvent
 * stores the chosen id in cart_id, rebuilds the picker around that id and reloads page 1.
 * head_item and tail_item hold the current columns, so setTail depends on list2Tree having run
 * first.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.fragments.ITabVideoFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.VideoAdapter2
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.event.VideoTypeChooseEvent
import com.dravetia.kuangyuanapp.http.response.GetVideoListBody
import com.dravetia.kuangyuanapp.http.response.VideoCate
import com.dravetia.kuangyuanapp.presenter.fragments.TabVideoFragmentPresenter
import com.dravetia.kuangyuanapp.widget.CustomSelectedParamsView
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe

class TabVideoFragment : BaseFuncFragment<TabVideoFragmentPresenter>(), ITabVideoFragment
{
    // Category id sent with every loadData call; it stays null until a VideoTypeChooseEvent sets
    // it.
    var cart_id:String?=null
    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment refetches the last page number for the
        // current category.
        mPresenter.loadData(pageNum,cart_id)

    }
    override fun getPresenter(): TabVideoFragmentPresenter {
        return TabVideoFragmentPresenter(this,activity)
    }

    companion object
    {
        // Lives in the companion object, so every instance of this fragment shares one page
        // counter.
        var pageNum = 1
        fun newInstance(): TabVideoFragment {
            return TabVideoFragment()
        }
    }

    override fun init()
    {
        setNeedEventBus()
        // Pages start at 1 with 20 items each; both refresh and load-more store the page the list
        // reports and refetch it with the current cart_id.
        this.requireView()!!.findViewById<SmartRecycleView>(R.id.rv_video)
            .setFirstPage(1)
            .setAutoRefresh(true)
            .setPageSize(20)
            .refreshEnable(true)
            .loadMoreEnable(true)
            .setAdapter(VideoAdapter2(context,ArrayList(),""))
            .setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onRefresh(page:Int) {
                    pageNum = page
                    this@TabVideoFragment.mPresenter.loadData(pageNum,cart_id)
                }
                override fun onLoadMore(page:Int) {
                    pageNum = page
                    this@TabVideoFragment.mPresenter.loadData(pageNum,cart_id)
                }
            })

        this.mPresenter.loadVideoType()
    }

    override fun setListener() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_video
    }

    override fun loadSuccess(getRecommendBody: GetVideoListBody)
    {
        val rv = this.requireView()!!.findViewById<SmartRecycleView>(R.id.rv_video)
        rv.handleData(getRecommendBody.video_data)
    }

    override fun loadEmpty() {

    }
    var sort_list:List<VideoCate>?=null
    // Keeps the full list for later lookups in refresh and shows the picker built around the first
    // top-level category.
    override fun onLoadVideoTypeSuccess(list: List<VideoCate>) {
        sort_list = list
        this.requireView()!!
            .findViewById<CustomSelectedParamsView>(R.id.selected_layout)
            .setTitle("test", this.list2Tree(list,0,1).toMutableList())
    }

    @Subscribe
    fun refresh(event:VideoTypeChooseEvent) {
        cart_id = event.cate_id
        // With no category list yet, or the id "0", the picker is reset to the first category when
        // a list exists, and page 1 is loaded.
        if(null == sort_list || event.cate_id == "0") {
            if(null != sort_list)
                this.requireView()!!
                    .findViewById<CustomSelectedParamsView>(R.id.selected_layout)
                    .setTitle("test",this.list2Tree(sort_list!!,0,1).toMutableList())
            this.mPresenter.loadData(1,event.cate_id)
            return
        }
        // idn counts skipped top-level entries, so on a match it equals that entry's position in
        // sort_list.
        var idn = 0
        //1代表点击的是一级，0代表一级中没有找到
        var second_index = 0
        for(value in sort_list!!) {
            if(value.cat_id != event.cate_id) {
                ++idn
                continue
            }
            var kid = this.requireView()!!
                .findViewById<CustomSelectedParamsView>(R.id.selected_layout)

            kid.setTitle("test",this.list2Tree(sort_list!!,idn,1).toMutableList())
            second_index = 1
            break
        }
        //一级中没有找到时，在第二级中查找
        if(0==second_index) {
            var head_index = 0
            for(two in tail_item!!.subs) {
                if(two.cat_id == event.cate_id) {
                    // setTail returns null before list2Tree has set head_item, and then the search
                    // stops without changing the picker.
                    val list = setTail(head_index) ?: break
                    this.requireView()!!
                        .findViewById<CustomSelectedParamsView>(R.id.selected_layout)
                        .setTitle("test",list.toMutableList())
                    break
                }
                ++head_index
            }
        }
        this.mPresenter.loadData(1,event.cate_id)
    }

    var head_item: VideoCate?=null
    var tail_item: VideoCate?=null
    var first_choose = 0
    // The first column holds every top-level category and is titled after list[index]. The second
    // column holds the children of list[index_child] and is titled after its first child. Index 0
    // and index 1 both map to child entry 1, so index 0 shows the children of list[1], while index
    // 3 shows those of list[3]. The list needs at least two entries, and that entry at least one
    // child, or the indexing throws.
    fun list2Tree(list:List<VideoCate>,index:Int,secondIndext:Int):List<VideoCate> {
        val retList:MutableList<VideoCate> = ArrayList()
        //左侧一个树
        val head_item = VideoCate()
        head_item.title = list[index].title
        head_item.cat_id = list[index].cat_id
        list.forEach {
            // The same objects are added, so later isSelected changes also show on the entries in
            // sort_list.
            head_item.subs.add(it)
        }

        this.head_item = head_item
        retList.add(head_item)

        //保证数据安全
        var index_child = index
        if(index_child == 1 || index_child == 0)
            index_child = 1
        //第一次获取第几个
        first_choose = index

        //找到第二个选择框
        val tail_item = VideoCate()
        tail_item.title = head_item.subs[index_child].subs[0].title
        tail_item.cat_id = head_item.subs[index_child].subs[0].cat_id
        head_item.subs[index_child].subs.forEach {
            tail_item.subs.add(it)
        }

        retList.add(tail_item)
        //右侧一边
        this.tail_item = tail_item
        this.clearItem(tail_item)
        return retList
    }
    fun clearItem(item:VideoCate) {
        item.subs.forEach {
            it.isSelected = false
        }
    }
    // Builds a new second column titled after tail_item.subs[index], with the same children and
    // only the child whose cat_id equals cart_id selected. The new column replaces tail_item.
    fun setTail(index:Int):List<VideoCate>? {
        if(null == head_item)
            return null
        val retList:MutableList<VideoCate> = ArrayList()
        retList.add(head_item!!)
        val model = VideoCate()
        model.title = tail_item!!.subs[index].title
        model.cat_id = tail_item!!.subs[index].cat_id
        tail_item!!.subs.forEach {

            it.isSelected = it.cat_id == cart_id
            model.subs.add(it)
        }
        retList.add(model)
        tail_item = model

        return retList
    }

}
