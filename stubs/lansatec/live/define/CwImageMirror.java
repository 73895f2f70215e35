// Stand-in for the native liveness engine's CwImageMirror (lansatec.live.define), a value passed to the engine.
package lansatec.live.define;

public class CwImageMirror {
    public final int value;

    public CwImageMirror(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
