/*
 * Shows the drawing groups tied to one id passed in the intent, each row with a title, picture
 * count, up to three thumbnails and optional edit and delete icons. init reads the intent extras,
 * hands them to the presenter and asks it to load; the presenter answers through onSuccess, which
 * builds MyAdapter from the returned infos. A successful delete posts a RefreshPageEvent, which
 * this activity receives through EventBus and answers with another presenter load. An empty id
 * hides the add, edit and delete controls; otherwise the server flags add_show and edit_show
 * decide whether they appear.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.PView.customer.IDrawPicListView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.ImageSmall40Adapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.RefreshPageEvent
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request2.PostDeleteDrawBean
import com.dravetia.kuangyuanapp.http.response2.GetDrawDetailListBody
import com.dravetia.kuangyuanapp.presenter.customer.DrawPicListPresenter
import com.dravetia.kuangyuanapp.putKuangId
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.startActivityWithIntent
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import org.greenrobot.eventbus.Subscribe

class DrawPicListActivity : BaseTitleBarActivity<DrawPicListPresenter>(), IDrawPicListView {
    companion object {
        /**
         * Both values travel as intent extras and are read back in init; drawId uses the literal
         * key "draw_id", so the two places must stay in sync.
         */
        fun start(id: String,drawId:String){
            Intent().apply {
                this.putKuangId(id)
                this.putExtra("draw_id",drawId)
            }.startActivityWithIntent(DrawPicListActivity::class.java)
        }
    }

    /**
     * Both stay empty strings when the intent lacks the extra, and an empty id is what switches
     * the screen to read-only.
     */
    var id = ""
    var drawId = ""
    override fun getPresenter(): DrawPicListPresenter = DrawPicListPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("施工图纸")
    }
    /**
     * Events arrive only because init calls setNeedEventBus; each event reloads the whole list,
     * and the new result replaces the adapter.
     */
    @Subscribe
    fun onRefresh(e: RefreshPageEvent){
        mPresenter.loadContent()
    }

    /**
     * tid is the activity's id, so an empty tid makes every row read-only no matter what edit_show
     * says.
     */
    class MyAdapter(var tid:String,context: Context, list: MutableList<GetDrawDetailListBody.InfosBean>) : BaseRVAdapter<GetDrawDetailListBody.InfosBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_draw_pic_list
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: GetDrawDetailListBody.InfosBean) {
            val itemView = holder.itemView
            itemView.findViewById<TextView>(R.id.tv_title).setText(t.title)
            itemView.findViewById<TextView>(R.id.tv_pic_num).setText("${t.count}张")
            // This shortens the bean's own list, so it stays at three on later binds, while the
            // label above still shows t.count: with 5 photos, "5张" appears over 3 thumbnails.
            if (t.photos.size>3){
                t.photos = t.photos.subList(0,3)
            }
            val imageSmall40Adapter = ImageSmall40Adapter(t.photos,itemView.context)
            itemView.findViewById<RecyclerView>(R.id.rv_list_40).adapter=imageSmall40Adapter
            // Tapping a thumbnail opens the same detail screen as tapping the row itself.
            imageSmall40Adapter.setOnSelectedListener { text, index ->
                //查看详情
                DrawPicDetailActivity.start(tid,t.id)
            }
            //隐藏删除按钮
            if (TextUtils.isEmpty(tid)) {
                itemView.findViewById<ImageView>(R.id.iv_edit).hide()
                itemView.findViewById<ImageView>(R.id.iv_del).hide()
            } else {
                // Views are recycled, so every branch sets visibility explicitly; otherwise a row
                // could keep icons from an earlier item.
                if(t.edit_show==1) {
                    itemView.findViewById<ImageView>(R.id.iv_edit).show()
                    itemView.findViewById<ImageView>(R.id.iv_edit).setOnClickListener{
                        DrawPicAddEditActivity.start(tid,t.id)
                    }
                    itemView.findViewById<ImageView>(R.id.iv_del).show()
                    itemView.findViewById<ImageView>(R.id.iv_del).setOnClickListener {
                        itemView.context.showWarning("确定删除该图纸吗？"){
                            // The request carries only tid and the row's type; the list refreshes
                            // only in onSuccess, through the event bus.
                            val bean = PostDeleteDrawBean()
                            bean.tid=tid
                            bean.type=t.type
                            Http.getService().postDeleteDraw(bean).compose(Http.applyApp()).subscribe(object : SimpleDialogObserver<Any?>(){
                                override fun onSuccess(t: Any?) {
                                    RefreshPageEvent.postSelf()
                                    ToastUtil.showToast("删除成功！")
                                }
                            })
                        }
                    }
                }else{
                    itemView.findViewById<ImageView>(R.id.iv_edit).hide()
                    itemView.findViewById<ImageView>(R.id.iv_del).hide()
                }
            }
        }

        override fun onItemClick(t: GetDrawDetailListBody.InfosBean, pos: Int) {
            //查看详情
            DrawPicDetailActivity.start(tid,t.id)
        }
    }

    override fun init() {
        setNeedEventBus()
        // getKuangId can return null, so toString is called only when a value exists, leaving id
        // as "" otherwise.
        if (intent.getKuangId()!=null){
            id = intent.getKuangId().toString()
        }
        if (intent.getStringExtra("draw_id")!=null){
            drawId = intent.getStringExtra("draw_id")!!
        }
        // The presenter reads these fields during loadContent, so they must be assigned before it
        // is called.
        mPresenter.tid = id
        mPresenter.drawId = drawId
        mPresenter.loadContent()
        findViewById<Button>(R.id.btn_add).setOnClickListener {
            id?.apply {
                startActivityWithId(DrawPicAddEditActivity::class.java)
            }
        }
        //隐藏添加按钮
        if (TextUtils.isEmpty(id)) {
            findViewById<LinearLayout>(R.id.ll_add).hide()
        } else {
            findViewById<LinearLayout>(R.id.ll_add).show()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_draw_pic_list
    }

    override fun onSuccess(body: GetDrawDetailListBody) {
        // If infos is null, the let returns null and the list is left with no adapter, so it
        // appears empty.
        findViewById<RecyclerView>(R.id.rv_price_list).adapter= body.infos?.let {
            MyAdapter(id, this, it)
        }
        if (body.add_show==1){
            findViewById<LinearLayout>(R.id.ll_add).show()
        }else{
            findViewById<LinearLayout>(R.id.ll_add).hide()
        }
    }

    override fun setListener() {
    }

}
