/*
 * Adds nothing to ILoadingView, so implementers get only its inherited callbacks.
 */
package com.dravetia.kuangyuanapp.PView.kyenergy;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IkNUserBindView extends ILoadingView {
}
