/*
 * Config update outcome; the JSON passed to onSuccess is declared non-null, and onComplete is a
 * separate end signal.
 */
package com.obdatix.qtsconfigurationcenter.callback;

import org.jetbrains.annotations.NotNull;

/**
 * 配置更新结果：成功时给出配置 JSON
 */
public interface ConfigUpdateCallback {
    void onSuccess(@NotNull String json);

    void onError();

    void onComplete();
}
