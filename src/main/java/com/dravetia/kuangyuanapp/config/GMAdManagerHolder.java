/*
 * Initializes the ad mediation SDK once per process. init delegates to doInit, which builds a
 * GMAdConfig through buildV2Config and then sets the static sInit flag so that later calls do
 * nothing. The config combines user segment info chosen by UserManger's login state, a custom
 * local config parsed from an assets file read by getJson, per-network options, and the Android ID
 * from getAndroidId. It also supplies an inline privacy config. getJson and getAndroidId print
 * failures and return what they obtained, possibly an empty string or null.
 */
package com.dravetia.kuangyuanapp.config;

import android.content.Context;
import android.content.res.AssetManager;
import android.provider.Settings;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.GMConfigUserInfoForSegment;
import com.bytedance.msdk.api.v2.GMGdtOption;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMPangleOption;
import com.bytedance.msdk.api.v2.GMPrivacyConfig;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.widget.ConfigUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class GMAdManagerHolder {

    /**
     * sInit is set only after initialize returns, so if initialize throws, the flag stays false
     * and the next init call tries again.
     */
    public static boolean sInit;

    public static void init(Context context) {
        doInit(context);
    }

    private static void doInit(Context context) {
        if (!sInit) {
            GMMediationAdSdk.initialize(context,buildV2Config(context));

            sInit = true;
        }
    }


    //v2版本的GMAdConfig
    public static GMAdConfig buildV2Config(Context context) {

        GMConfigUserInfoForSegment gmConfigUserInfoForSegment = new GMConfigUserInfoForSegment();

        // A logged-in user is segmented by uid; otherwise a fresh random UUID with a trailing
        // underscore is used, so each config built while logged out carries a different id. The
        // remaining segment fields are set identically in both branches.
        if(UserManger.getInstance().isLogin()){

            gmConfigUserInfoForSegment.setUserId(UserManger.getInstance().getUid());//传入的开发者的userid
            gmConfigUserInfoForSegment.setGender("male");//male,女：female
            gmConfigUserInfoForSegment.setChannel("app");//app推广渠道
            gmConfigUserInfoForSegment.setSubChannel("app");//app推广子渠道
            gmConfigUserInfoForSegment.setAge(999);
            gmConfigUserInfoForSegment.setUserValueGroup("app");

        }else{

            gmConfigUserInfoForSegment.setUserId( UUID.randomUUID() + "_");//传入的开发者的userid
            gmConfigUserInfoForSegment.setGender("male");//male,女：female
            gmConfigUserInfoForSegment.setChannel("app");//app推广渠道
            gmConfigUserInfoForSegment.setSubChannel("app");//app推广子渠道
            gmConfigUserInfoForSegment.setAge(999);
            gmConfigUserInfoForSegment.setUserValueGroup("app");
        }

        // If the asset cannot be read, getJson returns an empty string, new JSONObject throws
        // JSONException, and localConfig stays null when it reaches setCustomLocalConfig.
        JSONObject localConfig = null;
        try {
            localConfig = new JSONObject(getJson("site_config_5357568", context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("1111", "22222");
        localExtra.put("22222", "33333");
        localExtra.put("44444", "5555");

        GMPangleOption gmPangleOption = new GMPangleOption.Builder()
                .setIsPaid(false) // 是否为付费app
                .setTitleBarTheme(1) // 落地页标题栏主题
                .setAllowShowNotify(true) // 是否允许sdk展示通知栏提示
                .setAllowShowPageWhenScreenLock(true) // 是否在锁屏场景支持展示广告落地页
                .setDirectDownloadNetworkType(4, 3) // 允许直接下载的网络状态集合
                .setIsUseTextureView(true) // 是否使用textureView播放视频
                .setNeedClearTaskReset()
                .setKeywords("") // 设置广告请求关键词
                .build();



        GMGdtOption gmGdtOption = new GMGdtOption.Builder()
                .setWxInstalled(false)
                .setOpensdkVer(null)
                .setSupportH265(false)//是否支持H265格式素材的展示
                .setSupportSplashZoomout(false)
                .build();


        // The app id comes from ConfigUtils under the key bytedace_id. The privacy config reports
        // an adult user, permits phone-state use and supplies an empty MAC address.
        return new GMAdConfig.Builder()
                .setAppId(ConfigUtils.getString("bytedace_id"))
                .setAppName("旷远生活")
                .setDebug(true)
                .setPublisherDid(getAndroidId(context))//广告请求所需的Android DID参数
                .setOpenAdnTest(false)
                .setConfigUserInfoForSegment(gmConfigUserInfoForSegment)
                .setPangleOption(gmPangleOption) // 穿山甲相关设置信息
                .setGdtOption(gmGdtOption) // 广点通优量汇相关设置信息
                .setPrivacyConfig(new GMPrivacyConfig() {
                    @Override
                    public GMAdConstant.ADULT_STATE getAgeGroup() {
                        return GMAdConstant.ADULT_STATE.AGE_ADULT;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getMacAddress() {
                        return "";
                    }

                })
                .setLocalExtra(localExtra)
                .setCustomLocalConfig(localConfig)
                .build();
    }




    /**
     * Any exception is printed and null is returned, and that null then reaches setPublisherDid in
     * buildV2Config.
     */
    public static String getAndroidId(Context context) {
        String ANDROID_ID = null;
        try {
            ANDROID_ID = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ANDROID_ID;
    }


    /**
     * Reads an assets file line by line and joins the lines with no separator, so line breaks are
     * dropped; the lines "{" and "\"a\":1}" become "{\"a\":1}". The try-with-resources closes the
     * reader, and on IOException the method returns whatever was read so far, possibly an empty
     * string.
     */
    public static String getJson(String fileName, Context context) {

        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)))) {
                String line;
                while ((line = bf.readLine()) != null) {
                    stringBuilder.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();

    }


}
