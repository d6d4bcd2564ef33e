/*
 * Registration screen callbacks: one call delivers six RuleBean lists, and another reports role
 * submission success without data.
 */
package com.dravetia.kuangyuanapp.PView.login;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.GetRegisterBody;

import java.util.List;

/**
 * 登录/注册
 */
public interface IRegisterView extends ILoadingView {

    /**
     * The six lists share one element type, so only their position tells them apart.
     */
    void onGetSuccess(List<GetRegisterBody.RuleBean> dataList,List<GetRegisterBody.RuleBean> dataList1,List<GetRegisterBody.RuleBean> dataList2
            ,List<GetRegisterBody.RuleBean> dataList3,List<GetRegisterBody.RuleBean> dataList4,List<GetRegisterBody.RuleBean> dataList5);
    void onSubmitRoleSuccess();
}
