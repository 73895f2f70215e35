/*
 * A mutable box for one native handle value that the card APIs fill on create and read on later
 * calls; 0 means none.
 */
package cn.lansatec;

import java.io.Serializable;

public class NativeHandle implements Serializable {
    public long handle = 0;

    public long getHandle() {
        return handle;
    }

    public void setHandle(long handle) {
        this.handle = handle;
    }
}
