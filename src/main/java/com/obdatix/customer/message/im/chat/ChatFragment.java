/*
 * Shows one C2C chat, reading messages from the shared C2CChatManagerKit singleton and sending
 * through it. onCreateView reads the chat, job id and apply id from the arguments, points the kit
 * at this chat and this listener, then loads the list. onDestroyView releases the kit only if it
 * still points here. ChatAdapter parses each message, drawing custom types 103 and 104 as contact
 * cards and everything else as text. Card buttons call back into this fragment, which asks the
 * server for a number and sends it to the peer as a 103 card.
 */
package com.obdatix.customer.message.im.chat;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obdatix.common.http.DefaultTransformer;
import com.obdatix.common.presenter.CommonApiPresenter;
import com.obdatix.common.util.PhoneUtils;
import com.obdatix.common.util.ToastUtils;
import com.obdatix.customer.message.R;
import com.obdatix.customer.message.api.MessageApi;
import com.obdatix.customer.message.entity.ContactExchangeMessage;
import com.obdatix.customer.message.im.chat.card.ContactCardViewHolder;
import com.obdatix.disciplehttp.DiscipleHttp;
import com.obdatix.disciplehttp.response.BaseResponse;
import com.obdatix.disciplehttp.subscribe.ToastObserver;
import com.obdatix.lib.base.BaseBackActivity;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.C2CChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomCommonMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.Response;

/**
 * 单聊：显示与 chatInfo 对方的消息，发送文本，联系方式卡片由 ContactCardViewHolder 显示
 */
public class ChatFragment extends Fragment implements ContactCardViewHolder.CardActionListener, C2CChatManagerKit.MessageListener {
    private ChatInfo chatInfo;
    /**
     * Job id handed to every ContactCardViewHolder the adapter creates.
     */
    private long partJobId;
    /**
     * Apply id kept as a string, because it goes into request maps, outgoing cards and the
     * uploadContacted fallback.
     */
    private String partJobApplyId;
    private EditText inputView;
    private RecyclerView messageList;
    private ChatAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_fragment, container, false);
        Bundle args = getArguments();
        chatInfo = (ChatInfo) args.getSerializable("chatInfo");
        partJobId = args.getLong("partJobId");
        // getLong returns 0 for a missing key, so this becomes "0" and is never null or empty.
        partJobApplyId = String.valueOf(args.getLong("partJobApplyId"));
        // The arguments must hold chatInfo; without it the lines above throw. The title is set
        // only inside a BaseBackActivity and only when a name exists.
        if (getActivity() instanceof BaseBackActivity && chatInfo.getChatName() != null) {
            ((BaseBackActivity) getActivity()).setTitle(chatInfo.getChatName());
        }
        messageList = view.findViewById(R.id.rv_chat_message);
        messageList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ChatAdapter();
        messageList.setAdapter(adapter);
        inputView = view.findViewById(R.id.et_chat_input);
        view.findViewById(R.id.tv_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        // The kit keeps one current chat and one listener. This fragment takes both before the
        // first onMessagesChanged, which reads the kit's current messages.
        C2CChatManagerKit.getInstance().setCurrentChatInfo(chatInfo);
        C2CChatManagerKit.getInstance().setMessageListener(this);
        onMessagesChanged();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Identity check: if a newer chat has since claimed the kit, its chat and listener are
        // left alone. Clearing them unconditionally would cut off that screen's updates.
        if (C2CChatManagerKit.getInstance().getCurrentChatInfo() == chatInfo) {
            C2CChatManagerKit.getInstance().setMessageListener(null);
            C2CChatManagerKit.getInstance().setCurrentChatInfo(null);
        }
    }

    @Override
    public void onMessagesChanged() {
        // The adapter stores the kit's list object itself and redraws every row. With at least one
        // message the view jumps to the newest; for example, 12 messages scroll to position 11.
        adapter.setMessages(C2CChatManagerKit.getInstance().getCurrentMessages());
        if (adapter.getItemCount() > 0) {
            messageList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void sendText() {
        // Input that is only whitespace trims to empty, and nothing is sent. The box is cleared
        // only in onSuccess, so after a failed send the text stays for a retry while a toast is
        // shown.
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        C2CChatManagerKit.getInstance().sendMessage(MessageInfoUtil.buildTextMessage(text), false, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                inputView.setText("");
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                ToastUtils.showShortStr("发送失败");
            }
        });
    }

    /**
     * actionType 1、2 发送自己的电话、微信，3、4 交换电话、微信；成功后把服务端返回的号码以 103 卡片发给对方
     */
    @Override
    public void onCardBtnClick(int actionType, String content, int openSwitch) {
        // An odd actionType picks 5 (phone) and an even one picks 2 (WeChat), using the codes
        // listed in ContactExchangeMessage. For example, 3 gives 5 and, being above 2, goes to
        // swapNumer; 2 gives 2 and goes to sendNumer.
        final int contactWay = actionType % 2 == 1 ? 5 : 2;
        Map<String, Object> map = new HashMap<>();
        // The request carries the peer's IM account id, the chosen way, this chat's apply id and
        // the switch flag.
        map.put("toTengxunAccountId", chatInfo.getId());
        map.put("contactWay", contactWay);
        map.put("partJobApplyId", partJobApplyId);
        map.put("switchOn", openSwitch);
        MessageApi messageApi = DiscipleHttp.create(MessageApi.class);
        Observable<Response<BaseResponse<String>>> call = actionType <= 2 ? messageApi.sendNumer(map) : messageApi.swapNumer(map);
        call.compose(new DefaultTransformer<BaseResponse<String>>(getActivity()))
                .subscribe(new ToastObserver<BaseResponse<String>>(getActivity()) {
                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // The card is built from the server's reply, so the number it carries is
                        // the response data, not anything typed locally. Its text prefix follows
                        // contactWay, and it goes out as custom type 103, which getItemViewType
                        // draws as a card.
                        ContactExchangeMessage message = new ContactExchangeMessage();
                        message.contactWay = contactWay;
                        message.contactNo = response.getData();
                        message.content = (contactWay == 2 ? "我的微信号：" : "我的电话：") + message.contactNo + " 有事情随时联系";
                        message.partJobApplyId = partJobApplyId;
                        C2CChatManagerKit.getInstance().sendMessage(MessageInfoUtil.buildQtsCustomMessage(103, message), false, null);
                    }
                });
    }

    @Override
    public void lanchQQChat(String qqNo) {
        PhoneUtils.launchQQ(getActivity());
    }

    @Override
    public void callPhone(String phoneNo) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo)));
    }

    /**
     * 卡片没带报名 id 时用本次聊天的
     */
    @Override
    public void uploadContacted(String partJobApplyId) {
        // Falls back to this chat's apply id when the card gives null or empty. That fallback is
        // "0" when the fragment had no apply id argument.
        new CommonApiPresenter(getActivity()).uploadUserContacted(TextUtils.isEmpty(partJobApplyId) ? this.partJobApplyId : partJobApplyId);
    }

    /**
     * 自定义消息解析为 CustomCommonMessage，不是则 null
     */
    private static CustomCommonMessage customMessageOf(MessageInfo info) {
        // Only custom elements with data qualify. Text and other elements return null and are
        // drawn as text rows.
        if (!(info.getElement() instanceof TIMCustomElem) || ((TIMCustomElem) info.getElement()).getData() == null) {
            return null;
        }
        try {
            // Data is decoded as UTF-8 JSON, and any parse error is printed and treated as not
            // custom. Nothing is cached, so a row is parsed once for its view type and again when
            // bound.
            CustomCommonMessage message = JSON.parseObject(new String(((TIMCustomElem) info.getElement()).getData(), StandardCharsets.UTF_8), CustomCommonMessage.class);
            if (message != null) {
                // Links the parsed object back to its original message for whoever renders it.
                message.rootMessageInfo = info;
            }
            return message;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adapter over the kit's message list with two row kinds. Both the view type and the binding
     * rest on customMessageOf.
     */
    private class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_TEXT = 0;
        private static final int TYPE_CONTACT_CARD = 1;
        private List<MessageInfo> messages = new ArrayList<>();

        void setMessages(List<MessageInfo> messages) {
            this.messages = messages;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            CustomCommonMessage custom = customMessageOf(messages.get(position));
            // Only 103 (contact card) and 104 (exchange request) use the card layout. Other custom
            // types and unparseable data fall through to text.
            if (custom != null && (custom.getType() == 103 || custom.getType() == 104)) {
                return TYPE_CONTACT_CARD;
            }
            return TYPE_TEXT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_CONTACT_CARD) {
                // Each card holder gets the job id and this fragment as its CardActionListener,
                // which is how button taps reach onCardBtnClick.
                return new ContactCardViewHolder(inflater.inflate(R.layout.chat_item_contact_card, parent, false), partJobId, ChatFragment.this);
            }
            return new TextHolder(inflater.inflate(R.layout.chat_item_text, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MessageInfo info = messages.get(position);
            if (holder instanceof ContactCardViewHolder) {
                ((ContactCardViewHolder) holder).render(customMessageOf(info));
            } else {
                TextHolder textHolder = (TextHolder) holder;
                // The text comes from getExtra and is empty when that is null. The cast requires
                // the chat_item_text root to be a LinearLayout. Gravity END places your own
                // messages on the end side and START places the peer's on the start side.
                textHolder.textView.setText(info.getExtra() == null ? "" : String.valueOf(info.getExtra()));
                ((LinearLayout) textHolder.itemView).setGravity(info.isSelf() ? Gravity.END : Gravity.START);
            }
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private static class TextHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        TextHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_chat_text);
        }
    }
}
