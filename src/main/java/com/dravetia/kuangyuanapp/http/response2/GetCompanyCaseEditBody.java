/*
 * Carries the case being edited (intro, thumb, title) and the style and type option lists. Each
 * OptionBean serves IPickInfo by returning its id from getKuangId and its title from
 * getKuangValue.
 */
package com.dravetia.kuangyuanapp.http.response2;

import com.dravetia.kuangyuanapp.http.response.IPickInfo;

import java.io.Serializable;
import java.util.List;

public class GetCompanyCaseEditBody implements Serializable {
    /**
     * Null until assigned; the style and type lists below also start null rather than empty.
     */
    public CaseXBean caseX;
    public List<OptionBean> style;
    public List<OptionBean> type;

    public static class CaseXBean implements Serializable {
        public String intro;
        public String thumb;
        public String title;
    }

    /**
     * A style or type option; is_selected 1 marks the case's current one.
     */
    public static class OptionBean implements Serializable, IPickInfo {
        public String id;
        public String title;
        public int is_selected;

        @Override
        public String getKuangId() {
            return id;
        }

        @Override
        public String getKuangValue() {
            return title;
        }
    }
}
