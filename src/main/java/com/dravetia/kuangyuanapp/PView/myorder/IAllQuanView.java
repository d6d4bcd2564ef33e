/*
 * Single callback that passes an AllUseDiscountListResponse to the implementer, in addition to the
 * inherited ILoadingView methods.
 */
package com.dravetia.kuangyuanapp.PView.myorder;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountListResponse;

public interface IAllQuanView extends ILoadingView {
    void onGetUserDisCountSuccess(AllUseDiscountListResponse body);

}
