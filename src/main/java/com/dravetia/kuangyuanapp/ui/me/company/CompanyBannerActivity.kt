/*
 * Binds the shared photo list screen to the company banner. The lambdas read and write photo and
 * title on a PhotosBean, loading asks CompanyBannerPresenter for the banner, and saving wraps the
 * edited rows in a new GetCompanyBannerBody.
 */
package com.dravetia.kuangyuanapp.ui.me.company

import com.dravetia.kuangyuanapp.PView.me.company.ICompanyBannerView
import com.dravetia.kuangyuanapp.http.response2.GetCompanyBannerBody
import com.dravetia.kuangyuanapp.presenter.me.company.CompanyBannerPresenter

/** 轮播图设置: the company's banner pictures with their titles. */
class CompanyBannerActivity : CompanyPhotoListActivity<CompanyBannerPresenter, GetCompanyBannerBody.PhotosBean>(
    "轮播图设置", { GetCompanyBannerBody.PhotosBean() },
    { it.photo }, { item, url -> item.photo = url }, { it.title }, { item, text -> item.title = text }
), ICompanyBannerView {

    override fun getPresenter(): CompanyBannerPresenter = CompanyBannerPresenter(this)

    override fun loadPhotos() = mPresenter.loadContent()

    override fun savePhotos() = mPresenter.saveInfo(GetCompanyBannerBody().also { it.photos = photos })

    override fun onSuccess(body: GetCompanyBannerBody) = showPhotos(body.photos)

    // A successful save closes the screen.
    override fun onSaveSuccess() = finish()
}
