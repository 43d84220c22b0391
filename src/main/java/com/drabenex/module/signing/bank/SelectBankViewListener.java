/*
 * Callback the bank selection screen implements to receive the fetched list of bank items from the
 * presenter.
 */
package com.drabenex.module.signing.bank;

import com.drabenex.base.BaseViewListener;
import com.drabenex.bean.SigningListBean;

import java.util.ArrayList;

public interface SelectBankViewListener extends BaseViewListener {
    void getListSuccess(ArrayList<SigningListBean.SigningItemBean> list);
}
