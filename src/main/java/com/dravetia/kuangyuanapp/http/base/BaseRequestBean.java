/*
 * Base payload for HTTP requests: each new instance stamps a fixed client version string, the
 * device type "android" and the SDK level, and copies area name, selected city, token and uid from
 * the location and user singletons. Token and uid can later be read or replaced through the
 * accessors.
 */
package com.dravetia.kuangyuanapp.http.base;

import android.os.Build;

import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.cache.SPHelp;
import com.dravetia.kuangyuanapp.utils.map.LocationUtils;

import java.io.Serializable;

public class BaseRequestBean implements Serializable{

    public String version;
    public String deviceType;
    public String deviceModel;
    public String deviceId;
    public String systemVersion;
    public String platformVersion;

    /**
     * Field initializers run before the constructor body, and they read the values only once, so
     * later location or login changes do not reach an instance that already exists.
     */
    private String area_name = LocationUtils.INSTANCE.getAreaName();
    private String city = LocationUtils.INSTANCE.getSelectedCity();
    protected String token = UserManger.getInstance().getToken();
    protected String uid = UserManger.getInstance().getUid();

    public BaseRequestBean(){
        this.version = "3.1.23";
        this.deviceType = "android";
        this.platformVersion = "" + Build.VERSION.SDK_INT;

        try{
            // deviceId is set only when the "app_text" preference is true and the user is logged
            // in; otherwise it stays null, and any exception from this lookup is swallowed.
            if((Boolean) SPHelp.getAppParam("app_text",false)){
                if(UserManger.getInstance().isLogin()){
                    deviceId = UserManger.getInstance().getUid();
                }
            }
        }catch (Exception e){

        }
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
