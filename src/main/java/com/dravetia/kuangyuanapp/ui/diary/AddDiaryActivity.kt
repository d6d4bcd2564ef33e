/*
 * Creates a renovation diary, or edits one when the start intent yields an id, by collecting
 * title, house type, decoration way, city, area, budget and cover into a PostCreateDiaryBean that
 * nextStep hands to the presenter. init builds the city dialog, calls the presenter, sets
 * presenter.diaryId from the intent and, in edit mode, asks for the diary's data; it also loads
 * the current city in parallel. The presenter answers through the view callbacks, which fill
 * houseType, houseWay, city_id, thumb and editUrlThumb. nextStep later reads those fields, so they
 * are the state shared between the asynchronous callbacks and the submit path.
 */
package com.dravetia.kuangyuanapp.ui.diary

import android.widget.EditText

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.PView.diary.IAddDiaryView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.checkEmpty
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.request.PostCreateDiaryBean
import com.dravetia.kuangyuanapp.http.response.CountryBean
import com.dravetia.kuangyuanapp.http.response.GetDiaryMsgBody
import com.dravetia.kuangyuanapp.http.response.GetEditDiaryBody
import com.dravetia.kuangyuanapp.http.response.GetProvinceBody
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.presenter.diary.AddDiaryPresenter
import com.dravetia.kuangyuanapp.utils.dialog.AddressSelectorDialog
import com.dravetia.kuangyuanapp.utils.dialog.HouseCatSelectorDialog
import com.dravetia.kuangyuanapp.utils.dialog.ProvinceCityEngine
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import com.dravetia.kuangyuanapp.utils.rx.SimpleDialogObserver
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil
import kotlinx.android.synthetic.main.activity_add_diary.*

class AddDiaryActivity : BaseTitleBarActivity<AddDiaryPresenter>(), IAddDiaryView {


    companion object {

        /**
         * init reads the started intent with getKuangId, and a non-null result there switches the
         * screen into edit mode.
         */
        fun start(id: String) {
            startActivityWithId(id, AddDiaryActivity::class.java)
        }
    }


    override fun getPresenter(): AddDiaryPresenter {
        return AddDiaryPresenter(this)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("创建日记")
        titleBar.setRightText("下一步") { nextStep() }
    }

    /**
     * 创建日记
     */
    private fun nextStep() {

        // Checks run in a fixed order (title, type, way, area, budget) and the first failure
        // returns, so the user sees one message at a time; the title check uses checkEmpty's own
        // default message.
        var zf = findViewById<EditText>(R.id.et_name)
        if (zf.checkEmpty()) return

        // houseType is filled only by the type dialog or by onGetEditSuccess, so a new diary
        // cannot be submitted until the user picks a type.
        if (houseType == null) {
            ToastUtil.showToast("请选择房型")
            return
        }

        if (houseWay == null) {
            ToastUtil.showToast("请选择装修方式")
            return
        }

        zf = findViewById(R.id.et_mj)
        if (zf.checkEmpty("请输入面积"))
            return
        zf = findViewById(R.id.et_price)
        if (zf.checkEmpty("请输入预算"))
            return

        val bean = PostCreateDiaryBean()
        bean.city_id = city_id
        bean.title = findViewById<EditText>(R.id.et_name).text.toString()
        bean.type_id = houseType?.kuangId
        bean.way_id = houseWay?.kuangId
        bean.mj = findViewById<EditText>(R.id.et_mj).text.toString()
        bean.budget = findViewById<EditText>(R.id.et_price).text.toString()
        // thumb is either the default cover delivered by setBg or the local path of a picked
        // image.
        bean.thumb = thumb

        // An unchanged cover in edit mode sends the stored URL; picking a new image clears
        // editUrlThumb, so the picked path wins.
        if (mPresenter.diaryId != null && editUrlThumb.isNotEmpty())
            bean.thumb = editUrlThumb// 编辑状态下沿用原封面

        // The same call is made when creating and when editing; the screen closes in
        // onCreateSuccess or onModifiedSuccess.
        mPresenter.createNewDiary(bean)


    }

    // Stays null until a dialog pick or the edit load; nextStep refuses to submit while either
    // this or houseWay is null.
    var houseType: IPickInfo? = null
    var houseWay: IPickInfo? = null

    // Created only when the presenter delivers the lists, so until then a tap on the row does
    // nothing.
    var dialog: HouseCatSelectorDialog? = null
    var dialogWay: HouseCatSelectorDialog? = null
    // Stays empty until the current city (or, when editing, the diary's own city) loads or the user
    // picks a city, and is sent as-is.
    var city_id = ""
    var cityDialog: AddressSelectorDialog? = null
    override fun init() {
        // The callback updates the shown name and city_id together, so the submitted id always
        // matches the city on screen after a pick.
        cityDialog = AddressSelectorDialog(2, this) { _, city, _ ->

            tv_city.text = city.kuangValue

            city_id = city.kuangId
        }
        mPresenter.loadDiaryInfo()
        // Shown at once as a placeholder, then replaced when the current city or the edited diary loads.
        tv_city.text = LocationUtils.getSelectedCity()
        // diaryId must be set before getEditDiaryInfo runs and before the location answer arrives,
        // because that answer checks it to decide whether to overwrite the city.
        var id: String? = null
        intent?.let { id = it.getKuangId() }
        mPresenter.diaryId = id
        id?.let { mPresenter.getEditDiaryInfo() }

        var engine = ProvinceCityEngine.getInstance()
        engine.loadCurrentCity().subscribe(object : SimpleDialogObserver<GetProvinceBody>() {
            override fun onSuccess(t: GetProvinceBody?) {
                t?.let {
                    // An edited diary keeps its own city (onGetEditSuccess), whichever answer comes first.
                    if (mPresenter.diaryId == null) {
                        tv_city.text = t.curr_city.city_name
                        city_id = t.curr_city.city_id
                    }

                    // The country list is used only as a guard: the dialog is preselected to the
                    // current province and city just when the list is non-empty.
                    engine.getCountries(t.curr_city).subscribe(object : SimpleDialogObserver<List<CountryBean?>?>() {
                            override fun onSuccess(countries: List<CountryBean?>?) {
                                countries?.let {
                                    if (it.isNotEmpty()) {
                                        cityDialog?.setSelectedProvince(t.curr_province)
                                        cityDialog?.setSelectedCity(t.curr_city)
                                    }
                                }
                            }
                        })
                }

            }
        })
    }


    override fun setListener() {
        tv_city.setOnClickListener { cityDialog?.show() }
        tv_selected_pic.setOnClickListener { insertImage() }

    }

    /**
     * 选择封面图片
     */
    private fun insertImage() {
        // Called before opening the gallery; the picker is opened whatever this call leads to.
        checkCameraPermission(this)
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())//全部.ofAll() 音频.ofAudio() 视频.ofVideo() 图片.ofImage()
            .maxSelectNum(1)
            .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
            .forResult(object : OnResultCallbackListener<LocalMedia?> {

                override fun onResult(result: List<LocalMedia?>) {
                    // Null entries are skipped; maxSelectNum(1) means at most one path, and only
                    // the first is used.
                    val paths: MutableList<String> = ArrayList()
                    for (media in result) {
                        if (media == null) continue
                        paths.add(media.realPath)
                    }
                    if (paths.isEmpty()) {
                        ToastUtil.showToast("没选择图片！")
                        return
                    }
                    // Clearing the edit cover here is what lets nextStep send the new local path
                    // instead of the stored URL.
                    editUrlThumb = ""
                    thumb = paths[0]
                    tv_selected_pic.text = "更换封面"
                    GlideUtils.loadImage(this@AddDiaryActivity, paths[0], iv_bg)
                }

                override fun onCancel() {
                }
            })
    }

    // Opens the next step with the new id, then finishes so Back does not return to this form.
    override fun onCreateSuccess(diary_id: String) {
        ToastUtil.showToast("创建成功！")
        // 创建成功后直接到下一页
        AddDiaryNextActivity.start(diary_id)
        finish()
    }

    override fun onTypeInfoSuccess(type_data: List<GetDiaryMsgBody.TypeDataBean>) {
        // The click lambda reads dialog when tapped, not now, so setting it before the dialog
        // exists still shows the dialog built below.
        ll_type.setOnClickListener { dialog?.show() }
        dialog = HouseCatSelectorDialog(this, type_data)
        dialog?.setListener {
            houseType = it
            tv_type.text = it.kuangValue
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_add_diary
    }

    var editUrlThumb = ""// 编辑时传的默认图
    var thumb = ""// 选的封面, 未选时为默认封面
    override fun onGetEditSuccess(body: GetEditDiaryBody) {
        body.diary.let { data ->
            editUrlThumb = GlideUtils.checkUrl(data.thumb)
            GlideUtils.loadImage(this, data.thumb, iv_bg)
            et_name.setText(data.title)
            tv_type.text = data.type_title
            // Wrapping the stored title and id as an IPickInfo lets nextStep submit without the
            // user reopening the type dialog.
            houseType = object : IPickInfo {
                override fun getKuangValue(): String {
                    return data.type_title
                }

                override fun getKuangId(): String {
                    return data.type_id
                }
            }
            tv_way.text = data.way_title
            houseWay = object : IPickInfo {
                override fun getKuangValue(): String {
                    return data.way_title
                }

                override fun getKuangId(): String {
                    return data.way_id
                }
            }
            // Replaces the placeholder city; the location callback leaves it alone because diaryId
            // is set in edit mode.
            tv_city.text = data.city_name
            city_id = data.city_id
            et_mj.setText(data.mj)
            et_price.setText(data.budget)
        }
    }

    override fun setBg(diary_thumb_default: String) {
        // Sets the cover that a new diary is submitted with when the user never picks an image.
        thumb = diary_thumb_default
        GlideUtils.loadImage(this, diary_thumb_default, iv_bg)

    }

    override fun onModifiedSuccess() {
        finish()
    }

    // Same pattern as the type list: the click reads dialogWay lazily, and a pick fills houseWay
    // for nextStep.
    override fun onWayInfoSuccess(way_data: List<GetDiaryMsgBody.WayDataBean>) {
        ll_way.setOnClickListener { dialogWay?.show() }
        dialogWay = HouseCatSelectorDialog(this, way_data)
        dialogWay?.setListener {
            houseWay = it
            tv_way.text = it.kuangValue
        }
    }


}
