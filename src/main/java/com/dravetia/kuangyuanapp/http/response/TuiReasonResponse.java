/*
 * Two lists of the same Reason type, not_received and received; Reason is a non-static inner class
 * whose isSelected flag starts false.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * 申请退款原因
 */
public class TuiReasonResponse implements Serializable {


    public List<Reason> not_received;

    public List<Reason> received;

    public class Reason implements Serializable {
        public int id;
        public String content;
        public String brief;
        public List<String> details;
        public boolean isSelected=false;

    }

}
