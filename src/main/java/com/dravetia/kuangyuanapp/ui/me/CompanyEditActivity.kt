/*
 * Lets a company account view and edit its profile: name, contact data, region, logo and thumbnail
 * images, service types, service content, service areas, team size and a few yes/no options. init
 * creates the form model and the region picker, then asks the presenter to load. onSuccess fills
 * every view from the loaded body, copies the same values into the shared PostCompanyEditBean, and
 * attaches listeners that keep that bean in step with later edits. The save button checks the bean
 * and the required fields in a fixed order and hands the bean to the presenter, and onSaveSuccess
 * closes the screen. The nested adapters and the area dialog write their selections straight into
 * the same bean as id lists built by addListSplit.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.me.ICompanyEditView
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter
import com.dravetia.kuangyuanapp.adapters.BaseRVAdapter.BaseRVAdapterHolder
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.request2.PostCompanyEditBean
import com.dravetia.kuangyuanapp.http.response.CityBean
import com.dravetia.kuangyuanapp.http.response.CountryBean
import com.dravetia.kuangyuanapp.http.response.ProvinceBean
import com.dravetia.kuangyuanapp.http.response2.GetCompanyEditBody
import com.dravetia.kuangyuanapp.http.response2.GetCompanyEditBody.AttrsBean
import com.dravetia.kuangyuanapp.http.response2.GetCompanyEditBody.ServiceBean
import com.dravetia.kuangyuanapp.presenter.me.CompanyEditPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.dialog.AddressSelectorDialog
import com.dravetia.kuangyuanapp.utils.dialog.ProvinceCityEngine
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import com.dravetia.kuangyuanapp.widget.MaxRecyclerView
import com.dravetia.kuangyuanapp.widget.dialog.BaseDialog

import com.dravetia.kuangyuanapp.addListSplit
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.getInt
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadImage

import kotlin.math.abs

import org.angmarch.views.NiceSpinner
import org.angmarch.views.OnSpinnerItemSelectedListener

/**
 * Holds one PostCompanyEditBean for the whole screen and every listener below writes into it. What
 * is sent on save is therefore whatever the listeners last stored; the views are only read again
 * to test for emptiness.
 */
class CompanyEditActivity : BaseTitleBarActivity<CompanyEditPresenter>(),
    ICompanyEditView{
    /**
     * Created in init before loading starts. onSuccess and all listeners assume it is already set,
     * so reading it earlier throws Kotlin's uninitialized-property error.
     */
    lateinit var bean: PostCompanyEditBean
    /**
     * Region picker built in init. onSuccess seeds it with the loaded province, city and area, and
     * the address row shows it.
     */
    var dialog: AddressSelectorDialog? = null
    /**
     * Last gallery result for the logo. It is passed back as selectionData so the picker opens
     * with that image already chosen; temp2 does the same for the thumbnail.
     */
    internal var temp: List<LocalMedia> = ArrayList()
    internal var temp2: List<LocalMedia> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.activity_company_edit
    }

    override fun getPresenter(): CompanyEditPresenter {
        return CompanyEditPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(" 公司资料")
    }

    /**
     * Order matters: bean must exist before loadContent, since the load result is written into it
     * in onSuccess.
     */
    override fun init() {
        temp = ArrayList()
        temp2 = ArrayList()
        bean = PostCompanyEditBean()
        // Runs when a region is picked. If the picked area differs from the stored area_id, the
        // chosen service areas belong to the old place. The list is then swapped for an empty
        // adapter and ser_areas is cleared, which makes save ask for service areas again. Picking
        // the same area keeps them.
        dialog = AddressSelectorDialog(this) { provinceInfo, cityInfo, countryInfo ->
            findViewById<TextView>(R.id.tv_province).setText(provinceInfo.kuangValue)
            findViewById<TextView>(R.id.tv_city).setText(cityInfo.kuangValue)
            findViewById<TextView>(R.id.tv_country).setText(countryInfo.kuangValue)
            // Only city_id and area_id reach the bean; the province is shown but not stored.
            // city_id is what showServiceAreaDialog uses to fetch the area list.
            bean.city_id = cityInfo.kuangId
            if (bean.area_id != countryInfo.kuangId) {
                val adapter =
                    ServiceAreaAdapter(bean, this, ArrayList<CountryBean>().toMutableList())
                findViewById<MaxRecyclerView>(R.id.rv_service_area).setAdapter(adapter)
                // The new empty list still reopens the area dialog when an item is chosen, like
                // the adapter set up in onSuccess.
                adapter.setSelectedListener { adapter1, position ->
                    showServiceAreaDialog()
                }
                bean.ser_areas = ""
            }

            // Must stay after the comparison above, otherwise the check would always see equal ids
            // and never clear the old service areas.
            bean.area_id = countryInfo.kuangId
        }
        mPresenter.loadContent()
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.ll_face_auth).setOnClickListener {
            LaunchUtils.toAuth()
        }
        // Checks run in this order and stop at the first failure, so the user sees one message at
        // a time. The order is: name, nickname and contact; region; both images; mobile, slogan,
        // address and intro; service type; service area; designer count; the et_adv text; then
        // service content. Phone, QQ and worker count are never checked here.
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            val views = arrayOf<EditText>(
                findViewById(R.id.et_company_name),
                findViewById(R.id.et_nick_name),
                findViewById(R.id.et_contact)
            )
            // checkIsEmpty gets the views themselves; when it returns true the save stops without
            // calling the presenter.
            if (checkIsEmpty(*views)) return@setOnClickListener
            if (bean.area_id.isEmpty()) {
                ToastUtil.showToast("请选择地区")
                return@setOnClickListener
            }
            // Both images are required, but the message names only the logo, so a missing
            // thumbnail shows the same text.
            if (bean.thumb.isEmpty() || bean.logo.isEmpty()) {
                ToastUtil.showToast("请上传LOGO")
                return@setOnClickListener
            }
            val views1 = arrayOf<EditText>(
                findViewById(R.id.et_mobile),
                findViewById(R.id.et_service_title),
                findViewById(R.id.et_address),
                findViewById(R.id.et_intro)
            )
            if (checkIsEmpty(*views1)) return@setOnClickListener
            // attr, ser_areas and service are id lists built by the adapters and the area dialog,
            // not text fields, so they are checked on the bean.
            if (TextUtils.isEmpty(bean.attr)) {
                ToastUtil.showToast("请选择服务类型")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(bean.ser_areas)) {
                ToastUtil.showToast("请选择服务区域")
                return@setOnClickListener
            }
            // design_num comes from getInt on the designer field, so any text that getInt turns
            // into 0 is rejected here.
            if (bean.design_num==0){
                ToastUtil.showToast("设计师人数不能为0")
                return@setOnClickListener
            }
            val views2 = arrayOf<EditText>(
                findViewById(R.id.et_adv)
            )
            if (checkIsEmpty(*views2)) return@setOnClickListener
            if (TextUtils.isEmpty(bean.service)) {
                ToastUtil.showToast("请选择服务内容")
                return@setOnClickListener
            }
            mPresenter.saveInfo(bean)
        }
    }

    /**
     * Fills the form from the loaded body. Each view gets its text first and only then its
     * TextWatcher, so the initial setText calls do not run the watchers. That is why the same
     * values are copied into bean by hand below. Running this a second time would add another set
     * of watchers to the same views.
     */
    override fun onSuccess(body: GetCompanyEditBody) {
        findViewById<TextView>(R.id.tv_settled).setText(body.settled)
        findViewById<LinearLayout>(R.id.ll_settled).setOnClickListener {
            GoUrlManager.getInstance()?.go(body.settled_url)
        }
        val info = body.company
        findViewById<TextView>(R.id.tv_face_auth).setText(body.auth)
        // id ties the save to this company; it is not shown or edited anywhere on the screen.
        bean.id = info.company_id
        findViewById<EditText>(R.id.et_company_name).setText(info.title)

        findViewById<EditText>(R.id.et_nick_name).setText(info.name)

        findViewById<EditText>(R.id.et_service_title).setText(info.slogan)


        // init area
        findViewById<TextView>(R.id.tv_province).setText(info.province_name)
        findViewById<TextView>(R.id.tv_city).setText(info.city_name)
        findViewById<TextView>(R.id.tv_country).setText(info.area_name)

        // init logo
        var iv_logo: ImageView = findViewById(R.id.iv_logo)
        loadImage(iv_logo, info.logo)

        var iv_thumb: ImageView = findViewById(R.id.iv_thumb)
        loadImage(iv_thumb, info.thumb)


        // contact
        findViewById<EditText>(R.id.et_contact).setText(info.contact)
        findViewById<EditText>(R.id.et_mobile).setText(info.mobile)
        findViewById<EditText>(R.id.et_phone).setText(info.phone)
        findViewById<EditText>(R.id.et_qq).setText(info.qq)
        findViewById<EditText>(R.id.et_address).setText(info.addr)

        // These copies make an untouched field still carry its loaded value on save, since no
        // watcher has fired for it yet.
        bean.title = info.title
        bean.name = info.name
        bean.slogan = info.slogan
        bean.city_id = info.city_id
        bean.area_id = info.area_id

        bean.thumb = info.thumb
        bean.logo = info.logo
        bean.contact = info.contact
        bean.mobile = info.mobile
        bean.phone = info.phone
        bean.qq = info.qq
        bean.addr = info.addr

        findViewById<EditText>(R.id.et_company_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                bean.title = s.toString()
            }

        })
        findViewById<EditText>(R.id.et_nick_name).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                bean.name = s.toString()
            }

        })
        findViewById<EditText>(R.id.et_service_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                bean.slogan = s.toString()
            }

        })


        // Seeds the region picker with the current province, city and area so it opens on them;
        // only ids and names are set on these beans.
        val provinceBean = ProvinceBean()
        provinceBean.province_id = info.province_id
        provinceBean.province_name = info.province_name

        dialog?.setSelectedProvince(provinceBean)
        val cityBean = CityBean()
        cityBean.city_id = info.city_id
        cityBean.city_name = info.city_name
        dialog?.setSelectedCity(cityBean)
        val countryBean = CountryBean()
        countryBean.area_id = info.area_id
        countryBean.area_name = info.area_name
        dialog?.setSelectedCountry(countryBean)

        findViewById<ConstraintLayout>(R.id.layout_address).setOnClickListener {
            dialog?.show()
        }

        // Logo picker: checks camera permission first, then opens the gallery limited to exactly
        // one image.
        findViewById<RelativeLayout>(R.id.rl_logo).setOnClickListener {
            checkCameraPermission {
            // 进入相册
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最多选择1张图片
                .minSelectNum(1)// 最少选择1张图片
                .selectionData(temp)
                .imageEngine(GlideEngine.createGlideEngine())// 加载图片引擎
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    // The result list may hold null entries, and only non-null paths are kept. If
                    // nothing usable is left, the logo stays as it was. Otherwise bean.logo
                    // becomes the first entry's realPath, so after a pick the bean holds a device
                    // file path rather than the loaded value.
                    override fun onResult(result: List<LocalMedia?>?) {
                        // 结果回调
                        temp = result as List<LocalMedia>;
                        var strings: ArrayList<String> = ArrayList()
                        for (item in result) {
                            if (item != null) {
                                strings.add(item.realPath)
                            }
                        }
                        if (strings.isEmpty()) {
                            ToastUtil.showToast("没选择图片！")
                            return
                        }
                        bean.logo = strings[0]
                        var iv_logo: ImageView = findViewById(R.id.iv_logo)
                        loadImage(iv_logo, bean.logo)
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
        // Same flow as the logo picker, writing bean.thumb and keeping its selection in temp2.
        findViewById<RelativeLayout>(R.id.rl_thumb).setOnClickListener {
            checkCameraPermission {
            // 进入相册
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最多选择1张图片
                .minSelectNum(1)// 最少选择1张图片
                .selectionData(temp2)
                .imageEngine(GlideEngine.createGlideEngine())// 加载图片引擎
                .forResult(object : OnResultCallbackListener<LocalMedia> {
                    override fun onResult(result: List<LocalMedia?>?) {
                        // 结果回调
                        temp2 = result as List<LocalMedia>;
                        val strings: ArrayList<String> = ArrayList()
                        for (item in result) {
                            if (item != null) {
                                strings.add(item.realPath)
                            }
                        }
                        if (strings.isEmpty()) {
                            ToastUtil.showToast("没选择图片！")
                            return
                        }
                        bean.thumb = strings[0]
                        var iv_logo: ImageView = findViewById(R.id.iv_thumb)
                        loadImage(iv_logo, bean.thumb)
                    }

                    override fun onCancel() {
                    }
                })
            }
        }
        // Clearing the bean field is what save checks; the hidden image alone would not block
        // saving.
        findViewById<ImageView>(R.id.iv_logo_delete).setOnClickListener {
            bean.logo = ""
            hide(findViewById<ImageView>(R.id.iv_logo))
        }
        findViewById<ImageView>(R.id.iv_thumb_delete).setOnClickListener {
            bean.thumb = ""
            hide(findViewById<ImageView>(R.id.iv_thumb))
        }
        findViewById<EditText>(R.id.et_contact).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                bean.contact = s.toString()
            }

        })
        findViewById<EditText>(R.id.et_mobile).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                bean.mobile = s.toString()
            }

        })
        findViewById<EditText>(R.id.et_phone).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                bean.phone = s.toString()
            }

        })
        findViewById<EditText>(R.id.et_qq).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                bean.qq = s.toString()
            }

        })
        findViewById<EditText>(R.id.et_address).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                bean.addr = s.toString()
            }

        })
        // Building this adapter runs its init, which overwrites bean.attr from the items already
        // flagged as selected in body.attrs. The next adapter does the same for bean.service.
        findViewById<MaxRecyclerView>(R.id.rv_service_list).setAdapter(
            ServiceTypeAdapter(
                bean, this, body.attrs
            )
        )
        findViewById<MaxRecyclerView>(R.id.rv_service_list).setNestedScrollingEnabled(false)

        findViewById<MaxRecyclerView>(R.id.rv_service_content_list).setAdapter(
            ServiceContentAdapter(
                bean, this, body.service
            )
        )

        findViewById<MaxRecyclerView>(R.id.rv_service_content_list).setNestedScrollingEnabled(false)
        // Starts the area list with the company's saved service areas.
        val adapter = ServiceAreaAdapter(bean, this, body.company.server.ser_areas)
        findViewById<MaxRecyclerView>(R.id.rv_service_area).setAdapter(
            adapter
        )
        findViewById<MaxRecyclerView>(R.id.rv_service_area).setNestedScrollingEnabled(false)

        // Rebuilds ser_areas from the saved areas' area_id values so save and the area dialog see
        // the current selection. For example, saved areas with ids "12" and "15" give addListSplit
        // of ["12", "15"].
        val arrayList: ArrayList<String> = arrayListOf()
        for (item in body.company.server.ser_areas) {
            arrayList.add(item.area_id)
        }
        bean.ser_areas = addListSplit(arrayList)
        // 手势：在区域列表上轻点（移动不超过5）时弹出服务区域选择
        var areaX: Float = 0f;
        var areaY: Float = 0f;
        // A touch counts as a tap when the finger moved no more than 5 on both axes. For example,
        // down at (100, 40) and up at (103, 44) opens the dialog, but up at (100, 60) does not.
        // The stored position is reset after a tap. Returning false leaves the event to the
        // RecyclerView, so scrolling still works.
        findViewById<MaxRecyclerView>(R.id.rv_service_area).setOnTouchListener(View.OnTouchListener { v, event ->
            if (event.getAction() === MotionEvent.ACTION_DOWN) {
                areaX = event.getX()
                areaY = event.getY()
            }
            // The dialog only opens for a view whose id is not 0.
            if (event.getAction() == MotionEvent.ACTION_UP && v.id != 0) {
                if (abs(areaX - event.getX()) <= 5 && abs(areaY - event.getY()) <= 5) {
                    showServiceAreaDialog()
                    areaX = 0f
                    areaY = 0f
                }
            }
            false
        })
        findViewById<ConstraintLayout>(R.id.ll_service_area).setOnClickListener {
            showServiceAreaDialog()
        }
        // Choosing an item in the list also reopens the area dialog.
        adapter.setSelectedListener { adapter, position ->
            showServiceAreaDialog()
        }
        val serverBean = body.company.server
        // Index 0 stands for is_chain 1 and index 1 for everything else, both here and in the
        // listener below. Any loaded is_chain other than 1 is shown as index 1 but kept unchanged
        // in the bean until the spinner is changed.
        if (serverBean.is_chain == 1) {
            findViewById<NiceSpinner>(R.id.nice_spinner).setSelectedIndex(0)
        } else {
            findViewById<NiceSpinner>(R.id.nice_spinner).setSelectedIndex(1)
        }
        bean.is_chain = serverBean.is_chain
        findViewById<NiceSpinner>(R.id.nice_spinner).setOnSpinnerItemSelectedListener(
            OnSpinnerItemSelectedListener { parent, view, position, id ->
                if (position == 0) {
                    bean.is_chain = 1
                } else {
                    bean.is_chain = 0
                }
            })

        // edit text
        findViewById<EditText>(R.id.et_designer_num).setText(serverBean.team_design_num.toString())
        // Both team counts are seeded from the server and then follow their fields through getInt;
        // only the designer count is checked on save.
        bean.design_num = serverBean.team_design_num
        findViewById<EditText>(R.id.et_designer_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                bean.design_num = getInt(s.toString())
            }

        })
        findViewById<EditText>(R.id.et_worker_num).setText(serverBean.team_work_num.toString())
        bean.work_num = serverBean.team_work_num
        findViewById<EditText>(R.id.et_worker_num).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                bean.work_num = getInt(s.toString())
            }

        })

        // check box
        bean.is_zxd = serverBean.is_zxd
        // is_zxd and is_package count as checked only when exactly 1, while is_sd_quality below
        // counts as checked for any non-zero value.
        findViewById<TextView>(R.id.tv_zxd).setSelected(serverBean.is_zxd == 1)
        findViewById<TextView>(R.id.tv_zxd).setOnClickListener {
            // The flag follows the view's selected state after the toggle, so bean and view stay
            // in step on every tap.
            findViewById<TextView>(R.id.tv_zxd).isSelected = !findViewById<TextView>(R.id.tv_zxd).isSelected
            if (findViewById<TextView>(R.id.tv_zxd).isSelected) {
                bean.is_zxd = 1
            } else {
                bean.is_zxd = 0
            }
        }

        bean.is_package = serverBean.is_package
        findViewById<TextView>(R.id.tv_package).setSelected(serverBean.is_package == 1)
        findViewById<TextView>(R.id.tv_package).setOnClickListener {
            findViewById<TextView>(R.id.tv_package).isSelected = !findViewById<TextView>(R.id.tv_package).isSelected
            if (findViewById<TextView>(R.id.tv_package).isSelected) {
                bean.is_package = 1
            } else {
                bean.is_package = 0
            }
        }

        // is_sd_quality doubles as the year count shown in et_year: 0 means off, and any other
        // value means on as well as the number of years.
        bean.is_sd_quality = serverBean.is_sd_quality
        findViewById<TextView>(R.id.tv_sd_quality).setSelected(serverBean.is_sd_quality != 0)
        // Turning this on writes "1" into et_year and turning it off writes "0". The et_year
        // watcher already exists when a tap happens, so that text change runs it, and it sets
        // is_sd_quality again to the same value.
        findViewById<TextView>(R.id.tv_sd_quality).setOnClickListener {
            findViewById<TextView>(R.id.tv_sd_quality).isSelected = !findViewById<TextView>(R.id.tv_sd_quality).isSelected
            if (findViewById<TextView>(R.id.tv_sd_quality).isSelected) {
                bean.is_sd_quality = 1;
                findViewById<EditText>(R.id.et_year).setText("1")
            } else {
                findViewById<EditText>(R.id.et_year).setText("0")
                bean.is_sd_quality = 0
            }
        }
        // Set before the watcher is attached, so loading does not run it.
        findViewById<EditText>(R.id.et_year).setText(serverBean.is_sd_quality.toString())
        findViewById<EditText>(R.id.et_year).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Typing a year drives both the flag and the toggle. "3" gives is_sd_quality 3 and
                // a selected toggle; "0", or any text getInt turns into 0, clears both.
                val year = getInt(s.toString())
                if (year == 0) {
                    findViewById<TextView>(R.id.tv_sd_quality).setSelected(false)
                    bean.is_sd_quality = 0
                } else {
                    bean.is_sd_quality = year
                    findViewById<TextView>(R.id.tv_sd_quality).setSelected(true)
                }
            }

        })
        val companyBean = body.company
        bean.other_goods = companyBean.server.other_goods
        findViewById<EditText>(R.id.et_adv).setText(companyBean.server.other_goods)
        findViewById<EditText>(R.id.et_adv).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                bean.other_goods = s.toString()
            }

        })

        bean.intro = companyBean.intro
        findViewById<EditText>(R.id.et_intro).setText(companyBean.intro)
        findViewById<EditText>(R.id.et_intro).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                bean.intro = s.toString()
            }

        })
    }

    /**
     * Closes the screen once the save has succeeded, passing nothing back.
     */
    override fun onSaveSuccess() {
        finish()
    }

    /**
     * Toggle list for service content. Each item carries its own selected flag, which this adapter
     * flips in place on the ServiceBean objects it was given.
     */
    class ServiceContentAdapter(
        var bean: PostCompanyEditBean,
        context: Context,
        list: List<ServiceBean>
    ) : BaseRVAdapter<ServiceBean>(
        context,
        list
    ) {
        override fun getLayoutId(): Int {
            return R.layout.item_service_type_company
        }

        override fun bindView(
            holder: BaseRVAdapterHolder,
            position: Int,
            t: ServiceBean
        ) {
            val tv = holder.itemView.findViewById<TextView>(R.id.tv_title_service_type)
            tv.setText(t.getTitle())
            tv.isSelected = t.getIs_selected() == 1
            // After a tap the whole list is scanned again, so bean.service holds the ids of every
            // selected item in list order, not tap order. For example, with items A, B and C,
            // tapping C then A gives [A, C].
            holder.itemView.findViewById<TextView>(R.id.tv_title_service_type).setOnClickListener {
                val arrayList: ArrayList<String> = ArrayList<String>()
                if (t.getIs_selected() === 1) {
                    t.setIs_selected(0)
                } else {
                    t.setIs_selected(1)
                }
                holder.itemView.findViewById<TextView>(R.id.tv_title_service_type).isSelected =
                    t.getIs_selected() === 1
                for (item in getData()) {
                    if (item.getIs_selected() === 1) {
                        arrayList.add(item.getId())
                    }
                }
                bean.service = addListSplit(arrayList)
            }
        }

        /**
         * Runs on construction, so creating the adapter alone sets bean.service from the
         * preselected items. An empty or all-unselected list gives addListSplit of an empty list.
         */
        init {
            val arrayList: ArrayList<String> = ArrayList<String>()
            for (item in getData()) {
                if (item.getIs_selected() === 1) {
                    arrayList.add(item.getId())
                }
            }
            bean.service = (addListSplit(arrayList))
        }
    }

    /**
     * Read-only list of the chosen service areas that shows each area_name. Taps reach the screen
     * through setSelectedListener, where they open the area dialog.
     */
    class ServiceAreaAdapter(
        var bean: PostCompanyEditBean,
        context: Context,
        list: List<CountryBean>
    ) : BaseRVAdapter<CountryBean>(context, list) {

        override fun getLayoutId(): Int {
            return R.layout.item_company_edit_selected_area
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: CountryBean) {
            holder.itemView.findViewById<TextView>(R.id.tv_service_area_item).setText(t.area_name)

        }
    }

    /**
     * CountryBean plus a selected flag used inside the area dialog, so toggling never changes the
     * CountryBean objects that were fetched.
     */
    class StatusCountryBean : CountryBean() {
        var isSelected: Boolean = false;
    }

    /**
     * Multi-select dialog over the areas of the current city. It works on its own copies in ddList
     * and writes bean.ser_areas only when the submit button is pressed.
     */
    class SelectedAreaDialog(
        bean: PostCompanyEditBean,
        list: List<CountryBean>,
        context: Context,
        listener: ISelectedAreaListener
    ) : BaseDialog(context) {
        var bean: PostCompanyEditBean = bean
        var ddList: ArrayList<StatusCountryBean> = ArrayList()
        var listener: ISelectedAreaListener = listener;

        init {
            val ser_areas = bean.ser_areas
            for (item in list) {
                val bean = StatusCountryBean()
                var isSelected = false;
                // An item starts selected when its kuangId is one of the comma-separated ids in
                // ser_areas. The stored flag is then copied with area_id and
                // area_name.
                if (!ser_areas.split(",").contains(item.kuangId)) {

                } else {
                    isSelected = true
                }
                bean.isSelected = isSelected
                bean.area_id = (item.area_id)
                bean.area_name = (item.area_name)
                ddList.add(bean)
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.dialog_select_area
        }

        /**
         * The select-all toggle starts selected only when every item is selected; an empty list
         * also counts as all selected.
         */
        override fun init() {
            val adapter = SelectedAreaAdapter(context, ddList)
            findViewById<RecyclerView>(R.id.rv_selected_area_list).setAdapter(
                adapter
            )
            val tvSelectedAll = findViewById<TextView>(R.id.tv_selected_all)
            var boolean = true
            for (item in ddList) {
                if (!item.isSelected) {
                    boolean = false
                    break
                }
            }
            // Recomputes the select-all state from ddList whenever the adapter reports a
            // selection.
            adapter.setSelectedListener { adapter, position ->
                var boolean = true
                for (item in ddList) {
                    if (!item.isSelected) {
                        boolean = false
                        break
                    }
                }
                tvSelectedAll.isSelected = boolean
            }
            tvSelectedAll.isSelected = boolean
            // Applies the toggle's new state to every item and rebinds the list, because each item
            // view shows its own selected state.
            tvSelectedAll.setOnClickListener {
                tvSelectedAll.isSelected = !tvSelectedAll.isSelected
                for (item in ddList) {
                    item.isSelected = tvSelectedAll.isSelected
                }
                adapter.notifyDataSetChanged()
            }
            // Collects the checked areas in list order into bean.ser_areas and hands the same
            // items to the listener to redraw the screen's list, then closes. Submitting with
            // nothing checked stores addListSplit of an empty list, and save tests that with
            // TextUtils.isEmpty.
            findViewById<TextView>(R.id.tv_submit).setOnClickListener {
                val arrayList: ArrayList<String> = ArrayList()
                val result: ArrayList<StatusCountryBean> = ArrayList()
                for (item in ddList) {
                    if (item.isSelected) {
                        arrayList.add(item.area_id)
                        result.add(item)
                    }
                }
                bean.ser_areas = (addListSplit(arrayList))
                listener.submit(result)
                dismiss()
            }
        }
    }

    /**
     * Fetches the areas of bean.city_id each time it runs, so the list follows the latest region
     * pick, and the dialog appears only after the fetch succeeds. On submit, the screen's list is
     * replaced with the chosen items and given the same listener. Tapping it again therefore
     * reopens this dialog with the new ser_areas preselected.
     */
    fun showServiceAreaDialog() {
        ProvinceCityEngine.getInstance().getCountries(bean.city_id).subscribe(object : SimpleObserver<List<CountryBean>>(){
            override fun onSuccess(countryBeans: List<CountryBean>) {
                SelectedAreaDialog(bean,countryBeans.toMutableList(), this@CompanyEditActivity, object : ISelectedAreaListener {

                    override fun submit(list: ArrayList<StatusCountryBean>) {
                        val adapter = ServiceAreaAdapter(bean, this@CompanyEditActivity, list.toMutableList())
                        findViewById<MaxRecyclerView>(R.id.rv_service_area).setAdapter(
                            adapter
                        )
                        adapter.setSelectedListener { adapter, position ->
                            showServiceAreaDialog()
                        }
                    }
                }).show()
            }
        })

    }

    /**
     * Callback from SelectedAreaDialog with the areas checked at submit time.
     */
    interface ISelectedAreaListener {
        fun submit(list: ArrayList<StatusCountryBean>)
    }

    /**
     * Flips an item's flag in place and updates that one view directly, so the change shows
     * without rebinding the list.
     */
    class SelectedAreaAdapter constructor(context: Context, list: List<StatusCountryBean>) :
        BaseRVAdapter<StatusCountryBean>(context, list) {
        override fun getLayoutId(): Int {
            return R.layout.item_service_type_company
        }

        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: StatusCountryBean) {
            val tv = holder.itemView.findViewById<TextView>(R.id.tv_title_service_type)
            tv.setText(t.getArea_name())
            tv.isSelected = t.isSelected
            holder.itemView.findViewById<TextView>(R.id.tv_title_service_type).setOnClickListener {
                t.isSelected = !t.isSelected
                holder.itemView.findViewById<TextView>(R.id.tv_title_service_type).isSelected =
                    t.isSelected
            }


        }
    }

    /**
     * Same toggle behaviour as ServiceContentAdapter, but the ids of the selected items go into
     * bean.attr.
     */
    class ServiceTypeAdapter(
        var bean: PostCompanyEditBean,
        context: Context,
        list: List<AttrsBean>
    ) : BaseRVAdapter<AttrsBean>(context, list) {
        override fun bindView(holder: BaseRVAdapterHolder, position: Int, t: AttrsBean) {
            val tv = holder.itemView.findViewById<TextView>(R.id.tv_title_service_type)
            tv.setText(t.getTitle())
            tv.isSelected = t.is_selected == 1

            holder.itemView.findViewById<TextView>(R.id.tv_title_service_type).setOnClickListener {
                val arrayList: ArrayList<String> = ArrayList<String>()
                if (t.getIs_selected() === 1) {
                    t.setIs_selected(0)
                } else {
                    t.setIs_selected(1)
                }
                holder.itemView.findViewById<TextView>(R.id.tv_title_service_type).isSelected =
                    t.getIs_selected() === 1
                for (item in getData()) {
                    if (item.getIs_selected() === 1) {
                        arrayList.add(item.getId())
                    }
                }
                bean.attr = addListSplit(arrayList)
            }
        }

        override fun getLayoutId(): Int {
            return R.layout.item_service_type_company
        }

        /**
         * Runs on construction and overwrites bean.attr with the ids of the items already selected
         * in the loaded data.
         */
        init {
            val arrayList: ArrayList<String> = ArrayList<String>()
            for (item in getData()) {
                if (item.getIs_selected() === 1) {
                    arrayList.add(item.getId())
                }
            }
            bean.attr = (addListSplit(arrayList))
        }

    }
}
