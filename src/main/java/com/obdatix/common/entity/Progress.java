/*
 * Plain holder for a download progress message: name, key, progress value, context and target
 * file.
 */
package com.obdatix.common.entity;

import android.content.Context;

import java.io.File;

/**
 * 下载进度消息的内容
 */
public class Progress {
    public String name;
    public String key;
    public int progress;
    public Context ctx;
    public File file;
}
