/*
 * Shows one of seven personal lists (followed users, fans, likes, collections, followed topics,
 * own posts, and a likes-and-collections feed) in the single paged list rv_data, with the list
 * chosen by the static companion type that start assigns before launch. init builds the paging
 * setup, layout manager and adapter for that type, wires both refresh and load-more to the
 * matching presenter method, and requests page 1 itself. The presenter answers through the
 * IDynamicView callbacks: non-empty results go to rv_data.handleData, and most empty or null
 * results go to onError, which passes an empty list. The collection type also sets a static flag
 * on RecommendAdapterHolder, which onPause clears and onResume sets again.
 */
package com.dravetia.kuangyuanapp.ui.me.msg

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.PView.me.msg.IDynamicView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.AdapterType
import com.dravetia.kuangyuanapp.adapters.CommonListAdapter
import com.dravetia.kuangyuanapp.adapters.RecommendAdapter
import com.dravetia.kuangyuanapp.adapters.RecommendAdapter.RecommendAdapterHolder
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.fragments.TopicAttendActivity
import com.dravetia.kuangyuanapp.http.response.ConcernListResponse
import com.dravetia.kuangyuanapp.http.response.ConcernTopicListResponse
import com.dravetia.kuangyuanapp.http.response.FanListResponse
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.me.msg.DynamicPresenter
import com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity
import com.dravetia.kuangyuanapp.ui.me.PersonCenterActivity
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.widget.AppTextUtilsCollect
import kotlinx.android.synthetic.main.activity_dynamic.*

class DynamicActivity : BaseTitleBarActivity<DynamicPresenter>(), IDynamicView {
    override fun getLayoutId(): Int  = R.layout.activity_dynamic

    override fun getPresenter(): DynamicPresenter {
        return DynamicPresenter(this)
    }

    // Reads the companion's type rather than anything from the Intent, so start must assign type
    // before the activity is launched; each branch repeats the same paging chain and differs only
    // in layout, adapter, row binding and presenter call.
    override fun init() {
        when (type) {
            Type.CONCERN -> {
                // First page 1, 20 items per page, auto refresh off, so the explicit
                // loadConcern(1) at the end of the branch is what fetches the first page; refresh
                // and load-more both call the same presenter method with the page number the list
                // supplies.
                rv_data.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true).loadMoreEnable(true)
                    .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                    .setAdapter(
                        CommonListAdapter(
                            this,
                            ArrayList<ConcernListResponse.Detail>().toMutableList(),
                            AdapterType.CONCERN,
                            object : CommonListAdapter.CallBack<ConcernListResponse.Detail> {
                                // Binds a followed-user row: avatar through loadHead, name, and a
                                // works-count label built from item.count.
                                override fun itemView(item: ConcernListResponse.Detail, itemView: View) {
                                    itemView.findViewById<ImageView>(R.id.concern_head).loadHead(item.face)
                                    itemView.findViewById<TextView>(R.id.concern_name).text = item.realname
                                    itemView.findViewById<TextView>(R.id.detail).text = "历史作品${item.count}"
                                    itemView.setOnClickListener {
                                        PersonCenterActivity.start(item.concern_uid)
                                    }
                                    // Passes a fixed 1 as the follow state for every row, whereas
                                    // the fan branch reads each item's concern field; the target
                                    // user id is concern_uid here, and the click above also opens
                                    // concern_uid.
                                    AppTextUtilsCollect.setConcern(1, itemView.findViewById<TextView>(R.id.concern), item.concern_uid)
                                }
                            })
                    ).setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                        override fun onLoadMore(page: Int) {
                            mPresenter.loadConcern(page)
                        }

                        override fun onRefresh(page: Int) {
                            mPresenter.loadConcern(page)
                        }
                    })
                mPresenter.loadConcern(1)
            }
            Type.FAN -> {
                // Reuses AdapterType.CONCERN, so fan rows share the followed-user row layout and
                // the same view ids (concern_head, concern_name, detail, concern).
                rv_data.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true).loadMoreEnable(true)
                    .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                    .setAdapter(
                        CommonListAdapter(
                            this,
                            ArrayList<FanListResponse.Detail>().toMutableList(),
                            AdapterType.CONCERN,
                            object : CommonListAdapter.CallBack<FanListResponse.Detail> {
                                override fun itemView(item: FanListResponse.Detail, itemView: View) {
                                    itemView.findViewById<ImageView>(R.id.concern_head).loadHead(item.face)
                                    itemView.findViewById<TextView>(R.id.concern_name).text = item.realname
                                    itemView.findViewById<TextView>(R.id.detail).text = "历史作品${item.count}"
                                    itemView.setOnClickListener {
                                        PersonCenterActivity.start(item.uid)
                                    }
                                    // concern arrives as a string and is parsed to an Int here; a
                                    // non-numeric value makes Integer.parseInt throw
                                    // NumberFormatException while the row is being bound.
                                    AppTextUtilsCollect.setConcern(Integer.parseInt(item.concern), itemView.findViewById<TextView>(R.id.concern), item.uid)
                                }
                            })
                    ).setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                        override fun onLoadMore(page: Int) {
                            mPresenter.loadFan(page)
                        }

                        override fun onRefresh(page: Int) {
                            mPresenter.loadFan(page)
                        }
                    })
                mPresenter.loadFan(1)
            }
            Type.LIKE -> {
                // Likes, collections and own posts all use a staggered grid with RecommendAdapter,
                // created with an empty list and an empty string as its third argument, instead of
                // CommonListAdapter with a row callback.
                rv_data.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true).loadMoreEnable(true)
                    .setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
                    .setAdapter(RecommendAdapter(this, ArrayList(), ""))
                    .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                        override fun onLoadMore(page: Int) {
                            mPresenter.loadLike(page)
                        }

                        override fun onRefresh(page: Int) {
                            mPresenter.loadLike(page)
                        }
                    })
                mPresenter.loadLike(1)
            }
            Type.COLLECTION -> {
                // Set before the adapter and first load, so RecommendAdapterHolder is already in
                // collect mode when the first rows are bound; onResume sets it again after onPause
                // has cleared it.
                RecommendAdapterHolder.isCollect = true
                rv_data.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true)
                    .loadMoreEnable(true)
                    .setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
                    .setAdapter(RecommendAdapter(this, ArrayList(), ""))
                    .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                        override fun onLoadMore(page: Int) {
                            mPresenter.loadCollection(page)
                        }

                        override fun onRefresh(page: Int) {
                            mPresenter.loadCollection(page)
                        }
                    })
                mPresenter.loadCollection(1)

            }
            Type.TOPIC -> {
                // Followed topics use the AdapterType.TOPIC row layout, and each row opens
                // TopicAttendActivity with the topic id.
                rv_data.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true).loadMoreEnable(true)
                    .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                    .setAdapter(
                        CommonListAdapter(
                            this,
                            ArrayList<ConcernTopicListResponse.Detail>().toMutableList(),
                            AdapterType.TOPIC,
                            object : CommonListAdapter.CallBack<ConcernTopicListResponse.Detail> {
                                override fun itemView(item: ConcernTopicListResponse.Detail, itemView: View) {
                                    itemView.findViewById<TextView>(R.id.concernt_topic_name).text = item.name

                                    // The watch and content labels are built from item.views and
                                    // item.count; for example, views 12 gives "12人围观".
                                    itemView.findViewById<TextView>(R.id.concernt_topic_watch).text = "${item.views}人围观"
                                    itemView.findViewById<TextView>(R.id.concernt_topic_count).text = "${item.count}篇内容"
                                    itemView.setOnClickListener {
                                        TopicAttendActivity.start(item.id)
                                    }
                                }
                            })
                    ).setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                        override fun onLoadMore(page: Int) {
                            mPresenter.loadConcernTopic(page)
                        }

                        override fun onRefresh(page: Int) {
                            mPresenter.loadConcernTopic(page)
                        }
                    })
                mPresenter.loadConcernTopic(1)
            }
            Type.PUBLISH -> {
                // Own posts call loadData, the only branch whose presenter method is not named
                // after its list type.
                rv_data.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true).loadMoreEnable(true)
                    .setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
                    .setAdapter(RecommendAdapter(this, ArrayList(), ""))
                    .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                        override fun onLoadMore(page: Int) {
                            mPresenter.loadData(page)
                        }

                        override fun onRefresh(page: Int) {
                            mPresenter.loadData(page)
                        }
                    })
                mPresenter.loadData(1)
            }
            Type.LIKEANDCOLLECTION -> {
                // LIKEANDCOLLECTION is also the companion's default type, so this branch runs if
                // start was never called with another type.
                rv_data.setFirstPage(1).setAutoRefresh(false).setPageSize(20).refreshEnable(true).loadMoreEnable(true)
                    .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                    .setAdapter(
                        CommonListAdapter(
                            this,
                            ArrayList<GetCommunityHotBody>().toMutableList(),
                            AdapterType.LIKEANDCOLLECTION,
                            object : CommonListAdapter.CallBack<GetCommunityHotBody> {
                                override fun itemView(item: GetCommunityHotBody, itemView: View) {
                                    val head=itemView.findViewById<ImageView>(R.id.likeandcollect_head)
                                    // face is force-unwrapped, so a null avatar URL throws
                                    // NullPointerException while the row is being bound.
                                    head.loadHead(item.face!!)

                                    // The cover image is the first diary photo when diary_photos
                                    // is non-null and has at least one entry; otherwise it falls
                                    // back to thumb.
                                    if (null != item.diary_photos && item.diary_photos!!.size > 0) {
                                        var img=itemView.findViewById<ImageView>(R.id.likeandcollect_img)
                                        img.loadImage(item.diary_photos!![0])
                                    } else {
                                        var img=itemView.findViewById<ImageView>(R.id.likeandcollect_img)

                                        img.loadImage(item.thumb)
                                    }
                                    itemView.findViewById<TextView>(R.id.likeandcollect_name).text = item.realname
                                    // The operator label is set to a fixed text for every row,
                                    // while the time label comes from op_time.
                                    itemView.findViewById<TextView>(R.id.likeandcollect_operator).text = "测试"
                                    itemView.findViewById<TextView>(R.id.likeandcollect_operator_time).text = item.op_time
                                    itemView.setOnClickListener {
                                        // Opens a detail screen chosen by join_type: 2 video, 3
                                        // guide, 4 ask, 5 diary. Any other value, including 1,
                                        // makes the click do nothing; cases 2 and 5 force-unwrap
                                        // new_id and throw if it is null.
                                        when (item.join_type) {
                                            2 -> {
                                                VideoDetailActivity.start(item.new_id!!)
                                            }
                                            3 -> {
                                                // TextUtils.isEmpty is true for both null and "", so
                                                // a guide without new_id falls back to article_id.
                                                if (TextUtils.isEmpty(item.new_id)) {
                                                    GuideDetailActivity.start(item.article_id)
                                                } else {
                                                    GuideDetailActivity.start(item.new_id)
                                                }
                                            }
                                            4 -> {
                                                AskDetailActivity.start(item.new_id)
                                            }
                                            5 -> {
                                                DiaryDetailActivity.start(item.new_id!!)
                                            }
                                        }
                                    }
                                }
                            })
                    ).setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                        override fun onLoadMore(page: Int) {
                            mPresenter.loadCollectionAndZan(page)
                        }

                        override fun onRefresh(page: Int) {
                            mPresenter.loadCollectionAndZan(page)
                        }
                    })
                mPresenter.loadCollectionAndZan(1)
            }
        }
    }


    // The title comes from the enum's title text, so it always matches the list chosen in init.
    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(type.getTitleName())
    }

    // Only a body whose recommend_data is non-null and non-empty reaches the list. A null or empty
    // result returns without calling onError, unlike the other load callbacks, so the list gets no
    // empty-result call on this path.
    override fun loadSuccess(getRecommendBody: GetRecommendBody?) {
        if (null != getRecommendBody&&null!=getRecommendBody.recommend_data&&getRecommendBody.recommend_data.size>0) {
            rv_data.handleData(getRecommendBody.recommend_data)
        }
    }

    // An empty list is handed to handleData both for presenter errors and as the empty-result path
    // of the load callbacks below.
    override fun onError() {
        rv_data.handleData(ArrayList<Any>())
    }

    // Each typed callback follows the same rule: a non-empty list goes to handleData, and a null
    // or empty list is turned into onError's empty list.
    override fun loadConcernSuccess(concern_list: List<ConcernListResponse.Detail>?) {
        if(null!=concern_list&&concern_list.size>0){
            rv_data.handleData(concern_list)
        }else{
            onError()
        }
    }

    override fun loadFanSuccess(fensi_list: List<FanListResponse.Detail>?) {
        if(null!=fensi_list&&fensi_list.size>0){
            rv_data.handleData(fensi_list)
        }else{
            onError()
        }
    }

    override fun loadConcernTopicList(list: MutableList<ConcernTopicListResponse.Detail>?) {
        if(null!=list&&list.size>0){
            rv_data.handleData(list)
        }else{
            onError()
        }
    }

    override fun loadCollectAndZanSuccess(list: MutableList<GetCommunityHotBody>?) {
        if(null!=list&&list.size>0){
            rv_data.handleData(list)
        }else{
            onError()
        }
    }


    override fun onPause() {
        // The adapter's collect mode is only meant for the collection list
        RecommendAdapterHolder.isCollect = false
        super.onPause()

    }

    // Only the collection type turns collect mode back on when the screen returns to the front;
    // the other types leave the flag as onPause left it.
    override fun onResume() {
        super.onResume()
        when (type) {
            Type.COLLECTION -> {
                RecommendAdapterHolder.isCollect = true
            }
        }
    }

    // Each constant carries the text shown in the title bar. The enum order is not used anywhere
    // in this file.
    enum class Type(var title: String){
        CONCERN("我的关注"),FAN("我的粉丝"), LIKE("我的喜欢"),COLLECTION("我的收藏"), TOPIC("我关注的话题"), PUBLISH("我的发布"),LIKEANDCOLLECTION("赞与收藏");
        fun getTitleName(): String {
            return title
        }
    }

    companion object {
        /**
         * A single static value shared by every DynamicActivity instance; each start call
         * overwrites it, and the init that runs afterwards reads whatever value it holds at that
         * time.
         */
        var type:Type= Type.LIKEANDCOLLECTION
        fun start(typeTemp: Type) {
            // When the user is not logged in, the login flow starts and the method returns before
            // type is assigned, so a later launch keeps the previous type.
            if (!UserManger.getInstance().isLogin()) {
                App.toLogin()
                return
            }
            type = typeTemp
            // The Intent is built from the activity that ActivityManager reports as current, so
            // callers need no Context, and the Intent carries no extras because the type travels
            // through the companion field.
            val activity = ActivityManager.getActivityManager().currentActivity()
            activity.startActivity(Intent(activity, DynamicActivity::class.java))
        }
    }
}
