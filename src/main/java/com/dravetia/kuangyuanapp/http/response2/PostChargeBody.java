/*
 * Holds one public String id, which its comment describes as a remuneration ID.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

/**
 * 酬金发票
 */

public class PostChargeBody implements Serializable {

    public String id;//酬金ID
}
