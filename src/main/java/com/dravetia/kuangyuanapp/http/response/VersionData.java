/*
 * Carries a version reply: one nested Version record whose fields are all strings, plus the
 * top-level ip_cn_flag and city strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class VersionData implements Serializable{


    /**
     * id : 0
     * type : 2
     * code_num : 2
     * ios_version_num : 2.0.7
     * remark : 更新说明：x1、1 2 3 45x\n2、2 44 5 666
     * admin_id : 0
     * obliged : 0
     * closed : 0
     * dateline : 1499143005
     */

    public Version version;

    public String ip_cn_flag;
    public String city;


    /**
     * An inner class rather than a static one, so each Version is tied to an enclosing VersionData
     * instance.
     */
    public class Version implements Serializable {
        public String id;
        public String type;
        public String code_num;
        public String ios_version_num;
        public String remark;
        public String admin_id;
        public String obliged;
        public String closed;
        public String dateline;
        public String download_url;

    }
}
