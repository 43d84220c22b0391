/*
 * Test double for BaseViewListener that keeps every callback as a string, so tests compare whole
 * call sequences, order included.
 */
package com.drabenex.base;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that writes down each callback BasePresenter makes, e.g. "initEnd true null".
 */
class RecordingView implements BaseViewListener {
    /**
     * Tests read this directly; end entries print the flag and the message as given, so a null
     * message shows as "null".
     */
    final List<String> calls = new ArrayList<>();

    @Override
    public void initStart() {
        calls.add("initStart");
    }

    @Override
    public void initEnd(boolean isSuccessful, String errorInfo) {
        calls.add("initEnd " + isSuccessful + " " + errorInfo);
    }

    @Override
    public void updateStart() {
        calls.add("updateStart");
    }

    @Override
    public void updateEnd(boolean isSuccessful, String errorInfo) {
        calls.add("updateEnd " + isSuccessful + " " + errorInfo);
    }

    @Override
    public void commitStart() {
        calls.add("commitStart");
    }

    @Override
    public void commitEnd(boolean isSuccessful, String errorInfo) {
        calls.add("commitEnd " + isSuccessful + " " + errorInfo);
    }

    @Override
    public void refreshEnd(boolean isSuccessful, String errorInfo) {
        calls.add("refreshEnd " + isSuccessful + " " + errorInfo);
    }

    @Override
    public void loadMoreEnd(boolean isSuccessful, String errorInfo) {
        calls.add("loadMoreEnd " + isSuccessful + " " + errorInfo);
    }
}
