/*
 * Declares the MVP contract for a photo feature. The presenter starts a capture from the camera or
 * from local storage and receives each result through the matching callback. It can also compress
 * and delete images, and it submits a file as an RxJava Observable of a Retrofit response. The
 * view is handed each image File through addImageFile.
 */
package com.obdatix.common.contract;

import android.app.Activity;
import android.content.Intent;

import com.obdatix.common.entity.PhotoBean;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.lib.base.mvp.MvpPresenter;
import com.obdatix.lib.base.mvp.MvpView;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import retrofit2.Response;

public interface PhotoContract {

    interface PhotoView<T extends PhotoPresenter>  extends MvpView<T> {
        void addImageFile(File file);//添加图片
    }

    interface PhotoPresenter extends MvpPresenter {
        void compressImageFile(String fileName, File oldFile);//压缩
        void initMap(List<String> urlTitle);
        void takePhoto(Activity activity);
        void takePhotoCallBack();
        void takePhotoByLocal(Activity activity);
        void takePhotoByLocalCallBack(Intent data);
        void deletePhoto(String key);
        Observable<Response<BaseResponse<PhotoBean>>> commitPhoto(File file);//提交图片


    }
}
