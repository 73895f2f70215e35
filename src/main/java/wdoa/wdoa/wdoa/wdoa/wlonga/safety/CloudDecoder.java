/*
 * Drives a Bluetooth LE card reader through a scan, connect, read and cloud-decode cycle and
 * reports progress and results to a CloudDecodeListener. start checks permissions, Bluetooth and
 * location mode, then searchDevice either reads at once over an open link or runs connectTask on
 * the executor to scan for a matching device and open GATT. Once the service is bound, reader
 * callbacks arrive in bleCallback and scan results in scanCallback: a ready link triggers
 * readCard, readTask checks the reader's reported value and sends a byte, and onPacket then relays
 * frames between the reader session and a SocketClient until card data arrives, followed by a
 * second request for an image. Most outcomes are posted as integer state codes to ResultHandler,
 * which dispatchMessage maps to listener calls, while retry counters and the chosen device are
 * shared between executor threads and callbacks.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.util.dkble.BleNfcDeviceService;

import java.lang.ref.WeakReference;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import app.identity.AuthSdk;
import wdoa.wdoa.wdoa.wdoa.wlonga.util.SdkLogger;
import sdk.auth.core.impl.service.transport.DecodeResult;
import sdk.auth.core.impl.service.transport.SocketClient;
import device.sdk.client.api.bluetooth.core.protocol.BleSession;
import device.sdk.client.api.bluetooth.core.protocol.DeviceListener;
import device.sdk.client.api.bluetooth.core.protocol.ProbeClient;
import device.sdk.client.api.bluetooth.core.protocol.SessionCallbackAdapter;
import device.sdk.client.api.bluetooth.core.ble.BleLink;
import wdoa.wdoa.wdoa.wdoa.wlonga.wcatcha.ble.BleScanner;
import wdoa.wdoa.wdoa.wdoa.wlonga.wcatcha.ble.ScanEvents;
import auth.sdk.core.lib.reader.device.command.PacketBuilder;
import auth.sdk.core.lib.reader.device.command.ReadCommand;
import auth.sdk.core.lib.reader.device.error.ProtocolException;
import device.sdk.client.api.bluetooth.core.error.DeviceException;

/**
 * Holds all state for one reader session; its public fields are written both from executor threads
 * and from the callbacks installed on the bound service.
 */
public class CloudDecoder {
    /**
     * Set by initBluetooth; stays null when the device has no Bluetooth, and start then returns
     * false.
     */
    public BluetoothAdapter adapter;
    /**
     * Taken from the service in onServiceConnected, so it is null until binding finishes and
     * searchDevice then posts state 0.
     */
    public BleScanner scanner;
    /**
     * Built from the plain or decrypted card frame in onPacket and delivered with state 12.
     */
    public DecodeResult cardData;
    public String imageBase64;
    /**
     * Set only when the card frame starts with 0x04; after an encrypted frame it keeps whatever an
     * earlier run left.
     */
    public String cardBase64;


    /**
     * Null until onServiceConnected and cleared again by onServiceDisconnected.
     */
    public BleNfcDeviceService service;
    /**
     * The service's probe client, also used as the BleSession whose link, commands and listener
     * drive connection and packet handling.
     */
    public ProbeClient bleManager;


    public ResultHandler handler;
    /**
     * Created once in start; readTask arms it for 20 seconds, and it is cancelled by states 4, 5
     * and 11 and when image bytes arrive.
     */
    public TimeoutTask timeoutTask;
    /**
     * Strongest matching device from the current scan; writes go through deviceLock and
     * connectTask resets it to null before each scan.
     */
    public BluetoothDevice device = null;
    public WeakReference<Activity> activityRef;


    public final ExecutorService executor;
    /**
     * Mirrors the link state reported to bleCallback; readCard posts state 1 instead of reading
     * while this is false.
     */
    public boolean ready = false;

    /**
     * Reads started since the last good packet; readCard allows two, then posts state 4 and resets
     * it, so a third call without a packet ends the attempt.
     */
    public int retryCount = 0;
    /**
     * Failed server exchanges in onPacket; readCard is restarted for up to three of them before
     * state 5 is posted.
     */
    public int readRetries = 0;
    /**
     * Images that failed to decode; up to two retries, then state 13.
     */
    public int imageRetries = 0;

    public final Lock deviceLock = new ReentrantLock();
    /**
     * Signal strength of the current best match, reset to -100 at scan start so any acceptable
     * first match wins.
     */
    public int bestRssi = -100;

    /**
     * Counts state 13 results; while it is nonzero readCard skips the "reading" status.
     */
    public int failCount = 0;
    /**
     * Checked at the top of the frame relay loop in onPacket; when true the loop ends before
     * handling the next frame.
     */
    public volatile boolean cancelled = false;


    public final CloudDecodeListener listener;

    /**
     * Set on a successful image just before the link is dropped, so the resulting onDisconnected
     * does not report state 1.
     */
    public boolean decoded = false;

    /**
     * Binds the device service at once; scanner and bleManager stay null until onServiceConnected
     * runs, so start before then ends in state 0.
     */
    public CloudDecoder(Activity activity, CloudDecodeListener listener) {
        this.listener = listener;
        this.activityRef = new WeakReference<>(activity);
        // Numbers worker threads so each executor thread has a distinct name.
        ThreadFactory threadFactory = new ThreadFactory() {
            public final AtomicInteger count = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "CloudDecode #" + count.getAndIncrement());
            }
        };
        // One core thread, at most ten, with idle extras kept 500 ms; the SynchronousQueue buffers
        // nothing, so each task needs a free or new thread and an eleventh concurrent task is
        // rejected by AbortPolicy with an exception.
        executor = new ThreadPoolExecutor(
                1, 10, 500, TimeUnit.MILLISECONDS,
                new SynchronousQueue<>(), threadFactory, new ThreadPoolExecutor.AbortPolicy());

        this.handler = new ResultHandler(activityRef, this);
        initBluetooth(activity);
    }

    /**
     * Wires the service's probe client and scanner into this object and installs the scan and
     * device callbacks; on disconnect only service is cleared, bleManager and scanner keep their
     * old values.
     */
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast assumes the binder is the service's LocalBinder, which holds for an
            // in-process bind.
            service = ((BleNfcDeviceService.LocalBinder) binder).getService();
            bleManager = service.probeClient;
            scanner = service.scanner;
            service.deviceListener = bleCallback;
            service.scanEvents = scanCallback;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    /**
     * Binds again only when no service is connected; without a live activity it reports
     * onInitFailed instead.
     */
    public void bindService2() {
        if (service == null) {
            if (activityRef.get() != null) {
                Intent gattServiceIntent = new Intent(activityRef.get(), BleNfcDeviceService.class);
                activityRef.get().bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
            } else {
                if (listener != null) {
                    listener.onInitFailed();
                }
            }
        }
    }

    /**
     * Keeps only a weak reference to the activity and drops every message once the activity is
     * gone or finishing, so listener calls never reach a dead screen.
     */
    public static class ResultHandler extends Handler {
        public WeakReference<Activity> activityRef;
        public CloudDecoder bleDeviceDecode;

        public ResultHandler(WeakReference<Activity> activity, CloudDecoder bleDeviceDecode) {
            this.activityRef = activity;
            this.bleDeviceDecode = bleDeviceDecode;
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing()) {
                bleDeviceDecode.dispatchMessage(activity, msg);
            }
        }
    }


    /**
     * Reports the generic decode failure when its posted delay elapses; the listener is held
     * weakly and nothing is reported unless AuthSdk.appContext is set.
     */
    public static class TimeoutTask implements Runnable {
        public final WeakReference<CloudDecodeListener> listenerRef;

        public TimeoutTask(CloudDecodeListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void run() {
            if (listenerRef.get() != null && AuthSdk.appContext != null) {
                listenerRef.get().onError(AuthSdk.appContext.getString(R.string.wa_cloud_decode_fail));
            }
        }
    }

    /**
     * A missing adapter is reported through onBleUnavailable, but the service is still bound below
     * in every case.
     */
    public void initBluetooth(Activity activity) {
        if (activityRef.get() != null) {
            BluetoothManager manager = (BluetoothManager) activityRef.get().getSystemService(Context.BLUETOOTH_SERVICE);
            adapter = manager.getAdapter();
            if (adapter == null) {
                if (listener != null) {
                    listener.onBleUnavailable();
                }
            }
        } else {
            if (listener != null) {
                listener.onInitFailed();
            }
        }
        // Uses the activity argument directly, so binding happens even on the branch that reported
        // onInitFailed.
        Intent gattServiceIntent = new Intent(activity, BleNfcDeviceService.class);
        activity.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Chooses which reader to connect to from scan results, keeping the strongest matching device
     * whose signal is at least -55 dBm.
     */
    public final ScanEvents scanCallback = new ScanEvents() {
        @Override
        public void onDevice(BluetoothDevice dev, int rssi, byte[] record) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                System.out.println("Activity搜到设备：" + dev.getName() + " 信号强度：" + rssi + " scanRecord：" + AuthSdk.toHexString(record));
            }

            // A device matches when the hex form of its scan record contains the fixed marker or
            // its name contains the fixed model text.
            if ((record != null && AuthSdk.toHexString(record).contains("017f5450")) || (dev.getName() != null && dev.getName().contains("HZ-1501"))) {
                // ignore weak signals; a found device is only replaced by a stronger one
                if (rssi < -55) {
                    return;
                }
                // Example: a first match at -50 is taken; a later one at -60 is dropped by the -55
                // check; one at -45 exceeds bestRssi of -50 and replaces it under the lock.
                if (device != null) {
                    if (rssi > bestRssi) {
                        deviceLock.lock();
                        try {
                            device = dev;
                        } finally {
                            deviceLock.unlock();
                        }
                    }
                } else {
                    deviceLock.lock();
                    try {
                        device = dev;
                    } finally {
                        deviceLock.unlock();
                    }
                }
                bestRssi = rssi;
            }
        }

        @Override
        public void onScanFinished() {
        }
    };

    public final DeviceListener bleCallback = new DeviceListener() {

        @Override
        public void onStatus(boolean ok) {
            // Blocks the callback thread 400 ms before starting a read once the link reports
            // ready.
            setReady(CloudDecoder.this, ok);
            if (ok) {
                SystemClock.sleep(400);
                readCard();
            }
        }

        @Override
        public void onPacket(boolean status, final int type, byte[] cmd, byte[] data) {
            // A successful packet of nonzero type resets retryCount so later readCard calls get
            // fresh attempts; any other packet posts state 10.
            if (status && type != 0) {
                retryCount = 0;
                SystemClock.sleep(400);
                // Network exchanges run on the executor so the callback thread is not blocked;
                // only type 2 is decoded, any other type posts state 11.
                executor.execute(new Runnable() {
                    public void run() {
                        if (type == 2) {

                            BleSession session = bleManager;
                            ReadCommand command = null;
                            // Only the command's presence is checked: a commandType outside 1 to
                            // 7, or an unset command, ends with state 5.
                            switch (session.commandType) {
                                case 1:
                                    command = session.infoCommand;
                                    break;
                                case 2:
                                    command = session.authCommand;
                                    break;
                                case 3:
                                    command = session.photoCommand;
                                    break;
                                case 4:
                                    command = session.readCommand;
                                    break;
                                case 5:
                                    command = session.verifyCommand;
                                    break;
                                case 6:
                                    command = session.resultCommand;
                                    break;
                                case 7:
                                    command = session.idleCommand;
                                    break;
                            }
                            if (command == null) {
                                postState(5);
                                return;
                            }

                            PacketBuilder packetBuilder = new PacketBuilder(bleManager);
                            SocketClient socketClient = null;
                            try {
                                // The first request is built from the session and sent framed;
                                // each server reply then decides the next step of the loop.
                                byte[] authDec = packetBuilder.buildRequest();

                                socketClient = new SocketClient();
                                byte[] imgData = socketClient.sendFramed(authDec);
                                int writeCount = 1;
                                byte[] jpgBytes = null;
                                while (!cancelled) {

                                    // A usable reply has at least two bytes and starts with 0x03
                                    // or 0x04; otherwise readCard is restarted after 2 s for
                                    // readRetries 0, 1 and 2, and the fourth failure resets the
                                    // counter and posts state 5.
                                    if (imgData == null || imgData.length < 2 || (imgData[0] != (byte) 0x03 && imgData[0] != (byte) 0x04)) {
                                        socketClient.close();
                                        if (readRetries < 3) {
                                            try {
                                                {
                                                    Thread.sleep(2000);
                                                }
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            readCard();
                                            readRetries++;
                                            return;
                                        } else {
                                            readRetries = 0;
                                        }
                                        postState(5);
                                        return;
                                    }

                                    String log;
                                    // frames longer than 300 bytes carry the card data: 0x04 plain, otherwise AES-encrypted
                                    if (imgData.length > 300) {
                                        if (imgData[0] == (byte) 0x04) {
                                            // Plain card frame: the first three bytes are dropped,
                                            // so a 400-byte frame leaves 397 bytes, which are also
                                            // kept as Base64 in cardBase64.
                                            jpgBytes = new byte[imgData.length - 3];
                                            System.arraycopy(imgData, 3, jpgBytes, 0, jpgBytes.length);
                                            cardBase64 = Base64.encodeToString(jpgBytes, Base64.NO_WRAP);
                                        } else {
                                            // The whole frame is decrypted with a key derived by
                                            // packetBuilder; key, padding and block errors are
                                            // only printed and leave jpgBytes null.
                                            byte[] qReKey = packetBuilder.deriveKey();
                                            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                                            SecretKeySpec secretKey = new SecretKeySpec(qReKey, "AES");
                                            try {
                                                cipher.init(Cipher.DECRYPT_MODE, secretKey);
                                                jpgBytes = cipher.doFinal(imgData);
                                            } catch (InvalidKeyException |
                                                     BadPaddingException |
                                                     IllegalBlockSizeException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        break;
                                    } else {
                                        // Short frames are passed to the reader through
                                        // parseResponse; a two-byte result is an error code, e.g.
                                        // 0x01 0x02 gives 258, and anything longer is sent to the
                                        // server, whose answer becomes the next frame.
                                        byte[] logAuth = packetBuilder.parseResponse(imgData);
                                        if (logAuth.length == 2) {
                                            log = "解析出错：" + (((logAuth[0] & 0xff) << 8) | (logAuth[1] & 0xff));
                                            postState(5);
                                            return;
                                        } else {
                                            log = "向服务器发送数据：" + AuthSdk.toHexString(logAuth);
                                            imgData = socketClient.sendFramed(logAuth);
                                            log = "接收到服务器数据：" + AuthSdk.toHexString(imgData);
                                        }
                                        writeCount++;
                                        // Progress is writeCount out of 30 as a percentage, e.g.
                                        // writeCount 6 gives 20, and it passes 100 after 30
                                        // frames.
                                        int currPercentage = (int) (100 * writeCount / 30.0d);
                                        log = String.format(Locale.CHINA, "正在解析%%%d", currPercentage);
                                    }
                                }
                                if (jpgBytes != null) {
                                    cardData = new DecodeResult(jpgBytes);
                                    readRetries = 0;
                                    // The image request reuses the first request with its first
                                    // byte replaced by 0xA0, sent with a length header on a new
                                    // connection.
                                    authDec[0] = (byte) 0xA0;
                                    socketClient.close();

                                    socketClient = new SocketClient();
                                    byte[] imageBytes;
                                    imageBytes = socketClient.sendRaw(AuthSdk.prependLengthHeader(authDec.length, authDec));

                                    // No image bytes counts as an image failure through state 13
                                    // rather than a hard error.
                                    if (imageBytes == null || imageBytes.length == 0) {
                                        socketClient.close();
                                        postState(13);
                                        return;
                                    }
                                    // Image bytes arrived, so the pending timeout is cancelled
                                    // before decoding.
                                    handler.removeCallbacks(timeoutTask);
                                    try {
                                        // decodeByteArray returns null for bytes it cannot decode,
                                        // which leads to the retry branch below.
                                        Bitmap imageBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                                        socketClient.close();
                                        if (imageBitmap != null) {
                                            imageRetries = 0;
                                            // decoded must be set before link.disconnect so
                                            // onDisconnected skips state 1; the image is
                                            // recompressed to JPEG and the bitmap recycled before
                                            // success is posted.
                                            decoded = true;
                                            imageBase64 = Base64.encodeToString(AuthSdk.compressToJpegBytes(imageBitmap), Base64.NO_WRAP);
                                            imageBitmap.recycle();
                                            String logResult = "解析成功：" + cardData.toString();
                                            bleManager.link.disconnect();
                                            postState(12);
                                            return;
                                        } else {
                                            // Two retries re-run readCard (imageRetries 0 and 1);
                                            // the third failure resets the counter and posts state
                                            // 13.
                                            if (imageRetries < 2) {
                                                String logError = "重新解析图片：" + imageRetries;
                                                SdkLogger.log(Log.ERROR, SdkLogger.TAG, new Object[]{logError});
                                                readCard();
                                                imageRetries++;
                                                return;
                                            } else {
                                                imageRetries = 0;
                                                postState(13);
                                                return;
                                            }
                                        }
                                    } catch (Exception e) {
                                        // reported as an image failure below
                                    }
                                    // Reached only when decoding threw, and reported as an image
                                    // failure.
                                    postState(13);
                                }
                            } catch (ProtocolException | NoSuchPaddingException |
                                     NoSuchAlgorithmException e) {
                                // Protocol errors and a missing cipher setup end with state 5; the
                                // finally block closes whatever socket is still held.
                                e.printStackTrace();
                                String log = "解析出错：" + e.getMessage();
                                postState(5);
                            } finally {
                                if (socketClient != null) {
                                    socketClient.close();
                                }
                            }
                        } else {
                            postState(11);
                        }
                    }
                });
            } else {
                sendStateDelayed(CloudDecoder.this, 10);
            }
        }

        @Override
        public void onDisconnected(boolean result) {
            // Clears ready so readCard refuses to run, and reports the closed link only when no
            // decode has succeeded.
            String log = "设备断开链接：" + result;
            setReady(CloudDecoder.this, false);
            if (!decoded) {
                sendStateDelayed(CloudDecoder.this, 1);
            }
        }
    };

    /**
     * Scans for a reader and opens GATT to it; the lock on the Runnable itself keeps two runs of
     * this task from overlapping.
     */
    public final Runnable connectTask = new Runnable() {
        public void run() {
            synchronized (this) {

                if (activityRef.get() != null && !activityRef.get().isFinishing()) {

                    // The scan starts before device is cleared, so a callback arriving in between
                    // can have its match reset.
                    scanner.scanLeDevice(true, 0);

                    deviceLock.lock();
                    try {
                        device = null;
                    } finally {
                        deviceLock.unlock();
                    }
                    bestRssi = -100;


                    int count = 0;
                    // Polls about every millisecond for up to 10000 rounds until a device is
                    // found, the scan stops, or the link leaves the disconnected state.
                    while ((device == null) && (count < 10000) && scanner.scanning && (bleManager.link.state == BluetoothProfile.STATE_DISCONNECTED)) {
                        count += 1;
                        SystemClock.sleep(1);
                    }

                    // Only a still-running scan on a disconnected link proceeds; it waits 400 ms
                    // more so a stronger device can replace the first match, then stops scanning.
                    if (scanner.scanning && (bleManager.link.state == BluetoothProfile.STATE_DISCONNECTED)) {
                        SystemClock.sleep(400);
                        scanner.finishScan();

                        deviceLock.lock();
                        try {
                            if (device != null) {
                                scanner.finishScan();
                                String log = "正在连接设备";
                                SdkLogger.log(Log.INFO, SdkLogger.TAG, new Object[]{"dkble", log});
                                BleSession session = bleManager;
                                String address = device.getAddress();
                                if (address != null) {
                                    BleLink connection = session.link;
                                    SessionCallbackAdapter callback = new SessionCallbackAdapter(session);
                                    BluetoothAdapter connectionAdapter = connection.adapter;
                                    BluetoothDevice remoteDevice;
                                    boolean connecting = true;
                                    // Opens GATT with autoConnect false using the link's context
                                    // and callback and stores the session adapter on the link; if
                                    // no remote device can be obtained, the session listener gets
                                    // onStatus(false).
                                    if (connectionAdapter != null && (remoteDevice = connectionAdapter.getRemoteDevice(address)) != null) {
                                        connection.gatt = remoteDevice.connectGatt(connection.context, false, connection.gattCallback);
                                        connection.callback = callback;
                                    } else {
                                        connecting = false;
                                    }
                                    if (!connecting) {
                                        DeviceListener deviceListener = session.listener;
                                        if (deviceListener != null) {
                                            deviceListener.onStatus(false);
                                        }
                                    }
                                }
                            } else {
                                // No device after the wait is reported as state 0.
                                sendStateDelayed(CloudDecoder.this, 0);
                                String log = "未找到设备，重新搜索";
                                SdkLogger.log(Log.INFO, SdkLogger.TAG, new Object[]{"dkble", log});
                            }
                        } finally {
                            deviceLock.unlock();
                        }
                    } else {
                        scanner.finishScan();
                    }
                } else {
                    if (listener != null) {
                        listener.onInitFailed();
                    }
                }
            }
        }
    };

    /**
     * Posts a state with zero delay; unlike postState it never cancels the pending timeout.
     */
    public static void sendStateDelayed(CloudDecoder bleDeviceDecode, int messageId) {
        bleDeviceDecode.handler.sendMessageDelayed(bleDeviceDecode.handler.obtainMessage(messageId), 0);
    }

    /**
     * Static setter returning the value it stores.
     */
    public static boolean setReady(CloudDecoder bleDeviceDecode, boolean ready) {
        bleDeviceDecode.ready = ready;
        return ready;
    }

    /**
     * Failure states 4, 5 and 11 cancel the pending timeout first, so the failure is not reported
     * a second time when it fires.
     */
    public final void postState(int state) {
        if (state == 4 || state == 5 || state == 11) {
            handler.removeCallbacks(timeoutTask);
        }
        handler.sendMessageDelayed(handler.obtainMessage(state), 0);
    }

    /**
     * Asks the reader for a reply read as hex text and parsed as a decimal number; 52 or more arms
     * a single 20 s timeout and sends byte 0x02, lower values post state 14.
     */
    public final Runnable readTask = new Runnable() {

        @Override
        public void run() {
            String version = null;
            try {
                version = bleManager.readHexReply();
            } catch (DeviceException e) {
                e.printStackTrace();
            } finally {
                if (!TextUtils.isEmpty(version)) {
                    if (version != null && Integer.parseInt(version) >= 52) {
                        handler.removeCallbacks(timeoutTask);
                        handler.postDelayed(timeoutTask, 20000);
                        bleManager.sendByte((byte) 0x02);
                    } else {
                        sendStateDelayed(CloudDecoder.this, 14);
                    }
                } else {
                    // An empty or failed reply retries after 400 ms; readCard's retryCount limit
                    // bounds these retries.
                    SystemClock.sleep(400);
                    readCard();
                }
            }
        }
    };

    /**
     * Missing permissions are requested with code 10011 and false is returned, so the caller must
     * call start again once they are granted.
     */
    public boolean checkPermissions(String... permissions) {
        boolean result = hasPermissions(permissions);
        if (!result) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                if (activityRef.get() != null) {
                    activityRef.get().requestPermissions(permissions, 10011);
                } else {
                    if (listener != null) {
                        listener.onPermissionMissing();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Each check in turn—permissions, Bluetooth enabled, location mode on—returns false when it
     * fails; disabled Bluetooth is requested from the user with code 10013, and searching starts
     * only once all three pass.
     */
    public boolean start() {
        boolean permissionGot = checkPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        if (!permissionGot) {
            return false;
        }

        boolean bluetoothReady = false;
        if (adapter != null) {
            if (adapter.isEnabled()) {
                bluetoothReady = true;
            } else {
                if (activityRef.get() != null) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    activityRef.get().startActivityForResult(enableBtIntent, 10013);
                } else {
                    if (listener != null) {
                        listener.onInitFailed();
                    }
                }
            }
        }
        if (!bluetoothReady) {
            return false;
        }

        boolean locationEnabled = false;
        int locationMode = 0;
        try {
            if (activityRef.get() != null) {
                // If the setting is missing, locationMode stays 0, which equals LOCATION_MODE_OFF,
                // so location is treated as off.
                locationMode = Settings.Secure.getInt(activityRef.get().getContentResolver(), Settings.Secure.LOCATION_MODE);
            } else {
                if (listener != null) {
                    listener.onInitFailed();
                }
                return false;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (locationMode != Settings.Secure.LOCATION_MODE_OFF) {
            locationEnabled = true;
        } else {
            if (listener != null) {
                listener.onPermissionMissing();
            }
        }
        if (!locationEnabled) {
            return false;
        }
        // Resetting failCount lets readCard show the reading status again for this run.
        failCount = 0;
        if (timeoutTask == null) {
            timeoutTask = new TimeoutTask(listener);
        }
        searchDevice();
        return true;
    }

    /**
     * Stops at the first permission not granted; below API 23 permissions count as granted.
     */
    public final boolean hasPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            boolean permissionGranted = true;
            for (String permission : permissions) {
                if (activityRef.get() != null) {
                    if (ContextCompat.checkSelfPermission(activityRef.get(), permission) == PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = true;
                    } else {
                        permissionGranted = false;
                    }
                } else {
                    if (listener != null) {
                        listener.onPermissionMissing();
                    }
                    permissionGranted = false;
                }
                if (!permissionGranted) {
                    break;
                }
            }
            return permissionGranted;
        }
    }

    /**
     * Maps state codes to listener calls: 0, 1, 4, 5, 10, 11 and 14 are errors, 3, 15 and 16 are
     * status text, 12 is success, 2 searches again after 400 ms, and 13 is counted.
     */
    public final void dispatchMessage(Activity activity, Message msg) {
        switch (msg.what) {
            case 0:
                if (listener != null) {
                    listener.onError(activity.getString(R.string.wa_cloud_decode_badge_connect_fail));
                }
                break;
            case 14:
                if (listener != null) {
                    listener.onError(activity.getString(R.string.wa_cloud_decode_badge_version_too_old));
                }
                break;
            case 15:
                if (listener != null) {
                    listener.onStatus(activity.getString(R.string.wa_cloud_decode_searching));
                }
                break;
            case 16:
                if (listener != null) {
                    listener.onStatus(activity.getString(R.string.wa_cloud_decode_connecting));
                }
                break;
            case 2:
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchDevice();
                    }
                }, 400);
                break;
            case 4:
                if (listener != null) {
                    listener.onError(activity.getString(R.string.wa_cloud_decode_find_card_time_out));
                }
                break;
            case 3:

                if (listener != null) {
                    listener.onStatus(activity.getString(R.string.wa_cloud_decode_reading));
                }
                break;
            case 12:
                if (listener != null) {
                    listener.onSuccess(cardData, imageBase64, cardBase64);
                }
                break;
            case 5:
                if (listener != null) {
                    listener.onError(activity.getString(R.string.wa_cloud_decode_fail));
                }
                break;
            case 13:

                // Only every fourth image failure is reported: failCount going from 3 to 4 resets
                // it and calls onError.
                failCount += 1;
                if (failCount >= 4) {
                    failCount = 0;
                    if (listener != null) {
                        listener.onError(activity.getString(R.string.wa_cloud_decode_fail));
                    }
                }
                break;
            case 1:
                if (listener != null) {
                    listener.onError(activity.getString(R.string.wa_cloud_decode_ble_close));
                }
                break;
            case 10:
                if (listener != null) {
                    listener.onError(activity.getString(R.string.wa_cloud_decode_can_not_find_card));
                }
                break;
            case 11:
                if (listener != null) {
                    listener.onError(activity.getString(R.string.wa_cloud_decode_can_not_recognize_card));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A link in state 2 (BluetoothProfile.STATE_CONNECTED) reads at once; otherwise a connect task
     * starts only when no scan is running and the link is disconnected, so a link still connecting
     * does nothing.
     */
    public final void searchDevice() {
        if (bleManager == null || activityRef.get() == null || bleManager == null || scanner == null) {
            postState(0);
            return;
        }
        postState(15);
        // Each new search starts its server and image retry budgets from zero.
        readRetries = 0;
        imageRetries = 0;
        if (bleManager.link.state == 2) {
            readCard();
        } else {
            if (!scanner.scanning && (bleManager.link.state == BluetoothProfile.STATE_DISCONNECTED)) {
                postState(16);
                executor.execute(connectTask);
            }
        }
    }

    /**
     * Guard order matters: no activity reports onInitFailed, a missing client or unready link
     * posts state 1, and a third try since the last good packet posts state 4 before readTask is
     * queued.
     */
    public final void readCard() {
        if (activityRef.get() == null) {
            if (listener != null) {
                listener.onInitFailed();
            }
            return;
        }
        if (bleManager == null || !ready) {
            postState(1);
            return;
        }
        if (retryCount >= 2) {
            retryCount = 0;
            postState(4);
            return;
        }
        if (failCount == 0) {
            postState(3);
        }
        retryCount += 1;
        executor.execute(readTask);
    }

    /**
     * Callbacks for setup problems, progress text, errors and the decoded result with its two
     * Base64 images.
     */
    public interface CloudDecodeListener {

        void onInitFailed();

        void onPermissionMissing();

        void onBleUnavailable();

        void onStatus(String status);

        void onError(String error);

        void onSuccess(DecodeResult t, String facePhotoBase64, String idPhotoBase64);
    }
}
