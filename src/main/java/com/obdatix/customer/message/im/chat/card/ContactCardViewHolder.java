/*
 * Renders a chat bubble for a contact-exchange custom message and wires its buttons. render()
 * extracts a ContactExchangeMessage, falling back to parsing the raw custom element JSON. Message
 * type 103 is then bound by bindReceivedCard and type 104 by showContactButtons. Depending on the
 * button, a click sends a new type-103 message through C2CChatManagerKit, delegates to
 * CardActionListener, or opens showCopyDialog, which copies contactNo and offers to open QQ,
 * Weixin or a call. Confirmed dialog actions report through uploadContacted. Impressions and
 * clicks are logged with TrackPositionIdEntity(1202, positionId), where positionId depends on
 * contactWay, and all of them share jumpEntity.
 */
package com.obdatix.customer.message.im.chat.card;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.control.ModuleControl;
import com.obdatix.common.entity.TrackPositionIdEntity;
import com.obdatix.common.route.entity.JumpEntity;
import com.obdatix.common.util.ClipboardUtils;
import com.obdatix.common.util.PhoneUtils;
import com.obdatix.common.util.StatisticUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.common.view.dialog.QtsImageSimpleDialog;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.entity.ContactExchangeMessage;
import com.obdatix.mobile.qtsui.dialog.QtsImageDialog;
import com.qtshe.mobile.aop.track.click.ClickAgent;
import com.qtshe.mobile.qtstim.TimClientConfig;
import com.qtshe.mobile.qtstim.modules.chat.viewholder.BaseChatViewHolder;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.PopupList;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactCardViewHolder extends BaseChatViewHolder {
    private static final String className = ContactCardViewHolder.class.getSimpleName();
    private View rootView;
    private LinearLayout cardRoot;
    private TextView contentView;
    private View dividerView;
    private LinearLayout actionBtnLayout;
    private LinearLayout grayBtnLayout;
    private TextView grayBtnText;
    private TextView greenBtnText;
    /**
     * May be null; each use checks it first, and a missing listener skips that action. The one
     * exception is the QQ dialog, which falls back to PhoneUtils.launchQQ.
     */
    private CardActionListener listener;
    /**
     * Built once per holder with businessType 1 and the businessId given to the constructor, and
     * passed with every statistic event this holder sends.
     */
    private JumpEntity jumpEntity;

    /**
     * render() returns early when grayBtnLayout, grayBtnText, contentView or greenBtnText was not
     * found in the layout. cardRoot, dividerView and actionBtnLayout are not checked there.
     */
    public ContactCardViewHolder(View itemView, long businessId,CardActionListener listener) {
        super(itemView);
        rootView = itemView;
        cardRoot = itemView.findViewById(R.id.ll_card_root);
        contentView = itemView.findViewById(R.id.tv_content);
        dividerView = itemView.findViewById(R.id.v_line);
        actionBtnLayout = itemView.findViewById(R.id.ll_action_btn);
        grayBtnLayout = itemView.findViewById(R.id.ll_gray_btn);
        grayBtnText = itemView.findViewById(R.id.tv_gray_btn);
        greenBtnText = itemView.findViewById(R.id.tv_green_btn);
        this.listener = listener;
        jumpEntity = new JumpEntity();
        jumpEntity.businessType = 1;
        jumpEntity.businessId = businessId;
    }


    @Override
    public void render(CustomCommonMessage data) {
        // On null data or a missing view nothing is rebound, so the views keep whatever they
        // showed before.
        if (data == null || grayBtnLayout == null || grayBtnText == null || contentView == null || greenBtnText == null)
            return;
        ContactExchangeMessage contactMsg = null;
        // Exceptions from getRealMessage are swallowed so that the raw-element fallback below can
        // still run.
        try {
            contactMsg = data.getRealMessage(ContactExchangeMessage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        MessageInfo rootMessageInfo =data.rootMessageInfo;
        //取不到时从自定义消息元素的原始数据中重新解析
        if (contactMsg == null && rootMessageInfo!=null && rootMessageInfo.getElement() != null){
            // The fallback decodes the element bytes with the platform default charset, parses
            // them as CustomCommonMessage JSON and extracts the inner message again. A null parse
            // result or a parse exception leaves contactMsg null.
            TIMCustomElem customElem = (TIMCustomElem) rootMessageInfo.getElement();
            if (customElem != null && customElem.getData() != null) {
                String data2 = new String(customElem.getData());
                if (!TextUtils.isEmpty(data2)) {
                    try{
                        CustomCommonMessage customCommonMessage = JSON.parseObject(data2, CustomCommonMessage.class);
                        contactMsg = customCommonMessage != null ? customCommonMessage.getRealMessage(ContactExchangeMessage.class) : contactMsg;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        // With no usable message the content text is not set either, and the bubble keeps its
        // previous binding.
        if (contactMsg == null){
            return;
        }
        contentView.setText(contactMsg.content);
        // Types other than 103 and 104 get only the content text, with buttons and listeners left
        // as they were.
        if (data.getType() == 103) {
            bindReceivedCard(contactMsg, rootMessageInfo);
        } else if (data.getType() == 104) {
            showContactButtons(contactMsg, rootMessageInfo);
        }
    }

    /**
     * Shows the gray button and labels the green one by contactWay. positionId defaults to 1000,
     * becomes 1003 for way 2 and 1002 for way 5. Two impressions are logged right away, slot 1
     * paired with the green click below and slot 2 with the gray click.
     */
    private void showContactButtons(ContactExchangeMessage data, MessageInfo rootMessageInfo) {
        if (data == null) {
            return;
        }
        grayBtnLayout.setVisibility(View.VISIBLE);
        // The send callback only logs, so a failed send is not shown to the user.
        final IUIKitCallBack iuiKitCallBack = new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                Log.d(className, "send msg success");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.d(className, "send msg error:" + errCode + "-" + errMsg);
            }
        };
        // Example: contactWay 2 gives positionId 1003 and the Weixin label, while contactWay 3
        // keeps 1000.
        long positionId =1000;
        if (1 == data.contactWay) {
            greenBtnText.setText("发送QQ");
        } else if (3 == data.contactWay) {
            greenBtnText.setText("发送QQ群");
        } else if (2 == data.contactWay) {
            positionId =1003;
            greenBtnText.setText("发送微信");
        } else if (4 == data.contactWay) {
            greenBtnText.setText("发送公众号");
        } else if (5 == data.contactWay) {
            positionId =1002;
            greenBtnText.setText("发送电话");
        }
        TrackPositionIdEntity trackPositionIdEntity =new TrackPositionIdEntity(1202L,positionId);
        StatisticUtils.statisticNewEventActionP(trackPositionIdEntity, 1,jumpEntity);
        StatisticUtils.statisticNewEventActionP(trackPositionIdEntity, 2,jumpEntity);
        // Gray click: way 2 calls onCardBtnClick with action 4 and way 5 with action 3. Every
        // other way only logs the click.
        grayBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                if (2 == data.contactWay) {
                    if (listener != null) {
                        listener.onCardBtnClick(4, data.contactNo, data.switchOn);
                    }
                } else if (5 == data.contactWay) {
                    if (listener != null) {
                        listener.onCardBtnClick(3, data.contactNo, data.switchOn);
                    }
                }
                StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 2, jumpEntity);
            }
        });
        // Green click: way 1 sends a new QQ message; way 2 calls the listener with action 2; ways
        // 5 and 6 with action 1. Ways 3 and 4 do nothing but log, and unknown ways show a toast.
        greenBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickAgent.onClick(v);
                if (1 == data.contactWay) {
                    ContactExchangeMessage message = new ContactExchangeMessage();
                    message.contactWay = 1;
                    message.contactNo = data.contactNo;
                    message.content = "我的QQ号码：" + message.contactNo+" 有事情随时联系";
                    // The new message is built with type 103, so both peers render it through
                    // bindReceivedCard; on the sender's side the isSelf branch applies.
                    C2CChatManagerKit.getInstance().sendMessage(MessageInfoUtil.buildQtsCustomMessage(103,message), false, iuiKitCallBack);
                } else if (3 == data.contactWay) {
                    // QQ群不处理
                } else if (2 == data.contactWay) {
                    if (listener != null) {
                        listener.onCardBtnClick(2, data.contactNo, data.switchOn);
                    }
                } else if (4 == data.contactWay) {
                    // 公众号不处理
                } else if (5 == data.contactWay || 6 == data.contactWay) {
                    if (listener != null) {
                        listener.onCardBtnClick(1, data.contactNo, data.switchOn);
                    }
                } else {
                    ToastUtils.showShortStr("消息类型未识别");
                }
                StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 1, jumpEntity);
            }
        });
    }

    /**
     * The number is copied to the clipboard before any branch runs, so it is there even when the
     * user closes the dialog or the way is unrecognized (then only a toast appears). Each known
     * way gets its own positionId from 1301 to 1306. The close button logs click slot 2; the
     * positive button dismisses the dialog, logs slot 1 and reports the apply id through
     * uploadContacted.
     */
    private void showCopyDialog(ContactExchangeMessage data) {
        if (data == null || itemView == null || itemView.getContext() == null) {
            return;
        }

        long positionId =1000;
        QtsImageSimpleDialog.Builder builder = new QtsImageSimpleDialog.Builder(itemView.getContext());
        builder.setShowTopImg(false);
        builder.setPosBtnTxtColor(itemView.getResources().getColor(R.color.c_222222));
        ClipboardUtils.copyToCutBoard(itemView.getContext(), data.contactNo);
        if (1 == data.contactWay) {
             positionId =1301;
             TrackPositionIdEntity trackPositionIdEntity =new TrackPositionIdEntity(1202L,positionId);
             builder.setTitle("QQ复制成功")
                    .setContent("添加时请备注找工作哦")
                    .setShowClose(true, new QtsImageDialog.OnCloseClickListener() {
                        @Override
                        public void onCloseClick(View v, QtsImageDialog dialog) {
                            StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 2, jumpEntity);
                        }
                    })
                    .setPositiveButton("打开QQ加好友", new QtsImageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View v, QtsImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // The number is copied again on confirm, using the button's context.
                            ClipboardUtils.copyToCutBoard(v.getContext(), data.contactNo);
                            ToastUtils.showCustomizeImgToast(
                                    v.getContext(),
                                    "QQ号复制成功\n正在唤起QQ...",
                                    R.drawable.ic_toast_qq
                            );
                            // A listener gets the QQ number to open the chat itself; without one,
                            // only QQ is launched.
                            if (listener != null) {
                                listener.lanchQQChat(data.contactNo);
                            } else {
                                PhoneUtils.launchQQ(v.getContext());
                            }
                            StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 1, jumpEntity);
                            uploadContacted(data.partJobApplyId);
                        }
                    });
            QtsImageSimpleDialog simpleDialog = builder.create();
            if (simpleDialog != null) {
                simpleDialog.setTrackPositionIdEntity(trackPositionIdEntity);
                // Back presses and outside touches do not dismiss the dialog, so it closes only
                // through the close or positive button.
                simpleDialog.setCancelable(false);
                simpleDialog.setCanceledOnTouchOutside(false);
                simpleDialog.show();
            }
        } else if (3 == data.contactWay) {
             positionId =1303;
            TrackPositionIdEntity trackPositionIdEntity =new TrackPositionIdEntity(1202L,positionId);
            builder.setTitle("QQ群号复制成功")
                    .setContent("添加时请备注找工作哦")
                    .setShowClose(true, new QtsImageDialog.OnCloseClickListener() {
                        @Override
                        public void onCloseClick(View v, QtsImageDialog dialog) {
                            StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 2, jumpEntity);
                        }
                    })
                    .setPositiveButton("打开QQ加群", new QtsImageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View v, QtsImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ClipboardUtils.copyToCutBoard(v.getContext(), data.contactNo);
                            ToastUtils.showShortStr("QQ群号复制成功，即将打开QQ");
                            PhoneUtils.launchQQ(v.getContext());
                            StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 1, jumpEntity);
                            uploadContacted(data.partJobApplyId);
                        }
                    });
            QtsImageSimpleDialog simpleDialog = builder.create();
            if (simpleDialog != null) {
                simpleDialog.setTrackPositionIdEntity(trackPositionIdEntity);
                simpleDialog.setCancelable(false);
                simpleDialog.setCanceledOnTouchOutside(false);
                simpleDialog.show();
            }
        } else if (2 == data.contactWay) {
             positionId =1302;
            TrackPositionIdEntity trackPositionIdEntity =new TrackPositionIdEntity(1202L,positionId);
            builder.setTitle("微信复制成功")
                    .setContent("添加时请备注找工作哦")
                    .setShowClose(true, new QtsImageDialog.OnCloseClickListener() {
                        @Override
                        public void onCloseClick(View v, QtsImageDialog dialog) {
                            StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 2, jumpEntity);
                        }
                    })
                    .setPositiveButton("打开微信加好友", new QtsImageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View v, QtsImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ClipboardUtils.copyToCutBoard(v.getContext(), data.contactNo);
                            ToastUtils.showShortStr("微信号复制成功，即将打开微信");
                            // new Handler() binds to the current thread's looper, the UI thread
                            // during a click. Weixin launches 1000 ms after the toast.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneUtils.launchWeixin(v.getContext());
                                }
                            }, 1000);
                            StatisticUtils.statisticNewEventActionC(trackPositionIdEntity,1,jumpEntity);
                            uploadContacted(data.partJobApplyId);
                        }
                    });
            QtsImageSimpleDialog simpleDialog = builder.create();
            if (simpleDialog != null) {
                simpleDialog.setTrackPositionIdEntity(trackPositionIdEntity);
                simpleDialog.setCancelable(false);
                simpleDialog.setCanceledOnTouchOutside(false);
                simpleDialog.show();
            }
        } else if (4 == data.contactWay) {
             positionId = 1304;
            TrackPositionIdEntity trackPositionIdEntity =new TrackPositionIdEntity(1202L,positionId);
            builder.setTitle("微信公众号复制成功")
                    .setContent("请按照公众号引导参与工作哦")
                    .setShowClose(true, new QtsImageDialog.OnCloseClickListener() {
                        @Override
                        public void onCloseClick(View v, QtsImageDialog dialog) {
                            StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 2, jumpEntity);
                        }
                    })
                    .setPositiveButton("打开微信关注", new QtsImageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View v, QtsImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            ClipboardUtils.copyToCutBoard(v.getContext(), data.contactNo);
                            ToastUtils.showShortStr("微信公众号号复制成功，即将打开微信");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneUtils.launchWeixin(v.getContext());
                                }
                            }, 1000);
                            StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 1, jumpEntity);
                            uploadContacted(data.partJobApplyId);
                        }
                    });
            QtsImageSimpleDialog simpleDialog = builder.create();
            if (simpleDialog != null) {
                simpleDialog.setTrackPositionIdEntity(trackPositionIdEntity);
                simpleDialog.setCancelable(false);
                simpleDialog.setCanceledOnTouchOutside(false);
                simpleDialog.show();
            }
        } else if (5 == data.contactWay || 6 == data.contactWay) {
            // Example: way 6 gives 1306 and way 5 gives 1305; the title shows the number itself.
            positionId = 6 ==data.contactWay?1306:1305;
            TrackPositionIdEntity trackPositionIdEntity =new TrackPositionIdEntity(1202L,positionId);
            builder.setTitle("拨打电话 " + data.contactNo)
                    .setContent("打通后说明来找工作哦")
                    .setShowClose(true, new QtsImageDialog.OnCloseClickListener() {
                        @Override
                        public void onCloseClick(View v, QtsImageDialog dialog) {
                            StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 2, jumpEntity);
                        }
                    })
                    .setPositiveButton("拨打电话", new QtsImageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View v, QtsImageDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                            // Without a listener no call is placed and uploadContacted does
                            // nothing, but the click is still logged.
                            if (listener != null) {
                                listener.callPhone(data.contactNo);
                            }
                            StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 1, jumpEntity);
                            uploadContacted(data.partJobApplyId);
                        }
                    });
            QtsImageSimpleDialog simpleDialog = builder.create();
            if (simpleDialog != null) {
                simpleDialog.setTrackPositionIdEntity(trackPositionIdEntity);
                simpleDialog.setCancelable(false);
                simpleDialog.setCanceledOnTouchOutside(false);
                simpleDialog.show();
            }
        } else {
            ToastUtils.showShortStr("消息类型未识别");
        }
    }

    /**
     * Hides the gray button and shows a placeholder when content is empty. For the user's own
     * message, the bubble background follows TimClientConfig.getClientType() (2, 3 or anything
     * else), and the action row is hidden. For a peer's message the background is white, and
     * contactWay picks the green label and positionId, for example way 3 gives "复制加群" and 1203.
     * Two ModuleControl sign-in checks then decide: either one true shows the action row and logs
     * the impression at once; otherwise the row is hidden and a long press on the card logs it and
     * opens the copy popup.
     */
    private void bindReceivedCard(ContactExchangeMessage data, MessageInfo rootMessageInfo) {
        if (data == null) {
            return;
        }
        grayBtnLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(data.content)) {
            contentView.setText("加载中…");
        } else {
            contentView.setText(data.content);
        }
        if (rootMessageInfo != null && rootMessageInfo.isSelf()) {
            if (2 == TimClientConfig.getClientType()) {
                rootView.setBackgroundResource(R.drawable.shape_chat_bubble_right_bg_student);
            } else if (3 == TimClientConfig.getClientType()) {
                rootView.setBackgroundResource(R.drawable.shape_chat_bubble_right_bg_people);
            } else {
                rootView.setBackgroundResource(R.drawable.shape_chat_bubble_right_bg_company);
            }
            if (contentView.getContext() != null && contentView.getContext().getResources() != null) {
                contentView.setTextColor(contentView.getContext().getResources().getColor(R.color.c_222222));
            }
            actionBtnLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            if (contentView.getContext() != null && contentView.getContext().getResources() != null) {
                contentView.setTextColor(contentView.getContext().getResources().getColor(R.color.qts_ui_text_color));
            }
            rootView.setBackgroundResource(R.drawable.shape_radius_solid_white_8);
            long positionId = 1000;
            if (1 == data.contactWay) {
                greenBtnText.setText("复制加好友");
                positionId = 1201;
            } else if (3 == data.contactWay) {
                greenBtnText.setText("复制加群");
                positionId = 1203;
            } else if (2 == data.contactWay) {
                greenBtnText.setText("复制加好友");
                positionId = 1202;
            } else if (4 == data.contactWay) {
                greenBtnText.setText("复制并关注");
                positionId = 1204;
            } else if (5 == data.contactWay || 6 == data.contactWay) {
                greenBtnText.setText("立即拨打");
                positionId = 5 ==data.contactWay?1205:1206;
            } else {
                // The ModuleControl check below runs after this and can make the row visible
                // again, with positionId still 1000.
                actionBtnLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
            TrackPositionIdEntity trackPositionIdEntity =new TrackPositionIdEntity(1202L,positionId);
            greenBtnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickAgent.onClick(v);
                    showCopyDialog(data);
                    StatisticUtils.statisticNewEventActionC(trackPositionIdEntity, 1, jumpEntity,false);
                }
            });
            if (ModuleControl.isSignInJumpToSuccess(itemView.getContext()) ||ModuleControl.isSignInJumpToIMWithoutMsgChange(itemView.getContext())){
                actionBtnLayout.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
                StatisticUtils.statisticNewEventActionP(trackPositionIdEntity, 1, jumpEntity );
            }else {
                cardRoot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        StatisticUtils.statisticNewEventActionP(trackPositionIdEntity, 1, jumpEntity );
                        showCopyPopup(trackPositionIdEntity,data.contactNo,rootMessageInfo);
                        // Returning false leaves the long click unconsumed, so other long-click
                        // handling on the view still runs.
                        return false;
                    }
                });
                actionBtnLayout.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows a one-entry "copy" popup over the item that puts contactNo on the clipboard and logs
     * click slot 1. An empty contactNo shows nothing. The popup is hidden 10*1000 = 10000 ms later
     * if it is still open.
     */
    private void showCopyPopup(TrackPositionIdEntity trackPositionIdEntity,String contactNo,MessageInfo rootMessageInfo) {
        if (itemView ==null || itemView.getContext() ==null || TextUtils.isEmpty(contactNo)){
            return;
        }
        final PopupList popupList = new PopupList(itemView.getContext());
        final List<PopMenuAction> actions = new ArrayList<>();
        PopMenuAction action = new PopMenuAction();
        action.setActionName("复制");
        action.setActionClickListener(new PopActionClickListener() {
            @Override
            public void onActionClick(int position, Object data) {
                ClipboardUtils.copyToCutBoard(itemView.getContext(), contactNo);
                ToastUtil.toastShortMessage("已复制");
                StatisticUtils.statisticNewEventActionC(trackPositionIdEntity,1,jumpEntity,false);
            }
        });
        actions.add(action);
        List<String> titles = new ArrayList<>();
        for (PopMenuAction menuAction : actions) {
            titles.add(action.getActionName());
        }
        popupList.show(itemView, titles, new PopupList.PopupListListener() {
            @Override
            public boolean showPopupList(View adapterView, View contextView, int contextPosition) {
                return true;
            }

            @Override
            public void onPopupListClick(View contextView, int contextPosition, int position) {
                PopMenuAction action = actions.get(position);
                if (action.getActionClickListener() != null){
                    // The action receives position 0 and rootMessageInfo, but its listener ignores
                    // both and copies the captured contactNo.
                    action.getActionClickListener().onActionClick(0,rootMessageInfo);
                }
            }
        });
        itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (popupList != null){
                    popupList.hidePopupListWindow();
                }
            }
        },10*1000);
    }

    /**
     * Reports that the user acted on a contact card; without a listener this does nothing.
     */
    public void uploadContacted(String partJobApplyId){
        if (listener !=null){
            listener.uploadContacted(partJobApplyId);
        }
    }
    /**
     * onCardBtnClick receives action codes 1 to 4 as set in showContactButtons, with the card's
     * contactNo and switchOn passed as content and openSwitch.
     */
    public interface CardActionListener {
        void onCardBtnClick(int actionType, final String content, int openSwitch);

        void lanchQQChat(String qqNo);

        void callPhone(String phoneNo);

        void uploadContacted(String partJobApplyId);
    }
}
