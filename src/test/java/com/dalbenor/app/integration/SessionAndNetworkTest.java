package com.dalbenor.app.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalbenor.app.AppTest;
import com.dalbenor.app.data.entity.response.base.BaseServerResponse;
import com.dalbenor.app.integration.user.UserEntity;
import com.dalbenor.app.integration.user.UserInfoManager;
import com.dalbenor.app.integration.user.UserManager;
import com.dalbenor.app.module.api.NetApi;
import com.dalbenor.app.utils.net.BusinessException;
import com.dalbenor.app.utils.net.ResponseHelper;
import com.dalbenor.standin.ApiStandIn;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/** The rules every job rests on: the response code check, the request headers, the stored login. */
public class SessionAndNetworkTest extends AppTest {

    @Test
    public void onlyCode200PassesAndTheServersMessageIsShown() {
        BaseServerResponse<String> ok = new BaseServerResponse<>();
        ok.setCode(200);
        // The test passes this step as long as checkSuccess does not throw for code 200.
        new ResponseHelper().checkSuccess(ok);

        BaseServerResponse<String> refused = new BaseServerResponse<>();
        refused.setCode(322);
        refused.setMsg("您不是该宝贝的监护人");
        try {
            new ResponseHelper().checkSuccess(refused);
            fail("code 322 must not pass");
        } catch (Exception thrown) {
            // The cast is part of the check, since any other exception type fails here with
            // ClassCastException.
            BusinessException e = (BusinessException) thrown;
            assertEquals(322, e.getCode());
            // getErrorMessage must return the server's msg exactly as sent.
            assertEquals("您不是该宝贝的监护人", ResponseHelper.getErrorMessage(e));
        }
    }

    @Test
    public void requestsCarryVersionAndPlatformAndTheUserOnlyWhenLoggedIn() throws Exception {
        UserEntity user = logIn();
        AtomicReference<Headers> seen = new AtomicReference<>();
        // Port 0 lets the system choose a free port. The recorder answers every path with status
        // 200 and a body of code 200, keeping only the latest request's headers.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            seen.set(exchange.getRequestHeaders());
            byte[] body = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        recorder.start();
        try {
            System.setProperty(ApiStandIn.PROPERTY, "http://127.0.0.1:" + recorder.getAddress().getPort() + "/ai-customer-web/");
            // blockingFirst waits for the answer, so seen already holds this request's headers
            // when the assertions read it.
            NetApi.Companion.getBasicApi().aboutUs().blockingFirst();
            Headers loggedIn = seen.get();
            // The header values are compared with fixed strings, so any change to the versionName
            // or versionCode the app sends must be repeated here.
            assertEquals("3.3.3", loggedIn.getFirst("versionName"));
            assertEquals("333", loggedIn.getFirst("versionCode"));
            assertEquals("Android", loggedIn.getFirst("platform"));
            assertEquals(String.valueOf(user.getUserId()), loggedIn.getFirst("userId"));
            assertEquals(user.getToken(), loggedIn.getFirst("token"));

            UserManager.instance(app()).logout();
            NetApi.Companion.getBasicApi().aboutUs().blockingFirst();
            Headers loggedOut = seen.get();
            assertEquals("Android", loggedOut.getFirst("platform"));
            // Headers.getFirst returns null only when the header is absent, so an empty value
            // would still fail.
            assertNull(loggedOut.getFirst("userId"));
            assertNull(loggedOut.getFirst("token"));
        } finally {
            // Stopping with delay 0 closes the recorder at once, even when an assertion above
            // failed.
            recorder.stop(0);
        }
    }

    @Test
    public void theLoginOutlivesARestartAndTheLogoutToo() throws Exception {
        logIn();
        // restartProcess drops the UserManager and UserInfoManager instances, so isLogin and the
        // phone must come from what login stored.
        restartProcess();
        assertTrue(UserManager.instance(app()).isLogin());
        assertEquals(PHONE, UserInfoManager.instance(app()).getUserInfo().getUserPhone());

        UserManager.instance(app()).logout();
        restartProcess();
        // The logout has to be stored as well, or the restarted process would read the old login
        // back.
        assertFalse(UserManager.instance(app()).isLogin());
        assertNull(UserInfoManager.instance(app()).getUserInfo());
    }
}
