/*
 * Callback contract for the local services screen, with two separate callbacks: one receives the
 * category list and the other receives the service list.
 */
package com.dravetia.kuangyuanapp.PView;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.ServiceBody;
import com.dravetia.kuangyuanapp.http.response2.ServiceCategoryBody;

import java.util.ArrayList;

/**
 * description: 本地服务 的View接口
 * 约定要写哪些方法
 */

public interface ILocalServicesView extends ILoadingView {

    void onSuccess(ArrayList<ServiceCategoryBody> data);

    void onServiceSuccess(ArrayList<ServiceBody> serviceBodies);

}
