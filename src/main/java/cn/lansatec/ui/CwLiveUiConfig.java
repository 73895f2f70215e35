package cn.lansatec.ui;

import android.graphics.Color;

import cn.lansatec.libproject.config.CwBaseUiConfig;

/**
 * Colours (ARGB), text sizes (sp) and margins (px) of CwLiveFragment.
 */
public class CwLiveUiConfig extends CwBaseUiConfig {
    public int liveBackgroundColor = Color.WHITE;
    public boolean showActionbar = true;
    public float actionTipsTextSize = 20;
    public int actionTipsTextColor = Color.BLACK;
    public int timeoutTextNormalColor = Color.DKGRAY;
    public float timeoutNormalTextSize = 14;
    public int timeoutTextBigColor = Color.RED;
    public float timeoutBigTextSize = 18;
    public int timeoutTextMarginBottom = 0;
}
