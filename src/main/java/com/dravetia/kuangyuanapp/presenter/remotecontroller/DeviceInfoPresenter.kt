/*
 * Binds a presenter to IDeviceInfoView; it declares nothing of its own besides the constructor.
 */
package com.dravetia.kuangyuanapp.presenter.remotecontroller

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.remotecontroller.IDeviceInfoView
import com.dravetia.kuangyuanapp.base.BasePresenter

class DeviceInfoPresenter(activity: Activity) : BasePresenter<IDeviceInfoView>(activity) {}
