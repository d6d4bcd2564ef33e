/*
 * Binds each row of a shared mutable list to an image, an editable title and a delete button, and
 * writes edits straight back into the item through the given setters. The list is the same one the
 * owning screen clears, fills and saves, so the adapter keeps no copy. Deleting and adding both
 * refresh with notifyDataSetChanged.
 */
package com.dravetia.kuangyuanapp.ui.me.company

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.insertImageKT
import com.dravetia.kuangyuanapp.loadImage

/**
 * The editable photo rows of the photo list screens (CompanyPhotoListActivity): a picture (a tap
 * picks another), its title and a delete button. photo/title read and write the screen's own item.
 */
class CompanyPhotoAdapter<T>(
    private val activity: Activity,
    val list: MutableList<T>,
    private val photo: (T) -> String?,
    private val setPhoto: (T, String) -> Unit,
    private val title: (T) -> String?,
    private val setTitle: (T, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The holder keeps no view fields, so views are looked up on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_company_photo, parent, false)) {}

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = list[position]
        val iv = holder.itemView.findViewById<ImageView>(R.id.iv_photo)
        iv.loadImage(photo(item))
        // The picked url is stored in the item before the view reloads it, so a later save sends
        // the new picture.
        iv.insertImageKT(activity, true) {
            setPhoto(item, it)
            iv.loadImage(it)
        }
        val et = holder.itemView.findViewById<EditText>(R.id.et_title)
        (et.tag as? TextWatcher)?.let { et.removeTextChangedListener(it) }
        et.setText(title(item))
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                setTitle(item, s.toString())
            }
        }
        et.addTextChangedListener(watcher)
        // The watcher is stored in the tag so the next bind of this view can find and remove it.
        et.tag = watcher
        holder.itemView.findViewById<View>(R.id.tv_delete).setOnClickListener {
            // The item is removed by identity of value rather than by position, so the click stays
            // correct after other rows were deleted. remove drops the first equal element.
            list.remove(item)
            notifyDataSetChanged()
        }
    }
}
