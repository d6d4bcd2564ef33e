/*
 * Marker interface with no members beyond those of ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IHomeSettingView : ILoadingView
