/*
 * Holds the data of one activity record as a mutable bean: ids and statuses, invite counts, an
 * expiry value, share texts, image links, reward strings and a nested list of invitee entries.
 * Each field is exposed through a plain getter and setter pair. No method validates or converts
 * anything, and each setter stores the reference it is given, so a list passed in stays shared
 * with the caller rather than copied.
 */
package com.galrarel.customer.signin.entity;

import java.util.List;

public class MustHelpBean {

    private String shareTips;
    /**
     * An int status kept apart from the later status field; nothing here links the two, and both
     * read 0 until set.
     */
    private int actStatus;
    private String goOnTips;
    /**
     * Null until setRewardList runs, so callers that iterate it must check for null first.
     */
    private List<String> rewardList;
    private int actId;
    private String actRule;
    private String assistImg;
    /**
     * Independent of inviteCnt below; no code here keeps one at or below the other or updates one
     * from the other.
     */
    private int currentInviteCnt;
    /**
     * Stored as an int with no unit or range check; an unset value reads as 0.
     */
    private int expireTime;

    private int inviteCnt;
    /**
     * Entries use the nested InviteListBean type, and the list is null until setInviteList is
     * called.
     */
    private List<InviteListBean> inviteList;
    private String mainImg;

    /**
     * Held as text, so any arithmetic on it needs parsing first, and a null or non-numeric value
     * would make that parse throw.
     */
    private String money;
    private String popupImg;
    private String redId;
    private String shareContentChat;
    private String shareImage;

    private String content;
    private String sharePoster;
    private int status;

    public String getShareTips() {
        return shareTips;
    }

    public void setShareTips(String shareTips) {
        this.shareTips = shareTips;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }

    public String getGoOnTips() {
        return goOnTips;
    }

    public void setGoOnTips(String goOnTips) {
        this.goOnTips = goOnTips;
    }

    public List<String> getRewardList() {
        return rewardList;
    }

    /**
     * Keeps the caller's list instance itself, so later changes to that list show through
     * getRewardList.
     */
    public void setRewardList(List<String> rewardList) {
        this.rewardList = rewardList;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public String getActRule() {
        return actRule;
    }

    public void setActRule(String actRule) {
        this.actRule = actRule;
    }

    public String getAssistImg() {
        return assistImg;
    }

    public void setAssistImg(String assistImg) {
        this.assistImg = assistImg;
    }

    public int getCurrentInviteCnt() {
        return currentInviteCnt;
    }

    public void setCurrentInviteCnt(int currentInviteCnt) {
        this.currentInviteCnt = currentInviteCnt;
    }

    public int getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(int expireTime) {
        this.expireTime = expireTime;
    }

    public int getInviteCnt() {
        return inviteCnt;
    }

    public void setInviteCnt(int inviteCnt) {
        this.inviteCnt = inviteCnt;
    }

    public String getMainImg() {
        return mainImg;
    }

    public void setMainImg(String mainImg) {
        this.mainImg = mainImg;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPopupImg() {
        return popupImg;
    }

    public void setPopupImg(String popupImg) {
        this.popupImg = popupImg;
    }

    public String getRedId() {
        return redId;
    }

    public void setRedId(String redId) {
        this.redId = redId;
    }

    public String getShareContentChat() {
        return shareContentChat;
    }

    public void setShareContentChat(String shareContentChat) {
        this.shareContentChat = shareContentChat;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<InviteListBean> getInviteList() {
        return inviteList;
    }

    public void setInviteList(List<InviteListBean> inviteList) {
        this.inviteList = inviteList;
    }

    /**
     * Static nested, so instances can be made without an outer MustHelpBean; its three text fields
     * are null until set.
     */
    public static class InviteListBean {
        private String headImg;
        private String name;
        private String sex;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }

}
