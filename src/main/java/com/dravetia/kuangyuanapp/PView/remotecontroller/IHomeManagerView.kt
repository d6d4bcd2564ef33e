/*
 * Declares nothing of its own; all members come from ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IHomeManagerView : ILoadingView
