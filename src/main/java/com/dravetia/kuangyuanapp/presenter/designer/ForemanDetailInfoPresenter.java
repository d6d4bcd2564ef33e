/*
 * Ties an IForemanDetailInfoView and an activity to the base presenter through its constructor,
 * and sends no requests of its own.
 */
package com.dravetia.kuangyuanapp.presenter.designer;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.designer.IForemanDetailInfoView;
import com.dravetia.kuangyuanapp.base.BasePresenter;

public class ForemanDetailInfoPresenter extends BasePresenter<IForemanDetailInfoView>{
    public ForemanDetailInfoPresenter(IForemanDetailInfoView mView, Activity activity) {
        super(mView, activity);
    }
}
