package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;

/**
 * 空间
 */

public class GetSpaceInfoBody implements Serializable {

}
