/*
 * Empty interface that only inherits the members of ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface INormalDeviceQuestionView : ILoadingView
