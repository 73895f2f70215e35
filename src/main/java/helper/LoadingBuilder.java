package helper;

/**
 * Marker type returned by setMessage for chaining.
 */
public interface LoadingBuilder {
}
