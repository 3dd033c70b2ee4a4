// Stand-in for the login module's user answer (its screens are not in this code).
package com.qtshe.login;

public class LoginStandInUser {
    public long userId;
    public String token;
    public String jwt;
    public String phone;
    public String imUserId;
}
