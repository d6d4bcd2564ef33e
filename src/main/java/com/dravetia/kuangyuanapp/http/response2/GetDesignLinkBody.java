/*
 * Holds a list of cases, each with case_id, photo_num, thumb and title strings and an int
 * check_status that reads 0 until set.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetDesignLinkBody implements Serializable {
    public List<CasesBean> cases;

    public static class CasesBean implements Serializable {
        public String case_id;
        public int check_status;
        public String photo_num;
        public String thumb;
        public String title;
    }
}
