/*
 * Serves only as a holder for the nested VideoBean, the rewarded-video parameters passed to
 * SignInContract.Presenter.fullADComplete.
 */
package com.galrarel.customer.signin.entity;

/**
 * 激励视频参数
 */
public class TaskIncentiveResp {

    /**
     * Holds the same four values as GoldInfoBean.Video, but keeps them private behind getters and
     * setters, so code can build or adjust one before passing it on.
     */
    public static class VideoBean {
        private int uid;
        private String mediaExtra;
        private String sign;
        private String transId;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getMediaExtra() {
            return mediaExtra;
        }

        public void setMediaExtra(String mediaExtra) {
            this.mediaExtra = mediaExtra;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getTransId() {
            return transId;
        }

        public void setTransId(String transId) {
            this.transId = transId;
        }
    }
}
