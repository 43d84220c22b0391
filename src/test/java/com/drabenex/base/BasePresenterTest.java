/*
 * Checks how BasePresenter turns a request flag into view callbacks, using RecordingView without a
 * server or Android.
 */
package com.drabenex.base;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class BasePresenterTest {

    @Test
    public void theFlagPicksTheViewCallback() {
        RecordingView view = new RecordingView();
        BasePresenter presenter = new BasePresenter(view);
        // init_update lands on the init callbacks, not update; refresh and loadMore get only an
        // end, no start.
        for (String flag : new String[]{"init_banner", "commit_send", "update", "refresh", "loadMore", "init_update"}) {
            presenter.reqStart(flag);
            presenter.reqEnd(flag, true, null);
        }
        // An unknown flag records nothing, so the expected list ends with the init_update pair.
        presenter.reqEnd("search", false, "x");
        assertEquals(Arrays.asList("initStart", "initEnd true null", "commitStart", "commitEnd true null",
                "updateStart", "updateEnd true null", "refreshEnd true null", "loadMoreEnd true null",
                "initStart", "initEnd true null"), view.calls);
    }
}
