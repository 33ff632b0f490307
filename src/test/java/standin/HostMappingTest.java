package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The JVM settings (hosts file, trust store) lead the code's own URLs to the stand-in, over https and http.
 * Run under Robolectric like the other stand-in tests, so that all of them share one stand-in (one class loader).
 */
@RunWith(RobolectricTestRunner.class)
public class HostMappingTest {
    private static StandIn server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    @Test
    public void httpsAndHttpHostsReachTheStandIn() throws Exception {
        OkHttpClient client = new OkHttpClient();
        // The https host is reached first, through the hosts mapping and trust store.
        Request sms = new Request.Builder().url("https://accounts.example/api/v2/sms/code")
                .post(new FormBody.Builder().add("phone_number", "13800000001").add("captcha_id", "c")
                        .add("captcha_verify_code", "v").build()).build();
        try (Response rsp = client.newCall(sms).execute()) {
            assertEquals(200, rsp.code());
            assertTrue(rsp.body().string().contains("sms_code_id"));
        }
        // The server records the code it sent: six characters for this phone number.
        assertEquals(6, server.state.lastSmsCode("13800000001").length());
        // The same server answers a plain http host too.
        Request qa = new Request.Builder().url("http://www.service.example/api/qa")
                .post(new FormBody.Builder().build()).build();
        try (Response rsp = client.newCall(qa).execute()) {
            assertTrue(rsp.body().string().contains("\"code\":0"));
        }
    }
}
