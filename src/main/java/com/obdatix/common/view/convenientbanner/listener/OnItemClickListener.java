/*
 * Receives the adapter position of the banner page that was tapped.
 */
package com.obdatix.common.view.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
