/*
 * Builds the multipart parts for uploading one local image: a file part read from disk, plus text
 * parts that say where it belongs. One constructor pairs the file with a PostImageType path.
 * Another pairs it with a live-show item id and the current user's uid and token. A third adds a
 * rename field on top of the first. All parts go into one map, keyed by part name, for the request
 * layer to send.
 */
package com.dravetia.kuangyuanapp.http.postimg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dravetia.kuangyuanapp.http.response.LiveShowListItem;
import com.dravetia.kuangyuanapp.utils.LogUtil;
import com.dravetia.kuangyuanapp.utils.UserManger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostImageBean {


    public RequestBody file;
    public RequestBody fileRename;
    public RequestBody fileTypeEnum;


    /**
     * Keys are part names. The file key carries quote characters so that, if placed inside a
     * name="..." header value, it also supplies the file name.
     */
    public Map<String, RequestBody> parts = new HashMap<>();


    public PostImageBean(String file, PostImageType caseDetail) {
        //首先我们给要上传的文件创建一个 RequestBody
        File f = new File(file);
        // A missing file gets no file part, but the path part below is still added.
        if (f.exists()) {
            try {
                //获取文件
                Bitmap bitmap = BitmapFactory.decodeFile(file);
                ImageUtils.compressByQuality(bitmap, 1 * 1024 * 1024, true);
                file.lastIndexOf(".");


                parts.put("file\"; filename=\"" + f.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), f));
            } catch (Throwable e) {

                e.printStackTrace();
                // Any error while decoding or compressing still adds the same file part, so the
                // upload goes ahead with the file as it is on disk.
                parts.put("file\"; filename=\"" + f.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), f));

            }
        }
        parts.put("path", RequestBody.create(MediaType.parse("text/plain"), caseDetail.value));
    }

    public PostImageBean(String file, LiveShowListItem item) {
        //首先我们给要上传的文件创建一个 RequestBody
        File f = new File(file);
        if (f.exists()) {
            try {
                //获取文件
                Bitmap bitmap = BitmapFactory.decodeFile(file);
                ImageUtils.compressByQuality(bitmap, 1 * 1024 * 1024, true);
                file.lastIndexOf(".");


                parts.put("thumb\"; filename=\"" + f.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), f));
            } catch (Throwable e) {

                e.printStackTrace();
                parts.put("thumb\"; filename=\"" + f.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), f));

            }
        }
        // Unlike the first constructor, this one sends no path part. The item id and the user's
        // uid and token go with the thumbnail instead.
        parts.put("live_video_id", RequestBody.create(MediaType.parse("text/plain"), item.id));
        parts.put("uid", RequestBody.create(MediaType.parse("text/plain"), UserManger.getInstance().getUid()));
        parts.put("token", RequestBody.create(MediaType.parse("text/plain"), UserManger.getInstance().getToken()));
    }


    /**
     * Creates the file if it is missing and writes the bitmap into it as a quality-100 JPEG. The
     * File is returned even when writing fails, so its contents are not guaranteed.
     */
    public File saveBitmapFile(Bitmap bitmap, String filePath) {
        File file = new File(filePath);//将要保存图片的路径
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            LogUtil.d("=======压缩图片零食保存" + filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public PostImageBean(String file, String file_rename, PostImageType caseDetail) {
        // Delegating first means the file and path parts already exist before fileRename is added.
        this(file, caseDetail);
        parts.put("fileRename", RequestBody.create(MediaType.parse("text/plain"), file_rename));
    }

    public enum PostImageType {
        tenders_draw("tenders_draw"),
        deposit("deposit"),
        contract("contract"),
        measure("measure"),
        tenders_original("tenders_original"),
        caseType("case"),
        photo("photo"),
        case_detail("case_detail"),
        license("license"),
        goods_comment("goods_comment"),
        logo("logo"),
        company("company"),
        shop("shop"),
        jf_shop("jf_shop"),
        complaint("complaint"),
        site("site"),
        live_video("live_video"),
        video("video"),
        /**
         * This value contains a slash, which is sent unchanged as the path part.
         */
        videothumb("video/thumb"),
        diary("diary"),
        face("face"),
        ask("ask"),
        article("article");

        public String value;

        PostImageType(String value) {
            this.value = value;
        }

    }
}
