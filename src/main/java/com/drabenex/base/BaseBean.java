/*
 * Server response wrapper: typed payload plus success flag, message and status.
 */
package com.drabenex.base;

public class BaseBean<T> {
    public T data;
    public boolean rel;//	是否成功
    public String message;//	消息提示
    public int status;//状态
    public int count;
    public String signData;
}
