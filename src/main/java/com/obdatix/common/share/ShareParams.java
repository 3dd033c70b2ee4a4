/*
 * Collects everything one share action needs: target platform, share type, title, description,
 * page link, an image as a URL, a QMImage or a BitmapCreator, a mini-program path and tracking
 * data. Each with method assigns one field on the same instance and returns it, so calls can be
 * chained. The plain getters and setters reach the same fields for code that reads or patches the
 * parameters later. Nothing is checked or defaulted here: unset references stay null and
 * trackSecId stays 0.
 */
package com.obdatix.common.share;

import com.obdatix.share.action.BitmapCreator;
import com.obdatix.share.entity.SharePlatform;
import com.obdatix.share.entity.ShareType;
import com.obdatix.share.media.QMImage;

public class ShareParams {
    private SharePlatform platform;;//目标平台
    private String title;
    private String desc;//分享描述
    private String webpageUrl;//待分享链接
    private String imgUrl;//分享图片地址
    private QMImage qmImage;//分享图片
    private BitmapCreator imageCreator;
    private ShareType shareType;
    /**
     * The same reference is set by withShareTrace and by setShareRecord; each call replaces the
     * previous tracker.
     */
    private ShareTracker shareRecord;//分享面板的埋点统计
    private long trackSecId;
    private String miniProgramPath;//小程序的路径
    /**
     * These integer ids are the input of withPlatform(int), which turns them into SharePlatform
     * values.
     */
    public static final int PLATFORM_WEIXIN = 0;//微信好友
    public static final int PLATFORM_WEIXIN_CIRCLE = 1;//微信朋友圈
    public static final int PLATFORM_QQ = 2;//qq好友
    public static final int PLATFORM_QZONE = 3;//qq空间
    public static final int PLATFORM_SINA = 4;//新浪微博
    public static final int PLATFORM_COPY = 5;//复制地址
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MIXIMAGE = 1;
    public static final int TYPE_ALLWEB = 2;


    /**
     * Maps an integer id from the PLATFORM_ constants to its SharePlatform; for example 3 becomes
     * SharePlatform.QZONE. An id outside 0 to 5 matches no case, so the platform set earlier, or
     * null, is kept and the call still returns this.
     */
    public ShareParams withPlatform(int platform) {
        switch (platform) {
            case PLATFORM_WEIXIN:
                this.platform = SharePlatform.WEIXIN;
                break;
            case PLATFORM_WEIXIN_CIRCLE:
                this.platform = SharePlatform.WEIXIN_CIRCLE;
                break;
            case PLATFORM_QQ:
                this.platform = SharePlatform.QQ;
                break;
            case PLATFORM_QZONE:
                this.platform = SharePlatform.QZONE;
                break;
            case PLATFORM_SINA:
                this.platform = SharePlatform.SINA;
                break;
            case PLATFORM_COPY:
                this.platform = SharePlatform.COPY;
                break;
        }
        return this;
    }

    /**
     * Takes a ShareType value directly; this method does not convert the TYPE_ integer constants.
     */
    public ShareParams withType(ShareType shareType) {
        this.shareType = shareType;
        return this;
    }

    /**
     * Overload for callers that already hold a SharePlatform; it skips the integer mapping and
     * stores whatever is passed, null included.
     */
    public ShareParams withPlatform(SharePlatform platform) {
        this.platform = platform;
        return this;
    }


    public ShareParams withTitle(String title) {
        this.title = title;
        return this;
    }


    public ShareParams withDesc(String desc) {
        this.desc = desc;
        return this;
    }


    public ShareParams withWebUrl(String webUrl) {
        this.webpageUrl = webUrl;
        return this;
    }

    public ShareParams withImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public ShareParams withQMImg(QMImage qmImage){
        this.qmImage = qmImage;
        return this;
    }

    public ShareParams withImageCreator(BitmapCreator imageCreator){
        this.imageCreator = imageCreator;
        return this;
    }

    public ShareParams withMiniProgramPath(String miniProgramPath){
        this.miniProgramPath = miniProgramPath;
        return this;
    }

    public ShareParams withTrackerSecId(long id) {
        this.trackSecId = id;
        return this;
    }

    public ShareParams withShareTrace(ShareTracker tracker) {
        this.shareRecord = tracker;
        return this;
    }

    public ShareTracker getShareRecord() {
        return shareRecord;
    }

    public void setShareRecord(ShareTracker shareRecord) {
        this.shareRecord = shareRecord;
    }

    /**
     * The getter and setter for platform use the Plateform spelling, unlike the with methods.
     */
    public SharePlatform getPlateformType() {
        return platform;
    }

    public void setPlateformType(SharePlatform type) {
        this.platform = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public QMImage getQmImage() {
        return qmImage;
    }

    public void setQmImage(QMImage qmImage) {
        this.qmImage = qmImage;
    }

    public BitmapCreator getImageCreator() {
        return imageCreator;
    }

    public void setImageCreator(BitmapCreator imageCreator) {
        this.imageCreator = imageCreator;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public ShareType getShareType() {
        return shareType;
    }

    public void setShareType(ShareType shareType) {
        this.shareType = shareType;
    }

    public long getTrackSecId() {
        return trackSecId;
    }

    public void setTrackSecId(long trackSecId) {
        this.trackSecId = trackSecId;
    }
}
