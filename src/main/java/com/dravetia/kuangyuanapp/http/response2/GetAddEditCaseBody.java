package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetAddEditCaseBody implements Serializable {
    public CaseXBean caseX;
    public String style;
    public String type;

    public static class CaseXBean implements Serializable {
        public String intro;
        public String thumb;
        public String title;
    }
}
