package sdk.auth.core.impl.service.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import app.identity.AuthSdk;
import cn.obdavio.sdk.zallero.R;

public class SocketClient {
    public Socket socket;
    public OutputStream output;
    public InputStream input;
    public boolean closed = false;

    public SocketClient() {
        try {
            // the decode relay's address is a setting (wa_relay_host, wa_relay_port)
            socket = new Socket(AuthSdk.appContext.getString(R.string.wa_relay_host), AuthSdk.appContext.getResources().getInteger(R.integer.wa_relay_port));
            socket.setTcpNoDelay(true);
            socket.setSoTimeout(10000);
            output = socket.getOutputStream();
            input = socket.getInputStream();
        } catch (UnknownHostException e) {
            close();
            e.printStackTrace();
        } catch (IOException e) {
            close();
            e.printStackTrace();
        }
    }

    public void close() {
        closed = true;
        if (socket != null)
            try {
                socket.close();
                if  (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
    }


    // Messages carry a 2-byte little-endian length prefix in both directions.
    public byte[] sendFramed(byte[] bytes) {
        short ushort = (short) bytes.length;
        byte[] byte2 = new byte[]{ (byte) (0x00ff & ushort), (byte) (0x00ff & (ushort >> 8)) };

        byte[] data = AuthSdk.appendBytes(byte2, bytes, 0, bytes.length);
        try {
            output.write(data);
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] buff, body, len; int n;
        body = new byte[]{};
        len = new byte[]{};
        while (true) {
            try {
                if (closed) {
                    System.out.println("请求已被关闭"); return null;
                }

                if (len.length < 2) {
                    buff = new byte[2 - len.length];
                    if ((n = input.read(buff)) < 0) continue;
                    len = AuthSdk.appendBytes(len, buff, 0, n);
                }

                ushort = (short) (0x00ff & len[0] | ((0x00ff & len[1]) << 8));
                if (body.length < ushort) {
                    int remaining = ushort - body.length;
                    buff = new byte[remaining];
                    if ((n = input.read(buff)) < 0) continue;
                    body = AuthSdk.appendBytes(body, buff, 0, n);
                    if (n < remaining) continue;
                }

                return body;
            } catch (Exception e) {
                e.printStackTrace();
                close(); return null;
            }
        }
    }

    // The reply starts with a 4-byte big-endian length header; the first 3 payload bytes are skipped.
    public byte[] sendRaw(byte[] bytes) {
        byte[] buff; int n;

        hold0 : try {
            System.out.println(System.currentTimeMillis());
            output.write(bytes); output.flush();

            byte[] len = new byte[]{};
            byte[] msg = new byte[]{};
            while (true) {
                if (len.length < 2) {
                    buff = new byte[4];
                    if ((n = input.read(buff)) < 0) continue;
                    len = AuthSdk.appendBytes(len, buff, 0, n);
                }

                int message_len = 0x00000000;
                for (int i = 0; i < len.length; i++) {
                    message_len += (0x000000ff & len[i]) << (24 - (8 * i));
                }
                if (message_len < 0) {
                    throw new IOException("invalid message length: " + message_len);
                }
                if (msg.length < message_len) {
                    buff = new byte[Math.min(message_len - msg.length, 8192)];
                    if ((n = input.read(buff)) < 0) continue;
                    msg = AuthSdk.appendBytes(msg, buff, 0, n);
                    if (msg.length < message_len) continue;
                }

                if (msg.length == message_len) break;
            }

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < msg.length; i++) {
                String ss = Integer.toHexString((0x000000ff & msg[i]));

                if (ss.length() == 1) ss = '0' + ss;

                sb.append(ss.toUpperCase());
            }

            String data = sb.toString().substring(6);
            if (data.isEmpty()) {
                break hold0;
            }

            if (data.equals("")) {
                buff = null; break hold0;
            }

            String hexString = data.toUpperCase();
            int byteCount = hexString.length() / 2;
            char[] hexChars = hexString.toCharArray();
            buff = new byte[byteCount];
            for (int i0 = 0; i0 < byteCount; i0++) {
                n = i0 * 2;
                buff[i0] = (byte) (((byte) "0123456789ABCDEFabcdef".indexOf(hexChars[n]) << 4)
                        | (byte) "0123456789ABCDEFabcdef".indexOf(hexChars[n + 1]));
            }
            System.out.println(buff.length);
            System.out.println(System.currentTimeMillis());
            return buff;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
