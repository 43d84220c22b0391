/*
 * Callback for a fully loaded user; LoginActivity and MeFragment both implement it.
 */
package com.drabenex.module.me;

import com.drabenex.base.BaseViewListener;
import com.drabenex.bean.User;

public interface MeViewListener extends BaseViewListener {
    void userInfo(User user);
}
