// Stand-in for the native liveness engine's CwImageFormat (lansatec.live.define), a value passed to the engine.
package lansatec.live.define;

public class CwImageFormat {
    public final int value;

    public CwImageFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
