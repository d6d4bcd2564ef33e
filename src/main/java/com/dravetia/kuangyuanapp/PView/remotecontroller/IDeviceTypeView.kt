/*
 * Declares no members of its own, only those from ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IDeviceTypeView : ILoadingView
