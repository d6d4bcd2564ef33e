package com.dravetia.kuangyuanapp.enums;

// Placeholder (signatures only) until the core brings enums/GotoUrlEnum.java into the build.
public enum GotoUrlEnum {
    designerDetail,
    url_site_detail
}
