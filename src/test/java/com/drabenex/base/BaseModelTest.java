package com.drabenex.base;

import com.drabenex.SHApplication;
import com.drabenex.StandInTest;
import com.drabenex.util.Params;
import com.drabenex.util.Url;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import wyx.volley.AttachInfo;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest extends StandInTest {
    private static class Model extends BaseModel<BaseBean> {
        Model(BasePresenter presenter) {
            super(presenter);
        }

        void get(String flag, String url, Map<String, Object> params) {
            // AttachInfo carries the flag that picks the callback family and the class each answer
            // is parsed into.
            request(0, url, params, new AttachInfo(flag, BaseBean.class));
        }
    }

    @Test
    public void successIsReportedOnceEveryOpenRequestHasFinished() {
        server.addUser("李四", "女", "13800000002", "secret2");
        // The banner and config calls run with a valid session token.
        SHApplication.instance.setAccessToken(server.login("13800000002"));
        RecordingView view = new RecordingView();
        Model model = new Model(new BasePresenter(view));
        model.get("init_banner", Url.homeBanners(), Params.getParams());
        model.get("init_config", Url.appConfig(), Params.getParams());
        // Two starts plus one end make three calls; waiting for more than two also lets an extra
        // end show up.
        await(() -> view.calls.size() > 2);
        assertEquals(Arrays.asList("initStart", "initStart", "initEnd true null"), view.calls);
    }

    @Test
    public void aFailureEndsTheOpenRequestsWithTheServersMessage() {
        RecordingView view = new RecordingView();
        // An array so the anonymous subclass can hand its held callback out to the test.
        Runnable[] success = new Runnable[1];
        // the success is held until the failure has been reported, then let through
        Model model = new Model(new BasePresenter(view)) {
            @Override
            public void onSuccess(AttachInfo attachInfo, BaseBean response) {
                success[0] = () -> super.onSuccess(attachInfo, response);
            }
        };
        model.get("commit_send", Url.smsSend(), Params.getParams("mobile", "12345", "type", 0));
        model.get("commit_other", Url.smsSend(), Params.getParams("mobile", "13800000003", "type", 0));
        await(() -> view.calls.size() > 2 && success[0] != null);
        // Releasing the success after the failure must not add a second end: the list stays at
        // three entries.
        success[0].run();
        assertEquals(Arrays.asList("commitStart", "commitStart", "commitEnd false 手机号格式不正确"), view.calls);
    }

    @Test
    public void getValuesArePercentEncoded() {
        Model model = new Model(new BasePresenter(new RecordingView()));
        // The space becomes "+", and "&" and "=" become "%26" and "%3D", so the value cannot split
        // into extra parameters.
        assertEquals("u?name=%E5%BC%A0+%E4%B8%89%26a%3Db",
                model.geturl("u", Collections.<String, Object>singletonMap("name", "张 三&a=b")));
    }
}
