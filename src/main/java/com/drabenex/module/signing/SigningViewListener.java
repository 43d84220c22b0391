/*
 * Callbacks the signing screen implements to receive the check, sign and verify results from the
 * presenter.
 */
package com.drabenex.module.signing;

import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseViewListener;

interface SigningViewListener extends BaseViewListener {
    void checkUser(BaseBean result);

    void signSuccess(int id);

    void verifySuccess(BaseBean result);
}
