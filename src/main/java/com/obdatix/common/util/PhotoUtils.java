/*
 * Starts the camera or the gallery with startActivityForResult; the image is collected later in
 * the caller's onActivityResult under the given requestCode. For the camera path the caller must
 * keep the returned File, because the camera app writes into it through a Uri from uriForFile. The
 * gallery path returns null, and the picked image arrives in the result Intent instead.
 */
package com.obdatix.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照与从相册选图
 */
public class PhotoUtils {

    /**
     * 调起相机，照片写到返回的文件里（在 onActivityResult 里读取）
     */
    public static File takePhoto(Activity activity, int requestCode) {
        // External cache is preferred; the internal cache is used when external storage is
        // unavailable, and both are app-private.
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        // A millisecond timestamp in the name keeps successive shots from overwriting each other;
        // the file exists only once the camera app writes it.
        File file = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile(activity, file));
        // Grants the camera app access to the content Uri, which it cannot otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
        return file;
    }

    /**
     * 打开相册选图；结果由 onActivityResult 的 Intent 带回，不生成文件，返回 null
     */
    public static File takePhotoByLocal(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
        return null;
    }

    /**
     * 7.0 起经 FileProvider（res/xml/util_file_paths.xml）给出 content 地址
     */
    static Uri uriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest, and its paths must
            // cover the cache directory chosen above, or getUriForFile throws
            // IllegalArgumentException.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".util.fileprovider", file);
        }
        // Below Android 7.0 a plain file Uri is handed to the camera app.
        return Uri.fromFile(file);
    }
}
