package cn.lansatec;

/**
 * An int the engine writes back.
 */
public class IntRef {
    public int value;

    public IntRef(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
