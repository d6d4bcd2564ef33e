/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class GetGoodDetailBodyOrder implements Serializable {
}
