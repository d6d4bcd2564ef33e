/*
 * Diary tab of the designer detail screen: init only reveals the no_data view, and results passed
 * to getCommunityHotList are ignored, so the tab shows the empty state.
 */
package com.dravetia.kuangyuanapp.ui.designer

import android.view.View
import com.dravetia.kuangyuanapp.PView.designer.IDesignerDiaryView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody
import com.dravetia.kuangyuanapp.presenter.designer.DesignerDiaryPresenter
import kotlinx.android.synthetic.main.fragment_designer_diary.*

class DesignerDiaryFragment : BaseFuncFragment<DesignerDiaryPresenter>(), IDesignerDiaryView {
    override fun getCommunityHotList(body: List<GetCommunityHotBody>) {

    }

    override fun init() {
        no_data.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_designer_diary
    }

    override fun getPresenter(): DesignerDiaryPresenter {
        // The presenter receives both this view and the host activity.
        return DesignerDiaryPresenter(this, activity)
    }

    override fun setListener() {
    }

    companion object {
        fun newInstance(): DesignerDiaryFragment {
            return DesignerDiaryFragment()
        }
    }
}
