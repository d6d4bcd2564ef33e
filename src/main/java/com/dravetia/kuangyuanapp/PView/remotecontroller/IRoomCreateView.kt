/*
 * Declares no members beyond the ones ILoadingView already provides.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IRoomCreateView : ILoadingView
