/*
 * Keeps a public, mutable url for its screen and sends no requests of its own.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IPayQRCodeView
import com.dravetia.kuangyuanapp.base.BasePresenter

class PdfPresenter(activity: Activity) : BasePresenter<IPayQRCodeView>(activity) {

    public var url=""

}
