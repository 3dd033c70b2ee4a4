/*
 * Downloads a file over HTTP on OkHttp's background thread and reports start, progress, failure
 * and finish as Handler messages. Each message carries a Progress whose name is the file name. The
 * class also keeps a QtsNotification progress bar per file, and the apk path of each download for
 * installApp to use later. One shared instance keeps the Context from its first creation and the
 * Handler from the latest getInstance call.
 */
package com.obdatix.common.util.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.obdatix.common.entity.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载安装包：在 OkHttp 的后台线程写文件，经 Handler 发消息
 * 22 开始、20 进度、21 失败、23 完成（obj 为 Progress，name 为文件名）
 */
public class DownloadApp {
    public static final int MSG_PROGRESS = 20;
    public static final int MSG_FAILURE = 21;
    public static final int MSG_START = 22;
    public static final int MSG_FINISH = 23;

    private static DownloadApp instance;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Maps a download's file name to the apk path given to downloadAppX; installApp removes the
     * entry when it uses it.
     */
    private final Map<String, String> apkPaths = new ConcurrentHashMap<>();
    private Context mContext;
    private Handler mHandler;

    /**
     * 下载中的任务，按文件名
     */
    public final Map<String, QtsNotification> mNotifyQueue = new ConcurrentHashMap<>();
    public int mNotifyNum;

    private DownloadApp() {
    }

    /**
     * The Context is stored only on the first call, but every call replaces the Handler, so
     * messages go to the most recent caller.
     */
    public static synchronized DownloadApp getInstance(Context context, Handler handler) {
        if (instance == null) {
            instance = new DownloadApp();
            instance.mContext = context;
        }
        instance.mHandler = handler;
        return instance;
    }

    public void setmContext(Context context) {
        mContext = context;
    }

    /**
     * @param id 通知 id
     */
    public void downloadAppX(String url, String apkPath, final File file, int id) {
        final String name = file.getName();
        apkPaths.put(name, apkPath);
        Progress start = progress(name);
        // The notification id travels as a string key in the start message, and addDownload parses
        // it back with Integer.parseInt.
        start.key = String.valueOf(id);
        send(MSG_START, start);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(name, file);
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    fail(name, file);
                    return;
                }
                // contentLength is -1 when the server sends no length; then every chunk computes 0
                // percent, and only one progress message goes out.
                long total = body.contentLength();
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int lastPercent = -1;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        // Integer percent: for example, 8192 of 20000 bytes gives 819200 / 20000 =
                        // 40. A message is sent only when the value changes, so a download sends
                        // at most 101 progress messages.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            Progress p = progress(name);
                            p.progress = percent;
                            send(MSG_PROGRESS, p);
                        }
                    }
                } catch (IOException e) {
                    fail(name, file);
                    return;
                } finally {
                    response.close();
                }
                // Sent only after the whole body has been copied and both streams have closed.
                send(MSG_FINISH, progress(name));
            }
        });
    }

    public QtsNotification getDownload(String name) {
        return mNotifyQueue.get(name);
    }

    /**
     * @param key 通知 id
     */
    public QtsNotification addDownload(String key, String name) {
        // Throws NumberFormatException when key is not an integer; an entry with the same name is
        // replaced.
        QtsNotification notification = new QtsNotification(mContext, Integer.parseInt(key), name);
        mNotifyQueue.put(name, notification);
        return notification;
    }

    public void delDownload(String name) {
        mNotifyQueue.remove(name);
    }

    /**
     * @param name 下载时的文件名（或安装包路径）
     */
    public void installApp(String name) {
        // A name recorded by downloadAppX maps to its apk path; any other value is used directly
        // as a path.
        String path = apkPaths.containsKey(name) ? apkPaths.remove(name) : name;
        File apk = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file URI may not be passed to another app, so a FileProvider
            // content URI is used instead, with the package name plus .util.fileprovider as the
            // authority and a read grant.
            uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".util.fileprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required when mContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void fail(String name, File file) {
        Progress p = progress(name);
        p.file = file;
        send(MSG_FAILURE, p);
    }

    private Progress progress(String name) {
        Progress p = new Progress();
        p.name = name;
        p.ctx = mContext;
        return p;
    }

    private void send(int what, Progress progress) {
        // Reads the handler once so the null check and the send see the same value; with no
        // handler the event is dropped.
        Handler handler = mHandler;
        if (handler != null) {
            Message.obtain(handler, what, progress).sendToTarget();
        }
    }
}
