package cn.lansatec;

/**
 * The quality score of a captured card, written back by the engine.
 */
public class CardCaptureOutput {
    public float value;

    public float getValue() {
        return value;
    }
}
