/*
 * Turns the caller's share parameters into a QtsShare builder chain and shows the share panel on
 * the given activity in one static call.
 */
package com.obdatix.common.share;

import android.app.Activity;
import android.text.TextUtils;

import com.obdatix.share.entity.ShareType;
import com.obdatix.share.media.QMImage;

import java.util.ArrayList;

/**
 * 任务详情的分享入口：按链接、标题、描述和图标打开分享面板；有小程序路径时分享小程序卡片，否则分享网页
 */
public class ShareUtil {

    public static void showShare(Activity activity, String logo, String title, String content, String url,
                                 boolean addLink, ArrayList<String> typeList, boolean miniApp, String miniAppPath,
                                 long businessId, boolean poster, String posterLogo, String posterTitle,
                                 String posterContent, String qrCode) {
        // Both the flag and a non-empty path are needed; for example, miniApp true with a null
        // path falls back to the ALLWEB web share.
        boolean withMiniApp = miniApp && !TextUtils.isEmpty(miniAppPath);
        QtsShare share = QtsShare.getInstance()
                .withType(withMiniApp ? ShareType.NORMAL : ShareType.ALLWEB)
                .withTargetUrl(url)
                .withTitle(title)
                .withDesc(content)
                .withQmImage(new QMImage(logo))
                .withAddLink(addLink);
        // The path is attached only in the mini-program case. build comes last, so every field set
        // before it reaches the panel.
        if (withMiniApp) {
            share.withPath(miniAppPath);
        }
        share.build(activity);
    }
}
