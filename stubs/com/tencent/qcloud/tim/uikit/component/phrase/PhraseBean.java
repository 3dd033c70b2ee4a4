// Stand-in for the maker's TUIKit fork PhraseBean: a saved chat phrase (only a type argument here).
package com.tencent.qcloud.tim.uikit.component.phrase;

import java.io.Serializable;

public class PhraseBean implements Serializable {
}
