/*
 * Adds no members; its entire contract is inherited from ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.remotecontroller

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IJoinHomeView : ILoadingView
