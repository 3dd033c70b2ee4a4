// Stand-in for the QiYu customer-service SDK's chat UI settings.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public boolean titleCenter;
    public String leftAvatar;
    public boolean hideKeyboardOnEnterConsult;
    public int msgItemBackgroundLeft;
    public int msgItemBackgroundRight;
}
