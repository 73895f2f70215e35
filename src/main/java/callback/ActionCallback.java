/*
 * Single no-argument callback that PaperAnimation invokes when its drop animation ends.
 */
package callback;

/**
 * 动画结束回调
 *
 */
@SuppressWarnings("ALL")
public interface ActionCallback {
    void onAction();
}
