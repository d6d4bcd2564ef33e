// Placeholder (copy of the first-commit http/response2/GetknuserResult) until data brings it into the build.
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

/**
 *  老卡户主列表返回数据
 */

public class GetknuserResult implements Serializable {

    /**
     * Every field is a String, reg_date included, so callers parse dates themselves. gq_pdf_url
     * and gq_sign may be null.
     */
    public class UserInfo implements Serializable {
        public String id;
        public String customer_id;
        public String customer_guid;
        public String customer_name;
        public String idcard;
        public String mobile;
        public String address;
        public String reg_date;
        public String company_key;
        public String remark;
        public String open_type_name;
        public String open_type;
        public String gq_pdf_url;//股权协议
        public String gq_sign;//电子签名
    }

    public List<UserInfo> list;
}
