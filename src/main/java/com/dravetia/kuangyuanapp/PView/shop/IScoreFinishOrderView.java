/*
 * Adds no methods; implementers need only what ILoadingView declares.
 */
package com.dravetia.kuangyuanapp.PView.shop;

import com.dravetia.kuangyuanapp.base.ILoadingView;

public interface IScoreFinishOrderView extends ILoadingView {
}
