/*
 * Loads a list of poster cards from the presenter, shows them as banner pages with a row of dots
 * below, and saves the page on screen to the system image store when confirm is tapped. init asks
 * the presenter for the data, and onSuccess then builds one MyBannerEntry per poster. The entries
 * list and the pos index are shared by three parts: the save handler, the page-change listener and
 * the dot binder. Saving works only after onSuccess has filled entries and the banner has created
 * the selected page's view.
 */
package com.dravetia.kuangyuanapp

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.annotation.Nullable

import com.hjq.permissions.XXPermissions
import com.kelin.banner.BannerEntry
import com.kelin.banner.SimpleBannerEntry
import com.kelin.banner.view.BannerView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.response.GetMyIntroduceBody
import com.dravetia.kuangyuanapp.presenter.FxIntroducePresenter
import com.dravetia.kuangyuanapp.presenter.IFxIntroduceView
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.pagetransform.MyPageTransformer

import kotlinx.android.synthetic.main.activity_fx_introduce.*

class FxIntroduceActivity : BaseFuncActivity<FxIntroducePresenter>(), IFxIntroduceView {
    companion object {
        /**
         * Starts from whatever activity ActivityManager reports as current, so callers pass no
         * Context, and no extras are added.
         */
        fun start() {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.setClass(activity, FxIntroduceActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fx_introduce
    }

    override fun getPresenter(): FxIntroducePresenter {
        return FxIntroducePresenter(this)
    }

    // Index of the selected banner page. onPageSelected writes it, and the save handler and dot
    // binder read it. It starts at 0 to match the first page.
    var pos = 0
    // The banner's entries, in page order, so that the save handler finds the page at pos.
    var entries: List<MyBannerEntry> = java.util.ArrayList()
    override fun setListener() {
        confirm.setOnClickListener {
            try {
                // The snapshot runs inside the request callback, after the permission dialog. If
                // entries is still empty, the index lookup throws, and so does the !! when the
                // page at pos has no created view. The inner catch turns either into the failure
                // toast.
                XXPermissions.with(this).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    .request { permissions, allGranted ->
                        try {
                            var cardV = entries[pos].view!!
                            // Enabling and building the drawing cache renders the card's current
                            // content, which createBitmap then turns into the bitmap that is
                            // saved.
                            cardV.isDrawingCacheEnabled = true;
                            cardV.buildDrawingCache();
                            val bitmap = Bitmap.createBitmap(cardV.getDrawingCache());
                            if (bitmap != null) {
                                // 保存图片
                                val picutureResponse = MediaStore.Images.Media.insertImage(
                                    this.getContentResolver(),
                                    bitmap,
                                    "" + System.currentTimeMillis(),
                                    "名片"
                                );

                                // A null or empty result means nothing was stored, so the failure
                                // toast is shown.
                                if (!TextUtils.isEmpty(picutureResponse)) {
                                    ToastUtil.showToast("保存成功")
                                } else ToastUtil.showToast("保存失败")
                            } else ToastUtil.showToast("保存失败")
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.showToast("保存失败")
                        }
                    }
            } catch (e: Exception) {
                e.printStackTrace()
                ToastUtil.showToast("保存失败")
            }
        }

    }

    // Wraps one poster. Title and subtitle are null, so each page shows only the view built in
    // onCreateView.
    class MyBannerEntry(d: GetMyIntroduceBody.Poset) :
        SimpleBannerEntry<GetMyIntroduceBody.Poset>(d) {
        // The page view last made for this entry, the one the banner shows.
        var view: View? = null

        override fun getTitle(): CharSequence? {
            return null;
        }

        override fun getSubTitle(): CharSequence? {
            return null;
        }

        @Nullable
        override fun onCreateView(@NonNull parent: ViewGroup): View? {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(
                R.layout.layout_title_banner_item_fx,
                parent, false
            )
            loadImage(itemView.findViewById<ImageView>(R.id.iv_image), getImgUrl()?.image)
            itemView.findViewById<TextView>(R.id.tv_uname).setText(getImgUrl()?.user?.uname);
            loadImage(itemView.findViewById<ImageView>(R.id.qr_code), getImgUrl()?.qr_img)
            getImgUrl()?.user?.face?.apply {
                loadHead(itemView.findViewById<ImageView>(R.id.head), this)
            }
            view = itemView
            return itemView
        }

        private fun getImgUrl(): GetMyIntroduceBody.Poset? {
            return getValue()
        }

        /**
         * Titles are always null here, so two MyBannerEntry objects count as the same exactly when
         * their image values are equal, with two nulls also matching. Any other entry type, or
         * null, gives false.
         */
        override fun same(@Nullable newEntry: BannerEntry<*>?): Boolean {
            if (newEntry != null && newEntry is MyBannerEntry) {
                return TextUtils.equals(
                    newEntry.getTitle(), getTitle()
                ) && TextUtils.equals(
                    newEntry.getImgUrl()?.image,
                    getImgUrl()?.image
                );
            }
            return false;
        }
    }

    override fun init() {
        // Sets up the close button and a light, transparent status bar on API 23 and up. It then
        // requests the data, whose result arrives in onSuccess.
        go.setOnClickListener {
            finish()
        }

        var bar = supportActionBar
        bar?.show()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(getColor(android.R.color.transparent));
        }
        mPresenter.getintroduce()
    }

    override fun onSuccess(result: GetMyIntroduceBody) {

        // 置顶banner信息
        val entryList: MutableList<MyBannerEntry> = java.util.ArrayList()
        // Entries follow poset_list order and replace the shared list before the banner gets it.
        // Without looping, a page index equals its position in entries.
        for (j in result.poset_list) {
            entryList.add(MyBannerEntry(j))
        }
        entries = entryList

        findView<BannerView>(R.id.vp_view_pager).apply {
            setSinglePageMode(32)
            setBackgroundColor(0)
            setShowLeftAndRightPage(
                0,
                true, MyPageTransformer()
            )
            //设置数据
            // 如果需要不循环播放，参数 isLoop 设置为 false。
            setEntries(entryList, false)
            setOnPageChangedListener(object : BannerView.OnPageChangeListener {
                @Override
                override fun onPageSelected(@NonNull entry: BannerEntry<*>, index: Int) {
                    // After pos changes, every dot is rebound so only the new page's dot shows as
                    // selected. Before the indicator adapter is set, the adapter? call does
                    // nothing.
                    pos = index
                    indicators.adapter?.notifyDataSetChanged()
                }

                @Override
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                @Override
                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }


        // The dots use the same entryList, so dot index equals page index. For example, with three
        // posters and pos 1, dot 1 shows select while dots 0 and 2 show unselect.
        indicators.adapter =
            CommonListCutomPositionAdapter<MyBannerEntry>(
                this,
                entryList,
                R.layout.layout_indicator_item
            ) { body, v, index ->
                if (pos == index) {
                    v.findViewById<View>(R.id.select).show()
                    v.findViewById<View>(R.id.unselect).hide()
                } else {
                    v.findViewById<View>(R.id.select).hide()
                    v.findViewById<View>(R.id.unselect).show()
                }

            }
    }

}
