// Stand-in for the native liveness engine's CwImageAngle (lansatec.live.define), a value passed to the engine.
package lansatec.live.define;

public class CwImageAngle {
    public final int value;

    public CwImageAngle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
