package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetAddEditCaseBody implements Serializable {
    public String caseX;
    public String style;
    public String type;
}
