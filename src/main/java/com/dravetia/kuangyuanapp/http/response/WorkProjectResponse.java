/*
 * Pairs one work project's FNUMBER code with its FNAME text, both plain strings.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class WorkProjectResponse implements Serializable {
    /**
     * FNUMBER : 102.012
     * FNAME : 回访客服
     */

    public String FNUMBER;
    public String FNAME;
}
