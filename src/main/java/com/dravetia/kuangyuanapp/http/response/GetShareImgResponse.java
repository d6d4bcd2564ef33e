package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

/**
 * Its only field is thumb, a String.
 */
public class GetShareImgResponse implements Serializable {

    public String thumb;
}
