/*
 * Fills each designer row with an avatar, name, position tag, a summary line of experience, case
 * count and design fee, and up to three case thumbnails, by overriding BaseRVAdapter's layout,
 * click and bind hooks. Tapping a row opens the designer detail page by uid through GoUrlManager.
 * The tv_yuyue button opens one shared YuYueDialog set to that row's uid.
 */
package com.dravetia.kuangyuanapp.adapters

import android.content.Context
import android.view.View

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.enums.GotoUrlEnum
import com.dravetia.kuangyuanapp.http.response.GetDesignerIndexBody.DesignerDataBean
import com.dravetia.kuangyuanapp.http.response.GetDesignerIndexBody.DesignerDataBean.CasesBean
import com.dravetia.kuangyuanapp.loadHead
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.loadImageCornerLeft
import com.dravetia.kuangyuanapp.loadImageCornerRight
import com.dravetia.kuangyuanapp.setTextOrHideSplits
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.dialog.YuYueDialog
import kotlinx.android.synthetic.main.item_designer.view.*

/**
 * 设计师列表的适配器
 */
class DesignerListAdapter(
    context: Context,
    list: MutableList<DesignerDataBean>
) : BaseRVAdapter<DesignerDataBean>(context, list) {

    override fun getLayoutId(): Int {
        return R.layout.item_designer
    }

    // instance is nullable, so the navigation is skipped when it is null.
    override fun onItemClick(t: DesignerDataBean, pos: Int) {
        GoUrlManager.instance?.goBundle(
            GotoUrlEnum.designerDetail,
            GoUrlManager.getIdBundle(t.uid)
        )
    }

    // Created on the first button tap and then reused for all rows. setId runs before each show so
    // the dialog carries the uid of the row just tapped.
    var dialog: YuYueDialog? = null

    private fun showDialog(s: String) {
        if (dialog == null) dialog = YuYueDialog(context)
        dialog!!.setId(s)
        dialog!!.show()
    }

    override fun bindView(
        holder: BaseRVAdapterHolder,
        position: Int,
        t: DesignerDataBean
    ) {
        val itemView = holder.itemView
        itemView.iv_head.loadHead(t.face)
        itemView.tv_name.text = t.name
        itemView.tv_position_tag.text = t.position
        // The labels are joined in here, for example case_num 12 gives 作品数量12 and design_free 300
        // gives 设计费300.
        itemView.tv_position.setTextOrHideSplits(
            t.experience, "作品数量" + t.case_num, "设计费" + t.design_free
        )

        // Reset on every bind because rows are recycled. With one or two cases the unused slots
        // stay INVISIBLE and keep their space. With no cases all three become GONE and take no
        // space.
        itemView.iv_image1.visibility = View.INVISIBLE
        itemView.iv_image2.visibility = View.INVISIBLE
        itemView.iv_image3.visibility = View.INVISIBLE

        if (t.cases != null && t.cases.size > 0) {
            itemView.iv_image1.loadImageCornerLeft((t.cases[0] as CasesBean).thumb)

            if (t.cases.size > 1) {
                itemView.iv_image2.loadImage((t.cases[1] as CasesBean).thumb)
                if (t.cases.size > 2) {
                    itemView.iv_image3.loadImageCornerRight((t.cases[2] as CasesBean).thumb)
                }
            }
        } else {
            itemView.iv_image1.visibility = View.GONE
            itemView.iv_image2.visibility = View.GONE
            itemView.iv_image3.visibility = View.GONE
        }


        //下面是事件处理

        itemView.tv_yuyue.setOnClickListener {
            showDialog(t.uid)
        }

    }
}
