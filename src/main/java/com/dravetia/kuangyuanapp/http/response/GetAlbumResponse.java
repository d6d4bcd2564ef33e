/*
 * Wraps media, a list that reuses GetStoreDetailBody.TopPhoto for each entry.
 */
package com.dravetia.kuangyuanapp.http.response;

import java.io.Serializable;
import java.util.List;

public class GetAlbumResponse implements Serializable {


    public List<GetStoreDetailBody.TopPhoto> media;

}
