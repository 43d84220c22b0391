/*
 * Response type whose payload is a single Integer value.
 */
package com.drabenex.bean;

import com.drabenex.base.BaseBean;

public class SignSureBean extends BaseBean<Integer> {
}
