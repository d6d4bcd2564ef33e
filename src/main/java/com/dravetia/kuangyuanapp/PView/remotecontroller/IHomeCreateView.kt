/*
 * Marker interface adding nothing to the members of ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IHomeCreateView : ILoadingView
