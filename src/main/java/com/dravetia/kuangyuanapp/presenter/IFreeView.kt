/*
 * Marks a view that needs nothing beyond the ILoadingView contract.
 */
package com.dravetia.kuangyuanapp.presenter

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IFreeView : ILoadingView
