/*
 * Callback contract extending ILoadingView that reports code requests, login results and login
 * rules; of these, only onRuleSuccess can receive null data.
 */
package com.dravetia.kuangyuanapp.PView.login

import com.dravetia.kuangyuanapp.base.ILoadingView
import com.dravetia.kuangyuanapp.http.response.PostLoginBody
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody

interface IWXBindLoginView :ILoadingView{
    fun onGetCodeSuccess()
    fun onGetCodeFail()
    fun onSuccess(data: PostLoginBody)
    fun onSuccssToChooseRule()
    fun onRuleSuccess(data:GetLoginRuleBody?)
}
