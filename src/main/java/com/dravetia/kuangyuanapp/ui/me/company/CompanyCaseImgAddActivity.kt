/*
 * Binds the shared photo list screen to the pictures of one company case. start opens it with the
 * case id, and loadPhotos passes the id read from the intent to CompanyCaseImgAddPresenter. Saving
 * wraps the edited rows in a new GetCompanyCaseImgBody.
 */
package com.dravetia.kuangyuanapp.ui.me.company

import com.dravetia.kuangyuanapp.PView.me.company.ICompanyCaseImgAddView
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseImgBody
import com.dravetia.kuangyuanapp.presenter.me.company.CompanyCaseImgAddPresenter

/** 案例图片: the pictures of the company case whose id comes with the intent. */
class CompanyCaseImgAddActivity : CompanyPhotoListActivity<CompanyCaseImgAddPresenter, GetCompanyCaseImgBody.PhotosBean>(
    "案例图片", { GetCompanyCaseImgBody.PhotosBean() },
    { it.photo }, { item, url -> item.photo = url }, { it.title }, { item, text -> item.title = text }
), ICompanyCaseImgAddView {

    override fun getPresenter(): CompanyCaseImgAddPresenter = CompanyCaseImgAddPresenter(this)

    override fun loadPhotos() = mPresenter.loadContent(getKuangId(intent))

    // The body built here holds only the photo list. No case id is set on it, unlike the load
    // call, which receives the id directly.
    override fun savePhotos() = mPresenter.saveInfo(GetCompanyCaseImgBody().also { it.photos = photos })

    override fun onSuccess(body: GetCompanyCaseImgBody) = showPhotos(body.photos)

    override fun onSaveSuccess() = finish()

    companion object {
        fun start(id: String) {
            startActivityWithId(id, CompanyCaseImgAddActivity::class.java)
        }
    }
}
