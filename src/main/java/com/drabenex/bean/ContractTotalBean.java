/*
 * Response type whose payload holds one contract total: an amount and realMoney.
 */
package com.drabenex.bean;

import com.drabenex.base.BaseBean;

public class ContractTotalBean extends BaseBean<ContractTotalBean.contractBean> {
    public static class contractBean {
        public int amount;
        public double realMoney;
    }
}
