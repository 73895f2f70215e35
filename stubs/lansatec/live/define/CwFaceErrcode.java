// Stand-in for the native liveness engine's CwFaceErrcode (lansatec.live.define): a result code the engine writes.
package lansatec.live.define;

public class CwFaceErrcode {
    public int value;

    public CwFaceErrcode() {
    }

    public CwFaceErrcode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
