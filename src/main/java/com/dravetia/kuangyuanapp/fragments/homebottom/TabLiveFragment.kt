/*
 * A fragment shows live and recorded streams in a two-column grid, optionally topped by a
 * full-width header row that holds a nested list of current live items. On init it either asks the
 * presenter for a user signature or triggers chat login, then wires a SmartRecycleView (page size
 * 20, first page 1) to FunnyAdapter, whose refresh callbacks pass the page number to presenter
 * loadData. The presenter answers through onSuccess, which sets the adapter's hasHead flag before
 * handing rows to handleData and installing a grid layout manager, so view types and span sizes
 * agree. Tapping a cell opens a playback screen when the item's flag is 0 and an audience screen
 * otherwise.
 */
package com.dravetia.kuangyuanapp.fragments.homebottom

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.IRVAdapter
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.PView.fragments.ITabLiveFragment
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean
import com.dravetia.kuangyuanapp.http.response2.GetIndexLiveBody
import com.dravetia.kuangyuanapp.presenter.fragments.TabLiveFragmentPresenter
import com.dravetia.kuangyuanapp.utils.UserManger
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoomImpl
import com.tencent.qcloud.xiaozhibo.audience.TCAudienceActivity
import com.tencent.qcloud.xiaozhibo.common.net.TCHTTPMgr
import com.tencent.qcloud.xiaozhibo.login.TCUserMgr
import com.tencent.qcloud.xiaozhibo.playback.TCPlaybackActivity
import kotlin.random.Random
import org.json.JSONObject

class TabLiveFragment :
    BaseFuncFragment<TabLiveFragmentPresenter>(),
    ITabLiveFragment {
    /**
     * Built only when the fragment has a context, so it stays null otherwise and later reads go
     * through safe calls.
     */
    var adapter: FunnyAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_tab_video2
    }
    override fun getPresenter(): TabLiveFragmentPresenter {
        return TabLiveFragmentPresenter(this, activity)
    }

    override fun init() {
        // Logged-in users fetch a signature from the presenter, which reports back through
        // onUserSignSuccess or onUserSignSuccessWithUid; others go through loginChat instead.
        if (UserManger.getInstance().isLogin) {
            mPresenter.getUserSig()
        } else {
            UserManger.getInstance().loginChat()
        }
        adapter = context?.let {
            FunnyAdapter(it, ArrayList())
        }
        // Load-more is disabled, so in practice the refresh callback is what drives loadData; both
        // callbacks forward the page unchanged.
        view!!.findViewById<SmartRecycleView>(R.id.rv_video).setFirstPage(1).setAutoRefresh(true)
            .setPageSize(20).refreshEnable(true).loadMoreEnable(false)
            .setAdapter(adapter)
            .setLayoutManger(SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                override fun onLoadMore(page: Int) {
                    mPresenter.loadData(page)
                }

                override fun onRefresh(page: Int) {
                    mPresenter.loadData(page)
                }
            })
    }

    /**
     * With no lives, the items alone fill the grid and every cell spans one column. With lives,
     * one synthetic row is put in front: for 3 lives and 10 items, handleData gets 11 rows,
     * position 0 holding the 3 lives in heads and positions 1 to 10 the items.
     */
    override fun onSuccess(getIndexLiveBody: GetIndexLiveBody) {
        if (getIndexLiveBody.lives==null||getIndexLiveBody.lives.isEmpty()) {
            // hasHead is set before handleData so the adapter already knows whether position 0 is
            // a header when the new rows are bound.
            adapter?.hasHead = false
            view!!.findViewById<SmartRecycleView>(R.id.rv_video).handleData(getIndexLiveBody.items)
            // Each result installs a new GridLayoutManager, replacing the linear manager chosen in
            // init.
            val layoutManager = GridLayoutManager(context, 2)
            view!!.findViewById<SmartRecycleView>(R.id.rv_video).recyclerView.layoutManager = layoutManager
        }else{
            adapter?.hasHead = true
            // The header is a placeholder ItemsBean that carries only heads, letting it share one
            // list with the regular items.
            val itemsBean= GetIndexLiveBody.ItemsBean()
            itemsBean.heads=getIndexLiveBody.lives
            val listData=ArrayList<GetIndexLiveBody.ItemsBean>()
            listData.add(itemsBean)
            listData.addAll(getIndexLiveBody.items)
            view!!.findViewById<SmartRecycleView>(R.id.rv_video).handleData(listData)
            val layoutManager = GridLayoutManager(context, 2)
            // the header row spans both columns
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // This matches FunnyAdapter's rule that position 0 is the header only while
                // hasHead is true.
                override fun getSpanSize(position: Int): Int {
                    if (0==position) {
                        return 2
                    }
                    return 1
                }
            }
            view!!.findViewById<SmartRecycleView>(R.id.rv_video).recyclerView.layoutManager = layoutManager
        }

    }

    override fun onGetDetailSuccess(bean: GetIndexLiveBody.ItemsBean, detailBean: LiveDetailBean) {
    }

    override fun loadSuccess(list: ArrayList<Any>) {

    }
    override fun loadEmpty() {

    }
    override fun onUserSignSuccess() {
        // A logged-in user logs into TCUserMgr with their uid; otherwise an id drawn from Random
        // is used, with the same token either way. Both login callbacks leave the result unused.
        val userId = if (UserManger.getInstance().isLogin) UserManger.getInstance().uid else Random(1).nextInt().toString()
        TCUserMgr.getInstance()
            .login(userId, UserManger.getInstance().token, object : TCHTTPMgr.Callback {
                override fun onSuccess(data: JSONObject?) {

                }

                override fun onFailure(errCode: Int, errInfo: String?) {
                }
            })
    }

    /**
     * Same login as onUserSignSuccess, except the uid is supplied by the presenter.
     */
    override fun onUserSignSuccessWithUid(uid: String) {
        TCUserMgr.getInstance()
            .login(uid, UserManger.getInstance().token, object : TCHTTPMgr.Callback {
                override fun onSuccess(data: JSONObject?) {

                }

                override fun onFailure(errCode: Int, errInfo: String?) {
                }
            })
    }

    /**
     * Implements IRVAdapter so SmartRecycleView can replace, append and clear rows; the items list
     * is changed in place and every change is followed by a full notifyDataSetChanged.
     */
    class FunnyAdapter(var context: Context, var items: MutableList<GetIndexLiveBody.ItemsBean>) :
        RecyclerView.Adapter<MyHolder>(), IRVAdapter<GetIndexLiveBody.ItemsBean> {
        /**
         * These are only view-type tags: position 0 gets typeLive while hasHead is true, and every
         * other position gets typeVideo.
         */
        var typeVideo=1
        var typeLive=0
        var hasHead=false
        override fun getItemViewType(position: Int): Int {
            if (hasHead&&position==0) {
                return typeLive
            }
            return typeVideo
        }
        /**
         * Video cells inflate item_live; the header type inflates item_video_list, whose
         * rv_video_list is what onBindViewHolder looks up for the nested list.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            var holder: MyHolder
            if (viewType==typeVideo) {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_live, parent, false)
                 holder = MyHolder(view)
                return holder
            }
            val view =
                LayoutInflater.from(context).inflate(R.layout.item_video_list, parent, false)
             holder = MyHolder(view)

            return holder
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            // Header row: the inner list has nested scrolling turned off and is given a new
            // MyAdapter over the header's heads each time this row is bound.
            if (hasHead&&position==0) {
                val recyclerView=holder.itemView.findViewById<RecyclerView>(R.id.rv_video_list)
                recyclerView.setNestedScrollingEnabled(false)
                recyclerView.adapter= MyAdapter(context,items[position].heads)
            }else{
                val coverImg = holder.itemView.findViewById<ImageView>(R.id.img)
                val tvBigTitle =  holder.itemView.findViewById<TextView>(R.id.tv_big_title)
                val tvName = holder.itemView.findViewById<TextView>(R.id.tv_name)
                coverImg.loadImage(items[position].thumb)
                tvBigTitle.text=items[position].title
                tvName.text=items[position].realname
                // Tapping a regular cell opens its stream through startLivePlay.
                holder.itemView.setOnClickListener {
                    startLivePlay(items[position])
                }
            }
        }

        /**
         * Flag 0 sends only play_url to the playback screen. Any other flag opens the audience
         * screen with the login state, streamer name, avatar URL passed through
         * GlideUtils.checkUrl and room_id as group_id, and also sets playUrl on the shared
         * live-room instance before starting it.
         */
        private fun startLivePlay(itemsBean: GetIndexLiveBody.ItemsBean) {
            if (itemsBean.flag == 0) {
                val intent =
                    Intent(context, TCPlaybackActivity::class.java)
                intent.putExtra("play_url", itemsBean.src)
                context.startActivity(intent)
            } else {
                val intent =
                    Intent(context, TCAudienceActivity::class.java)
                intent.putExtra("IS_LOGIN", UserManger.getInstance().isLogin)
                intent.putExtra("play_url", itemsBean.src)
                intent.putExtra("pusher_name", itemsBean.realname)
                intent.putExtra("pusher_avatar", GlideUtils.checkUrl(itemsBean.face))
                MLVBLiveRoomImpl.sharedInstance(context).playUrl = itemsBean.src
                intent.putExtra("group_id", itemsBean.room_id)
                context.startActivity(intent)

            }
        }

        /**
         * Replaces all rows; addData below appends rows for later pages.
         */
        override fun setNewData(t: MutableList<GetIndexLiveBody.ItemsBean>) {
            items.clear()
            items.addAll(t)
            notifyDataSetChanged()
        }

        override fun addData(t: MutableList<GetIndexLiveBody.ItemsBean>) {
            items.addAll(t)
            notifyDataSetChanged()
        }

        override fun removeAll(t: MutableList<GetIndexLiveBody.ItemsBean>) {
            items.clear()
            notifyDataSetChanged()
        }
        override fun remove(t: GetIndexLiveBody.ItemsBean) {
            items.remove(t)
            notifyDataSetChanged()
        }

        /**
         * Returns the backing list itself, so changes made through it alter what the adapter shows
         * without any notify call.
         */
        override fun getData(): MutableList<GetIndexLiveBody.ItemsBean> {
            return items
        }

        override fun getAdapter(): FunnyAdapter {
            return this
        }
    }
    class MyHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView)


    /**
     * Adapter for the header's nested list; BaseRVAdapter supplies the context and calls bindView
     * and onItemClick.
     */
    class MyAdapter(
        context: Context,
        list: MutableList<GetIndexLiveBody.ItemsBean>,
    ) : BaseRVAdapter<GetIndexLiveBody.ItemsBean>(context, list) {
        private var mLastClickTime: Long = 0

        override fun onItemClick(t: GetIndexLiveBody.ItemsBean, pos: Int) {
            try {
                // Drops clicks whose position lies beyond the current item count.
                if (pos >= itemCount) {
                    return
                }
                // ignore clicks within a second of the previous one
                if (0L == mLastClickTime || System.currentTimeMillis() - mLastClickTime > 1000) {
                    startLivePlay(t)
                }
                // The time is stored on every click, ignored ones included, so steady tapping
                // stays blocked. Taps at t, t+600 and t+1300 ms: the first opens the stream, the
                // second is 600 ms after t, and the third is 700 ms after t+600, so both are
                // ignored.
                mLastClickTime = System.currentTimeMillis()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_live_tab
        }

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            itemsBean: GetIndexLiveBody.ItemsBean,
        ) {
            val coverImg = holder.itemView.findViewById<ImageView>(R.id.iv_img)
            val tvBigTitle =  holder.itemView.findViewById<TextView>(R.id.tv_big_title)
            coverImg.loadImage(itemsBean.thumb)
            tvBigTitle.text=itemsBean.title
        }

        /**
         * Same launch rules and extras as FunnyAdapter.startLivePlay, for items tapped in the
         * header's list.
         */
        private fun startLivePlay(itemsBean: GetIndexLiveBody.ItemsBean) {
            if (itemsBean.flag == 0) {
                val intent =
                    Intent(context, TCPlaybackActivity::class.java)
                intent.putExtra("play_url", itemsBean.src)
                context.startActivity(intent)
            } else {
                val intent =
                    Intent(context, TCAudienceActivity::class.java)
                intent.putExtra("IS_LOGIN", UserManger.getInstance().isLogin)
                intent.putExtra("play_url", itemsBean.src)
                intent.putExtra("pusher_name", itemsBean.realname)
                intent.putExtra("pusher_avatar",GlideUtils.checkUrl(itemsBean.face))
                MLVBLiveRoomImpl.sharedInstance(context).playUrl = itemsBean.src
                intent.putExtra("group_id", itemsBean.room_id)
                context.startActivity(intent)

            }
        }
    }
    companion object {
        /**
         * Creates the fragment with no arguments; all setup happens later in init.
         */
        fun newInstance(): TabLiveFragment {
            return TabLiveFragment()
        }
    }
}
