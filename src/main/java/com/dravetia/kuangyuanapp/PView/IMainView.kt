/*
 * Extends ILoadingView with the callbacks a main screen receives. Most carry one result body:
 * version data, live detail, pop-up, config, login rule, car count, tab data, goods detail and
 * website theme. User sign and add-car success arrive as notices with no argument.
 */
package com.dravetia.kuangyuanapp.PView

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetWebSiteThemeBody
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean
import com.dravetia.kuangyuanapp.http.response.VersionData
import com.dravetia.kuangyuanapp.http.response2.GetConfigBody
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody
import com.dravetia.kuangyuanapp.http.response2.GetPopBody

interface IMainView : ILoadingView {

    fun onUpdateSuccess(t: VersionData)
    /**
     * Unlike the ILauncherView callback of the same name, this one may receive a null live detail.
     */
    fun onGetLiveDetail(t: LiveDetailBean?)
    fun onGetPopUP(t: GetPopBody)
    fun onConfigSuccess(configBody: GetConfigBody)
    fun onRuleSuccess(data: GetLoginRuleBody)
    /**
     * Takes GetCenterIndexBody, the same type as onTabSuccess, so one body type feeds both the car
     * count and the tabs.
     */
    fun onRefreashCarCount(body: GetCenterIndexBody)
    fun onUserSignSuccess()
    fun onTabSuccess(body: GetCenterIndexBody)
    //商品详情
    fun onGoddsDetailSuccess(getGoodDetailBody: GetGoodDetailBody)
    fun onAddCarSuccess()
    fun onWebsiteThemeSuccess(theme: GetWebSiteThemeBody)
}
