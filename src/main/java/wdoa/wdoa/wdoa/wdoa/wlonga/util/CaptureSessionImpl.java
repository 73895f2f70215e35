/*
 * Final implementation of CaptureSession that declares no fields or methods of its own.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.util;

public final class CaptureSessionImpl implements CaptureSession {
}
