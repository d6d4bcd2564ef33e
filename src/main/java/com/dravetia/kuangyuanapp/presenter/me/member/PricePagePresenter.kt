/*
 * Binds an IPricePageView and an activity to the base presenter, handing the view over at
 * construction, and adds no methods.
 */
package com.dravetia.kuangyuanapp.presenter.me.member

import android.app.Activity

import com.dravetia.kuangyuanapp.PView.me.member.IPricePageView
import com.dravetia.kuangyuanapp.base.BasePresenter

class PricePagePresenter(view: IPricePageView, activity: Activity) :
        BasePresenter<IPricePageView>(view, activity)
