/*
 * Marker type with no members; LocationHandler only tests AuthSdk.sdkConfig, typed as this, for
 * null.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.util;

public interface CaptureSession {
}
