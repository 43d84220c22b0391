/*
 * Login user response whose payload is a UserBean with profile fields and a nested company record.
 * ChangePasswordActivity reads the user id from it through the application's logged-in user.
 */
package com.drabenex.bean;

import com.drabenex.base.BaseBean;

public class User extends BaseBean<User.UserBean> {

    /**
     * Non-static inner class, so every UserBean instance belongs to an enclosing User instance.
     */
    public class UserBean {
        public int status;
        public String mobilePhone;
        public String name;
        public int type;
        public int groupId;
        public int id;
        public String description;
        public String username;
        public String avatar;
        public CompanyBean company;
        public String sex;

        public class CompanyBean {
            public String companyName;
            public int delegateType;
            public int id;
            public int parentId;
            public int status;
        }
    }
}
