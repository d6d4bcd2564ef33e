/*
 * Binds each QR code row of an order's ticket info. Every row shows its image and its position
 * among all codes, and tapping the image opens a preview of the whole code list starting at that
 * row. The held order body must be non-null, and the fragment must still be attached when the
 * image is tapped.
 */
package com.dravetia.kuangyuanapp.ui.myorder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.CommonListCutomPositionAdapter
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody
import com.dravetia.kuangyuanapp.loadImage
import com.dravetia.kuangyuanapp.widget.ImagePreViewDialog

class QrCallBack(private val body: GetOrderDetailBody?, private val fragment: OrderDetailFragment) : CommonListCutomPositionAdapter.CallBack<GetGoodDetailBody.PftInfoQr> {
    override fun call(tempbody: GetGoodDetailBody.PftInfoQr, v: View, pos: Int) {
        v.findViewById<ImageView>(R.id.hexiaoma).loadImage(tempbody.qrcodeUrl)
        // The label is the 1-based position over the size of qrcodeUrlList, so pos 0 in a list of
        // 3 shows "1/3".
        v.findViewById<TextView>(R.id.num).text =
            "${pos + 1}/${body!!.order_pft_info.piao_info.qrcodeUrlList.size}"
        v.findViewById<ImageView>(R.id.hexiaoma).setOnClickListener {
            // The URL list is rebuilt from the body on every tap. Passing pos makes the preview
            // open on the tapped code.
            val imgs = mutableListOf<String>()
            body!!.order_pft_info.piao_info.qrcodeUrlList.forEach { qr -> imgs.add(qr.qrcodeUrl) }
            ImagePreViewDialog(fragment.requireContext(), imgs, pos).show()
        }
    }
}
