package cn.obdavio.sdk.zallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import app.identity.AuthSdk;
import app.identity.server.AuthServers;
import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;

/**
 * The host's path: bind ZalleRoService, configure, register the ID-auth listener and launch. The
 * SDK's safety check fails as written (see SafetyChecker), so each flow is taken up behind it, at
 * the entry screen's handleIntent.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalleRoServiceTest {
    private AuthServers servers;
    private ServiceController<ZalleRoService> controller;
    private IZalleRoAidlInterface service;
    private final List<AuthResultContent> results = new ArrayList<>();

    @Before
    public void bind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an installed app is signed; the SDK sends its signature's MD5 with every request
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122")};
        Intent intent = new Intent("android.intent.action.zallero.service").setPackage(app.getPackageName());
        controller = Robolectric.buildService(ZalleRoService.class, intent).create();
        service = IZalleRoAidlInterface.Stub.asInterface(controller.get().onBind(intent));
        servers = new AuthServers(0, 0);
        AuthSdk.serverAddress = servers.address();
        service.setZalleRoConfig(new ZalleRoConfigBean());
        service.setIdAuthResultCallback(new IIdAuthAidlListener.Stub() {
            @Override
            public void onAuthResult(AuthResultContent content) {
                results.add(content);
            }
        });
    }

    @After
    public void stop() throws Exception {
        controller.destroy();
        servers.stop();
    }

    private AuthResultContent auth(int mode, String idNum) throws Exception {
        AuthRequestContent request = new AuthRequestContent();
        request.setCertToken("cert-1");
        request.setCertTokenSignature("sig-1");
        request.setMode(mode);
        request.setFullName("张三");
        request.setIdNum(idNum);
        service.launchAuth(request);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(AuthEntryActivity.class, started).create().get().handleIntent();
        for (long end = System.currentTimeMillis() + 10000; results.isEmpty() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, results.size());
        assertEquals("cert-1", results.get(0).getCertToken());
        return results.get(0);
    }

    @Test
    public void liveness66EndsInTheLicenceRefusal() throws Exception {
        assertEquals(10011, auth(66, "11010519491231002X").getRetCode());
    }

    @Test
    public void badIdNumberIsRefused() throws Exception {
        assertEquals(10006, auth(64, "110105194912310021").getRetCode());
    }

    @Test
    public void mode64PassesThroughTheAuthDataStep() throws Exception {
        AuthResultContent result = auth(64, "11010519491231002X");
        assertEquals(10000, result.getRetCode());
        assertNotNull(result.getRetMessage());
    }
}
