/*
 * Marker interface that adds no members beyond those inherited from ILoadingView.
 */
package com.dravetia.kuangyuanapp.PView.me.member

import com.dravetia.kuangyuanapp.base.ILoadingView

interface IPricePageView: ILoadingView {
}
