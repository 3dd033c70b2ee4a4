package com.galrarel.customer.featured.ui;

import android.support.v4.app.Fragment;

/**
 * 主页"精选"tab，页面内容不在本代码中
 */
public class FeaturedFragment extends Fragment {
}
