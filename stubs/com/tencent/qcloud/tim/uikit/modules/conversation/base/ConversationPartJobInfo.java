// Stand-in for the maker's TUIKit fork ConversationPartJobInfo: the part job of a conversation (only a type argument here).
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import java.io.Serializable;

public class ConversationPartJobInfo implements Serializable {
}
