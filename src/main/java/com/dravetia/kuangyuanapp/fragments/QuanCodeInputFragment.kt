/*
 * Lets the user enter a coupon code and check it, then opens a page built from that code. Entering
 * text shows a clear icon, and tapping that icon empties the field. When the user taps the check
 * button or presses the keyboard's next action, the non-empty text is stored in mPresenter.code
 * and getDetail is called. getHexiaoDetailSuccess then reads that same mPresenter.code to build
 * its navigation target. When the user is logged in and has an sb record, its branch_name fills
 * the name view.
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
import com.dravetia.kuangyuanapp.PView.fragments.IQuanCodeInputView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.response.GetHexiaoDetailBody
import com.dravetia.kuangyuanapp.presenter.fragments.QuanCodeFragmentPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

class QuanCodeInputFragment : BaseFunFragmentInstance<QuanCodeFragmentPresenter>(), IQuanCodeInputView {
    override fun getPresenter(): QuanCodeFragmentPresenter {
        return QuanCodeFragmentPresenter(this,activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_quan_code_input
    }

    override fun setListener() {
        // The back icon closes the whole hosting activity, not just this fragment; if the fragment
        // is detached, activity is null and the tap does nothing.
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            activity?.finish()
        }
    }

    override fun init() {
        // Only whether "key" is present and non-empty matters; its text is never shown, it just
        // switches the field's hint. A non-String value under "key" makes the cast throw.
        if (arguments?.get("key")!=null){
            val title= arguments!!.get("key") as String
            if (!TextUtils.isEmpty(title)){
                requireView().findViewById<EditText>(R.id.edit_code).setHint("输入会员卡号/手机号进行校验扣款")
            }
        }
        requireView().findViewById<ImageView>(R.id.del).setOnClickListener {
            requireView().findViewById<EditText>(R.id.edit_code).setText("")
        }

        requireView().findViewById<EditText>(R.id.edit_code).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The clear icon's visibility follows the text, hidden when empty; its state before
            // the first edit comes from the layout, since this runs only on changes.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s.toString())) {
                    requireView().findViewById<View>(R.id.del).hide()
                } else {
                    requireView().findViewById<View>(R.id.del).show()
                }
            }

        })
        // sb is checked for null before branch_name is read; otherwise the name view keeps its
        // layout text.
        if (UserManger.getInstance().isLogin && UserManger.getInstance().current.user.sb!=null){
            requireView().findViewById<TextView>(R.id.name).text =
                UserManger.getInstance().current.user.sb.branch_name
        }

        // Only IME_ACTION_NEXT is handled, and returning false leaves the editor's default action
        // handling in place.
        requireView().findViewById<EditText>(R.id.edit_code)
            .setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_NEXT ) {
                    if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edit_code).text.toString())){
                        // The code is stored before getDetail so that getHexiaoDetailSuccess,
                        // which builds its target from mPresenter.code, uses this text.
                        mPresenter.code=requireView().findViewById<EditText>(R.id.edit_code).text.toString()
                        mPresenter.getDetail()
                    }else{
                        ToastUtil.showToast("券码不能为空")
                    }
                }
                false
            })


        // Same check-and-request steps as the editor action above; the two copies must be changed
        // together.
        requireView().findViewById<TextView>(R.id.check_valid).setOnClickListener {
            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.edit_code).text.toString())){
                mPresenter.code=requireView().findViewById<EditText>(R.id.edit_code).text.toString()
                mPresenter.getDetail()
            }else{
                ToastUtil.showToast("券码不能为空")
            }
        }
    }

    override fun getHexiaoDetailSuccess(data: GetHexiaoDetailBody) {
        // The lookup result is not read here. The target is built from the code that was looked up,
        // so code 1234 goes to url_quanValid_1234.
        GoUrlManager.getInstance()?.go("url_quanValid_${mPresenter.code}")
    }

}
