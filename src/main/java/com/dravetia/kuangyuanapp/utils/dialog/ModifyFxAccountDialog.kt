/*
 * Shows a full-screen dialog for adding a bank card or editing an existing one. A non-null data
 * puts it in edit mode: the inputs are prefilled and the edit layout is shown. When data is null,
 * only the save button is shown. Both save buttons call submit, which sends the four inputs
 * through Http.saveCard. The delete button sends the same fields through Http.delCard. On success
 * either request runs the callback f and then dismisses. On failure the dialog stays open with its
 * inputs.
 */
package com.dravetia.kuangyuanapp.utils.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.http.Http
import com.dravetia.kuangyuanapp.http.request.FxBankCardBean
import com.dravetia.kuangyuanapp.utils.rx.SuccessOrFailObserver

/**
 * f is called only after the server reports success, and before the dialog is dismissed. A null
 * data means a new card.
 */
class ModifyFxAccountDialog(
    context: Context, dialogFullscreen: Int,
    private val data: FxBankCardBean?,
    private val f: () -> Unit
) : Dialog(context,dialogFullscreen) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Removing the decor view padding lets the content reach the window edges.
        window?.decorView?.setPadding(0, 0, 0, 0);
        window?.run {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        setContentView(R.layout.layout_fx_modify_account)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // Anchors the window to the bottom and fills both dimensions. The white background set
        // here is replaced by a transparent one right after.
        window!!.run {
            setGravity(Gravity.BOTTOM)
            val lp = attributes
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            val drawable = ColorDrawable(Color.WHITE)
            setBackgroundDrawable(drawable)
            attributes = lp
        }

        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Applies the full-screen size again after the background change.
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)

        window!!.statusBarColor = Color.TRANSPARENT
        // On API 28 and up, the content is laid out behind a transparent status bar that the
        // window draws itself. Older versions use the translucent status flag instead.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.P){
            window!!.run {
                decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = Color.TRANSPARENT
                // Assigns the current attributes back to the window unchanged.
                val att = window!!.attributes
                window!!.attributes = att
                window?.statusBarColor = Color.TRANSPARENT
            }
        }else{
            window?.statusBarColor = Color.TRANSPARENT
            window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
            window!!.run {
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        }


        findViewById<ImageView>(R.id.go).setOnClickListener {
            dismiss()
        }

        // The mode is chosen once here and the views are not switched again while the dialog is
        // open.
        if (data != null) {
            findViewById<TextView>(R.id.bank_title).text = "编辑银行卡"
            findViewById<EditText>(R.id.name).setText(data?.name)
            findViewById<EditText>(R.id.card_no).setText(data?.card_no)
            findViewById<EditText>(R.id.bank_name).setText(data?.bank_name)
            findViewById<EditText>(R.id.zhihang_name).setText(data?.zhihang_name)
            findViewById<LinearLayout>(R.id.edit_layout).show()
            findViewById<TextView>(R.id.save).hide()
        } else {
            findViewById<TextView>(R.id.bank_title).text = "新增银行卡"
            findViewById<LinearLayout>(R.id.edit_layout).hide()
            findViewById<TextView>(R.id.save).show()
        }


        findViewById<TextView>(R.id.save).setOnClickListener {
            submit()
        }

        findViewById<TextView>(R.id.save2).setOnClickListener {
            submit()
        }

        // Sends the current text of the inputs as well as the id. The id is set only in edit mode,
        // so in add mode the request carries none.
        findViewById<TextView>(R.id.delete).setOnClickListener {
            val submitData = FxBankCardBean()
            if (data != null) {
                submitData.id = data.id
            }
            submitData.name = findViewById<EditText>(R.id.name).text.toString()
            submitData.card_no = findViewById<EditText>(R.id.card_no).text.toString()
            submitData.bank_name = findViewById<EditText>(R.id.bank_name).text.toString()
            submitData.zhihang_name = findViewById<EditText>(R.id.zhihang_name).text.toString()
            Http.delCard(submitData).safeSubscribe(object :SuccessOrFailObserver<Any>(){
                override fun onSuccess(t: Any) {
                    f()
                    dismiss()
                }

                override fun error() {

                }
            })
        }
    }

    /**
     * Copies the id only when editing, so a request without an id stands for a new card. The
     * inputs are sent as raw strings, empty ones included, with no check here.
     */
    fun submit(){
        val submitData = FxBankCardBean()
       if (data!=null){
           submitData.id = data?.id
       }
        submitData.name = findViewById<EditText>(R.id.name).text.toString()
        submitData.card_no = findViewById<EditText>(R.id.card_no).text.toString()
        submitData.bank_name = findViewById<EditText>(R.id.bank_name).text.toString()
        submitData.zhihang_name = findViewById<EditText>(R.id.zhihang_name).text.toString()
        Http.saveCard(submitData).safeSubscribe(object :SuccessOrFailObserver<Any>(){
            override fun onSuccess(t: Any) {
                f()
                dismiss()
            }

            // Does nothing, so the dialog stays open and the user can retry.
            override fun error() {

            }
        })
    }

}
