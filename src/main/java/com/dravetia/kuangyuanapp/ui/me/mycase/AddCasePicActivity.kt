/*
 * Binds the shared photo list screen to one of my cases. Rows reuse GetCompanyHonorBody's
 * PhotosBean, loading passes the case id from the intent, and saving wraps the edited rows in a
 * new GetCompanyHonorBody for AddCasePicPresenter.
 */
package com.dravetia.kuangyuanapp.ui.me.mycase

import com.dravetia.kuangyuanapp.PView.mycase.IAddCasePicView
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.response2.GetCompanyHonorBody
import com.dravetia.kuangyuanapp.presenter.mycase.AddCasePicPresenter
import com.dravetia.kuangyuanapp.ui.me.company.CompanyPhotoListActivity

/** 案例图片: the pictures of one of my cases (the case id comes with the intent). */
class AddCasePicActivity : CompanyPhotoListActivity<AddCasePicPresenter, GetCompanyHonorBody.PhotosBean>(
    "案例图片", { GetCompanyHonorBody.PhotosBean() },
    { it.photo }, { item, url -> item.photo = url }, { it.title }, { item, text -> item.title = text }
), IAddCasePicView {

    override fun getPresenter(): AddCasePicPresenter = AddCasePicPresenter(this)

    override fun loadPhotos() {
        // loadContent takes no argument, so the id must be set on the presenter first. Swapping
        // these two lines would load without an id.
        mPresenter.id = getKuangId(intent)
        mPresenter.loadContent()
    }

    override fun savePhotos() = mPresenter.saveInfo(GetCompanyHonorBody().also { it.photos = photos })

    override fun onSuccess(body: GetCompanyHonorBody) = showPhotos(body.photos)

    override fun onSaveSuccess() = finish()
}
