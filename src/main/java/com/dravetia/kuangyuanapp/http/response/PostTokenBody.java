/*
 * Empty serializable type with no fields, methods or state of its own.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;

public class PostTokenBody implements Serializable {
}
