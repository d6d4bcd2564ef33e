package com.dravetia.kuangyuanapp.fragments

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.TagAliasCallback
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.PView.fragments.IHomeFragment
import com.dravetia.kuangyuanapp.adapters.MenuAdapter
import com.dravetia.kuangyuanapp.adapters.TodayRecommendAdapter
import com.dravetia.kuangyuanapp.base.BaseFunFragmentInstance
import com.dravetia.kuangyuanapp.event.LocationEvent
import com.dravetia.kuangyuanapp.event.LoginEvent
import com.dravetia.kuangyuanapp.event.NetErrorEvent
import com.dravetia.kuangyuanapp.event.ProgressDialogEvent
import com.dravetia.kuangyuanapp.event.RealHomeRefreshEvent
import com.dravetia.kuangyuanapp.event.RefreashLocationEvent
import com.dravetia.kuangyuanapp.event.RefreshLocationEvent
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody
import com.dravetia.kuangyuanapp.http.response.GetIndexBody
import com.dravetia.kuangyuanapp.http.response.PostTokenBody
import com.dravetia.kuangyuanapp.presenter.fragments.HomeFragmentPresenter
import com.dravetia.kuangyuanapp.utils.map.LocationUtils
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class HomeFragment : BaseFunFragmentInstance<HomeFragmentPresenter>(),
    IHomeFragment {
    var listAdapter: TodayRecommendAdapter? = null
    private val indicators = mutableListOf<View>()
    private val indicators2 = mutableListOf<View>()

    /**
     * 初始化指示器（通用方法）
     * @param container 指示器容器
     * @param dataList 指示器列表
     * @param totalPages 总页数
     */
    private fun initIndicators(
        container: LinearLayout,
        dataList: MutableList<View>,
        totalPages: Int
    ) {
        // Clearing both the container and the list keeps the list an exact mirror of the
        // container's children.
        if (totalPages <= 0) {
            container.removeAllViews()
            dataList.clear()
            return
        }
        // With the same page count the existing views are kept and the selection goes back to page
        // 0.
        if (dataList.size == totalPages) {
            // 复用现有View，只更新状态
            dataList.forEachIndexed { index, view ->
                updateIndicatorState(view, index == 0, getIndicatorConfig())
            }
            return
        }
        // 首次初始化或页数变化，重建View
        container.removeAllViews()
        dataList.clear()

        val config = getIndicatorConfig()
        // Indicator 0 starts selected, so it gets selectedWidth and the others get unselectedSize.
        for (i in 0 until totalPages) {
            val indicator = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    if (i == 0) config.selectedWidth else config.unselectedSize,
                    config.height
                ).apply {
                    setMargins(config.margin, 0, config.margin, 0)
                }
                setBackgroundResource(
                    if (i == 0) R.drawable.indicator_selected else R.drawable.indicator_unselected
                )
            }
            container.addView(indicator)
            dataList.add(indicator)
        }
    }

    /**
     * 更新指示器状态（通用方法）
     * @param container 指示器容器
     * @param dataList 指示器列表
     * @param currentPage 当前页
     * @param totalPages 总页数
     */
    private fun updateIndicators(
        container: LinearLayout,
        dataList: MutableList<View>,
        currentPage: Int,
        totalPages: Int
    ) {
        // Returns without change when the page is out of range or the list was built for another
        // page count. A single-page banner never builds indicators, so its updates stop here
        // because the list size 0 differs from 1.
        if (totalPages <= 0 || currentPage < 0 || currentPage >= totalPages || dataList.size != totalPages) return
        val config = getIndicatorConfig()
        dataList.forEachIndexed { index, view ->
            updateIndicatorState(view, index == currentPage, config)
        }
    }

    /**
     * 更新单个指示器状态
     * @param indicator 指示器View
     * @param isSelected 是否选中
     * @param config 配置
     */
    private fun updateIndicatorState(
        indicator: View,
        isSelected: Boolean,
        config: IndicatorConfig
    ) {
        // This cast relies on initIndicators having created these params as
        // LinearLayout.LayoutParams.
        val params = indicator.layoutParams as LinearLayout.LayoutParams
        params.width = if (isSelected) config.selectedWidth else config.unselectedSize
        // Setting the params again makes the new width take effect in layout.
        indicator.layoutParams = params
        indicator.setBackgroundResource(
            if (isSelected) R.drawable.indicator_selected else R.drawable.indicator_unselected
        )
    }

    /**
     * 指示器配置类
     */
    data class IndicatorConfig(
        val selectedWidth: Int,
        val unselectedSize: Int,
        val height: Int,
        val margin: Int
    )

    private fun initBannerIndicators(totalPages: Int) {
        /**
         * With one page or fewer no indicators are built, and the container is left as it was.
         */
        if (totalPages <= 1) return
        val llIndicatorContainer = view?.findViewById<LinearLayout>(R.id.ll_indicatorContainer)
        /**
         * The fragment's view must already exist here, or !! throws.
         */
        initIndicators(llIndicatorContainer!!, indicators, totalPages)
    }

    private fun initLeftRightIndicators(totalPages : Int) {
        if (totalPages <= 1) return
        val ll_left_right_indicate = view?.findViewById<LinearLayout>(R.id.ll_left_right_indicate)

        initIndicators(ll_left_right_indicate!!, indicators2, totalPages)
    }

    private fun updateBannerIndicators(currentPage: Int, totalPages: Int) {
        val llIndicatorContainer = view?.findViewById<LinearLayout>(R.id.ll_indicatorContainer)
        updateIndicators(llIndicatorContainer!!, indicators, currentPage, totalPages)
    }

    private fun updateLeftRightIndicators(currentPage: Int, totalPages: Int) {
        val ll_left_right_indicate = view?.findViewById<LinearLayout>(R.id.ll_left_right_indicate)

        updateIndicators(ll_left_right_indicate!!, indicators2, currentPage, totalPages)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /* Fragment隐藏状态处理 */
    override fun onHiddenChanged(hidden: Boolean) {
        getAdInfoBody?.let {
            if (it.banner_data != null) {
                val size = it.banner_data.size
            }
        }
        super.onHiddenChanged(hidden)
    }

    private var getAdInfoBody: GetAdInfoBody? = null

    // Linearly maps input from [inputMin, inputMax] onto [outputMin, outputMax]
    fun mapValue(
        input: Int,
        inputMin: Int,
        inputMax: Int,
        outputMin: Double,
        outputMax: Double
    ): Double {
        // For example, input 5 from [0, 10] onto [0.0, 1.0] gives 5 * 1.0 / 10 + 0.0 = 0.5.
        return (input - inputMin) * (outputMax - outputMin) / (inputMax - inputMin) + outputMin
    }


    @Subscribe
    fun refreshHome(t: RealHomeRefreshEvent) {
        // Reloads the index, reloads recommendations from page 1 and empties the current list.
        mPresenter.getIndex()
        mPresenter.getNewRecommend(1)
        listAdapter?.removeAll()
    }

    @Subscribe
    fun refreshHome(t: LoginEvent) {
        // A login refreshes the same way as RealHomeRefreshEvent.
        mPresenter.getIndex()
        mPresenter.getNewRecommend(1)
        listAdapter?.removeAll()
    }


    // Fallback menu used when the network request fails
    @Subscribe
    fun onMainErrorTest(t: NetErrorEvent) {
        hideLoading()
        var list = mutableListOf<GetIndexBody.MenuDataBean>()
        var item = GetIndexBody.MenuDataBean().apply {
            title = "莆田燃气"
            // photo holds the drawable resource id as a decimal string, not an image address.
            photo = R.drawable.kyyyt_default_icon_project_logo.toString()
            url = "http://www.portal.example/member/"

        }
        list.add(item)
        item = GetIndexBody.MenuDataBean().apply {
            title = "仙游燃气"
            photo = R.drawable.kyyyt_default_icon_project_logo.toString()
            url = "https://branch-a.utility.example/"

        }
        list.add(item)
        item = GetIndexBody.MenuDataBean().apply {
            title = "秀屿燃气"
            photo = R.drawable.kyyyt_default_icon_project_logo.toString()
            url = "http://branch-b.utility.example/"

        }
        list.add(item)
        item = GetIndexBody.MenuDataBean().apply {
            title = "上杭燃气"
            photo = R.drawable.kyyyt_default_icon_project_logo.toString()
            url = "http:\\/\\/branch-c.utility.example\\/"

        }
        list.add(item)
        item = GetIndexBody.MenuDataBean().apply {
            title = "南丰燃气"
            photo = R.drawable.kyyyt_default_icon_project_logo.toString()
            url = "https:\\/\\/branch-d.utility.example\\/"

        }
        list.add(item)
        // The five fixed entries go into rv_big, and the list is then hidden.
        view?.findViewById<RecyclerView>(R.id.rv_big)!!.adapter =
            MenuAdapter(true, context, list, "")
        view?.findViewById<View>(R.id.rv_big)!!.hide()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_home
    }


    override fun showToken(body: PostTokenBody?) {

    }

    @Subscribe
    fun locationChange(event: LocationEvent) {
        LocationUtils.saveSelectedCity(event.city)
        view?.findViewById<TextView>(R.id.tv_location)?.apply {
            // Only the label drops every "市". The saved city keeps event.city unchanged.
            text = event.city.replace("市", "")
        }
        // The tag set holds only the current city.
        val tag: MutableSet<String> = LinkedHashSet()
        tag.add(event.city)
        // The callback ignores the result code and tags.
        JPushInterface.setTags(context, tag, object : TagAliasCallback {
            override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
            }
        })
        // The progress dialog is shown before the index is fetched again.
        ProgressDialogEvent.post(true)
        mPresenter.getIndex()
    }

    @Subscribe
    fun locationChange(event: RefreshLocationEvent) {
    }


    @Subscribe
    fun refreashLocationEvent(event: RefreashLocationEvent) {
        LocationUtils.startLocation(
            requireContext(),
            object : LocationUtils.OnLocationResultListener {
                override fun onLocationSuccess(
                    latitude: Double, longitude: Double, city: String, fullAddress: String
                ) {
                 val   currentCity = LocationUtils.getCurrentCity()
                    // The label shows the raw city, while the saved and posted values have "市"
                    // removed.
                    view?.findViewById<TextView>(R.id.tv_location)!!.text = city
                    LocationUtils.putCurrent(city)
                    LocationUtils.saveSelectedCity(city.replace("市", ""))
                    // This post reaches locationChange(LocationEvent) on any registered
                    // subscriber. That saves the city again, sets the push tag and reloads the
                    // index.
                    EventBus.getDefault().post(LocationEvent(city.replace("市", "")));

                    Log.e("xxxxx", "latitude333 = $latitude , longitude = $longitude, city = $city")

                }

                override fun onLocationFailed(errorMsg: String) {
                    Log.e("xxxxx", "onLocationFailed222 = $errorMsg")

                }
            })

    }


    companion object {
        // Shared instance handed out by newInstance()
        @JvmStatic
        var temp: HomeFragment? = null

        @JvmStatic
        fun newInstance(): HomeFragment {
            // Every call after the first returns the same stored instance.
            if (temp == null) {
                temp = HomeFragment()
            }
            return temp!!
        }
    }

}
