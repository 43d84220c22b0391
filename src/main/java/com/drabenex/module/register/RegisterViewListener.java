/*
 * Callbacks for the register screen: the SMS code was sent, and registration succeeded.
 */
package com.drabenex.module.register;

import com.drabenex.base.BaseViewListener;

interface RegisterViewListener extends BaseViewListener {

    void getMsgSend();

    void registerSuccess();

}
