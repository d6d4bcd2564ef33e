/*
 * Ties BasePresenter to the user-binding view and adds no requests of its own.
 */
package com.dravetia.kuangyuanapp.presenter.kyenergy;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.kyenergy.IkNUserBindView;
import com.dravetia.kuangyuanapp.base.BasePresenter;

public class KNUserBindFirstPresenter extends BasePresenter<IkNUserBindView> {
    public KNUserBindFirstPresenter(Activity activity) {
        super(activity);
    }
}
