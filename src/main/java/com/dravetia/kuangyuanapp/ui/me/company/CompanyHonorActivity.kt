/*
 * Binds the shared photo list screen to the company honours. Rows are GetCompanyHonorBody
 * PhotosBean items, CompanyHonorPresenter loads them, and saving wraps the edited rows in a new
 * GetCompanyHonorBody.
 */
package com.dravetia.kuangyuanapp.ui.me.company

import com.dravetia.kuangyuanapp.PView.me.company.ICompanyHonorView
import com.dravetia.kuangyuanapp.http.response2.GetCompanyHonorBody
import com.dravetia.kuangyuanapp.presenter.me.company.CompanyHonorPresenter

/** 公司荣誉: the company's honour pictures with their titles. */
class CompanyHonorActivity : CompanyPhotoListActivity<CompanyHonorPresenter, GetCompanyHonorBody.PhotosBean>(
    "公司荣誉", { GetCompanyHonorBody.PhotosBean() },
    { it.photo }, { item, url -> item.photo = url }, { it.title }, { item, text -> item.title = text }
), ICompanyHonorView {

    override fun getPresenter(): CompanyHonorPresenter = CompanyHonorPresenter(this)

    override fun loadPhotos() = mPresenter.loadContent()

    override fun savePhotos() = mPresenter.saveInfo(GetCompanyHonorBody().also { it.photos = photos })

    override fun onSuccess(body: GetCompanyHonorBody) = showPhotos(body.photos)

    // The screen closes once the presenter reports the save succeeded.
    override fun onSaveSuccess() = finish()
}
