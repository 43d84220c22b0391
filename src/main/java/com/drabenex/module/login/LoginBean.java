/*
 * Fields posted by the login request; loginType defaults to "mobile".
 */
package com.drabenex.module.login;

public class LoginBean {
    public String loginType = "mobile";
    public String loginCode;
    public String mobilePhone;
    public String password;

}
