package cn.lansatec;

/**
 * The engine's verdict on the screen captures: whether they show a real face, not a screen.
 */
public class ScreenCheckResult {
    public boolean passed;
    public float score;
}
