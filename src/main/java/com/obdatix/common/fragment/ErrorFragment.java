/*
 * Shows a placeholder screen for a failed or empty load: an empty-state view with an image, a
 * status-chosen title and a tip text, with taps on the root forwarded to a registered listener.
 * Setters store values in fields and apply them at once only if the view already exists. Otherwise
 * initViews applies the stored values after inflation, so callers may configure the fragment
 * before or after it is shown.
 */
package com.obdatix.common.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdatix.common.R;
import com.obdatix.lib.base.BaseFragment;
import com.obdatix.mobile.qtsui.layout.QtsEmptyView;
import com.qtshe.mobile.aop.track.click.ClickAgent;

public class ErrorFragment extends BaseFragment implements View.OnClickListener {
    private View errorRootView;
    private QtsEmptyView emptyView;
    private String tipText = null;
    /**
     * -1 means no custom image; initViews applies any other value, while setImageResource applies
     * only positive ones.
     */
    private int imageResource = -1;
    private OnClickRootListener listener;
    private int status = 2;

    public interface OnClickRootListener {
        void onClickRoot();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_frag_error, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        errorRootView = view.findViewById(R.id.lay_error_root);
        emptyView = view.findViewById(R.id.empty);
        errorRootView.setOnClickListener(this);
        if (tipText != null) {
            emptyView.setContent(tipText);
        }else{
            // With no tip set, the content is cleared to an empty string.
            emptyView.setContent("");

        }
        // The status image is set first, so a custom image set just below overrides it.
        updateStatus();
        if (imageResource != -1) {
            emptyView.setImage(imageResource);
        }
    }

    public void setImageResource(int image) {
        this.imageResource = image;
        if (imageResource > 0 && emptyView != null) {
            emptyView.setImage(imageResource);
        }
    }

    public void setTextTip(String tip) {
        this.tipText = tip;
        if (emptyView != null) {
            emptyView.setContent(tipText);
        }
    }

    @Override
    public void onClick(View v) {
        ClickAgent.onClick(v);
        // The click agent sees every click, but only a tap on the root view reaches the listener,
        // and only if one is set.
        if (v == errorRootView && listener != null) {
            listener.onClickRoot();
        }
    }

    public void setStatus(int status) {
        this.status = status;
        // getString in the show methods needs an attached context, so updates wait until the view
        // exists and the fragment is attached.
        if (emptyView != null && getContext() != null) {
            updateStatus();
        }
    }

    // 1: server error, 2: no network, 3: empty data
    private void updateStatus() {
        // Any status other than 1, 2 or 3 leaves the title and image unchanged.
        switch (status) {
            case 2:
                showNoNetwork();
                break;
            case 1:
                showServerError();
                break;
            case 3:
                showEmptyData();
                break;
        }
    }

    private void showServerError(){
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setTitle(getString(R.string.severError));
    }

    private void showEmptyData(){
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setTitle(getString(R.string.emptyData));
    }

    private void showNoNetwork(){
        emptyView.setImage(R.drawable.data_empty);
        emptyView.setTitle(getString(R.string.noNetError));

    }

    public OnClickRootListener getListener() {
        return listener;
    }

    public void setListener(OnClickRootListener listener) {
        this.listener = listener;
    }
}
