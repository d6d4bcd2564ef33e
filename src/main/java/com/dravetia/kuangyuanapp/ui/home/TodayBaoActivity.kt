/*
 * Shows the goods tied to one relation id and type, with a category strip, a collapsing header, a
 * cart badge, and a bottom dialog for picking a format and count before adding to the cart or
 * buying. Goods requests go through the presenter's getRelationGoods, and their results come back
 * in onCategoryDetailList, which rebuilds the category strip and either replaces or extends the
 * paged list. Tapping a good loads its detail, and onSuccess opens showFormatDialog. The dialog's
 * listeners and the companion helpers all share the activity fields selectedFormat, selectedIndex,
 * countSelected, tempBody and is_tuangou. Buying posts an order first and opens
 * ConfirmOrderActivity only when that call succeeds, while onResume and onAddCarSuccess re-read
 * the cart count for the badge.
 */
package com.dravetia.kuangyuanapp.ui.home

import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.gersion.smartrecycleviewlibrary.SmartRecycleView
import com.gersion.smartrecycleviewlibrary.ptr2.PullToRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadFont
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.setLimit
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.ITodayBaoView
import com.dravetia.kuangyuanapp.adapters.GoodFormatAdapter
import com.dravetia.kuangyuanapp.adapters.TodayBaoHeadAdapter
import com.dravetia.kuangyuanapp.adapters.TodayBaoListAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.CategoryDetailListBean
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody
import com.dravetia.kuangyuanapp.http.response.TodayBaoCatalogBody
import com.dravetia.kuangyuanapp.presenter.TodayBaoPresenter
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodCarActivity
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.TimeUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.Util
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.CategoryItemDecoration

import kotlinx.android.synthetic.main.activity_today_bao.*

import java.util.ArrayList

/**
 * Implements the ITodayBaoView callbacks that TodayBaoPresenter calls with goods pages, good
 * details, cart results and the cart count.
 */
class TodayBaoActivity : BaseFuncActivity<TodayBaoPresenter>(), ITodayBaoView {

    /**
     * Both adapters are created in initDatas, so they stay null until init has run.
     */
    var todayBaoHeadAdapter: TodayBaoHeadAdapter? = null
    var todayBaoListAdapter: TodayBaoListAdapter? = null
    /**
     * Filled from the "relation_id" extra in init and sent with every goods request, together with
     * relationType.
     */
    var relationId: String = ""
    /**
     * Falls back to 2 when the "relation_type" extra is absent.
     */
    var relationType: Int = 2
    /**
     * Empty until a category is tapped. Every refresh and load-more call passes it, so paging
     * stays within the chosen category.
     */
    var selCategoryName: String = ""
    /**
     * -1 means no category has been tapped yet, and onCategoryDetailList then highlights the first
     * entry.
     */
    var selCategoryIndex: Int = -1 //选择的Category

    override fun getLayoutId(): Int {
        return R.layout.activity_today_bao
    }

    override fun getPresenter(): TodayBaoPresenter {
        return TodayBaoPresenter(this)
    }

    override fun init() {
        supportActionBar?.show()
        // On API 23 and above the layout extends under a transparent status bar with dark icons,
        // so the header image shows behind it.
        if (Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        // The caller must supply relation_id, because the cast to String fails on a null extra.
        relationId = intent.getStringExtra("relation_id") as String
        relationType = intent.getIntExtra("relation_type", 2)

        initAppBar()
        initData()
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the cart count every time the screen comes back, for example after returning
        // from the cart page.
        mPresenter.getCenterIndex()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the list adapter free its video player when the screen is destroyed.
        todayBaoListAdapter?.releaseVideo()
    }

    private fun initAppBar() {
        // The offset i is 0 when the header is fully expanded and grows more negative as it
        // collapses. For example, i = -150 shows the title bar on a white toolbar, while i = -50
        // hides it and makes the toolbar transparent.
        app_bars_today.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appbarLayout, i ->
            if (i < -100) {
                //开始折叠，toolbar添加文字
                rl_title_today.show()
                toolbar_today.setBackgroundColor(Color.WHITE)
            } else {
                //展开，toolbar取消文字
                rl_title_today.hide()
                toolbar_today.setBackgroundColor(0x00000000) //更换toolbar颜色
            }

            // The catalog strip turns white only when fully collapsed. For example, with a
            // totalScrollRange of 400 this needs i = -400; any smaller collapse keeps the grey
            // background.
            if (i <= -app_bars_today.totalScrollRange) {
                rv_bao_catalog.setBackgroundColor(Color.parseColor("#FFFFFF"))
            } else {
                rv_bao_catalog.setBackgroundColor(Color.parseColor("#f5f6fa"))
            }
        })
    }

    private fun initData() {
        // Loads the first page with isLoadMore false, so the result replaces the list instead of
        // being appended to it.
        mPresenter.getRelationGoods(relationId, relationType, selCategoryName, 1, false)

        // Gives the category strip 12dp item spacing, converted to pixels for this device.
        rv_bao_catalog.addItemDecoration(CategoryItemDecoration(Util.dpToPx(this, 12)))

        // A category tap stores both the name and the position. The name filters the reload of
        // page 1, and onCategoryDetailList uses the position to keep the tapped entry highlighted.
        todayBaoHeadAdapter = TodayBaoHeadAdapter(this, object : TodayBaoHeadAdapter.OnItemClickListener {
            override fun onItemClick(cateName: String, position: Int) {
                selCategoryName = cateName
                selCategoryIndex = position
                mPresenter.getRelationGoods(relationId, relationType, selCategoryName, 1, false)
            }

        })
        rv_bao_catalog.adapter = todayBaoHeadAdapter

        // A good tap does something only when TimeUtils.isFastClick() returns true. It then loads
        // the good's detail for a logged-in user and otherwise sends the user to login.
        todayBaoListAdapter = TodayBaoListAdapter(this) { goodId ->
            if (TimeUtils.isFastClick()) {
                if (UserManger.getInstance().isLogin) {
                    mPresenter.loadGoodDetail(goodId)
                } else {
                    App.toLoginWihtOutDialog()
                }
            }
        }

        // Pull-to-refresh on srl_today reloads page 1 in the current category.
        // onCategoryDetailList stops the spinner when the result arrives.
        srl_today.setOnRefreshListener {
            mPresenter.getRelationGoods(relationId, relationType, selCategoryName, 1, false)
        }

        // The list's own pull refresh is turned off because srl_today handles it. Only load-more
        // is enabled, with page 1 as the first page and a page size of 10.
        rv_bao_list.setFirstPage(1)
                .setAutoRefresh(false)
                .setPageSize(10)
                .refreshEnable(false)
                .loadMoreEnable(true)
                .setAdapter(todayBaoListAdapter)
                .setLayoutManger(this, SmartRecycleView.LayoutManagerType.LINEAR_LAYOUT)
                .setRefreshListener(object : PullToRefreshLayout.OnRefreshListener {
                    override fun onLoadMore(page: Int) {
                        // Load-more passes the page the list asks for, with isLoadMore true, so
                        // onCategoryDetailList appends the result through handleData.
                        mPresenter.getRelationGoods(relationId, relationType, selCategoryName, page, true)
                    }

                    override fun onRefresh(page: Int) {
                        // The adapter is cleared before the request, so the list stays empty until
                        // onCategoryDetailList refills it.
                        todayBaoListAdapter?.removeAll()
                        mPresenter.getRelationGoods(relationId, relationType, selCategoryName, page, false)
                    }
                })
    }

    override fun setListener() {
        // The two back buttons and the two cart buttons are wired the same way in pairs. Each cart
        // tap is gated by isFastClick like the goods taps.
        img_bao_back.setOnClickListener {
            finish()
        }

        img_bao_back2.setOnClickListener {
            finish()
        }

        img_bao_car.setOnClickListener {
            if (TimeUtils.isFastClick()) {
                LaunchUtils.launch(GoodCarActivity::class.java)
            }
        }

        img_bao_car2.setOnClickListener {
            if (TimeUtils.isFastClick()) {
                LaunchUtils.launch(GoodCarActivity::class.java)
            }
        }

    }

    override fun onSuccess(getGoodDetailBody: GetGoodDetailBody) {
        // Resets the pick to the first format before the dialog is built. The whole detail body is
        // kept in tempBody for the buy flow, and is_tuangou is kept to be passed on to
        // ConfirmOrderActivity.
        selectedIndex = 0
        tempBody = getGoodDetailBody
        is_tuangou = getGoodDetailBody.getGoods().is_tuangou
        showFormatDialog(
                getGoodDetailBody.getFormats(),
                getGoodDetailBody.getGoods().getShow_cart_btn()
        )
    }

    /**
     * Dialog state shared between showFormatDialog's listeners, updateSelectedFormat2 and the
     * companion helpers. Each new detail or format pick overwrites it.
     */
    var tempBody: GetGoodDetailBody? = null
    var selectedIndex = 0
    var selectedFormat: GetGoodDetailBody.FormatsBean? = null
    /**
     * The quantity in the dialog. It is set to 1 at the end of showFormatDialog and again on every
     * format change.
     */
    var countSelected = 0
    var is_tuangou = false
    private fun showFormatDialog(
            formats: List<GetGoodDetailBody.FormatsBean>,
            isShowCar: Boolean
    ) {
        // A new dialog is built on every call, and its listeners capture that dialog's own views.
        val dialog = Dialog(this, R.style.DialogTheme)
        //填充对话框的布局
        val inflate = View.inflate(this, R.layout.layout_good_detail_format, null)
        //将布局设置给Dialog
        dialog.setContentView(inflate)
        dialog.setCanceledOnTouchOutside(true)
        val tvBuyNow = inflate.findViewById<TextView>(R.id.tv_buy_now)
        val tvAddCart = inflate.findViewById<TextView>(R.id.tv_add_car) //加入购物车
        val tv_check = inflate.findViewById<TextView>(R.id.tv_sure)
        val tvPrice = inflate.findViewById<TextView>(R.id.tv_price)
        val tvCode: TextView = inflate.findViewById<TextView>(R.id.tv_code)
        val tvType = inflate.findViewById<TextView>(R.id.tv_type)
        val ivDel = inflate.findViewById<ImageView>(R.id.iv_sub)
        val ivAdd = inflate.findViewById<ImageView>(R.id.iv_add)
        val imgCancel = inflate.findViewById<ImageView>(R.id.img_cancel)
        val tvNumValue = inflate.findViewById<TextView>(R.id.tv_num_value)
        val tvUnused = inflate.findViewById<TextView>(R.id.tv_unused)
        val ivPic = inflate.findViewById<ImageView>(R.id.iv_pic)
        val rvFormats = inflate.findViewById<RecyclerView>(R.id.format_list)
        val llBuy = inflate.findViewById<LinearLayout>(R.id.ll_buy)
        val tipT = inflate.findViewById<TextView>(R.id.tip)
        val numOperation = inflate.findViewById<LinearLayout>(R.id.num_operation)

        val ivFirstPieceDiscount = inflate.findViewById<ImageView>(R.id.iv_first_piece_discount)

        imgCancel.setOnClickListener {
            dialog.dismiss()
        }
        // With an empty format list, selectedFormat is not reset and keeps the value it had
        // before.
        if (!formats.isEmpty()) {
            selectedFormat = formats[0]
        }
        tvPrice.loadFont("DINPro-Bold")
        // show_cart_btn true shows the buy and add-to-cart row. Otherwise only the single confirm
        // button is shown, and it runs the same buy flow.
        if (isShowCar) {
            llBuy.show()
            tv_check.hide()
        } else {
            llBuy.hide()
            tv_check.show()
        }
        // The count starts at 1, so minus starts in its default look and plus in its active look.
        ivDel.setImageResource(R.mipmap.icon_del_shop_def)
        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
        val adapter = GoodFormatAdapter(this, formats)
        // A format pick reaches the companion's handleFormatSelected through this listener, which
        // carries the dialog's views and the format list.
        adapter.setListener(TodayBaoFormatSelectedListener(this, tvNumValue, ivDel, ivAdd, tvPrice, tvCode, tvType, ivPic, tipT, tvBuyNow, tv_check, formats, ivFirstPieceDiscount))
        adapter.selected = selectedIndex //默认选中第一
        rvFormats.adapter = adapter

        // Runs before countSelected is reset below, so the count it writes is replaced by the "1"
        // set further down.
        updateSelectedFormat2(tvPrice, tvCode, tvType, tvNumValue, ivPic, tipT, tvBuyNow, tv_check)
        // When the first format shows a first-piece price, that price overwrites the normal price
        // just written by updateSelectedFormat2.
        if(formats.isNotEmpty() && formats[0].first_price != null){
            setFirstPieceDiscount(
                formats[0].is_show_first_price,
                formats[0].first_price,
                tvPrice,
                ivFirstPieceDiscount
            )
        }

        // Tapping the count opens handleDialogClick's input dialog for typing a quantity.
        tvNumValue.setOnClickListener(TodayBaoDialogClickListener(this, dialog, tvNumValue, tvPrice, tvCode, tvType, ivPic, tipT, tvBuyNow, tv_check))
        // Minus never goes below 1. For example, count 3 becomes 2 with the active icon, then 1
        // with the default icon, and further taps leave it at 1. Plus then shows active again
        // while the count is under buy_limit.
        ivDel.setOnClickListener {
            if (countSelected > 1) {
                --countSelected
                tvNumValue.text = countSelected.toString()
                if (countSelected == 1) {
                    ivDel.setImageResource(R.mipmap.icon_del_shop_def)
                } else {
                    ivDel.setImageResource(R.mipmap.icon_del_shop_sel)
                }
            } else {
                ivDel.setImageResource(R.mipmap.icon_del_shop_def)
            }
            ivDel.setSelected(countSelected > 0)
            if (selectedFormat != null) {
                ivAdd.setSelected(countSelected < selectedFormat!!.buy_limit)
            }
            if (selectedFormat != null)
                if (countSelected < selectedFormat!!.buy_limit) {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
                } else {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_def)
                }
        }
        // Plus stops at buy_limit. With a limit of 3, count 2 becomes 3 and the plus icon switches
        // to default, and further taps keep 3. The selected state of plus compares the count
        // against getCount(), while its image compares against buy_limit.
        ivAdd.setOnClickListener {
            if (selectedFormat != null) {
                if (countSelected < selectedFormat!!.buy_limit) {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
                    ++countSelected
                    tvNumValue.text = countSelected.toString()
                    if (countSelected == selectedFormat!!.buy_limit) {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_def)
                    } else {
                        ivAdd.setImageResource(R.mipmap.icon_add_shop_sel)
                    }
                } else {
                    ivAdd.setImageResource(R.mipmap.icon_add_shop_def)
                }
                ivDel.setSelected(countSelected > 0)
                ivAdd.setSelected(countSelected < selectedFormat!!.getCount())
            }
            if (countSelected > 1) {
                ivDel.setImageResource(R.mipmap.icon_del_shop_sel)
            } else {
                ivDel.setImageResource(R.mipmap.icon_del_shop_def)
            }
        }
        tvAddCart.setOnClickListener {
            //直加车
            mPresenter.addCard(selectedFormat, countSelected)
            dialog.dismiss()
        }
        tvBuyNow.setOnClickListener {
            if (selectedFormat != null) {
                // A format with no stock only shows an out-of-stock toast, and no order is posted.
                if (selectedFormat!!.getCount() <= 0) {
                    ToastUtil.showToast("商品库存不足")
                    return@setOnClickListener
                }
            }
            val bean = tempBody?.getGoods()
            var activity_id = bean?.activity_info?.id
            // This text form of the goods' activity id is sent in the order request and again to
            // ConfirmOrderActivity.
            var final_activity_id = java.lang.String.valueOf(activity_id)
            //选择的格式
            if (selectedFormat != null) {
                val format_id = selectedFormat!!.getFormat_id()
                // A format without a format id does nothing, and the dialog stays open.
                if (format_id != null) {
                    val bean = PostShopTenderBean()
                    bean.count = countSelected.toString() + ""
                    bean.format_id = format_id
                    bean.goods_id = selectedFormat?.goods_id
                    bean.activity_id = (final_activity_id)

                    // The order is posted first. ConfirmOrderActivity opens with the response, the
                    // detail body and the chosen format only on success. error() is empty, so on
                    // failure the dialog simply stays open.
                    Http.postOrder(bean)
                            .subscribe(object : SuccessOrFailObserver<PostShopTenderBody>() {
                                override fun onSuccess(t: PostShopTenderBody) {
                                    ConfirmOrderActivity.start(
                                        selectedFormat!!.getGoods_id(),
                                        format_id,
                                        countSelected.toString() + "",
                                        is_tuangou,
                                        final_activity_id,
                                        selectedFormat?.piaofutong,
                                        tempBody,
                                        selectedFormat,
                                        t
                                    )
                                    dialog.dismiss()
                                }

                                override fun error() {

                                }
                            })
                }
            }
        }
        // The confirm button, shown when the cart row is hidden, runs the same stock check and
        // order flow as buy-now.
        tv_check.setOnClickListener {
            if (selectedFormat != null) {
                if (selectedFormat!!.getCount() <= 0) {
                    ToastUtil.showToast("商品库存不足")
                    return@setOnClickListener
                }
            }

            //立即购买跳转页面
            val bean = tempBody?.getGoods()
            var activity_id = bean?.activity_info?.id
            var final_activity_id = java.lang.String.valueOf(activity_id)

            //选择的格式
            if (selectedFormat != null) {
                val format_id = selectedFormat!!.getFormat_id()
                if (format_id != null) {
                    val bean = PostShopTenderBean()
                    bean.count = countSelected.toString() + ""
                    bean.format_id = format_id
                    bean.goods_id = selectedFormat?.goods_id
                    bean.activity_id = (final_activity_id)

                    Http.postOrder(bean)
                            .subscribe(object : SuccessOrFailObserver<PostShopTenderBody>() {
                                override fun onSuccess(t: PostShopTenderBody) {
                                    ConfirmOrderActivity.start(
                                        selectedFormat!!.getGoods_id(),
                                        format_id,
                                        countSelected.toString() + "",
                                        is_tuangou,
                                        final_activity_id,
                                        selectedFormat?.piaofutong,
                                        tempBody,
                                        selectedFormat,
                                        t
                                    )
                                    dialog.dismiss()
                                }

                                override fun error() {

                                }
                            })
                }
            }
        }
        // Every newly opened dialog starts at a quantity of 1.
        tvNumValue.text = "1"
        countSelected = 1
        // Shows the dialog as a full-width panel anchored to the bottom of the screen, with the
        // slide animation style.
        val window = dialog.window
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.main_menu_animStyle) //添加动画
        window?.setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT
        )
        dialog.show()
    }

    private fun updateSelectedFormat2(
            tvPrice: TextView,
            tvCode: TextView,
            tvType: TextView,
            tvNumValue: TextView,
            ivPic: ImageView,
            tipT: TextView,
            tv_buy_instance: TextView,
            tv_check: TextView
    ) {
        // Does nothing when no format is selected. Otherwise it rewrites price, code, type, count,
        // image and limit text from selectedFormat.
        if (selectedFormat != null) {
            // With zero or negative stock, both buy buttons show sold out, are disabled and drawn
            // at half opacity. Otherwise both are enabled at full opacity.
            if (selectedFormat!!.getCount() <= 0) {
                //没有库存
                tv_buy_instance.text = "已售罄"
                tv_buy_instance.isEnabled = false
                tv_buy_instance.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                tv_buy_instance.setTextColor(Color.WHITE)
                tv_buy_instance.alpha = 0.5f
                tv_check.text = "已售罄"
                tv_check.isEnabled = false
                tv_check.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                tv_check.setTextColor(Color.WHITE)
                tv_check.alpha = 0.5f
            } else {
                tv_buy_instance.text = "立即购买"
                tv_buy_instance.isEnabled = true
                tv_buy_instance.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                tv_buy_instance.setTextColor(Color.WHITE)
                tv_buy_instance.alpha = 1f
                tv_check.text = "确定"
                tv_check.isEnabled = true
                tv_check.background = getDrawable(R.drawable.shadow_bornor_orange_32dp)
                tv_check.setTextColor(Color.WHITE)
                tv_check.alpha = 1f
            }
            // A format with ke_kill set shows kill_price instead of the normal price.
            if (selectedFormat!!.ke_kill) {
                tvPrice.text = selectedFormat!!.kill_price
            } else {
                tvPrice.text = selectedFormat!!.getPrice()
            }
            tvCode.text = "编号:" + selectedFormat!!.getCode_num()
            tvType.text = selectedFormat!!.getType()
            tvNumValue.text = countSelected.toString()
            // Uses the first photo, so the format's photo list must not be empty.
            GlideUtils.loadImageCorner(
                    this,
                    selectedFormat!!.getPhoto()[0],
                    ivPic
            )
            tipT.text = selectedFormat?.buy_limit_description
        }
    }

    //直加车完成
    override fun onAddCarSuccess() {
        // Reloads the cart count after an add-to-cart so the badges update.
        mPresenter.getCenterIndex()
    }

    override fun onCenterIndex(body: GetCenterIndexBody?) {
        // An empty or "0" count hides both badges. Otherwise the text must parse as a number: for
        // example, "42" shows 42 and "120" shows "99+".
        if (TextUtils.isEmpty(body?.trolley_count) || body?.trolley_count == "0") {
            tv_bao_count.setVisibility(View.GONE)
            tv_bao_count2.setVisibility(View.GONE)
        } else {
            tv_bao_count.setVisibility(View.VISIBLE)
            tv_bao_count2.setVisibility(View.VISIBLE)
            if (body?.trolley_count!!.toInt() <= 99) {
                tv_bao_count.setText(body?.trolley_count)
                tv_bao_count2.setText(body?.trolley_count)
            } else {
                tv_bao_count.setText("99+")
                tv_bao_count2.setText("99+")
            }
        }
    }

    override fun onCategoryDetailList(body: CategoryDetailListBean, isLoadMore: Boolean) {


        // Stops srl_today's spinner for every result, whether it comes from a refresh or from
        // load-more.
        srl_today.finishRefresh()

        tv_bao_title.text = (body.getDetail().getName())

        img_bao_bg.loadImage(body.getDetail().getBg_photo())

        //类别动态显示设置
        val list: MutableList<TodayBaoCatalogBody> = ArrayList()

        // An empty name hides the strip and is skipped, and a non-empty name shows it, so the
        // final visibility follows the last name. For example, names "A" then "" end with the
        // strip hidden.
        for (i in body.getClass_names().indices) {
            val activityName = body.getClass_names().get(i)
            if (activityName == "") { //隐藏
                rv_bao_catalog.setVisibility(View.GONE)
                continue
            }

            //显示
            rv_bao_catalog.setVisibility(View.VISIBLE)

            val catalogBody = TodayBaoCatalogBody()
            // With no tap yet, index 0 is highlighted. After a tap, the entry whose loop index
            // equals selCategoryIndex is highlighted.
            if (selCategoryIndex == -1) {
                if (i == 0) {
                    catalogBody.setSelect(true)
                } else {
                    catalogBody.setSelect(false)
                }
            } else {
                if (i == selCategoryIndex) {
                    catalogBody.setSelect(true)
                } else {
                    catalogBody.setSelect(false)
                }
            }
            catalogBody.setCate_name(activityName)
            list.add(catalogBody)
        }
        todayBaoHeadAdapter?.setData(list)

        // Load-more results are appended through handleData, and any other result replaces the
        // list through onRefresh.
        if (isLoadMore) {
            rv_bao_list.handleData(body.getGoods())
        } else {
            rv_bao_list.onRefresh(body.getGoods())
        }
        rv_recommend.refreshEnable(false)
    }

    private fun setFirstPieceDiscount(isShowFirstPrice:Boolean,firstPrice:String,tvPrice:TextView?,ivFirstPieceDiscount:ImageView?){
        // When the first-piece price is shown it overwrites tvPrice, so this must run after
        // updateSelectedFormat2 or that call would write the normal price back. Null views are
        // skipped.
        if (isShowFirstPrice){
            ivFirstPieceDiscount?.visibility=View.VISIBLE
            tvPrice?.text=firstPrice
        }else{
            ivFirstPieceDiscount?.visibility=View.GONE
        }
    }

    /**
     * Static helpers that take the activity and run inside with(activity), so they read and write
     * the same dialog fields as showFormatDialog.
     */
    companion object {
        /**
         * A format picked in the format dialog (through TodayBaoFormatSelectedListener).
         */
        @JvmStatic
        fun handleFormatSelected(activity: TodayBaoActivity, tvNumValue: TextView, ivDel: ImageView, ivAdd: ImageView, tvPrice: TextView, tvCode: TextView, tvType: TextView, ivPic: ImageView, tipT: TextView, tvBuyNow: TextView, tv_check: TextView, formats: List<GetGoodDetailBody.FormatsBean>, ivFirstPieceDiscount: ImageView, propertyItem2: GetGoodDetailBody.FormatsBean, index: Int) = with(activity) {
            // A format change resets the count to 1 and the plus and minus icons, because stock
            // and limit may differ for the new format, then points selectedFormat at the picked
            // item.
            selectedIndex = index;
            countSelected = 1;
            tvNumValue.setText("1");
            //重置+-显示（因为换型号了，数量和库存都有变化）
            ivDel.setImageResource(R.mipmap.icon_del_shop_def);
            ivAdd.setImageResource(R.mipmap.icon_add_shop_sel);

            selectedFormat = propertyItem2;
            // The first-piece check below reads formats[selectedIndex], so index must be the
            // position of propertyItem2 in formats.
            updateSelectedFormat2(
                tvPrice,
                tvCode,
                tvType,
                tvNumValue,
                ivPic,
                tipT,
                tvBuyNow,
                tv_check
            )

            //更新首件优惠价
            if(formats[selectedIndex].first_price != null){
                setFirstPieceDiscount(
                    formats[selectedIndex].is_show_first_price,
                    formats[selectedIndex].first_price,
                    tvPrice,
                    ivFirstPieceDiscount
                )
            }

        }

        /**
         * A tap on the count of the format dialog (through TodayBaoDialogClickListener) asks for a
         * count.
         */
        @JvmStatic
        fun handleDialogClick(activity: TodayBaoActivity, formatDialog: Dialog, tvNumValue: TextView, tvPrice: TextView, tvCode: TextView, tvType: TextView, ivPic: ImageView, tipT: TextView, tvBuyNow: TextView, tv_check: TextView, view: View) = with(activity) {
            // A separate small dialog for typing a count opens on top of the format dialog. The
            // input is limited to the selected format's buy_limit.
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.input_count)
            dialog.findViewById<View>(R.id.iv_close).setOnClickListener { dialog.dismiss() }
            val text = dialog.findViewById<EditText>(R.id.et_count)
            if (selectedFormat != null) text.setLimit(selectedFormat!!.buy_limit)
            dialog.findViewById<View>(R.id.iv_confirm).setOnClickListener {
                // Empty input shows a toast and keeps the input dialog open, and every other
                // outcome closes it.
                if (TextUtils.isEmpty(text.text)) {
                    ToastUtil.showToast("输入为空！")
                    return@setOnClickListener
                }

                // A count above buy_limit only shows the limit description and leaves
                // countSelected unchanged. With no selected format the typed count is ignored.
                var count = Util.parseAge(text.text.toString())
                //判断有没有限购
                if (selectedFormat != null) {
                    if (count > selectedFormat!!.buy_limit) {
                        ToastUtil.showToast(selectedFormat!!.buy_limit_description)
                    } else {
                        countSelected = count
                        tvNumValue.text = count.toString()
                        // After a valid count the views are refreshed, and the first-piece price
                        // is reapplied without touching its icon, which is why null is passed for
                        // it.
                        updateSelectedFormat2(
                            tvPrice,
                            tvCode,
                            tvType,
                            tvNumValue,
                            ivPic,
                            tipT,
                            tvBuyNow,
                            tv_check
                        )
                        if (selectedFormat!!.first_price != null) {
                            setFirstPieceDiscount(
                                selectedFormat!!.is_show_first_price,
                                selectedFormat!!.first_price,
                                tvPrice,
                                null
                            )
                        }
                    }
                }
                dialog.dismiss()
            }
            dialog.show()
        }
    }

}
