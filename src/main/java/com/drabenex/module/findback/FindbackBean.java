/*
 * Plain holder for the four values that the password-reset request sends to the server.
 */
package com.drabenex.module.findback;

public class FindbackBean {
    public String mobilePhone;  // 手机号
    public String verifyCode;   // 提交的验证码
    public String newPassword;  // 新密码
    public String checkPassword; // 再次输入新密码
}
