// Placeholder (signatures only) for bean/ImageChange.java, brought into the build by data.
package com.dravetia.kuangyuanapp.bean;

public class ImageChange {
    public String url;
    public boolean isUpload;
}
