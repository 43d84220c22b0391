/*
 * Callbacks for a sent SMS code and a returned login token.
 */
package com.drabenex.module.login;

import com.drabenex.base.BaseViewListener;

interface LoginViewListener extends BaseViewListener {
    void getMsgSend();

    void LoginSuccess(String token);

}
