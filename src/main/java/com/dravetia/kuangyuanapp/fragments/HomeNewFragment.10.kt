package com.dravetia.kuangyuanapp.fragments

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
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
import org.greenrobot.eventbus.EventBus

class HomeNewFragment : BaseFunFragmentInstance<HomeFragmentPresenter?>(),
    IHomeFragment {

    private fun updateIndicatorPosition() {
        val rvCategories = view?.findViewById<RecyclerView>(R.id.rv_categories)
        val layoutManager = rvCategories!!.layoutManager as LinearLayoutManager

        val itemWidth = rvCategories.width
        val totalWidth = rvCategories.computeHorizontalScrollRange()
        val offset = rvCategories.computeHorizontalScrollOffset()
        val maxScroll = totalWidth - rvCategories.computeHorizontalScrollExtent()
        // progress runs from 0 to 1. When the content fits the view, maxScroll is 0, so the guard
        // pins progress to 0 instead of dividing by zero. Example: range 1000, extent 400 and
        // offset 300 give 300 / 600 = 0.5.
        val progress = if (maxScroll == 0) 0f else offset.toFloat() / maxScroll

        // 取 progress 比例作为 translationX 的比例（最大值为 indicatorMaxTranslation）
        val translationX = progress * indicatorMaxTranslation
        // The indicator moves in proportion to scroll progress, so it reaches
        // indicatorMaxTranslation only at the end of the scroll.
        view?.findViewById<View>(R.id.indicator)!!.translationX = translationX
    }

    private var getAdInfoBody: GetAdInfoBody? = null

    private var listAdapter: TodayRecommendAdapter? = null

    /**
     * indicators holds the banner dots and indicators2 the left_right dots. Each list must match
     * the child views of its own container.
     */
    private val indicators: MutableList<View> = mutableListOf()
    private val indicators2: MutableList<View> = mutableListOf()
    /**
     * While this is 0, any progress gives translationX 0, so the indicator stays at its start
     * position.
     */
    private var indicatorMaxTranslation: Float = 0f


    /**
     * 初始化指示器容器
     *
     * @param container 指示器容器
     * @param dataList  存储指示器视图的列表
     * @param totalPages 总页数
     */
    private fun initIndicators(
        container: LinearLayout,
        dataList: MutableList<View>,
        totalPages: Int
    ) {
        // A page count of zero or less removes all dots and leaves the list empty.
        if (totalPages <= 0) {
            container.removeAllViews()
            dataList.clear()
            return
        }
        // With the same page count, the existing views are reused and selection resets to the
        // first dot. Nothing is added again, so there are no duplicates.
        if (dataList.size == totalPages) {
            // 已初始化，仅更新状态并返回
            dataList.forEachIndexed { index, indicator ->
                updateIndicatorState(indicator, index == 0, getIndicatorConfig())
            }
            return
        }
        // When the count changes, the container and list are rebuilt together so they stay the
        // same length and order.
        container.removeAllViews()
        dataList.clear()
        val config = getIndicatorConfig()
        repeat(totalPages) { index ->
            val indicator = View(context).apply {
                layoutParams = LinearLayout.LayoutParams(
                    if (index == 0) config.selectedWidth else config.unselectedSize,
                    config.height
                ).apply {
                    setMargins(config.margin, 0, config.margin, 0)
                }
                setBackgroundResource(
                    if (index == 0) R.drawable.indicator_selected else R.drawable.indicator_unselected
                )
            }
            container.addView(indicator)
            dataList.add(indicator)
        }
    }

    /**
     * 更新指示器状态
     *
     * @param container   指示器容器
     * @param dataList    存储指示器视图的列表
     * @param currentPage 当前显示的页面索引
     * @param totalPages  总页数
     */
    private fun updateIndicators(
        container: LinearLayout,
        dataList: MutableList<View>,
        currentPage: Int,
        totalPages: Int
    ) {
        // Out-of-range pages are ignored. So is a list that was not built for this page count, so
        // initIndicators must run first with the same totalPages.
        if (totalPages <= 0 || currentPage < 0 || currentPage >= totalPages || dataList.size != totalPages) {
            return
        }
        val config = getIndicatorConfig()
        dataList.forEachIndexed { index, indicator ->
            updateIndicatorState(indicator, index == currentPage, config)
        }
    }

    /**
     * 更新单个指示器状态
     *
     * @param indicator  指示器视图
     * @param isSelected 是否选中
     * @param config     配置信息
     */
    private fun updateIndicatorState(
        indicator: View,
        isSelected: Boolean,
        config: IndicatorConfig
    ) {
        // This cast holds only for views whose params are LinearLayout.LayoutParams, as set in
        // initIndicators.
        val params = indicator.layoutParams as LinearLayout.LayoutParams
        params.width = if (isSelected) config.selectedWidth else config.unselectedSize
        // Assigning the params back makes the width change take effect.
        indicator.layoutParams = params
        indicator.setBackgroundResource(
            if (isSelected) R.drawable.indicator_selected else R.drawable.indicator_unselected
        )
    }

    /**
     * 封装的方法，用于 banner 指示器的初始化
     */
    private fun initBannerIndicators(totalPages: Int) {
        val container = view?.findViewById<LinearLayout>(R.id.ll_indicatorContainer)
        initIndicators(container!!, indicators, totalPages)
    }

    /**
     * 封装的方法，用于 left_right 指示器的初始化
     */
    private fun initLeftRightIndicators(totalPages: Int) {
        val container = view?.findViewById<LinearLayout>(R.id.ll_left_right_indicate)
        initIndicators(container!!, indicators2, totalPages)
    }

    /**
     * 封装的方法，用于 banner 指示器的更新
     */
    private fun updateBannerIndicators(currentPage: Int, totalPages: Int) {
        val container = view?.findViewById<LinearLayout>(R.id.ll_indicatorContainer)
        updateIndicators(container!!, indicators, currentPage, totalPages)
    }

    /**
     * 封装的方法，用于 left_right 指示器的更新
     */
    private fun updateLeftRightIndicators(currentPage: Int, totalPages: Int) {
        val container = view?.findViewById<LinearLayout>(R.id.ll_left_right_indicate)
        updateIndicators(container!!, indicators2, currentPage, totalPages)
    }

    /**
     * 指示器配置信息
     */
    data class IndicatorConfig(
        val selectedWidth: Int,
        val unselectedSize: Int,
        val height: Int,
        val margin: Int
    )

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if(getAdInfoBody != null){
            if(getAdInfoBody!!.banner_data!=null && (getAdInfoBody!!.banner_data!!.size > 0)){
            }
        }
        super.onHiddenChanged(hidden)
    }

    @org.greenrobot.eventbus.Subscribe
    fun refreshHome(t: RealHomeRefreshEvent) {
        // Reloads the index and page 1 of recommendations, and clears the old list items so page 1
        // does not follow stale entries.
        mPresenter!!.getIndex()
        mPresenter!!.getNewRecommend(1)
        if (listAdapter != null) {
            listAdapter!!.removeAll()
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun refreshHome(t: LoginEvent) {
        mPresenter!!.getIndex()
        mPresenter!!.getNewRecommend(1)
        if (listAdapter != null) {
            listAdapter!!.removeAll()
        }
    }

    @org.greenrobot.eventbus.Subscribe
    fun onMainErrorTest(t: NetErrorEvent) {
        // On a network error, this builds a fixed local menu for rv_big and then hides it.
        hideLoading()
        val menuBeans = mutableListOf<GetIndexBody.MenuDataBean>()
        var menuBean3 = GetIndexBody.MenuDataBean().apply {
            title = "示例站点一"
            photo = "2131231094"
            url = "http://www.member-site.example/member/"
        }
        menuBeans.add(menuBean3)
        menuBean3 = GetIndexBody.MenuDataBean().apply {
            title = "示例站点二"
            photo = "2131231094"
            url = "https://a.group-site.example/"
        }
        menuBeans.add(menuBean3)
        menuBean3 = GetIndexBody.MenuDataBean().apply {
            title = "示例站点三"
            photo = "2131231094"
            url = "http://b.group-site.example/"
        }
        menuBeans.add(menuBean3)
        menuBean3 = GetIndexBody.MenuDataBean().apply {
            title = "示例站点四"
            photo = "2131231094"
            url = "http:\\/\\/c.group-site.example\\/"
        }
        menuBeans.add(menuBean3)
        menuBean3 = GetIndexBody.MenuDataBean().apply {
            title = "示例站点五"
            photo = "2131231094"
            url = "https:\\/\\/d.group-site.example\\/"
        }
        menuBeans.add(menuBean3)
        view!!.findViewById<RecyclerView>(R.id.rv_big).adapter = MenuAdapter(true, context, menuBeans, "")
        view!!.findViewById<View>(R.id.rv_big).hide()
    }

    @org.greenrobot.eventbus.Subscribe
    fun locationChange(event: LocationEvent) {
        // The city is saved exactly as received. Only the displayed text has "市" removed.
        LocationUtils.instance().saveSelectedCity(event.city)
        view?.findViewById<TextView>(R.id.tv_location)?.text = event.city.replace("市","")
        val tag: MutableSet<String> = LinkedHashSet()
        tag.add(event.city)
        // The push tag set holds only the current city. The callback ignores the result.
        JPushInterface.setTags(context, tag, object : TagAliasCallback {
            override fun gotResult(responseCode: Int, alias: String?, tags: MutableSet<String>?) {
            }
        })
        // Shows the progress dialog before the index reloads for the new city.
        ProgressDialogEvent.Companion.post(true)
        mPresenter!!.getIndex()
    }

    @org.greenrobot.eventbus.Subscribe
    fun refreashLocationEvent(event: RefreashLocationEvent) {
        LocationUtils.instance()
            .requestLocation { location ->
                val beCity = LocationUtils.instance().getCurrentCity()
                // The label shows the raw city name. The saved and posted names have "市" removed.
                view?.findViewById<TextView>(R.id.tv_location)!!.text = location.city
                LocationUtils.instance().putCurrent(location)
                LocationUtils.instance().saveSelectedCity(location.city.replace("市", ""))
                // Posting LocationEvent runs locationChange, which saves the city again, sets push
                // tags and reloads the index.
                EventBus.getDefault().post(LocationEvent(location.city.replace("市", "")))

            }
    }

    @org.greenrobot.eventbus.Subscribe
    fun locationChange(event: RefreshLocationEvent) {
    }

    /**
     * 数据映射函数
     *
     * @param input 输入的数据
     * @param inputMin 输入数据的最小值
     * @param inputMax 输入数据的最大值
     * @param outputMin 输出数据的最小值
     * @param outputMax 输出数据的最大值
     * @return 输出数据
     */
    fun mapValue(input: Int, inputMin: Int, inputMax: Int, outputMin: Double, outputMax: Double): Double {
        // Linear mapping where inputMin maps to outputMin and inputMax to outputMax. inputMax must
        // differ from inputMin. Example: mapValue(50, 0, 100, 0.0, 1.0) = 0.5.
        return outputMin + (input - inputMin) * (outputMax - outputMin) / (inputMax - inputMin)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_home
    }

    override fun showToken(body: PostTokenBody?) {}

    companion object {

        @JvmStatic
        var temp: HomeNewFragment? = null

        @JvmStatic
        fun newInstance(): HomeNewFragment? {
            // The first call creates the instance and later calls return that same one.
            if (temp == null) {
                temp = HomeNewFragment()
            }
            return temp
        }
    }
}
