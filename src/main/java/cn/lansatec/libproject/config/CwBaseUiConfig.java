package cn.lansatec.libproject.config;

import cn.lansatec.ui.CwLiveUiConfig;

/**
 * The look of the liveness screen; the default is the look of CwLiveFragment.
 */
public class CwBaseUiConfig {
    public static CwBaseUiConfig getDefaultUiConfig() {
        return new CwLiveUiConfig();
    }
}
