package com.dravetia.kuangyuanapp.ui.me.company

import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.me.company.ICompanyHonorView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetCompanyHonorBody
import com.dravetia.kuangyuanapp.presenter.me.company.CompanyHonorPresenter

/**
 * 公司荣誉: the served pictures with their titles; rows can be added, edited and deleted, and
 * saving uploads the pictures and posts the list (the presenter checks every row first).
 */
class CompanyHonorActivity : BaseTitleBarActivity<CompanyHonorPresenter>(), ICompanyHonorView {
    private var body = GetCompanyHonorBody()
    private lateinit var adapter: CompanyPhotoAdapter<GetCompanyHonorBody.PhotosBean>

    override fun getLayoutId(): Int = R.layout.activity_company_photo_list

    override fun getPresenter(): CompanyHonorPresenter = CompanyHonorPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("公司荣誉")
    }

    override fun init() {
        body.photos = ArrayList()
        adapter = CompanyPhotoAdapter(this, body.photos, { it.photo }, { item, url -> item.photo = url },
            { it.title }, { item, text -> item.title = text })
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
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
