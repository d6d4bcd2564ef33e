/*
 * Adds no methods; an implementer needs only what ILoadingView declares.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IDiscountView extends ILoadingView {

}
