package cn.lansatec.libproject.enc;

/**
 * The default: face parameters leave as the engine made them.
 */
public class DefaultEnc implements IEnc {
}
