/*
 * Declares no fields, so an instance carries no data beyond its type.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

public class GetRecommendBody implements Serializable {

}
