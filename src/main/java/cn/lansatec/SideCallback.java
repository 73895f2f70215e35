package cn.lansatec;

/**
 * The option telling the work card engine which side (image number) is looked for.
 */
public class SideCallback {
    public final int side;

    public SideCallback(int side) {
        this.side = side;
    }
}
