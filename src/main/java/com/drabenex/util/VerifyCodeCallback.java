/*
 * Callback with verifyCode, which receives a code string, and argument-free againVerify.
 */
package com.drabenex.util;

public interface VerifyCodeCallback {
    public void verifyCode(String verifyCode);
    public void againVerify();
}
