package wdoa.wdoa.wdoa.wdoa.wlonga.safety;

import cn.obdavio.sdk.zallero.util.JManager;
import cn.obdavio.sdk.zallero.util.WzFutureResult;

import java.util.concurrent.Callable;

/**
 * 模式查询任务
 */
public class ModeQueryTask implements Callable<WzFutureResult> {

    public ModeQueryTask(SafetyChecker checker) {
    }

    @Override
    public WzFutureResult call() {
        // Reports 0 (passed) when JManager is supported, otherwise 110; no message is attached.
        int opFlag = JManager.getInstance().f() ? 0 : 110;
        return new WzFutureResult(opFlag, null);
    }
}
