/*
 * Shows and edits the logged-in account's profile: UserEditPresenter loads the data, and the
 * activity renders whichever of the user, person or designer bodies the presenter returns through
 * the IUserEditView callbacks. Edits flow back one way: text watchers, the city dialog, the photo
 * picker, the experience selector and the community search result each push their value into the
 * presenter, which holds the edited state until btn_save calls saveUserInfo. Without a login, init
 * only sends the user to log in, so cityDialog stays null. After a successful save a MeRefresh
 * event is posted and the screen closes.
 */
package com.dravetia.kuangyuanapp.ui.me

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.checkCameraPermission
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.PView.me.IUserEditView
import com.dravetia.kuangyuanapp.adapters.SimpleArrayAdapter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.CloseEvent
import com.dravetia.kuangyuanapp.event.MeRefresh
import com.dravetia.kuangyuanapp.http.glide.GlideEngine
import com.dravetia.kuangyuanapp.http.glide.GlideUtils
import com.dravetia.kuangyuanapp.http.response.CityBean
import com.dravetia.kuangyuanapp.http.response.CountryBean
import com.dravetia.kuangyuanapp.http.response.GetEditDesignerBody
import com.dravetia.kuangyuanapp.http.response.GetEditPersonBody
import com.dravetia.kuangyuanapp.http.response.GetEditUserBody
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.http.response.ProvinceBean
import com.dravetia.kuangyuanapp.presenter.me.UserEditPresenter
import com.dravetia.kuangyuanapp.ui.me.customer.CountryAreaSearch
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.dialog.AddressSelectorDialog
import com.dravetia.kuangyuanapp.utils.dialog.ArraySelectorDialog
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import kotlinx.android.synthetic.main.activity_user_edit.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 个人资料
 */
class UserEditActivity: BaseTitleBarActivity<UserEditPresenter>(), IUserEditView {

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("个人资料")
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_user_edit
    }

    override fun getPresenter(): UserEditPresenter {
        return UserEditPresenter(this)
    }

    /**
     * Built in init only when the user is logged in, so every use goes through ?. and does nothing
     * otherwise; the load callbacks pre-select the saved province, city and area on it.
     */
    var cityDialog: AddressSelectorDialog? = null

    override fun init() {
        // The logged-in check runs first: when it fails nothing is loaded, no listener target is
        // built, and the settled and face-auth rows keep their layout visibility.
        if (!UserManger.getInstance().isLogin){
            App.toLogin()
        }else{
            setNeedEventBus()
            mPresenter.getEditUserInfo()
            // The picked names are joined with no separator, and a missing level adds nothing; for
            // example "Guangdong", "Shenzhen" and a null county give "GuangdongShenzhen". The
            // three picks also go to the presenter as they are, nulls included.
            cityDialog = AddressSelectorDialog(this) { province: IPickInfo?, city: IPickInfo?, county: IPickInfo? ->
                val provinceValue = province?.kuangValue ?:""
                val cityValue = city?.kuangValue ?:""
                val countyValue = county?.kuangValue ?:""
                tv_city.text = provinceValue + cityValue + countyValue
                mPresenter.setCityId(province, city, county)
            }
            // Only the "member" role hides the settled-in entry; any other role value shows it.
            if ("member" == UserManger.getInstance().role.value){
                ll_settled.hide()
            }else{
                ll_settled.show()
            }
            ll_face_auth.show()
        }

    }

    override fun setListener() {

        // The launcher is registered here, while the activity is being set up, because Android
        // only allows registration before the activity is started; et_home's click listener, set
        // later in onSuccess, depends on it with !!.
        startActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data == null || result.resultCode != RESULT_OK) {
                return@registerForActivityResult
            }
            // The picked id is written straight into the presenter's memberBody, while the title
            // is only shown; each extra is applied only if present.
            result.data?.getStringExtra("id")?.let { mPresenter.memberBody.user.home_id = it }
            result.data?.getStringExtra("title")?.let { et_home.text = it }
        }
        iv_head.setOnClickListener { view: View? ->
            insertImage() }

        // Each watcher forwards the whole text to the presenter after every change, so the
        // presenter's copy always matches the field. The load callbacks fill fields with setText,
        // which also fires these watchers and seeds the presenter with the loaded values.
        et_nick_name.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {

                mPresenter.setNickName(s.toString())
            }

        })
        et_real_name.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mPresenter.setRealName(s.toString())
            }

        })
        et_address.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mPresenter.setAddr(s.toString())
            }

        })
        // Does nothing when init skipped building the dialog for a user who is not logged in.
        tv_city.setOnClickListener { view: View? -> cityDialog?.show() }
      et_qq.addTextChangedListener(object : TextWatcher{
          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          }

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          }

          override fun afterTextChanged(s: Editable?) {
              mPresenter.setQQ(s.toString())
          }

      })
        et_email.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mPresenter.setEmail(s.toString())
            }

        })
        et_designer_slogan.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mPresenter.setSlogan(s.toString())
            }

        })
        et_school.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                  mPresenter.setSchool(s.toString())
            }

        })
        et_intro.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mPresenter.setIntro(s.toString())
            }

        })
        // et_intro2 feeds the same setIntro as et_intro, so whichever of the two fields changed
        // last decides the intro kept by the presenter.
        et_intro2.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mPresenter.setIntro(s.toString())
            }

        })
        et_year.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                mPresenter.setWorkYear(s.toString())
            }

        })
        // et_service feeds the same setSlogan as et_designer_slogan; the most recent change of
        // either one is what the presenter holds.
        et_service.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
               mPresenter.setSlogan(s.toString())
            }

        })
        ll_face_auth.setOnClickListener { view: View? -> LaunchUtils.toAuth() }
        // Saving sends whatever the presenter has collected; the result comes back through
        // onModifiedSuccess.
        btn_save.setOnClickListener { mPresenter.saveUserInfo() }
    }

    /**
     * Set in setListener and null before it; read with !! in the et_home click listener.
     */
    private var startActivity //小区选择页面带回的结果
            : ActivityResultLauncher<Intent>? = null

    private fun insertImage() {
        // The gallery is opened inside the permission callback and allows a single image loaded
        // through the Glide engine.
        checkCameraPermission {   //权限检查
            PictureSelector.create(this) //参数为activity或fragment
                // 全部.. PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .imageEngine(GlideEngine.createGlideEngine()) // 外部传入图片加载引擎
                .forResult(object : OnResultCallbackListener<LocalMedia?> {
                    /**
                     * 结果回调
                     *
                     * @param result LocalMedia
                     */
                    override fun onResult(result: List<LocalMedia?>) {
                        // Entries are collected as real file paths and null entries are skipped,
                        // so a result of only nulls ends up empty.
                        val photos: MutableList<String> = ArrayList()
                        for (media in result) {
                            if (media == null) {
                                continue
                            }
                            photos.add(media.realPath)
                        }
                        // An empty selection shows a toast and leaves the presenter and the head
                        // image unchanged.
                        if (photos.isEmpty()) {
                            ToastUtil.showToast("没选择图片！")
                            return
                        }
                        // Only the first path is used: it becomes the presenter's face value and
                        // is shown in the round head view at once, before any save.
                        mPresenter.setFaceUrl(photos[0])
                        loadHead(iv_head, photos[0])
                    }

                    /**
                     * 取消
                     */
                    override fun onCancel() {
                        //取消操作回调
                    }
                })
        }
    }



    override fun onSuccess(getEditUserBody: GetEditUserBody) {
        // The listener is bound to this body, so the search screen receives the home_id that was
        // loaded, and each reload replaces the listener with one for the new body.
        et_home.setOnClickListener { view: View? ->
            val intent = Intent(this@UserEditActivity, CountryAreaSearch::class.java)
            intent.putExtra("homeid", getEditUserBody.user?.home_id)
            startActivity!!.launch(intent)
        }
        tv_face_auth.text = getEditUserBody.auth
        val user = getEditUserBody.user
        if (user != null) {
            //头像
            GlideUtils.loadImageHeadRound(this, user.face, iv_head)
            et_nick_name.setText(user.wx_nickname)
            et_real_name.setText(user.realname)
            tv_phone.text = user.mobile
            // Province, city and area names are joined in that order with no separator, matching
            // the format the city dialog writes.
            tv_city.text = "" + user.province_name + user.city_name + user.area_name
            et_home.text = user.home_name
            et_address.setText(user.addr)
            // Minimal beans with only id and name seed the address dialog, so it opens on the
            // saved location instead of an empty one.
            val province = ProvinceBean()
            province.province_id = user.province_id
            province.province_name = user.province_name
            cityDialog?.setSelectedProvince(province)
            val city = CityBean()
            city.city_id = user.city_id
            city.city_name = user.city_name
            cityDialog?.setSelectedCity(city)
            val country = CountryBean()
            country.area_id = user.area_id
            country.area_name = user.area_name
            cityDialog?.setSelectedCountry(country)
        }
        tv_settled.text = getEditUserBody.settled
        // The settled-in row opens the URL from this body; each load callback rebinds it.
        ll_settled.setOnClickListener { view: View? -> GoUrlManager.getInstance()?.go(getEditUserBody.settled_url) }
    }

    override fun onKeyWorkUpdate(body: GetKeyWorkBody) {
        // The keyword results are copied into a new list so positions from the adapter index the
        // same items shown.
        val list = ArrayList<GetKeyWorkBody.HomeDataBean>()
        list.addAll(body.home_data)
        val adapter = SimpleArrayAdapter(this, R.layout.simple_dropdown_item_1line, list)
        // Choosing a row records that community's id and title in the presenter and shows the
        // title in et_home.
        adapter.setListener { position: Int ->
            mPresenter.setHomeInfo(list[position].home_id, list[position].title)
            et_home.text = list[position].title
        }
    }

    override fun onSuccessPerson(body: GetEditPersonBody) {
        // The person variant reveals ll_gz; the head image comes from body.user while the other
        // fields come from body.person, and each part is skipped independently when null.
        ll_gz.show()
        val user = body.user
        if (user != null) {
            //头像
            GlideUtils.loadImageHeadRound(this, user.face, iv_head)
        }
        tv_face_auth.text = body.auth
        val person = body.person
        if (person != null) {
            et_nick_name.setText(person.wx_nickname)
            // For this variant the real-name field shows the person's contact value, and later
            // edits go through setRealName like the other variants.
            et_real_name.setText(person.contact)
            tv_phone.text = person.mobile
            tv_city.text = "" + person.province_name + person.city_name + person.area_name
            et_service.setText(person.slogan)
            et_intro2.setText(person.intro)
            // Experience is written into et_year, so its watcher passes it to setWorkYear.
            et_year.setText(person.experience)
            val province = ProvinceBean()
            province.province_id = person.province_id
            province.province_name = person.province_name
            cityDialog?.setSelectedProvince(province)
            val city = CityBean()
            city.city_id = person.city_id
            city.city_name = person.city_name
            cityDialog?.setSelectedCity(city)
            val country = CountryBean()
            country.area_id = person.area_id
            country.area_name = person.area_name
            cityDialog?.setSelectedCountry(country)
        }
        tv_settled.text = body.settled
        ll_settled.setOnClickListener { view: View? -> GoUrlManager.getInstance()?.go(body.settled_url) }
    }

    /** The real-name check opened from 实名认证 succeeded (CloseEvent): reload, so the profile reads its new auth. */
    @Subscribe
    fun onAuthDone(event: CloseEvent) {
        // A reload runs the matching load callback again, which overwrites the fields, fires the
        // watchers, and rebinds the click listeners.
        mPresenter.getEditUserInfo()
    }

    override fun onModifiedSuccess() {
        // The refresh event is posted before finish so subscribers such as the profile page reload
        // even though this screen closes.
        EventBus.getDefault().post(MeRefresh())
        finish()
    }

    override fun onSuccessDesigner(body: GetEditDesignerBody) {
        // The designer variant reveals ll_designer and fills the extra designer fields;
        // tv_experience shows the saved title until a new value is picked.
        ll_designer.show()
        tv_face_auth.text = body.auth
        val user = body.user
        if (user != null) {
            GlideUtils.loadImageHeadRound(this, user.face, iv_head)
            et_nick_name.setText(user.wx_nickname)
            et_real_name.setText(user.name)
            tv_phone.text = user.mobile
            tv_city.text = "" + user.province_name + user.city_name + user.area_name
            et_qq.setText(user.qq)
            et_email.setText(user.mail)
            et_designer_slogan.setText(user.slogan)
            et_school.setText(user.school)
            tv_experience.text = user.title
            et_intro.setText(user.about)
            val province = ProvinceBean()
            province.province_id = user.province_id
            province.province_name = user.province_name
            cityDialog?.setSelectedProvince(province)
            val city = CityBean()
            city.city_id = user.city_id
            city.city_name = user.city_name
            cityDialog?.setSelectedCity(city)
            val country = CountryBean()
            country.area_id = user.area_id
            country.area_name = user.area_name
            cityDialog?.setSelectedCountry(country)
        }
        // A new selector is built on every designer load from body.attrs; picking an item shows
        // its kuangValue and passes the whole item to the presenter.
        val dialog = ArraySelectorDialog(this)
        dialog.setData(body.attrs)
        dialog.setListener { item ->
            tv_experience.text = item.kuangValue
            mPresenter.setExpericence(item)
        }
        // Rebinding replaces the listener from any earlier load, so the selector shown always
        // holds the attrs of the latest body.
        tv_experience.setOnClickListener { view: View? -> dialog.show() }
        tv_settled.text = body.settled
        ll_settled.setOnClickListener { view: View? -> GoUrlManager.getInstance()?.go(body.settled_url) }
    }
}
