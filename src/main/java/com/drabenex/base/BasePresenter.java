/*
 * Dispatches request events to the view by substring of the request flag. The first matching check
 * wins, so a flag containing both "init" and "update" counts as init.
 */
package com.drabenex.base;

public class BasePresenter {
    private BaseViewListener view;

    protected BasePresenter(BaseViewListener view) {
        this.view = view;
    }

    /**
     * Refresh and loadMore flags have no start branch; a flag that matches none is ignored.
     */
    void reqStart(String reqFlag) {
        if (view != null) {
            if (reqFlag.contains("init")) {
                view.initStart();
            } else if (reqFlag.contains("update")) {
                view.updateStart();
            } else if (reqFlag.contains("commit")) {
                view.commitStart();
            }
        }
    }

    /**
     * errorInfo passes through unchanged; BaseModel sends null on success.
     */
    void reqEnd(String reqFlag, boolean isSuccessful, final String errorInfo) {
        if (view != null) {
            if (reqFlag.contains("init")) {
                view.initEnd(isSuccessful, errorInfo);
            } else if (reqFlag.contains("update")) {
                view.updateEnd(isSuccessful, errorInfo);
            } else if (reqFlag.contains("commit")) {
                view.commitEnd(isSuccessful, errorInfo);
            } else if (reqFlag.contains("refresh")) {
                view.refreshEnd(isSuccessful, errorInfo);
            } else if (reqFlag.contains("loadMore")) {
                view.loadMoreEnd(isSuccessful, errorInfo);
            }
        }
    }
}
