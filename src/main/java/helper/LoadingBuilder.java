/*
 * Fluent interface for setting a loading dialog's message and then showing it.
 */
package helper;

public interface LoadingBuilder {

    LoadingBuilder setMessage(CharSequence msg);

    void show();
}
