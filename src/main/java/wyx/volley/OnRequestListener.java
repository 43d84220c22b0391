/*
 * Reports either a typed result or a VolleyError, each with its AttachInfo.
 */
package wyx.volley;

import com.android.volley.VolleyError;

public interface OnRequestListener<T> {

	void onSuccess(AttachInfo attachInfo, T t);

	void onFail(AttachInfo attachInfo, VolleyError volleyError);
}
