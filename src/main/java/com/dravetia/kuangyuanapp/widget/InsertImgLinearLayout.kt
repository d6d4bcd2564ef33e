/*
 * Shows picked image paths in the rv_image grid through an ImageCanInsertAdapter and uploads them.
 * addPic appends paths to list and refreshes the adapter. upload hands that same list to
 * PostImageUtils and returns a Single of results.
 */
package com.dravetia.kuangyuanapp.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.ImageCanInsertAdapter
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils

import io.reactivex.Single

class InsertImgLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    lateinit var adapter: ImageCanInsertAdapter
    var list = arrayListOf<String>()
    override fun onFinishInflate() {
        super.onFinishInflate()
        // The adapter is created here, so calling setMaxImage before inflation finishes fails on
        // the uninitialized lateinit adapter.
        adapter = ImageCanInsertAdapter(context, ImageCanInsertAdapter.imageSizeType_100dp, list)
        findViewById<RecyclerView>(R.id.rv_image).setAdapter(adapter)
    }

    fun setMaxImage(max:Int) {
        adapter.maxImage = max
    }

    fun upload(type: PostImageBean.PostImageType): Single<List<String>> = PostImageUtils.postImages(list, type)

    fun addPic(photo: List<String>?) {
        // A null list adds nothing and skips the refresh.
        photo?.let {
            list.addAll(photo)
            findViewById<RecyclerView>(R.id.rv_image).adapter?.notifyDataSetChanged()
        }
    }

    fun addPic(pic: String) {
        list.add(pic)
        findViewById<RecyclerView>(R.id.rv_image).adapter?.notifyDataSetChanged()
    }
}
