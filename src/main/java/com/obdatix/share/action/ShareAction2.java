package com.obdatix.share.action;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.obdatix.share.dispatch.PlatformShareAction;
import com.obdatix.share.entity.SharePlatform;
import com.obdatix.share.media.PlatformMediaBuilder;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 2}, k = 1, d1 = {"\0.\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H&J&\u0010\u0006\u001a\u00020\u00072\b\b\u0001\u0010\b\u001a\u00020\t2\b\b\u0001\u0010\n\u001a\u00020\u000b2\b\u0010\f\u001a\u0004\u0018\u00010\rH&\u00a8\u0006\u000e"}, d2 = {"Lcom/obdatix/share/base/IShareAction;", "", "setPlatform", "Lcom/obdatix/share/base/impl/UMShareAction;", "platform", "Lcom/obdatix/share/entity/SharePlatform;", "share", "", "activity", "Landroid/app/Activity;", "mediaType", "Lcom/obdatix/share/media/MediaType;", "action", "Lcom/obdatix/share/base/IShareListener;", "mjb_common_release"}, mv = {1, 1, 11})
public abstract interface ShareAction2 {
    
    /**
     * @param action 监听器
     */
    public abstract void share(@NonNull()
    @NotNull()
    Activity activity, @NonNull()
    @NotNull()
    PlatformMediaBuilder mediaType, @Nullable()
    ShareListener action);
    
    @NotNull()
    public abstract PlatformShareAction setPlatform(@NotNull()
    SharePlatform platform);
}
