/*
 * Callback contract the password screen implements so the presenter can report a successful
 * change.
 */
package com.drabenex.module.change;

import com.drabenex.base.BaseViewListener;

interface ChangeViewListener extends BaseViewListener {
    /**
     * 密码修改成功后调用
     */
    void changeSuccess();
}
