package com.dravetia.kuangyuanapp.ui.me.mycase

import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.mycase.IAddCasePicView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.http.response2.GetCompanyHonorBody
import com.dravetia.kuangyuanapp.presenter.mycase.AddCasePicPresenter
import com.dravetia.kuangyuanapp.ui.me.company.CompanyPhotoAdapter

/**
 * The pictures of one of my cases (the case id comes with the intent): the served pictures with
 * their titles; rows can be added, edited and deleted, and saving uploads and posts them.
 */
class AddCasePicActivity : BaseTitleBarActivity<AddCasePicPresenter>(), IAddCasePicView {
    private var body = GetCompanyHonorBody()
    private lateinit var adapter: CompanyPhotoAdapter<GetCompanyHonorBody.PhotosBean>

    override fun getLayoutId(): Int = R.layout.activity_company_photo_list

    override fun getPresenter(): AddCasePicPresenter = AddCasePicPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("案例图片")
    }

    override fun init() {
        body.photos = ArrayList()
        adapter = CompanyPhotoAdapter(this, body.photos, { it.photo }, { item, url -> item.photo = url },
            { it.title }, { item, text -> item.title = text })
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        mPresenter.id = getKuangId(intent)
        mPresenter.loadContent()
    }

    override fun setListener() {
        findViewById<Button>(R.id.btn_add).setOnClickListener {
            body.photos.add(GetCompanyHonorBody.PhotosBean())
            adapter.notifyDataSetChanged()
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            mPresenter.saveInfo(body)
        }
    }

    override fun onSuccess(body: GetCompanyHonorBody) {
        this.body.photos.clear()
        body.photos?.let { this.body.photos.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun onSaveSuccess() {
        finish()
    }
}
