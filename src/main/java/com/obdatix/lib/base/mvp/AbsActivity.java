/*
 * Base MVP screen that gives presenters three things: a lifecycle-bound stream transformer, a
 * lazily created progress dialog and a runtime permission helper. Streams bound with
 * bindToLifecycle complete when onDestroy emits on the shared subject. A permission request keeps
 * one pending callback. onRequestPermissionsResult clears that callback and hands the results to
 * deliverPermissionResult, which AbsFragment reuses.
 */
package com.obdatix.lib.base.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.obdatix.lib.base.BaseActivity;
import com.obdatix.lib.base.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * MVP Activity 基类：presenter 由 AbsPresenter 构造时注入，bindToLifecycle 在 onDestroy 时结束订阅
 */
public abstract class AbsActivity<P> extends BaseActivity implements MvpView<P> {
    private static final int PERMISSION_REQUEST_CODE = 0x6A;

    protected P presenter;

    /**
     * PublishSubject only delivers to current subscribers, so a stream bound after onDestroy has
     * fired is never cut off by it.
     */
    private final PublishSubject<Object> destroyEvent = PublishSubject.create();
    private ProgressDialog progressDialog;
    private PermissionCallback permissionCallback;

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getViewActivity() {
        return this;
    }

    @Override
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // takeUntil completes the stream and disposes upstream at the first destroy event,
                // so no later result reaches the screen.
                return upstream.takeUntil(destroyEvent);
            }
        };
    }

    @Override
    public void showProgress() {
        // A finishing screen gets no new dialog, and the request is simply ignored.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once and then reused, and the isShowing check keeps repeated calls
        // from showing it twice.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only missing permissions are requested. If all are already granted, onGranted runs at once
     * and no system prompt appears. Only one callback is kept, so a second request made before the
     * first result arrives replaces the first callback.
     */
    public void requestRunPermission(String[] permissions, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            permissionCallback = callback;
            ActivityCompat.requestPermissions(this, denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another request code, or with no pending callback, go only to super.
        if (requestCode == PERMISSION_REQUEST_CODE && permissionCallback != null) {
            PermissionCallback callback = permissionCallback;
            // The field is cleared before delivery, so a callback that starts a new request keeps
            // that new pending callback.
            permissionCallback = null;
            deliverPermissionResult(callback, permissions, grantResults);
        }
    }

    /**
     * 按授权结果回调：全部授予走onGranted，否则带上被拒绝的权限走onDenied；AbsFragment 也用它
     */
    static void deliverPermissionResult(PermissionCallback callback, String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A missing result entry counts as denied; for example, permissions [A, B] with
            // results [GRANTED] reports only B. Empty arrays lead to onGranted.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first so it is not left on a closing window. The destroy event
        // is sent before super, so bound streams end while the activity is still alive.
        hideProgress();
        destroyEvent.onNext(this);
        super.onDestroy();
    }
}
