/*
 * Holds a single public string, img, with no accessors or behavior.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetLauncherBody implements Serializable {

/**
 *	img	string	启动页图片地址
 */
    public String img;

}
