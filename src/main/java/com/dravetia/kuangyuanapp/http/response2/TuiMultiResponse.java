/*
 * Holds a list of tui_id strings that are returned together.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

public class TuiMultiResponse implements Serializable {
    public List<String> tui_id;
}
