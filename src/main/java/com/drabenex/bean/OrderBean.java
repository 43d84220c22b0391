/*
 * Response type listing order records as DataBean entries. Each record carries trade terms such as
 * money, periods, trade date and contract number, plus bank account details. It also nests
 * company, base user and investor records, a list of attachment paths and a list of payment
 * orders. Only the payment-order entries implement Serializable.
 */
package com.drabenex.bean;

import com.drabenex.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderBean extends BaseBean<ArrayList<OrderBean.DataBean>> {
    /**
     * Every sub-record type is nested here, including contractOrderBean and contractAttachBean
     * further down, which the two lists reference.
     */
    public static class DataBean {

        public CompanyBean company;
        public int type;
        public int id;

        public int companyId;
        public int realPeriods;
        public String tradeDate;
        public String contractNo;
        /**
         * Typed as Object, so callers must check its runtime type before casting.
         */
        public Object channelId;
        /**
         * Amounts are doubles, so sums and comparisons are subject to binary floating-point
         * rounding.
         */
        public double money;
        public int periods;
        public int adminsId;
        public String cardNo;
        public String bankName;
        public String bankAccountName;
        public String bankAccountMobile;
        public String bankAccountIdNo;
        public int bankAccountIdType;
        public int tradeType;
        public int userId;
        public int cardType;
        public BaseUserBean baseUser;
        public InvestorBean investor;
        public double realMoney;

        public List<contractAttachBean> contractAttachList;
        /**
         * Entries are Serializable, unlike the other nested types, so a single payment order can
         * be passed where Serializable is required.
         */
        public List<contractOrderBean> contractOrderList;

        public int zqSigned;

        public static class CompanyBean {
            public int id;
            public int parentId;
            public int status;
            public String companyName;
            public int delegateType;

        }

        public static class BaseUserBean {
            public String status;
            public String mobilePhone;
            /**
             * Typed as Object like channelId; check before casting.
             */
            public Object description;
            public String name;
            public int groupId;
            public int id;
            public String type;
            public String username;

        }

        public static class InvestorBean {
            public int cardType;
            public String idNo;
            public String mobile;
            public String name;
            public int usrPayAgreementId;
            public int usrBusiAgreementId;
            public String bankCard;
            public int id;
            public String bankName;
            public int idType;
        }

    /**
     * Declared inside DataBean, not OrderBean, so outside code refers to it as
     * OrderBean.DataBean.contractOrderBean.
     */
    public static class contractOrderBean implements Serializable {
        public String orderNo;
        public double money;
        public int orderStatus;
        public double realMoney;
        public String tradeTime;
        public int id;
        public String retCode;
        public String retDesc;
    }

    /**
     * Ties an attachment path to its contract through contractId; also nested in DataBean.
     */
    public static class contractAttachBean {
        public String path;
        public int id;
        public int contractId;
    }
    }

}
