/*
 * Lets the user type a stored-value card number or phone number and opens HotelCheckActivity with
 * it for a deduction. Pressing the keyboard's next action or tapping check_valid both copy the
 * field into the presenter's code and call HotelCheckActivity.start with that code and 1. A text
 * watcher keeps the clear button visible only while the field has text. The hotel branch name is
 * filled in from the logged-in user when that user has a non-null sb. getHexiaoDetailSuccess, the
 * presenter callback, navigates through GoUrlManager using the field's current text.
 */
package com.dravetia.kuangyuanapp.fragments

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.dravetia.kuangyuanapp.HotelCheckActivity
import com.dravetia.kuangyuanapp.PView.fragments.IHotelQuanCodeInputView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetHexiaoDetailBody
import com.dravetia.kuangyuanapp.presenter.fragments.HotelQuanCodeFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.UserManger

class HotelQuanCodeInputFragment : BaseFunFragmentInstance<HotelQuanCodeFragmentPresenter>(),IHotelQuanCodeInputView {
    override fun getPresenter(): HotelQuanCodeFragmentPresenter {
        return HotelQuanCodeFragmentPresenter(this,activity)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_quan_code_input

    }

    override fun setListener() {
        view?.findViewById<ImageView>(R.id.back)!!.setOnClickListener {
            activity?.finish()
        }
    }

    override fun init() {
        view?.findViewById<TextView>(R.id.quan_title)!!.setText("储值卡扣款")
        view?.findViewById<EditText>(R.id.edit_code)!!.setHint("请输入储值卡号/手机号进行扣款")
        view?.findViewById<ImageView>(R.id.del)!!.setOnClickListener {
            // Clearing the text fires the watcher below, which then hides this button.
            view?.findViewById<EditText>(R.id.edit_code)!!.setText("")
        }
        view?.findViewById<EditText>(R.id.edit_code)!!.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (  !TextUtils.isEmpty(s.toString())){
                    view?.findViewById<View>(R.id.del)!!.show()
                }else{
                    view?.findViewById<View>(R.id.del)!!.hide()
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }
        })
        //酒店名称
        if (UserManger.getInstance().isLogin && UserManger.getInstance().current.getUser()
                .sb != null
        ) {
            // The name is set only when logged in and sb is non-null; otherwise the name view
            // keeps whatever text the layout gives it.
            view?.findViewById<TextView>(R.id.name)!!.setText(UserManger.getInstance().current.getUser()
                .sb.branch_name)
        }

        view?.findViewById<EditText>(R.id.edit_code)!!.setOnEditorActionListener { v, actionId, event ->
            if (actionId==EditorInfo.IME_ACTION_NEXT){

                mPresenter.code=view?.findViewById<EditText>(R.id.edit_code)!!.text.toString()
                HotelCheckActivity.start(mPresenter.code,1)

            }

            // Always returns false, so the keyboard's default handling of the action still runs
            // after the activity is started.
            return@setOnEditorActionListener false
        }
        //扣款
        view?.findViewById<TextView>(R.id.check_valid)!!.setOnClickListener {
            mPresenter.code=view?.findViewById<EditText>(R.id.edit_code)!!.text.toString()
            HotelCheckActivity.start(mPresenter.code,1)
        }
    }

    override fun getHexiaoDetailSuccess(data: GetHexiaoDetailBody?) {
        // The route is built from the text in the field when the callback arrives, not from data,
        // so edits made after the request change the target.
        GoUrlManager.getInstance()?.go("url_quanValid_"+view?.findViewById<EditText>(R.id.edit_code)!!.text)

    }

}
