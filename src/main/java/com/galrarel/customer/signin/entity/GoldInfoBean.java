/*
 * Coin reward details for a task, including the multiplier and the parameters of a rewarded video.
 * Its nested CoinInfo is reused by SignInTaskBean and TaskResultBean. Its Video is what
 * NewWelfarePresenter plays and then redeems.
 */
package com.galrarel.customer.signin.entity;

/**
 * 任务金币奖励信息，含翻倍视频参数
 */
public class GoldInfoBean {
    private int adSource;
    private int coinAmount;
    private CoinInfo coinInfo;
    private boolean hasIncentive;
    private int coinAdRewardMultiple;
    private double money;
    private Video video;

    public int getAdSource() {
        return adSource;
    }

    public void setAdSource(int adSource) {
        this.adSource = adSource;
    }

    public int getCoinAmount() {
        return coinAmount;
    }

    public void setCoinAmount(int coinAmount) {
        this.coinAmount = coinAmount;
    }

    public CoinInfo getCoinInfo() {
        return coinInfo;
    }

    public void setCoinInfo(CoinInfo coinInfo) {
        this.coinInfo = coinInfo;
    }

    public boolean isHasIncentive() {
        return hasIncentive;
    }

    public int getCoinAdRewardMultiple() {
        return coinAdRewardMultiple;
    }

    public double getMoney() {
        return money;
    }

    public Video getVideo() {
        return video;
    }

    /**
     * Public fields. uid and mediaExtra go into the ad request, while transId and sign are sent
     * back as trans_id and video_sign to claim the reward.
     */
    public static class Video {
        public int uid;
        public String transId;
        public String sign;
        public String mediaExtra;
    }

    public static class CoinInfo {
        private boolean withdrawaled;
        private int lessCoin;
        private String amount;

        public boolean isWithdrawaled() {
            return withdrawaled;
        }

        public int getLessCoin() {
            return lessCoin;
        }

        public String getAmount() {
            return amount;
        }
    }
}
