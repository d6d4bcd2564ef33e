/*
 * A feedback form with free text, attached images and a feedback type. init styles the status bar,
 * asks the presenter for the types, attaches the image adapter and starts a character counter.
 * onGetTypeSuccess fills states, and the type dialog opened in setListener offers those entries.
 * Until that callback arrives, the dialog has nothing to show. The add button sends the image
 * list, the text and the chosen type id to the presenter, and onAddSuccess closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.member

import android.os.Build
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.dravetia.kuangyuanapp.PView.me.member.IComplaintAddView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageCanInsertAdapter
import com.dravetia.kuangyuanapp.adapters.ImageCanInsertDynAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.checkIsEmpty
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse
import com.dravetia.kuangyuanapp.http.response2.ChangePipeTypeResponse
import com.dravetia.kuangyuanapp.presenter.me.member.ComplaintAddPresenter
import com.dravetia.kuangyuanapp.setHintImageSpan
import com.dravetia.kuangyuanapp.utils.dialog.SelectReasonDialog
import kotlinx.android.synthetic.main.activity_complaint_add.*

class ComplaintAddActivity : BaseFuncActivity<ComplaintAddPresenter>(),
    IComplaintAddView {
    override fun getPresenter(): ComplaintAddPresenter {
        return ComplaintAddPresenter(this)
    }

    override fun getLayoutId() = R.layout.activity_complaint_add

    // This stays an empty string until a type is picked in the dialog, and it is submitted as is
    // if none was picked.
    private var selecttype = ""
    private lateinit var adapter: ImageCanInsertDynAdapter
    // Only onGetTypeSuccess fills this list, and it only appends, so a second callback would add
    // the same types again.
    var states: MutableList<TuiTypeResponse> = mutableListOf()

    override fun init() {
        setHintImageSpan(et_content, "对我们的App、商品、服务等，你还有什么建议或投诉举报吗?请告诉我们", R.mipmap.edit_icon
        )

        back.setOnClickListener { finish() }

        supportActionBar?.show()
        // Both the light status bar flag and Context.getColor(int) need API 23. On older devices
        // the default bar is kept.
        if (Build.VERSION.SDK_INT >= 23) {
            val decor = window.decorView
            decor.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR //状态栏深色图标，布局延伸至状态栏下
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        mPresenter.getType()
        // list is declared further down, but its initializer runs when the object is built, so it
        // already exists here. This same instance is later passed to addComplaint.
        adapter = ImageCanInsertDynAdapter(
            this,
            ImageCanInsertAdapter.imageSizeType_100dp,
            list
        )
        rv_image.adapter = adapter
        et_content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Shows the current length against 500. For example, "abc" gives "3/500", and null or
            // empty text gives "0/500".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s)) {
                    content_icon.text = "${s?.length}/500"
                } else {
                    content_icon.text = "0/500"
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

    }
    // Shared by the image adapter and the submit call.
    private var list = ArrayList<String>()

    override fun setListener() {
        type.setOnClickListener {
            // The dialog hands back an untyped value, which is cast to TuiTypeResponse. Its
            // numeric id is kept as text, so id 3 becomes "3", and its label goes into type_tip.
            SelectReasonDialog(this, states, {
                val response = it as TuiTypeResponse
                selecttype = response.id.toString()
                type_tip.text = response.text
            }, "选择反馈类型").show()
        }


        btn_add.setOnClickListener {
            if (checkIsEmpty(et_content)) return@setOnClickListener
            mPresenter.addComplaint(list, et_content.text.toString(), selecttype)
        }
    }

    override fun onAddSuccess() {
        finish()
    }

    override fun onGetTypeSuccess(items: MutableList<ChangePipeTypeResponse.Item>?) {
        // A null or empty list leaves states unchanged. Otherwise each item's id is converted with
        // toInt() and paired with its name.
        if (items != null && items.size > 0) {
            for (item in items) {
                states.add(
                    TuiTypeResponse(
                        item.id.toInt(),
                        item.name
                    )
                )
            }
        }
    }

}
