/*
 * Callbacks the payment presenter uses to hand the view the server reply for each of the three
 * requests.
 */
package com.drabenex.module.payment.sign;

import com.drabenex.base.BaseBean;
import com.drabenex.base.BaseViewListener;

public interface PayViewListener extends BaseViewListener {

    void checkUser(BaseBean bean);

    void paySuccess(BaseBean data);

    void verifySuccess(BaseBean data);

}
