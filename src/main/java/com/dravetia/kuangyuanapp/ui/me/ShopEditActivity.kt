/*
 * Edits a shop's basic profile: init builds the request bean and address dialog and asks the
 * presenter to load the shop, and onSuccess fills the views and the bean from the result and wires
 * every editor. After loading, the text watchers, the address dialog callback, the image pickers
 * and the delete buttons all write straight into the shared bean. The category adapter flips
 * is_selected on the items of body.cats. The save button checks the bean and fields, joins the
 * selected category ids into bean.cate and hands the bean to the presenter. onSaveSuccess closes
 * the screen.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.PView.me.IShopEditView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.addListSplit
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter.BaseRVAdapterHolder
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.request2.PostShopEditBean
import com.dravetia.kuangyuanapp.http.response.CityBean
import com.dravetia.kuangyuanapp.http.response.CountryBean
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.http.response.ProvinceBean
import com.dravetia.kuangyuanapp.http.response2.GetShopEditBody
import com.dravetia.kuangyuanapp.http.response2.GetShopEditBody.CatsBean
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.presenter.me.ShopEditPresenter
import com.dravetia.kuangyuanapp.switchSelectedStatus
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.dialog.AddressSelectorDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import kotlinx.android.synthetic.main.activity_shop_edit.*
import kotlinx.android.synthetic.main.item_service_type_company.view.*

class ShopEditActivity : BaseTitleBarActivity<ShopEditPresenter>(), IShopEditView {

    // Request body sent on save. It is created in init before anything can write to it, seeded
    // from the loaded shop in onSuccess, and then kept current by the listeners.
    lateinit var bean: PostShopEditBean

    // Last logo picker result, passed back as selectionData so the gallery reopens with it
    // preselected; it is replaced on every result.
    var temp =mutableListOf<LocalMedia>()
    // Same role as temp, but for the thumb picker.
    var temp2 =mutableListOf<LocalMedia>()

    // Loaded response. It stays null until onSuccess, and save returns early while it is null; its
    // cats list holds the selection flags read at save.
    private var body: GetShopEditBody? = null

    // Address picker; its callback shows all three names but stores only the city and area ids in
    // bean.
    var dialog: AddressSelectorDialog? = null

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("基本资料")
    }


    // bean must exist before the dialog is built, because the dialog callback writes into it; the
    // loaded data arrives later through onSuccess.
    override fun init() {
        bean = PostShopEditBean()

        dialog = AddressSelectorDialog(this) { province: IPickInfo, city: IPickInfo, country: IPickInfo ->

            tv_province.text = province.kuangValue
            tv_city.text = city.kuangValue
            tv_country.text = country.kuangValue
            // No province id goes into bean; save checks only area_id for the region.
            bean.city_id = city.kuangId
            bean.area_id = country.kuangId
        }
        mPresenter!!.loadContent()
    }

    override fun setListener() {
        ll_face_auth_shop.setOnClickListener {
            LaunchUtils.toAuth()
        }
        // Checks run in order and stop at the first failure: both names, area, both images,
        // address/contact/mobile/intro, then loaded body and categories.
        btn_save.setOnClickListener {
            if (checkIsEmpty(et_company_name,et_nick_name)){
                return@setOnClickListener
            }
            if (bean.area_id.isEmpty()){
                ToastUtil.showToast("请选择地区")
                return@setOnClickListener
            }
            // An empty thumb blocks the save with the same toast as an empty logo.
            if (bean.thumb.isEmpty() || bean.logo.isEmpty()){
                ToastUtil.showToast("请上传LOGO")
                return@setOnClickListener
            }
            if (checkIsEmpty(et_address,et_contact,et_mobile,et_intro)){
                return@setOnClickListener
            }
            // Without body there is no category list, so nothing is saved before the load
            // completes.
            if (body == null){
                return@setOnClickListener
            }

            // Collects the ids of items whose is_selected is exactly 1; for example, items "3" and
            // "7" selected give ["3","7"], which addListSplit joins into one string.
            var list = mutableListOf<String>()
            body!!.cats.forEach {
                if (it.is_selected == 1) {
                    list.add(it.cat_id)
                }
            }
            bean.cate = addListSplit(list)
            // TextUtils.isEmpty also treats a null result as empty, so a save with no usable
            // categories stops here.
            if(TextUtils.isEmpty(bean.cate)){
                ToastUtil.showToast("请选择经营类目")
                return@setOnClickListener
            }

            mPresenter!!.saveInfo(bean)


        }
    }

    // Fills the form and the bean from the loaded shop. It attaches the watchers, pickers and
    // address click only here, so these editors do nothing before a load succeeds.
    override fun onSuccess(body: GetShopEditBody) {
        this.body = body

        var shop = body.shop
        // bean carries the loaded shop's id along with the edited fields.
        this.bean.id = shop.shop_id
        et_company_name.setText(shop.title)
        et_nick_name.setText(shop.name)
        tv_province.text = shop.province_name
        tv_city.text = shop.city_name
        tv_country.text = shop.area_name
        loadImage(iv_thumb, shop.thumb)
        loadImage(iv_logo, shop.logo)
        et_contact.setText(shop.contact)
        et_mobile.setText(shop.mobile)
        et_phone.setText(shop.phone)
        et_qq.setText(shop.qq)
        et_address.setText(shop.addr)

        // Copied by hand because the watchers below are added after setText, so the initial text
        // never reaches bean through them.
        this.bean.title = shop.title
        this.bean.name = shop.name
        this.bean.city_id = shop.city_id
        this.bean.area_id = shop.area_id
        this.bean.thumb = shop.thumb
        this.bean.logo = shop.logo
        this.bean.contact = shop.contact
        this.bean.mobile = shop.mobile
        this.bean.phone = shop.phone
        this.bean.qq = shop.qq
        this.bean.addr = shop.addr


        et_company_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                this@ShopEditActivity.bean.title = s.toString()
            }
        })
        et_nick_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                this@ShopEditActivity.bean.name = s.toString()
            }
        })

        // Seeds the dialog with the shop's current province, city and area, built from the ids and
        // names in the response.
        var p = ProvinceBean()
        p.province_id = shop.province_id
        p.province_name = shop.province_name
        dialog?.setSelectedProvince(p)

        var c = CityBean()
        c.city_id = shop.city_id
        c.city_name = shop.city_name
        dialog?.setSelectedCity(c)

        var country = CountryBean()
        country.area_id = shop.area_id
        country.area_name = shop.area_name
        dialog?.setSelectedCountry(country)
        // The address row gets its click handler only once load data exists.
        layout_address.setOnClickListener {
            dialog?.show()
        }

        // Logo picker: after the permission check it opens the gallery for exactly one image.
        rl_logo.setOnClickListener {
            checkCameraPermission {
            // 进入相册
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .selectionData(temp)// 是否传入已选图片
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .forResult(object : OnResultCallbackListener<LocalMedia> {

                        override
                        fun onResult(result: List<LocalMedia?>) {
                            // Kept so the next opening preselects this pick.
                            temp = result as MutableList<LocalMedia>
                            val lists: MutableList<String> = java.util.ArrayList()
                            for (localMedia in result) {
                                // Null entries are skipped; if none remain, a toast shows and
                                // bean.logo keeps its previous value.
                                if (localMedia == null) continue
                                lists.add(localMedia.realPath)
                            }
                            if (lists.isEmpty()) {
                                ToastUtil.showToast("没选择图片！")
                                return
                            }
                            // Only the first path is used, and bean.logo now holds that local
                            // realPath in place of the loaded value.
                            this@ShopEditActivity.bean.logo = lists[0]
                            loadImage(iv_logo, this@ShopEditActivity.bean.logo)
                        }

                        override
                        fun onCancel() {
                        }
                    })
            }
        }
        // Thumb picker, following the same steps as the logo picker but writing temp2 and
        // bean.thumb.
        rl_thumb.setOnClickListener {
            checkCameraPermission {
            // 进入相册
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(1)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .selectionData(temp2)// 是否传入已选图片
                    .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                    .forResult(object : OnResultCallbackListener<LocalMedia> {

                        override
                        fun onResult(result: List<LocalMedia?>)                           {
                            // Kept so the next thumb picker opening preselects this pick.
                            temp2 =  result  as MutableList<LocalMedia>
                            val lists: MutableList<String> = java.util.ArrayList()
                            for (localMedia in result) {
                                if (localMedia == null) continue
                                lists.add(localMedia.realPath)
                            }
                            if (lists.isEmpty()) {
                                ToastUtil.showToast("没选择图片！")
                                return
                            }
                            // Replaces the loaded thumb value with the picked file's realPath.
                            this@ShopEditActivity.bean.thumb = lists[0]
                            loadImage(iv_thumb, this@ShopEditActivity.bean.thumb)

                        }

                        override
                        fun onCancel() {}
                    })
            }
        }
        // Clearing bean.logo makes save refuse until a new logo is picked; temp is left as is, so
        // the picker still preselects the old pick.
        iv_logo_delete.setOnClickListener {
            this@ShopEditActivity.bean.logo = ""
            iv_logo.hide()
        }
        // Clearing bean.thumb likewise blocks save until a new thumb is picked; temp2 keeps the
        // old pick.
        iv_thumb_delete.setOnClickListener {
            this@ShopEditActivity.bean.thumb = ""
            iv_thumb.hide()
        }
        et_contact.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                this@ShopEditActivity.bean.contact = s.toString()
            }
        })
        et_mobile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
               this@ShopEditActivity.bean.mobile = s.toString()
            }
        })
        et_phone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                this@ShopEditActivity.bean.phone = s.toString()
            }
        })
        et_qq.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                this@ShopEditActivity.bean.qq = s.toString()
            }
        })


        et_address.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                this@ShopEditActivity.bean.addr = s.toString()
            }
        })

        // Intro is set before its watcher is added, for the same reason as the fields above.
        bean.intro = shop.intro
        et_intro.setText(shop.intro)

        et_intro.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                this@ShopEditActivity.bean.intro = s.toString()
            }
        })


        ll_settled.setOnClickListener {
            // Opens settled_url from this load's response through GoUrlManager.
            GoUrlManager.getInstance()?.go(body.settled_url)
        }


        /*经营类目*/
        rv_service_list.adapter = ServiceTypeAdapter(this@ShopEditActivity, body.cats)
        rv_service_list.isNestedScrollingEnabled = false
    }

    // Called after the presenter reports a successful save; the screen simply closes.
    override fun onSaveSuccess() {
        finish()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_shop_edit
    }

    override fun getPresenter(): ShopEditPresenter {
        return ShopEditPresenter(this)
    }


    // Shows each category as a selectable title. Its click handler is the only place that changes
    // is_selected.
    class ServiceTypeAdapter(context: Context, list: MutableList<CatsBean>) : BaseRVAdapter<CatsBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_service_type_company
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: CatsBean) {
            with(holder.itemView) {
                tv_title_service_type.text = t.title
                // View state starts from the flag: only the value 1 shows as selected.
                tv_title_service_type.isSelected = t.is_selected == 1
                // A click flips the view state and the flag together; a flag of 1 becomes 0, and
                // any other value becomes 1.
                tv_title_service_type.setOnClickListener {
                    tv_title_service_type.switchSelectedStatus()
                    if (t.is_selected == 1) {
                        t.is_selected = 0
                    } else {
                        t.is_selected = 1
                    }
                }

            }
        }

    }


}
