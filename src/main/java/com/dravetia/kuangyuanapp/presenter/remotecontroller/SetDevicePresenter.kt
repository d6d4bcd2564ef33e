/*
 * Presenter typed to ISetDeviceView; its empty body leaves every behaviour to BasePresenter's
 * implementation.
 */
package com.dravetia.kuangyuanapp.presenter.remotecontroller

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.remotecontroller.ISetDeviceView
import com.dravetia.kuangyuanapp.base.BasePresenter

class SetDevicePresenter(activity: Activity) : BasePresenter<ISetDeviceView>(activity) {}
