package cn.lansatec.libproject;

/**
 * The liveness screen held in landscape (set in the manifest).
 */
public class LiveActivityLandscape extends LiveActivity {
}
