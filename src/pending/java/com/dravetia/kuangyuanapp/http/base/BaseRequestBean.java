// Placeholder (signatures only) for http/base/BaseRequestBean.java, brought into the build by data.
package com.dravetia.kuangyuanapp.http.base;

import java.io.Serializable;

public class BaseRequestBean implements Serializable {
    protected String token;
    protected String uid;
}
