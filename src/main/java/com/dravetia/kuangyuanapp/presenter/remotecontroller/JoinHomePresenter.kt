/*
 * Declares a presenter typed to IHomeSettingView whose empty body leaves all behaviour to
 * BasePresenter.
 */
package com.dravetia.kuangyuanapp.presenter.remotecontroller

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.remotecontroller.IHomeSettingView
import com.dravetia.kuangyuanapp.base.BasePresenter

class JoinHomePresenter(activity: Activity) : BasePresenter<IHomeSettingView>(activity) {}
