/*
 * Holds a request flag and an optional target class, handed to both listener callbacks.
 */
package wyx.volley;

/**
 * 附带信息,能在onSuccess(AttachInfo attachInfo, T t)方法中获取
 *
 */
public class AttachInfo {

	/**
	 * 请求标记
	 */
	public String reqFlag;
	/**
	 * 目标类型
	 */
	public Class cls;

	public AttachInfo(String reqFlag) {
		this.reqFlag = reqFlag;
	}

	/**
	 * With the one-argument constructor, cls stays null.
	 */
	public <T> AttachInfo(String reqFlag, Class<T> cls) {
		this.reqFlag = reqFlag;
		this.cls = cls;
	}

}
