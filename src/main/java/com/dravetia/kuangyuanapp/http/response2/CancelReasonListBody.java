/*
 * Pairs a reason string with its id; both are null until assigned.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class CancelReasonListBody implements Serializable {
    public String id;
    public String reason;
}
