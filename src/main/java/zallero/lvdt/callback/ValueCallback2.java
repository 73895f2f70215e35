/*
 * Generic single-value callback used to hand back one result.
 */
package zallero.lvdt.callback;

public interface ValueCallback2<T> {
    void onValue(T value);
}
