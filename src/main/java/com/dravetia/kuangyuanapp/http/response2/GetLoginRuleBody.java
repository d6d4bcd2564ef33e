/*
 * Holds a list of rule entries, each pairing a path string with a title.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class GetLoginRuleBody implements Serializable {
    public List<RuleBean> rule;

    public static class RuleBean implements Serializable {
        public String path;
        public String title;
    }
}
