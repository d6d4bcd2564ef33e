/*
 * Shows an album screen with a row of tags, one per media group, above a staggered grid of the
 * selected group's items. init creates the video adapter, stores the album id from the intent in
 * the presenter and asks it for the album; onSuccess then builds the tag list and the grid.
 * Tapping a tag moves the single selection to it, calls destoryvideo and loads that group's items
 * into the grid. The adapter field is shared by init, onSuccess, the lifecycle hooks and the
 * back-key handler. Each of those hooks calls destoryvideo, and the back-key handler reads the
 * adapter's medialist.
 */
package com.dravetia.kuangyuanapp.ui.shop

import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.PView.shop.IAlbumView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.AblumVideoListAdapter
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response.GetAlbumResponse
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody
import com.dravetia.kuangyuanapp.presenter.shop.AlbumPresenter
import com.dravetia.kuangyuanapp.widget.listview.SpacesItemDecoration
import kotlinx.android.synthetic.main.activity_album.*

class AlbumActivity : BaseTitleBarActivity<AlbumPresenter>(), IAlbumView {
    override fun onResume() {
        super.onResume()
        // onResume, onPause and onDestroy all call destoryvideo, and the ?. call does nothing
        // while the adapter is still null.
        adapter?.destoryvideo()

    }

    override fun onDestroy() {
        super.onDestroy()
        adapter?.destoryvideo()
    }


    override fun onPause() {
        super.onPause()
        adapter?.destoryvideo()

    }

    companion object {
        /**
         * init later reads this id from the intent through getKuangId.
         */
        fun start(id: String) {
            id.startActivityWithId(AlbumActivity::class.java)
        }
    }

    override fun getPresenter(): AlbumPresenter {
        return AlbumPresenter(this@AlbumActivity)
    }




    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("相册")

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_album
    }
     // Stays null until init runs; onSuccess later hands it to rv_common_list.
     var adapter: AblumVideoListAdapter? =null
    override fun init() {
        adapter = AblumVideoListAdapter(this, arrayListOf())
        // The id is stored before getAlbum, which takes no arguments.
        mPresenter.albumid = intent.getKuangId()
        mPresenter.getAlbum()
    }

    override fun onSuccess(discountResponse: GetAlbumResponse) {


        // The first group is preselected so its tag is drawn as selected, matching the items
        // loaded into the grid at the end of onSuccess; null or empty media leaves nothing
        // selected.
        if (discountResponse.media!=null&&discountResponse.media.size>0){
            discountResponse.media.get(0).isSelect=true

        }
        // Builds each tag row; tag_text and tag_text_bold both get the title, and isSelect decides
        // which of the two is visible.
        type_list.adapter =
            CommonListCutomAdapter(this, discountResponse.media, R.layout.layout_item_store_good_item, CommonListCutomAdapter.CallBack<GetStoreDetailBody.TopPhoto> { body, v ->

                 v.findViewById<TextView>(R.id.tag_text).text = body.title
                 v.findViewById<TextView>(R.id.tag_text_bold).text = body.title

                // Both views are restyled in each branch, so a row's look depends only on
                // body.isSelect and not on what the row showed before.
                if (body.isSelect) {
                    v.findViewById<TextView>(R.id.tag_text).background =
                        v.context.getDrawable(R.drawable.shadow_bornor_stoke_orange_line_gray_10dp)
                    v.findViewById<TextView>(R.id.tag_text).setTextColor(
                        Color.parseColor(
                            "#191919"
                        )
                    )
                    v.findViewById<TextView>(R.id.tag_text_bold).background =
                        v.context.getDrawable(R.drawable.shadow_bornor_stoke_orange_line_gray_10dp)
                    v.findViewById<TextView>(R.id.tag_text_bold).setTextColor(
                        Color.parseColor(
                            "#191919"
                        )
                    )
                    v.findViewById<View>(R.id.tag_text).hide()
                    v.findViewById<View>(R.id.tag_text_bold).show()
                } else {
                    v.findViewById<View>(R.id.tag_text).show()
                    v.findViewById<View>(R.id.tag_text_bold).hide()

                    v.findViewById<TextView>(R.id.tag_text).setTextColor(
                        Color.parseColor(
                            "#909092"
                        )
                    )
                    v.findViewById<TextView>(R.id.tag_text).background =
                        v.context.getDrawable(R.drawable.shadow_bornor_gray_10dp_tuangou)
                    v.findViewById<TextView>(R.id.tag_text_bold).setTextColor(
                        Color.parseColor(
                            "#909092"
                        )
                    )
                    v.findViewById<TextView>(R.id.tag_text_bold).background =
                        v.context.getDrawable(R.drawable.shadow_bornor_gray_10dp_tuangou)
                }

                // Keeps one selection: with three groups, tapping the third clears the flags on
                // all three, sets the third, redraws the tags, stops videos via destoryvideo and
                // loads the third group's items.
                v.setOnClickListener{
                    for (item in discountResponse.media) {
                        item.isSelect = false;

                    }
                    body.isSelect = true;

                    type_list.adapter?.notifyDataSetChanged()
                    adapter?.destoryvideo()

                    rv_common_list.onRefresh(body.items);

                }

            })

        // Refresh and load-more gestures are turned off, so the grid only changes when onRefresh
        // is called from code.
        rv_common_list
            .setFirstPage(1)
            .setAutoRefresh(false)
            .setPageSize(20)
            .refreshEnable(false)
            .loadMoreEnable(false)
            .setLayoutManger(SmartRecycleView.LayoutManagerType.STAGGER_LAYOUT)
            .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {

                // Copies the adapter's current list into a new list and passes it to handleData,
                // then turns refresh off again; the cast needs the grid's adapter to be an
                // AblumVideoListAdapter.
                override fun onRefresh(page: Int) {

                    var tempList = ArrayList<GetStoreDetailBody.TopPhotoItem>()
                    (rv_common_list.adapter as AblumVideoListAdapter).let {
                        for (item in it.list) {
                            tempList.add(item)

                        }

                    }

                    rv_common_list.handleData(tempList)
                    rv_common_list.refreshEnable(false)


                }

                // Any load-more request gets an empty page and turns load-more off.
                override fun onLoadMore(page: Int) {
                    rv_common_list.handleData(arrayListOf<Any>())
                    rv_common_list.loadMoreEnable(false)


                }
            })

        //设置间隔
        val l = resources.getDimensionPixelSize(R.dimen.def_pu_offset)
        rv_common_list.getRecyclerView().addItemDecoration(SpacesItemDecoration(l))
        rv_common_list.setAdapter(adapter)
        // Shows the first group's items at start, the same group preselected above.
        if (!discountResponse.media.isNullOrEmpty()) {
            rv_common_list.onRefresh(discountResponse.media[0].items);
        }
        // Turns refresh off again after the initial onRefresh call.
        rv_common_list.refreshEnable(false)


    }


    // For the back key, the first video in medialist that is fullscreen is paused and leaves
    // fullscreen, and the key is consumed. With no adapter, no fullscreen video or any other key,
    // the default handling runs.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        //监听物理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (adapter == null) {
                return super.onKeyDown(keyCode, event)
            }
            adapter?.let {
                for (videoView in it.medialist) {
                    if (videoView.isFullScreen()) {
                        videoView.pause()
                        videoView.stopFullScreen()
                        return true
                    }

                }

                return super.onKeyDown(keyCode, event)
            }

            return super.onKeyDown(keyCode, event)

        } else {
            return super.onKeyDown(keyCode, event)
        }
    }
}
