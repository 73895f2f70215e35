/*
 * Marker interface with no methods, used only to tag a type.
 */
package wdoa.wdoa.wdoa.wdoa.progress;

public interface DialogMarker {
}
