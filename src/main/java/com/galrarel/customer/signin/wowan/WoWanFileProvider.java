package com.galrarel.customer.signin.wowan;

import android.support.v4.content.FileProvider;

/**
 * 问玩广告自定义的 file provider
 */
public class WoWanFileProvider extends FileProvider {
}
