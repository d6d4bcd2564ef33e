package com.dravetia.kuangyuanapp.ui.me.company

import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.me.company.ICompanyBannerView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.http.response2.GetCompanyBannerBody
import com.dravetia.kuangyuanapp.presenter.me.company.CompanyBannerPresenter

/**
 * 轮播图设置: the served pictures with their titles; rows can be added, edited and deleted, and
 * saving uploads the pictures and posts the list (the presenter checks every row first).
 */
class CompanyBannerActivity : BaseTitleBarActivity<CompanyBannerPresenter>(), ICompanyBannerView {
    private var body = GetCompanyBannerBody()
    private lateinit var adapter: CompanyPhotoAdapter<GetCompanyBannerBody.PhotosBean>

    override fun getLayoutId(): Int = R.layout.activity_company_photo_list

    override fun getPresenter(): CompanyBannerPresenter = CompanyBannerPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("轮播图设置")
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
            body.photos.add(GetCompanyBannerBody.PhotosBean())
            adapter.notifyDataSetChanged()
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            mPresenter.saveInfo(body)
        }
    }

    override fun onSuccess(body: GetCompanyBannerBody) {
        this.body.photos.clear()
        body.photos?.let { this.body.photos.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun onSaveSuccess() {
        finish()
    }
}
