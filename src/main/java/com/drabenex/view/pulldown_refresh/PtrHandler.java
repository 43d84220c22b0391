package com.drabenex.view.pulldown_refresh;

import android.view.View;

/**
 * PtrHandler
 */

public interface PtrHandler {

    /**
     * Check can do refresh or not. For example the content is empty or the first child is in view.
     * 检查是否可以刷新或者。例如内容是空的还是第一个孩子在视图。
     */
    boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header);

    /**
     * When refresh begin
     */
    void onRefreshBegin(final PtrFrameLayout frame);
}
