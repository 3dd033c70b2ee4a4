/*
 * Looks up the merchant IM account for a part-time job and opens a one-to-one chat with it. The
 * caller builds it with an activity, optionally chains finishActivity, then calls startP2PSession.
 * The request runs through DefaultTransformer, so a body whose success flag is not true reaches
 * onError rather than onNext. Both paths close the activity when the flag is set.
 */
package com.obdatix.common.presenter;

import android.app.Activity;

import com.obdatix.common.api.CityApiService;
import com.obdatix.common.entity.IMAccount;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.customer.message.im.chat.StudentP2PMessageActivity;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

/**
 * 按兼职查到商家的 IM 账号后打开单聊
 */
public class P2PSessionStarter {
    private final Activity activity;
    /**
     * Defaults to false, so without the builder call the current page stays open after both
     * success and failure.
     */
    private boolean finishActivity;

    public P2PSessionStarter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 打开聊天后（或查不到商家账号时）是否关闭当前页面
     */
    public P2PSessionStarter finishActivity(boolean finishActivity) {
        // Returns this so the setting can be chained straight into startP2PSession.
        this.finishActivity = finishActivity;
        return this;
    }

    public void startP2PSession(final long partJobId, final long partJobApplyId) {
        DiscipleHttp.create(CityApiService.class).getCompanyImInfoByPartJobId(partJobId)
                .compose(new DefaultTransformer<BaseResponse<IMAccount>>(activity))
                .subscribe(new ToastObserver<BaseResponse<IMAccount>>(activity) {
                    @Override
                    public void onNext(BaseResponse<IMAccount> response) {
                        IMAccount account = response.getData();
                        // The account id becomes the chat id and the company name becomes the chat
                        // title; the job and apply ids are passed to the chat screen alongside
                        // them.
                        ChatInfo chatInfo = new ChatInfo();
                        chatInfo.setId(account.companyImAccount);
                        chatInfo.setChatName(account.companyName);
                        StudentP2PMessageActivity.start(activity, chatInfo, partJobId, partJobApplyId);
                        if (finishActivity) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The superclass call comes first, so its error handling runs before the
                        // page may close.
                        super.onError(e);
                        if (finishActivity) {
                            activity.finish();
                        }
                    }
                });
    }
}
