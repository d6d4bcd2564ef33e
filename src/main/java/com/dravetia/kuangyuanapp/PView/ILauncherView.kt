/*
 * Extends ILoadingView with one callback per launcher result: launcher bodies, a launch info
 * failure, live detail, login rule and user sign.
 */
package com.dravetia.kuangyuanapp.PView

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean
import com.dravetia.kuangyuanapp.http.response2.GetLauncherBody
import com.dravetia.kuangyuanapp.http.response2.GetLauncherbodyv2
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody

interface ILauncherView : ILoadingView {

    fun onSuccess(data: GetLauncherBody)
    /**
     * Carries no error detail, so implementers learn only that fetching launch info failed.
     */
    fun onGetLaunchInfoError()
    fun onGetLaunchInfoSuccess(t:GetLauncherbodyv2)
    fun onGetLiveDetail(t: LiveDetailBean)
    fun onRuleSuccess(data: GetLoginRuleBody)
    fun onUserSignSuccess()

}
