/*
 * Wraps the list of rule entries returned by the register call, each with a title, a path, a from
 * value and an agree flag.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetRegisterBody implements Serializable {
    public List<RuleBean> rule_other;

    public List<RuleBean> getRule_other() {
        return rule_other;
    }

    public static class RuleBean implements Serializable {
        /**
         * agree is the only field with a setter, so it is the one meant to change after the entry
         * is received.
         */
        public boolean agree;
        public String from;
        public String path;
        public String title;

        public boolean isAgree() {
            return agree;
        }

        public void setAgree(boolean agree) {
            this.agree = agree;
        }

        public String getFrom() {
            return from;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }
    }
}
