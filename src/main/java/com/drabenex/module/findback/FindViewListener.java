/*
 * Callbacks through which the presenter tells the screen that the SMS was sent or the password
 * reset succeeded.
 */
package com.drabenex.module.findback;

import com.drabenex.base.BaseViewListener;

interface FindViewListener extends BaseViewListener {

    /**
     * 找回密码成功
     */
    void findbackSuccess();

    /**
     * 获取短信
     */
    void getMsgSend();
}
