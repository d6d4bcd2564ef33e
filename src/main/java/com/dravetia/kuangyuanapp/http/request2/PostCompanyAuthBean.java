/*
 * Company verification bean of seven strings: name, a license photo, cert and license numbers, a
 * company name and two face images.
 */
package com.dravetia.kuangyuanapp.http.request2;

import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;

public class PostCompanyAuthBean extends BaseRequestBean {



    /**
     * 1	  代表营业执照     2	  代表法人
     */
    public String name;
    public String license_photo;
    public String cert_num;
    public String company_name;
    public String license_num;
    public String face1;
    public String face2;
}
