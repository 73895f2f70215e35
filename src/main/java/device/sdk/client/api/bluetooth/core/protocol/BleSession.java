/*
 * Holds the state of one reader session over Bluetooth and wires its parts together. The
 * constructor creates the BleLink and builds a FrameAssembler from a ResponseParser (given this
 * session) and a TimeoutTimer. It makes that assembler the link's packet listener and forwards the
 * link's connection and enable events to the DeviceListener. Requests leave through the
 * PacketSplitter and link.write, as sendByte shows. Subclasses such as ProbeClient put a handler
 * into one of the public callback fields before writing a request, then wait for that handler to
 * run.
 */
package device.sdk.client.api.bluetooth.core.protocol;

import android.content.Context;

import auth.sdk.core.lib.reader.device.command.ReadCommand;
import device.sdk.client.api.bluetooth.core.ble.BleLink;
import device.sdk.client.api.bluetooth.core.component.CommandQueue;
import device.sdk.client.api.bluetooth.core.component.ConfigStore;
import device.sdk.client.api.bluetooth.core.component.DataCache;
import device.sdk.client.api.bluetooth.core.component.EventDispatcher;
import device.sdk.client.api.bluetooth.core.component.FrameAssembler;
import device.sdk.client.api.bluetooth.core.component.ResponseParser;
import device.sdk.client.api.bluetooth.core.component.StatusMonitor;
import device.sdk.client.api.bluetooth.core.component.TimeoutTimer;

/**
 * Each callback interface declared in this class has exactly one public field of its type below,
 * and all of those fields start out null until a caller assigns them.
 */
public class BleSession {
    public interface DeviceCallback {
        public void onResult(boolean success);
    }

    public interface ReplyCallback {
        public void onReply(byte reply);
    }

    /**
     * Declares no method, so a handler of this type carries nothing back;
     * ProbeClient.checkAvailable installs one before its 'n' request.
     */
    public interface EmptyCallback {
    }

    public interface PayloadCallback {
        public void onResult(boolean success, byte[] payload);
    }

    public interface ProgressCallback {
        public void onProgress(double progress);
    }
    public interface ErrorCallback {
        public void onResult(boolean success, byte[] error);
    }
    public interface CloseCallback {
        public void onResult(boolean success);
    }
    public interface WriteCallback {
        public void onResult(boolean success,byte[] data);
    }
    public interface ConnectCallback {
        public void onResult(boolean success);
    }
    public interface PacketCallback {
        public void onPacket(boolean success, int type, byte[] length, byte[] data);
    }

    public interface ResponseCallback {
        public void onResult(boolean success, byte[] response);
    }

    public interface BytesCallback {
        public void onBytes(byte[] result);
    }

    public interface RawCallback {
        public void onResult(boolean success,byte[] data);
    }

    public interface DisconnectCallback {
        public void onResult(boolean success);
    }

    public interface OpenCallback {
        public void onResult(boolean success);
    }

    public interface ReadCallback {
        public void onResult(boolean success, byte[] data);
    }

    public interface StateCallback {
        public void onResult(boolean success, byte[] data);
    }
    public interface NotifyCallback {
        public void onResult(boolean success,byte[] data);
    }

    public interface SizeCallback {
        public void onResult(boolean success, SizeHolder size);
    }

    public interface FrameCallback {
        public void onResult(boolean success, byte[] packet);
    }

    public interface IdleCallback {
        public void onResult(boolean success);
    }

    /**
     * Reports a single flag, named oldversion, rather than a success value.
     */
    public interface MtuCallback {
        public void onResult(boolean oldversion);
    }

    public interface MarkerCallback {
    }

    public interface DataCallback {
        public void onResult(boolean success, byte[] temp);
    }

    public interface IndicateCallback {

        public void onResult(boolean ret, byte[] bytes);

    }

    public interface DescriptorCallback {
        public void onResult(boolean success, byte[] descriptor);
    }

    public interface BondCallback {
        public void onResult(boolean bonded);
    }

    public interface ResetCallback {
        public void onResult(boolean success);
    }
    public interface ServiceCallback {
    }
    public interface PairingCallback {
        public void onResult(boolean b);
    }
    public interface CharCallback {
        public void onResult(boolean success,byte[] uuid);

    }
    public interface KeyCallback {
        public void onResult(boolean b, byte[] key);
    }
    public interface VersionCallback {

        void onResult(boolean ret, String version);

    }

    public interface SetupCallback {
        public void onResult(boolean success);
    }
    public interface ReadyCallback {
        public void onResult(boolean success);

    }
    public interface ReceiveCallback {
        public void onResult(boolean success, byte[] data);
    }

    public interface SendCallback {
        public void onResult(boolean success);

    }
    public interface ByteCallback {
        public void onByte(byte code);

    }

    public interface RssiCallback {
        public void onResult(boolean success, byte[] rssi);
    }
    public WriteCallback writeCallback;
    public ConnectCallback connectCallback;
    public StateCallback stateCallback;
    public ErrorCallback errorCallback;
    public CloseCallback closeCallback;
    public ResponseCallback responseCallback;
    public PayloadCallback payloadCallback;
    public PacketCallback packetCallback;
    public RawCallback rawCallback;
    public DisconnectCallback disconnectCallback;
    public OpenCallback openCallback;
    public ReadCallback readCallback;
    public ProgressCallback progressCallback;
    public NotifyCallback notifyCallback;
    public SizeCallback sizeCallback;
    public FrameCallback frameCallback;
    public IdleCallback idleCallback;
    public ReplyCallback replyCallback;
    public BusyCallback busyCallback;
    public MtuCallback mtuCallback;
    public MarkerCallback markerCallback;
    public ResetCallback resetCallback;
    public DataCallback dataCallback;
    public ServiceCallback serviceCallback;
    public BondCallback bondCallback;
    public DescriptorCallback descriptorCallback;
    public CharCallback charCallback;
    public IndicateCallback indicateCallback;
    public ReceiveCallback receiveCallback;
    public KeyCallback keyCallback;
    public VersionCallback versionCallback;
    public PairingCallback pairingCallback;
    public SetupCallback setupCallback;
    public ReadyCallback readyCallback;
    public DeviceCallback deviceCallback;
    public BytesCallback bytesCallback;
    public SendCallback sendCallback;
    public EmptyCallback emptyCallback;
    public RssiCallback rssiCallback;
    public ByteCallback byteCallback;

    /**
     * Null until assigned; both link listeners installed by the constructor check for null first,
     * so link events raised before a listener is set are dropped.
     */
    public DeviceListener listener = null;
    /** The reader command in progress (1..7) and the record of each command. */
    public int commandType;
    public ReadCommand infoCommand, authCommand, photoCommand, readCommand, verifyCommand, resultCommand, idleCommand;
    public boolean busy;
    public CommandQueue commandQueue;
    public ResponseParser responseParser;
    public FrameAssembler frameAssembler;
    public StatusMonitor statusMonitor;
    public ConfigStore configStore;
    public TimeoutTimer timeoutTimer;
    public EventDispatcher eventDispatcher;
    public DataCache dataCache;
    public int size;
    public BleLink link = null;
    /**
     * An empty handler given to the splitter below; field initializers run before the constructor
     * body, so splitter is ready before the link is even created.
     */
    public final ResponseHandler responseHandler = new ResponseHandler() {

    };
    public final PacketSplitter splitter = new PacketSplitter(responseHandler);

    /**
     * Declares no method, like EmptyCallback, MarkerCallback and ServiceCallback; busyCallback
     * above has this type.
     */
    public interface BusyCallback {
    }

    /**
     * Order matters: the ResponseParser is built before the FrameAssembler that takes it, and the
     * assembler is complete before it is stored as link.packetListener.
     */
    public BleSession(Context ctx) {
        link = new BleLink(ctx);
        dataCache = new DataCache();
        responseParser = new ResponseParser(this);
        timeoutTimer = new TimeoutTimer();
        frameAssembler = new FrameAssembler(responseParser, timeoutTimer);
        link.packetListener = frameAssembler;
        link.setConnectionListener(new BleLink.ConnectionListener() {

            @Override
            public void onConnectionState(boolean b) {
                // Both true and false from the link reach onDisconnected unchanged, so the
                // listener must read b to learn the state.
                if (listener != null) {
                    listener.onDisconnected(b);
                }
            }
        });
        link.setEnableListener(new BleLink.EnableListener() {

            @Override
            protected void onEnabled(boolean b) {
                // The enabled flag is passed on as is; with no listener it is lost.
                if (listener != null) {
                    listener.onEnabled(b);
                }
            }
        });
    }

    /**
     * Sends one byte under category 'b'; with length 1 the splitter returns a single 3-byte head
     * packet [0x00, 'b', code], written in one call.
     */
    public void sendByte(byte code) {
        link.write(splitter.split((byte) 'b', new byte[]{code}, 1));
    }
}
