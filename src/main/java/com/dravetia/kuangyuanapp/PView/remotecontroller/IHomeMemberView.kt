/*
 * Empty interface carrying only the contract inherited from ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IHomeMemberView : ILoadingView
