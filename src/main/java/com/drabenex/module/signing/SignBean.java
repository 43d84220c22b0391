/*
 * Mutable holder for one signing request, filled field by field by SigningActivity and then passed
 * whole to its presenter's sign call.
 */
package com.drabenex.module.signing;

import java.util.ArrayList;
import java.util.HashMap;

public class SignBean {
    public int tradeType;
    public int adminsId;
    public String bankAccountName;
    public String bankAccountMobile;
    public int bankAccountIdType = 1;
    public String bankAccountIdNo;
    public int cardType = 0;
    public String cardNo;
    public String money;
    public int periods;
    public String bankName;
    public ArrayList<HashMap<String,String>> attaches;
}
