/*
 * Obtains one position from the cached GPS or network fix, reverse-geocodes it off the main
 * thread, and saves or reads city choices in app preferences. startLocation stores the application
 * context and listener in shared singleton fields, checks that a provider is enabled, then feeds
 * the cached fix into locationListener. That listener geocodes on IO, reports on Main, and then
 * calls stopLocationListener to clear the manager, context and listener. getAddressInfo reads
 * mContext when the IO job runs, so a stop or a new start in between changes the context and
 * listener it uses. The preference helpers store city names with "市" stripped and fall back to the
 * "default_city" config value.
 */
package com.dravetia.kuangyuanapp.utils.map

import android.content.Context
import com.amap.api.location.AMapLocation
import com.dravetia.kuangyuanapp.App
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.dravetia.kuangyuanapp.utils.cache.SPHelp
import com.dravetia.kuangyuanapp.widget.ConfigUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object LocationUtils {

    /**
     * Set by startLocation and getCityNameFromLatLon and cleared by stopLocationListener; if it is
     * null when getAddressInfo runs, both the city and the address come back as the
     * unsupported-geocoding text.
     */
    private var mContext: Context? = null
    private var locationManager: LocationManager? = null
    /**
     * Holds one listener at a time: each startLocation replaces it, and results go to whichever
     * listener is set when the IO job finishes.
     */
    private var currentListener:OnLocationResultListener? = null

    /**
     * 定位结果回调接口（关键信息：经纬度、城市、完整地址）
     */
    interface OnLocationResultListener {
        /**
         * 定位成功回调
         * @param latitude 纬度
         * @param longitude 经度
         * @param city 城市（无城市信息时为省份·区县）
         * @param fullAddress 完整地址（省+市+区+道路+门牌号）
         */
        fun onLocationSuccess(
            latitude: Double,
            longitude: Double,
            city: String,
            fullAddress: String
        ) {
        }

        /**
         * 定位失败回调
         * @param errorMsg 失败原因
         */
        fun onLocationFailed(errorMsg: String) {
        }

        /**
         * 定位到新地址（地址对象）
         */
        fun onLocationChanged(newLocation: Address) {
        }

        /**
         * 检测到模拟定位
         */
        fun onMockLocationDetected() {
        }
    }

    fun instance(): LocationUtils = this

    /**
     * Locates once and hands the position (with its city) to the callback.
     */
    fun requestLocation(callback: (AMapLocation) -> Unit) {
        // The callback gets an AMapLocation with only the city filled in, not the coordinates.
        // Failure uses the interface's empty default, so the callback never runs on failure.
        startLocation(App.app, object : OnLocationResultListener {
            override fun onLocationSuccess(latitude: Double, longitude: Double, city: String, fullAddress: String) {
                callback(AMapLocation().apply { this.city = city })
            }
        })
    }

    fun stopLocation() {
        stopLocationListener()
    }

    fun unRegisterListener() {
        currentListener = null
    }

    fun putCurrent(location: AMapLocation) {
        // A null city is stored as an empty string, which getCurrentCity then turns into the
        // default_city value.
        putCurrent(location.city ?: "")
    }

    /**
     * 城市名回调
     */
    interface OnCityCallback {
        fun onCityReceived(city: String?)
    }

    private var locationChanged = false

    /**
     * Whether the address is in another city than the located one stored by putCurrent.
     */
    fun isLocationChanged(newLocation: Address): Boolean {
        // Both sides drop "市" before comparing, so locality "广州市" against stored "广州" gives false;
        // an address without a locality also gives false.
        val city = newLocation.locality ?: return false
        return city.replace("市", "") != getCurrentCity().replace("市", "")
    }

    fun setIslocationChanged(changed: Boolean) {
        locationChanged = changed
    }

    /**
     * Looks up the city of the last known position and hands it to the callback (nothing when
     * there is no position).
     */
    fun getCityNameFromLatLon(context: Context, view: View?, callback: OnCityCallback) {
        // Sets mContext so the geocoder can run, but leaves currentListener and the
        // locationManager field untouched.
        mContext = context.applicationContext
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Prefers the GPS fix over the network fix. With no fix, or a SecurityException, it
        // returns without ever calling the callback.
        val location = try {
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            null
        } ?: return
        GlobalScope.launch(Dispatchers.IO) {
            // The city may be an error or fallback text such as "解析失败：…" or "未知城市"; it is passed
            // to the callback as is.
            val (city, _) = getAddressInfo(location.latitude, location.longitude)
            withContext(Dispatchers.Main) {
                callback.onCityReceived(city)
            }
        }
    }

    private val locationListener = object :LocationListener{
        override fun onLocationChanged(location: Location) {
            val latitude = location.latitude
            val longitude = location.longitude

            // Geocoding runs on IO because getFromLocation blocks; the result is delivered on
            // Main.
            GlobalScope.launch(Dispatchers.IO) {
                val (city, address) = getAddressInfo(latitude, longitude)
                withContext(Dispatchers.Main){
                    // stopLocationListener clears currentListener right after this call, so each
                    // start reports at most one success.
                    currentListener?.onLocationSuccess(latitude,longitude,city,address)
                    // 获取到位置后停止定位
                    stopLocationListener()
                }
            }
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderDisabled(provider: String) {
            // 定位服务关闭时回调失败
            currentListener?.onLocationFailed("定位功能已关闭，请开启GPS/网络定位")
        }

        override fun onProviderEnabled(provider: String) {
        }

    }

    /**
     * 启动定位（使用缓存位置，优先GPS，无则用网络定位）
     * @param context 上下文（Activity/Context）
     * @param listener 定位结果回调
     */
    fun startLocation(context: Context, listener: OnLocationResultListener) {
        mContext = context.applicationContext
        currentListener = listener

        // Kept in a field because isLocationServiceEnabled and getLastKnownLocation both read it.
        locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // 检查定位服务是否开启
        if (!isLocationServiceEnabled()) {
            listener.onLocationFailed("定位服务未开启，请在系统设置中开启")
            return
        }

        // Only cached fixes are used. If neither provider has one, neither callback fires; if the
        // lookup throws, onLocationFailed is called.
        getLastKnownLocation()

    }
    /**
     * 检查定位服务是否开启（GPS或网络）
     */
    private fun isLocationServiceEnabled(): Boolean {
        // A null manager counts as a disabled provider.
        val isGpsEnabled = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)  ?: false
        val isNetworkEnabled = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER)  ?: false
        return isGpsEnabled || isNetworkEnabled
    }

    /**
     * 获取缓存位置
     */
    private fun getLastKnownLocation(){
        try {
            // Both providers are queried even when GPS already has a fix; a missing permission
            // throws here and is reported through onLocationFailed.
            val gpsLocation = locationManager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            val networkLocation = locationManager?.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            // 优先GPS缓存位置，其次网络缓存位置
            val bestLocation = gpsLocation ?: networkLocation
            bestLocation?.let {
                // Calling the listener directly sends the cached fix down the same
                // geocode-then-stop path as a live update.
                locationListener.onLocationChanged(it) // 复用定位成功回调
            }

        }catch (e:Exception){
            // 缓存获取失败时回调失败
            currentListener?.onLocationFailed("定位失败：${e.message ?: "未知错误"}")
        }
    }

    /**
     * 地理编码：经纬度 → 城市 + 完整地址
     * 无城市信息时用省份（及区县）兜底
     * @param latitude 纬度
     * @param longitude 经度
     * @return Pair<城市, 完整地址>
     */
    private fun getAddressInfo(latitude: Double, longitude: Double): Pair<String, String> {
        // 1. 基础环境校验
        if (!Geocoder.isPresent()) {
            // Both halves of the pair get the same message, so callers see it in place of a city
            // name.
            return Pair("系统不支持地理编码", "系统不支持地理编码")
        }
        val context = mContext ?: return Pair("系统不支持地理编码", "系统不支持地理编码")
        // Locale.CHINA yields Chinese names, which matches the "市" stripping done elsewhere.
        val geocoder = Geocoder(context, Locale.CHINA)

        try {
            // 2. 调用地理编码
            val addressList = geocoder.getFromLocation(latitude, longitude, 1)
            if (addressList.isNullOrEmpty()) {
                return Pair("未解析到城市", "未解析到地址")
            }

            val address = addressList[0]
            val province = address.adminArea ?: "" // 省份（兜底使用）
            val district = address.subLocality ?: "" // 区县（兜底使用）
            val cityRaw = address.locality ?: ""    // 原始城市（可能为空）
            // 3. 处理城市兜底逻辑
            // 若原始城市为空，用省份+区县，仍为空则为“未知城市”
            val city = when {
                // With a locality, it is used as is. With locality null, adminArea "广东省" and
                // subLocality "海珠区", the result is "广东省·海珠区". If all three are empty, the blank
                // string becomes "未知城市".
                cityRaw.isNotBlank() -> cityRaw // 情况1：有城市信息（如“广州市”）
                else -> "$province${if (district.isNotBlank()) "·$district" else ""}" // 情况2：无城市，用省份+区县（如“广东省·海珠区”）
            }.let {
                if (it.isBlank()) "未知城市" else it
            }

            // 4. 构建完整地址（格式：省+市+区+道路+门牌号）
            val province1 = address.adminArea ?: ""
            val city1 = address.locality ?: ""
            val district1 = address.subLocality ?: ""
            val street = address.thoroughfare ?: ""
            val streetNum = address.subThoroughfare ?: ""
            // Parts are joined with no separators, for example "广东省广州市海珠区" plus street and number.
            // If every part is blank, the result becomes "未知地址".
            val fullAddress = buildString {
                if (province1.isNotBlank()) append(province1)
                if (city1.isNotBlank()) append(city1)
                if (district1.isNotBlank()) append(district1)
                if (street.isNotBlank()) append(street)
                if (streetNum.isNotBlank()) append(streetNum)
            }.let {
                if (it.isBlank()) "未知地址" else it
            }

            return Pair(city, fullAddress)

        } catch (e: Exception) {
            // Both halves carry the error text, so the city slot shows "解析失败：…" as well.
            val msg = "解析失败：${e.message ?: "未知错误"}"
            return Pair(msg, msg)
        }
    }

    /**
     * 停止定位（资源释放，避免内存泄漏）
     */
    fun stopLocationListener() {
        // After this, startLocation must run again before any lookup works, since the manager,
        // context and listener are all null.
        locationManager?.removeUpdates(locationListener)
        locationManager = null
        mContext = null
        currentListener = null
    }


    //设置地址
    fun putCurrent(it:String){
        // "广州市" is saved as "广州". The area is always overwritten with the fixed value "中国", so
        // getAreaName returns that after any putCurrent.
        SPHelp.setAppParam("location_city",it.replace("市",""))
        SPHelp.setAppParam("location_area","中国")
    }
    //获取当前地区
    fun getAreaName():String{
        var area = SPHelp.getAppParam("location_area","") as String

        // When no area is stored, the default_city config value is returned as the area.
        if(TextUtils.isEmpty(area)){
            area = ConfigUtils.getString("default_city")
        }
        return area
    }
    //获取当前城市
    fun getCurrentCity():String{
        // default_city is the default for a missing key, and the isEmpty check also catches a
        // stored empty string, such as the one from putCurrent with a null city.
        var city = SPHelp.getAppParam("location_city",ConfigUtils.getString("default_city")) as String

        if(TextUtils.isEmpty(city)){
            city = ConfigUtils.getString("default_city")
        }
        return city
    }


    //保存选择城市
    fun saveSelectedCity(city:String){
        // Strips "市" the same way putCurrent does, so saved and located names compare alike.
        SPHelp.setAppParam("save_city",city.replace("市",""))
    }
    //获取当前保存地址
    fun getSelectedCity():String{
        // Falls back in a chain: save_city, then location_city via getCurrentCity, then
        // default_city.
        var city = SPHelp.getAppParam("save_city",getCurrentCity()) as String

        if(TextUtils.isEmpty(city)){
            city = ConfigUtils.getString("default_city")
        }
        
        return city
    }
    //获取保存的城市
    fun getstaticSelectedCity():String{
        // Same fallback chain as getSelectedCity, going through getstaticCurrentCity.
        var city = SPHelp.getAppParam("save_city",getstaticCurrentCity()) as String

        if(TextUtils.isEmpty(city)){
            city = ConfigUtils.getString("default_city")
        }
        return city
    }

    //获取当前城市
    fun getstaticCurrentCity():String{
        // Same reads and fallback as getCurrentCity.
        var city = SPHelp.getAppParam("location_city",ConfigUtils.getString("default_city")) as String

        if(TextUtils.isEmpty(city)){
            city = ConfigUtils.getString("default_city")
        }
        return city
    }
    //获取当前地区
    fun getstaticAreaName():String{
        // Same reads and fallback as getAreaName.
        var area = SPHelp.getAppParam("location_area","") as String

        if(TextUtils.isEmpty(area)){
             area = ConfigUtils.getString("default_city")
        }
        return area
    }

}
