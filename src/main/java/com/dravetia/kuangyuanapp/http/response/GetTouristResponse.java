/*
 * Wraps a public list of TouristRequest objects, reusing the request type for the response.
 */
package com.dravetia.kuangyuanapp.http.response;

import com.dravetia.kuangyuanapp.http.request.TouristRequest;

import java.io.Serializable;
import java.util.List;

public class GetTouristResponse implements Serializable {
    public List<TouristRequest> tourist_list;
}
