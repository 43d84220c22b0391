/*
 * Base screen that turns request events from BasePresenter into UI: a loading overlay, an error
 * overlay with retry, the optional body view and error toasts. Every overlay is attached to the
 * window decor view captured in onCreate, so subclasses must call super.onCreate before any
 * request starts. Each activity registers itself as the application's top activity on create and
 * on resume. It also handles the keyboard, reuses one toast, treats the back key the same way
 * across the fragment back stack, and forwards permission results to a single registered callback.
 */
package com.drabenex.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.BindView;

import com.drabenex.R;
import com.drabenex.SHApplication;
import com.drabenex.util.RequestResponse;
import com.drabenex.util.StatusBar;
import com.drabenex.view.recycleview.XRecyclerView;

public abstract class BaseActivity extends AppCompatActivity implements BaseViewListener {
    /**
     * Optional binding: layouts without requestResponse_body leave it null, and showBody then does
     * nothing.
     */
    @Nullable
    @BindView(R.id.requestResponse_body)
    View body;
    ViewGroup decorView;
    /**
     * Holds the last keyboard state the layout listener saw, so the scroll-up happens only when
     * the keyboard goes from hidden to shown.
     */
    private boolean isKeyboardShow = false;

    private IRequestPermissionsResult mRequestPermissionsResult;

    /**
     * Shared by the four showToast* methods, so a new message replaces the text of the existing
     * toast instead of stacking another one.
     */
    private Toast mToast;//吐司

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        decorView = (ViewGroup) getWindow().getDecorView();
        StatusBar.setFullScreen(this);
        SHApplication.instance.setTopActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SHApplication.instance.setTopActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the top reference only when at most one created activity remains. The count still
        // includes this activity, because the destroyed callback fires inside super.onDestroy.
        if (SHApplication.instance.getCreatedActivityNum() <= 1)
            SHApplication.instance.setTopActivity(null);
        super.onDestroy();
    }

    /**
     * Retry action for the error overlay: a click calls onInitData, which subclasses override to
     * repeat their first load.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onInitData();
        }
    };

    protected void onInitData() {
    }

    /**
     * Init hides the body and any old error while loading; initEnd then shows either the body or
     * the error overlay, never both.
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
     * Update and commit leave the body as it is and report a failure only as a toast; an empty
     * errorInfo shows nothing.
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

    /**
     * Refresh and load-more have no start callback. On end they reset the XRecyclerView found
     * under the decor view.
     */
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
            RequestResponse.showError(this, decorView, onClickListener);
        } else {
            RequestResponse.hideError(decorView);
        }
    }

    protected void showLoading(boolean isShow) {
        if (isShow) {
            RequestResponse.showLoading(this, decorView);
        } else {
            RequestResponse.hideLoading(decorView);
        }
    }

    protected void showToast(boolean isShow, String errorInfo) {
        if (isShow && !TextUtils.isEmpty(errorInfo))
            Toast.makeText(this, errorInfo, Toast.LENGTH_SHORT).show();
    }

    /**
     * 遍历布局中所有的RecyclerView并更新
     * 该方法级别较低
     *
     * @param viewGroup
     */
    private void updateRecyclerView(ViewGroup viewGroup) {
        // Depth-first search. The break ends only the loop of the group that holds the
        // XRecyclerView, and the calling levels keep scanning their remaining children.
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
     * 监听软键盘
     *
     * @param root
     */
    protected void controlLoginKeyboardLayout(final View root) {
        // Scroll offset from a dimension resource, applied once when the keyboard appears.
        final int scrollHeight = getResources().getDimensionPixelOffset(R.dimen.dp_200);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;
                // A gap of more than 300 pixels between the root view's height and the visible
                // frame's bottom counts as an open keyboard. For example, a 1920 px root with
                // r.bottom at 1100 gives 820 and scrolls up.
                if (keypadHeight > 300) {
                    if (!isKeyboardShow)
                        root.scrollTo(0, scrollHeight);
                    isKeyboardShow = true;
                } else {
                    root.scrollTo(0, 0);
                    isKeyboardShow = false;
                }
            }
        });
    }

    public void hideSoftInput() {
        // 隐藏键盘
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);// 隐藏软键盘
        IMMResult result = new IMMResult();
        // Asks the input method to hide only when it is active and a view holds focus, since the
        // window token comes from that focused view.
        if (im.isActive() && getCurrentFocus() != null)
            im.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0, result);

    }

    public void showToastShort(String content) {
        if (mToast == null) {
            mToast = Toast.makeText(this, content, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(content);
        }
        mToast.show();
    }

    public void showToastLong(String content) {
        if (mToast == null) {
            mToast = Toast.makeText(this, content, Toast.LENGTH_LONG);
        } else {
            mToast.setText(content);
        }
        mToast.show();
    }

    public void showToastShort(@StringRes int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(this, resId, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(resId);
        }
        mToast.show();
    }

    public void showToastLong(@StringRes int resId) {
        if (mToast == null) {
            mToast = Toast.makeText(this, resId, Toast.LENGTH_LONG);
        } else {
            mToast.setText(resId);
        }
        mToast.show();
    }

    // 用于统一处理back键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first hides the keyboard. It then pops the fragment back stack when that stack
        // holds more than one entry, and otherwise finishes. Either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            hideSoftInput(); // 防止输入法界面开启，隐藏输入法
            //Fragment支持Back退栈，如果Fragment栈里不止一个Fragment，表示有BackStack
            FragmentManager fm = this.getSupportFragmentManager();
            if (fm.getBackStackEntryCount() > 1) {
                fm.popBackStackImmediate();
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mRequestPermissionsResult != null) {
            // Only the first result is checked: granted goes to onmPermissionsGranted, and an
            // empty or denied result goes to onPermissionsDenied. With no registered callback,
            // nothing is reported.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mRequestPermissionsResult.onmPermissionsGranted(requestCode, permissions, grantResults);
            } else {
                mRequestPermissionsResult.onPermissionsDenied(requestCode, permissions, grantResults);
            }
        }
    }

    public void setRequestPermissionsResult(IRequestPermissionsResult iface) {
        mRequestPermissionsResult = iface;
    }

    public interface IRequestPermissionsResult {
        void onmPermissionsGranted(int requestCode, String[] permissions, int[] grantResults);

        void onPermissionsDenied(int requestCode, String[] permissions, int[] grantResults);
    }

}
