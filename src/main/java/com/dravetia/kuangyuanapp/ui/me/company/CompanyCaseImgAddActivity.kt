package com.dravetia.kuangyuanapp.ui.me.company

import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.me.company.ICompanyCaseImgAddView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.startActivityWithId
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseImgBody
import com.dravetia.kuangyuanapp.presenter.me.company.CompanyCaseImgAddPresenter

/**
 * 案例图片: the served pictures with their titles; rows can be added, edited and deleted, and
 * saving uploads the pictures and posts the list (the presenter checks every row first).
 */
class CompanyCaseImgAddActivity : BaseTitleBarActivity<CompanyCaseImgAddPresenter>(), ICompanyCaseImgAddView {
    private var body = GetCompanyCaseImgBody()
    private lateinit var adapter: CompanyPhotoAdapter<GetCompanyCaseImgBody.PhotosBean>

    override fun getLayoutId(): Int = R.layout.activity_company_photo_list

    override fun getPresenter(): CompanyCaseImgAddPresenter = CompanyCaseImgAddPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("案例图片")
    }

    override fun init() {
        body.photos = ArrayList()
        adapter = CompanyPhotoAdapter(this, body.photos, { it.photo }, { item, url -> item.photo = url },
            { it.title }, { item, text -> item.title = text })
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        mPresenter.loadContent(getKuangId(intent))
    }

    override fun setListener() {
        findViewById<Button>(R.id.btn_add).setOnClickListener {
            body.photos.add(GetCompanyCaseImgBody.PhotosBean())
            adapter.notifyDataSetChanged()
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            mPresenter.saveInfo(body)
        }
    }

    override fun onSuccess(body: GetCompanyCaseImgBody) {
        this.body.photos.clear()
        body.photos?.let { this.body.photos.addAll(it) }
        adapter.notifyDataSetChanged()
    }

    override fun onSaveSuccess() {
        finish()
    }

    companion object {
        fun start(id: String) {
            startActivityWithId(id, CompanyCaseImgAddActivity::class.java)
        }
    }
}
