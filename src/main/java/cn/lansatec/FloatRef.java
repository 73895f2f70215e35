package cn.lansatec;

/**
 * A float passed to or written back by the engine.
 */
public class FloatRef {
    public float value;

    public FloatRef() {
    }

    public FloatRef(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
