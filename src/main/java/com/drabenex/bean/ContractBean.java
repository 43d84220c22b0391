/*
 * Response type whose payload is a plain list of strings.
 */
package com.drabenex.bean;

import com.drabenex.base.BaseBean;

import java.util.ArrayList;

public class ContractBean extends BaseBean<ArrayList<String>> {
}
