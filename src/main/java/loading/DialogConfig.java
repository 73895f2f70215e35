/*
 * Holds the process-wide dialog factory that LoadingHelper reads each time it builds a dialog. The
 * default is a progress dialog provider.
 */
package loading;

import wdoa.wdoa.wdoa.wdoa.progress.DefaultDialogMarker;
import wdoa.wdoa.wdoa.wdoa.progress.DialogMarker;
import wdoa.wdoa.wdoa.wdoa.progress.DialogProvider;
import wdoa.wdoa.wdoa.wdoa.progress.ProgressDialogProvider;

/**
 * 弹框配置
 *
 */
@SuppressWarnings("ALL")
public class DialogConfig {

    public static final DialogMarker styleProvider;
    static {
        styleProvider = new DefaultDialogMarker();
    }
    public static final DialogProvider defaultFactory = new ProgressDialogProvider();

    public static DialogProvider currentFactory = defaultFactory;

    /**
     * 设置弹框工厂，factory 为 null 时保留当前工厂。
     *
     * @see ProgressDialogProvider
     */
    public static void setFactory(DialogMarker marker, DialogProvider factory) {

        // A null factory keeps the current one. A change affects only dialogs created afterwards,
        // because a showing helper for the same context is reused.
        if (factory != null) {
            currentFactory = factory;
        }
    }
}
