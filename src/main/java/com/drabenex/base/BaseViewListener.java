/*
 * Callbacks a screen implements to show request state: start and end for init, update and commit;
 * end only for refresh and load-more.
 */
package com.drabenex.base;

public interface BaseViewListener {
    void initStart();

    void initEnd(boolean isSuccessful, String errorInfo);

    void updateStart();

    void updateEnd(boolean isSuccessful, String errorInfo);

    void commitStart();

    void commitEnd(boolean isSuccessful, String errorInfo);

    void refreshEnd(boolean isSuccessful, String errorInfo);

    void loadMoreEnd(boolean isSuccessful, String errorInfo);
}
