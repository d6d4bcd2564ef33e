package com.dravetia.kuangyuanapp.ui.me.company

import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BasePresenter
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity

/**
 * The photo list screens (company banners, honours, case pictures): the served pictures with their
 * titles; rows can be added, edited and deleted, and saving hands the list to the screen's presenter,
 * which checks every row, uploads the pictures and posts the list. photo/title read and write a row.
 */
abstract class CompanyPhotoListActivity<P : BasePresenter<*>, T>(
    private val titleText: String,
    private val newPhoto: () -> T,
    photo: (T) -> String?,
    setPhoto: (T, String) -> Unit,
    title: (T) -> String?,
    setTitle: (T, String) -> Unit
) : BaseTitleBarActivity<P>() {
    protected val photos: MutableList<T> = ArrayList()
    private val adapter by lazy { CompanyPhotoAdapter(this, photos, photo, setPhoto, title, setTitle) }

    /** Asks the presenter for the served list. */
    abstract fun loadPhotos()

    /** Hands the list to the presenter to save. */
    abstract fun savePhotos()

    override fun getLayoutId(): Int = R.layout.activity_company_photo_list

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText(titleText)
    }

    override fun init() {
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        loadPhotos()
    }

    override fun setListener() {
        findViewById<Button>(R.id.btn_add).setOnClickListener {
            photos.add(newPhoto())
            adapter.notifyDataSetChanged()
        }
        findViewById<Button>(R.id.btn_save).setOnClickListener {
            savePhotos()
        }
    }

    /** Shows the served rows in place of the current ones. */
    fun showPhotos(served: List<T>?) {
        photos.clear()
        served?.let { photos.addAll(it) }
        adapter.notifyDataSetChanged()
    }
}
