/*
 * Shows a paged staggered grid of short videos filtered by category, with a two-tab category
 * selector above it. On init the list's refresh and load-more callbacks ask the presenter for
 * pages, and the presenter also fetches the category list. When the categories arrive, list2Tree
 * builds the two tab entries and keeps them in head_item and tail_item. A VideoTypeChooseEvent
 * sets cart_id, rebuilds the tabs (either from the top-level list or, through setTail, from the
 * current second tab's children) and reloads page 1.
 */
package com.dravetia.kuangyuanapp.ui.video

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.PView.video.IVideoListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.VideoAdapter2
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.VideoTypeChooseEvent
import com.dravetia.kuangyuanapp.http.response.GetVideoListBody
import com.dravetia.kuangyuanapp.http.response.VideoCate
import com.dravetia.kuangyuanapp.presenter.video.VideoListPresenter
import kotlinx.android.synthetic.main.activity_video_list.*
import org.greenrobot.eventbus.Subscribe

class VideoListActivity : BaseTitleBarActivity<VideoListPresenter>(), IVideoListView {

    /**
     * Index last passed to list2Tree, i.e. the top-level position shown on the first tab.
     */
    var first_choose: Int = 0
    var head_item: VideoCate? = null  //第一个选项卡的元素
    var tail_item: VideoCate? = null  //第二个选项卡的元素
    /**
     * Category id sent with every page request; null until the first VideoTypeChooseEvent arrives.
     */
    var cart_id: String? = null
    var sort_list: List<VideoCate>? = null

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("短视频")
    }

    override fun getPresenter(): VideoListPresenter {
        return VideoListPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_list
    }

    override fun onSuccess(videos: MutableList<GetVideoListBody.VideosBean>?) {
        rv_video.handleData(videos)
    }

    override fun init() {
        // Needed so that refresh below receives VideoTypeChooseEvent.
        setNeedEventBus()

        // Paging starts at page 1 with 20 items; pull-to-refresh and load-more both forward the
        // page number to the presenter with the current cart_id.
        rv_video.setFirstPage(1)
                .setAutoRefresh(true)
                .setPageSize(20)
                .refreshEnable(true)
                .loadMoreEnable(true)
                .setAdapter(VideoAdapter2(this@VideoListActivity, arrayListOf(), ""))
                .setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onRefresh(mCurrentPage: Int) {
                        mPresenter.loadData(mCurrentPage, cart_id)
                    }

                    override fun onLoadMore(mCurrentPage: Int) {
                        mPresenter.loadData(mCurrentPage, cart_id)
                    }
                })

        // The result comes back through onLoadVideoTypeSuccess.
        mPresenter.loadVideoType()
    }

    override fun setListener() {

    }

    override fun onLoadVideoTypeSuccess(list: List<VideoCate>) {
        sort_list = list

        // Default tabs use position 0, so the second tab lists the children of list[1] (see
        // list2Tree).
        selected_layout.setTitle("test", list2Tree(list, 0, 1).toMutableList())
    }

    @Subscribe
    fun refresh(event: VideoTypeChooseEvent) {
        cart_id = event.cate_id

        // Category id "0" and a not yet loaded list both fall back to the default tabs.
        if (this.sort_list != null && event.cate_id != "0") {
            var inss = false

            // A match among top-level categories rebuilds both tabs at that position; otherwise
            // the id is looked up among the second tab's children and only the second tab is
            // rebuilt.
            for ((index, videoCate) in sort_list!!.withIndex()) {
                if (videoCate.cat_id == event.cate_id) {
                    inss = true
                    selected_layout.setTitle("test", list2Tree(sort_list!!, index, 1).toMutableList())
                    break
                }
            }

            if (!inss) {
                for ((index, videoCate) in tail_item!!.subs.withIndex()) {
                    if (videoCate.cat_id == event.cate_id) {
                        setTail(index)?.also {
                            selected_layout.setTitle("test", it.toMutableList())
                        }
                        break
                    }
                }
            }

            // The early return keeps the request below from being sent a second time.
            mPresenter.loadData(1, event.cate_id)

            return

        } else {
            if (sort_list != null) {
                selected_layout.setTitle("test", list2Tree(sort_list!!, 0, 1).toMutableList())
            }
        }

        mPresenter.loadData(1, event.cate_id)
    }

    fun list2Tree(list: List<VideoCate>, index: Int, secondIndext: Int): List<VideoCate> {
        var reust = mutableListOf<VideoCate>()

        //第一个选项卡
        val root = VideoCate().also { vidCate ->
            vidCate.title = list[index].title
            vidCate.cat_id = list[index].cat_id

            list.forEach {
                vidCate.subs!!.add(it)
            }
        }

        head_item = root

        var ins = index

        // Positions 0 and 1 both take the second tab from list[1]. For example, index 0 titles the
        // first tab with list[0] but lists list[1]'s children, while index 3 uses list[3] for both
        // tabs. Needs at least two entries and a non-empty child list at that position.
        if (index == 1 || index == 0) {
            ins = 1
        }

        first_choose = index

        reust.add(root)

        val tail = VideoCate().also { vidCate ->
            vidCate.title = root.subs!![ins].subs!![0].title
            vidCate.cat_id = root.subs!![ins].subs!![0].cat_id

            root.subs!![ins].subs!!.forEach {
                vidCate.subs!!.add(it)
            }
        }

        reust.add(tail)

        tail_item = tail

        // A freshly built tree starts with no child marked selected.
        clearItem(tail)

        return reust
    }

    /**
     * Rebuilds only the second tab, titled after child index of the current tail_item, and keeps
     * head_item as the first tab. Selection marks follow cart_id, so refresh sets cart_id before
     * calling. Returns null until list2Tree has set head_item.
     */
    fun setTail(index: Int): List<VideoCate>? {
        if (head_item != null) {
            var reust = mutableListOf<VideoCate>()
            reust.add(head_item!!)

            //第二个选项卡
            val tail = VideoCate().also { vidCate ->
                vidCate.title = tail_item!!.subs!![index].title
                vidCate.cat_id = tail_item!!.subs!![index].cat_id

                tail_item!!.subs!!.forEach {
                    it.isSelected = it.cat_id == cart_id
                    vidCate.subs!!.add(it)
                }
            }

            reust.add(tail)

            tail_item = tail

            return reust
        }

        return null
    }

    /**
     * Changes the VideoCate objects in place, and these are the same objects held in sort_list.
     */
    fun clearItem(item: VideoCate) {
        item.subs!!.forEach {
            it.isSelected = false
        }
    }
}
