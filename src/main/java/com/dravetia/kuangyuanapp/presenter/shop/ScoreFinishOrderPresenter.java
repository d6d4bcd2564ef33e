/*
 * Binds an IScoreFinishOrderView screen to BasePresenter and adds no requests or state of its own.
 */
package com.dravetia.kuangyuanapp.presenter.shop;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.shop.IScoreFinishOrderView;
import com.dravetia.kuangyuanapp.base.BasePresenter;

public class ScoreFinishOrderPresenter extends BasePresenter<IScoreFinishOrderView> {

    public ScoreFinishOrderPresenter(Activity activity) {
        super(activity);
    }
}
