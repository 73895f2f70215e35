package cn.obdavio.sdk.zallero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.belvalin.hospitalsupervision.ui.activity.LoginJobsTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.Settings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import java.util.ArrayList;
import java.util.List;

import app.identity.AuthSdk;
import app.identity.server.AuthServers;
import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.activities.DecodeActivity;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.entities.DecodeResultContent;
import cn.obdavio.sdk.zallero.entities.LvdtRequestContent;
import cn.obdavio.sdk.zallero.entities.LvdtResultContent;
import cn.obdavio.sdk.zallero.entities.ZalleRoConfigBean;
import cn.obdavio.sdk.zallero.util.dkble.BleNfcDeviceService;
import device.sdk.client.api.bluetooth.core.ble.BleLink;
import device.sdk.client.api.bluetooth.reader.CardReaderPeer;

/**
 * The host's path: bind ZalleRoService, configure, register the ID-auth listener and launch; the
 * entry screen is started whole, so its onStart runs the SDK's safety check first.
 */
@RunWith(RobolectricTestRunner.class)
public class ZalleRoServiceTest {
    private AuthServers servers;
    private ServiceController<ZalleRoService> controller;
    private IZalleRoAidlInterface service;
    private final List<AuthResultContent> results = new ArrayList<>();
    private final List<DecodeResultContent> decoded = new ArrayList<>();

    @Before
    public void bind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an installed app is signed; the SDK sends its signature's MD5 with every request
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122")};
        Intent intent = new Intent("android.intent.action.zallero.service").setPackage(app.getPackageName());
        controller = Robolectric.buildService(ZalleRoService.class, intent).create();
        service = IZalleRoAidlInterface.Stub.asInterface(controller.get().onBind(intent));
        servers = new AuthServers(0, app.getResources().getInteger(R.integer.wa_relay_port));
        AuthSdk.serverAddress = servers.address();
        service.setZalleRoConfig(new ZalleRoConfigBean());
        service.setDecodeResultCallback(new IDecodeAidlListener.Stub() {
            @Override
            public void onDecodeResult(DecodeResultContent content) {
                decoded.add(content);
            }
        });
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
        Robolectric.buildActivity(AuthEntryActivity.class, started).setup();
        waitFor(() -> !results.isEmpty());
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

    @Test
    public void livenessReportsAnUnreachableServer() throws Exception {
        List<LvdtResultContent> lvdt = new ArrayList<>();
        service.setLivenessResultCallback(new IILivenessAidlListener.Stub() {
            @Override
            public void onlvdtResult(LvdtResultContent content) {
                lvdt.add(content);
            }
        });
        LvdtRequestContent request = new LvdtRequestContent();
        request.setCertToken("cert-1");
        request.setCertTokenSignature("sig-1");
        AuthSdk.serverAddress = "http://127.0.0.1:1";
        service.launchLivenessDetect(request);
        Robolectric.buildActivity(AuthEntryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitFor(() -> !lvdt.isEmpty());
        AuthSdk.serverAddress = servers.address();
        assertEquals(10004, lvdt.get(0).getRetCode());
    }

    @Test
    public void launchDecodeReadsTheCardOnTheReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        ServiceController<BleNfcDeviceService> reader = Robolectric.buildService(BleNfcDeviceService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BleNfcDeviceService.class), reader.get().onBind(null));

        AuthRequestContent request = new AuthRequestContent();
        request.setCertToken("cert-1");
        request.setBusinessToken("business-1");
        request.setDecodeModeEnable(true);
        service.launchDecode(request);
        AuthEntryActivity entry = Robolectric.buildActivity(AuthEntryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        waitFor(() -> shadowOf(entry).peekNextStartedActivity() != null);
        DecodeActivity activity = Robolectric.buildActivity(DecodeActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // the card: its text block (UTF-16LE fields), then its photo
        ByteArrayOutputStream card = new ByteArrayOutputStream();
        String[] fields = {"张三", "1", "01", "19491231", "北京市东城区", "11010519491231002X", "东城分局", "20200101", "20400101"};
        int[] sizes = {30, 2, 4, 16, 70, 36, 30, 16, 16};
        for (int i = 0; i < fields.length; i++) {
            card.write(Arrays.copyOf(fields[i].getBytes(StandardCharsets.UTF_16LE), sizes[i]));
        }
        card.write(new byte[256 - card.size()]);
        Bitmap.createBitmap(16, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, card);
        BleLink link = reader.get().probeClient.link;
        CardReaderPeer peer = new CardReaderPeer(link.gattCallback, (byte) 0x52);
        peer.card = card.toByteArray();

        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The decoder scans on its own thread, waiting for the reader in SystemClock.sleep(1) steps,
        // which under Robolectric take no time; holding the clock's lock keeps it waiting while the
        // reader's advertisement (its service id 017f5450) comes in.
        synchronized (ShadowPausedSystemClock.class) {
            activity.idCardPage.readButton.performClick();
            while (shadowOf(adapter).getLeScanCallbacks().isEmpty()) {
                Thread.sleep(5);
            }
            Thread.sleep(200);
            for (BluetoothAdapter.LeScanCallback scan : shadowOf(adapter).getLeScanCallbacks()) {
                scan.onLeScan(device, -40, new byte[]{0x02, 0x01, 0x7f, 0x54, 0x50});
            }
        }
        waitFor(() -> link.gatt != null && link.callback != null);
        ShadowBluetoothGatt gatt = shadowOf(link.gatt);
        gatt.setGattCallback(peer);
        gatt.addDiscoverableService(peer.service);
        gatt.notifyConnection(device.getAddress());
        waitFor(() -> !decoded.isEmpty());

        // the card's fields reach the host once the readcard upload has answered
        assertEquals(10000, decoded.get(0).getRetCode());
        assertEquals("11010519491231002X", decoded.get(0).getIdInfoEntity().getIdNum());
        assertEquals("张三", decoded.get(0).getIdInfoEntity().getFullName());
        assertNotNull(activity.decoder.imageBase64);
    }
}
