/*
 * Plain holder for the registration form values that RegisterModel sends as request parameters.
 */
package com.drabenex.module.register;

public class RegisterBean {
    public int groupId = 1;
    public String username;
    public String name;
    public String sex;
    public String mobilePhone;
    public String password;
    public String code;
    public String checkPassword;

}
