/*
 * Presenter typed to IDeviceView; every behaviour it has comes from BasePresenter alone.
 */
package com.dravetia.kuangyuanapp.presenter.remotecontroller

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.remotecontroller.IDeviceView
import com.dravetia.kuangyuanapp.base.BasePresenter

class DevicePresenter(activity: Activity) : BasePresenter<IDeviceView>(activity) {}
