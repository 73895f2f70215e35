/*
 * Empty implementation of DialogMarker that adds no members.
 */
package wdoa.wdoa.wdoa.wdoa.progress;

public class DefaultDialogMarker implements DialogMarker {
}
