/*
 * Option text is read-only. The show flag is the only mutable state, and setShow toggles it in
 * place.
 */
package com.galrarel.customer.signin.entity;

/**
 * 问卷/答题的一个选项，show 兼作选中标记
 */
public class OptionsBean {
    private String content;
    private boolean show;

    public String getContent() {
        return content;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
