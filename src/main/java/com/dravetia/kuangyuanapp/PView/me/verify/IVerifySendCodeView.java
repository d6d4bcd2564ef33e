/*
 * Extends ILoadingView with argument-free code-request outcomes, a mobile-code post success, and a
 * GetMobileInfoBody handler.
 */
package com.dravetia.kuangyuanapp.PView.me.verify;

import com.dravetia.kuangyuanapp.base.ILoadingView;
import com.dravetia.kuangyuanapp.http.response2.GetMobileInfoBody;

public interface IVerifySendCodeView extends ILoadingView {

    void onGetCodeSuccess();

    /**
     * Takes no argument, so no failure reason reaches the implementer.
     */
    void onGetCodeFail();

    void onPostMobileCodeSuccess();

    void onMobileInfo(GetMobileInfoBody info);

}
