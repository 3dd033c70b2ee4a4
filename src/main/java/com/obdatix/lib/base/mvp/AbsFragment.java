/*
 * Fragment counterpart of AbsActivity, covering lifecycle-bound streams, a progress dialog on the
 * host activity, runtime permissions and tracking of whether the page is really visible.
 * Visibility combines three inputs: resumed state, the hidden flag and the user visible hint.
 * changeVisible reports only actual changes to onVisibleChanged. Permission results go through
 * AbsActivity.deliverPermissionResult, so activities and fragments report grants the same way.
 */
package com.obdatix.lib.base.mvp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.obdatix.lib.base.permission.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * MVP Fragment 基类：presenter 由 AbsPresenter 构造时注入；
 * 页面可见性（resume/pause、hidden、userVisibleHint）变化时回调 onVisibleChanged
 */
public abstract class AbsFragment<P> extends Fragment implements MvpView<P> {
    private static final int PERMISSION_REQUEST_CODE = 0x6B;

    protected P presenter;

    private final PublishSubject<Object> destroyEvent = PublishSubject.create();
    private ProgressDialog progressDialog;
    private PermissionCallback permissionCallback;
    /**
     * Holds the last reported visibility. It starts false, so the first visible resume fires
     * onVisibleChanged(true).
     */
    private boolean fragmentVisible;

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public Activity getViewActivity() {
        return getActivity();
    }

    @Override
    public <T> ObservableTransformer<T, T> bindToLifecycle() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // The stream ends at onDestroy, not when the view is destroyed, so it can still
                // emit after the fragment's views are gone.
                return upstream.takeUntil(destroyEvent);
            }
        };
    }

    @Override
    public void showProgress() {
        Activity activity = getActivity();
        // A detached or finishing host gets no dialog, because a dialog needs a live activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            // The dialog is bound to the activity seen at the first show and is reused afterwards.
            progressDialog = new ProgressDialog(activity);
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

    public void requestRunPermisssion(String[] permissions, PermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // With no context, every permission counts as missing, so the whole set goes to
            // requestPermissions.
            if (getContext() == null || ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            permissionCallback = callback;
            // Requesting through the fragment routes the result back to this fragment's
            // onRequestPermissionsResult, matched by the fragment's own request code.
            requestPermissions(denied.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE && permissionCallback != null) {
            PermissionCallback callback = permissionCallback;
            // The field is cleared before delivery, so a new request made from inside the callback
            // is not lost.
            permissionCallback = null;
            AbsActivity.deliverPermissionResult(callback, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume counts as visible only if the page is also shown and marked for the user; for
        // example, a ViewPager page with hint false stays invisible.
        changeVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause always reports invisible, whatever the other flags say.
        changeVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before resume, hidden changes are not reported; onResume reads the current flags at that
        // point instead.
        if (isResumed()) {
            changeVisible(!hidden && getUserVisibleHint());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint set before resume, for example by a ViewPager adapter, is not reported here but
        // is picked up by onResume.
        if (isResumed()) {
            changeVisible(isVisibleToUser && !isHidden());
        }
    }

    private void changeVisible(boolean visible) {
        // Repeated values are ignored; for example, onHiddenChanged(false) on a page that is
        // already visible fires no second callback.
        if (fragmentVisible != visible) {
            fragmentVisible = visible;
            onVisibleChanged(visible);
        }
    }

    /**
     * 页面可见性变化
     */
    protected void onVisibleChanged(boolean isVisible) {
    }

    public boolean isFragmentVisible() {
        return fragmentVisible;
    }

    /**
     * 页面回到前台需要刷新时由子类实现
     */
    public void pageResumeNeedRefresh() {
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed and bound streams are ended before super runs, in the same order
        // as AbsActivity.
        hideProgress();
        destroyEvent.onNext(this);
        super.onDestroy();
    }
}
