package com.dravetia.kuangyuanapp.http.postimg;

import java.io.Serializable;

/**
 * Answer of an image upload: the server path of the stored file.
 */
public class PostImageBody implements Serializable {
    public String path;
}
