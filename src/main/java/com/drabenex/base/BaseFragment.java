/*
 * Fragment counterpart of BaseActivity: maps the same BaseViewListener events onto loading and
 * error overlays, the optional body view and toasts, all drawn on the host activity's decor view.
 * The host is captured in onAttach and its decor view in onCreate, so both must run before any
 * request reports to this fragment. Back presses are sent to the host BaseActivity's onKeyDown and
 * follow its back-stack rules.
 */
package com.drabenex.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.BindView;

import com.drabenex.R;
import com.drabenex.util.RequestResponse;
import com.drabenex.view.recycleview.XRecyclerView;

public abstract class BaseFragment extends Fragment implements BaseViewListener {
    @Nullable
    @BindView(R.id.requestResponse_body)
    View body;
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onInitData();
        }
    };
    ViewGroup decorView;
    /**
     * Set by both onAttach overloads. The Context overload casts, so the host must be an Activity.
     */
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs activity from onAttach, which the framework calls before onCreate.
        decorView = (ViewGroup) activity.getWindow().getDecorView();
    }

    /**
     * Builds a back-key press so the host's onKeyDown hides the keyboard and then pops or
     * finishes. Under a host that is not a BaseActivity it does nothing.
     */
    public void onBackPressed() {
        if (getContext() instanceof BaseActivity) {
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            BaseActivity baseActivity = (BaseActivity) getContext();
            baseActivity.onKeyDown(KeyEvent.KEYCODE_BACK, event);
        }
    }

    protected void onInitData() {
    }

    /**
     * Init hides the body while loading, then shows either the body or the error overlay.
     */
    @Override
    public void initStart() {
        showBody(false);
        showError(false);
        showLoading(true);
    }

    @Override
    public void initEnd(boolean isSuccessful, String errorInfo) {
        showBody(isSuccessful);
        showError(!isSuccessful);
        showLoading(false);
    }

    @Override
    public void updateStart() {
        showLoading(true);
    }

    /**
     * Failures in update, commit, refresh and load-more show only as a short toast on the host
     * activity, and only when errorInfo is non-empty.
     */
    @Override
    public void updateEnd(boolean isSuccessful, String errorInfo) {
        showLoading(false);
        showToast(!isSuccessful, errorInfo);
    }

    @Override
    public void commitStart() {
        showLoading(true);
    }

    @Override
    public void commitEnd(boolean isSuccessful, String errorInfo) {
        showLoading(false);
        showToast(!isSuccessful, errorInfo);
    }

    @Override
    public void refreshEnd(boolean isSuccessful, String errorInfo) {
        updateRecyclerView(decorView);
        showToast(!isSuccessful, errorInfo);
    }

    @Override
    public void loadMoreEnd(boolean isSuccessful, String errorInfo) {
        updateRecyclerView(decorView);
        showToast(!isSuccessful, errorInfo);
    }

    private void showBody(boolean isShow) {
        if (body != null)
            body.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void showError(boolean isShow) {
        if (isShow) {
            RequestResponse.showError(activity, decorView, onClickListener);
        } else {
            RequestResponse.hideError(decorView);
        }
    }

    protected void showLoading(boolean isShow) {
        if (isShow) {
            RequestResponse.showLoading(activity, decorView);
        } else {
            RequestResponse.hideLoading(decorView);
        }
    }

    protected void showToast(boolean isShow, String errorInfo) {
        if (isShow && !TextUtils.isEmpty(errorInfo))
            Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * 遍历布局中所有的RecyclerView并更新
     * 该方法级别较低
     *
     * @param viewGroup
     */
    private void updateRecyclerView(ViewGroup viewGroup) {
        // Stops at the first XRecyclerView in a group and resets it; groups reached by recursion
        // are searched the same way.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof XRecyclerView) {
                ((XRecyclerView) view).reset();
                break;
            } else if (view instanceof ViewGroup) {
                updateRecyclerView((ViewGroup) view);
            }
        }
    }

    /**
     * Uses the decor view's window token, so it needs no focused view; it does nothing if the
     * service is missing.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
