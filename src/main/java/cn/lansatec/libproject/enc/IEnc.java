package cn.lansatec.libproject.enc;

/**
 * How face parameters are encrypted before they leave the library.
 */
public interface IEnc {
}
