package com.dravetia.kuangyuanapp.enums;

// Placeholder (signatures only) until the core brings enums/GotoUrlEnum.java into the build.
public enum GotoUrlEnum {
    designerDetail, cityIndex, url_article, url_ask, url_video
}
