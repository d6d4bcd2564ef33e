/*
 * Request holder with one device id string for each of four phone brands plus a brand string; any
 * of them may stay null.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostDeviceIdBean extends BaseRequestBean{
    public String oppo_device_id;
    public String huawei_device_id;
    public String vivo_device_id;
    public String xiaomi_device_id;
    public String brand;
}
