package com.dravetia.kuangyuanapp.http.postimg;

import java.io.Serializable;

/**
 * Answer to an image upload: the stored path of the image.
 */
public class PostImageBody implements Serializable {
    public String path;
}
