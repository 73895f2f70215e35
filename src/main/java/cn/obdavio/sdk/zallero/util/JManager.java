/*
 * Lazily created singleton whose class loading loads the native library WAJ. Its other methods are
 * all declared native, so their work happens in that library.
 */
package cn.obdavio.sdk.zallero.util;

public class JManager {
    static {
        System.loadLibrary("WAJ");
    }

    public static volatile JManager instance;

    public static JManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see only a
        // fully built instance.
        if(instance == null) {
            synchronized(JManager.class) {
                if(instance == null) instance = new JManager();
            }
        }
        return instance;
    }

    public native String g(Object application, Object op, String message, String package_name);
    public native String h(Object application, Object op, String message, String package_name);
    public native byte[] a(byte[] data);
    public native byte[] b(byte[] data);
    public native byte[] c(byte[] data);
    public native byte[] d(byte[] data);
    public native boolean f();
    public native int e(byte[] first, byte[] second);
}
