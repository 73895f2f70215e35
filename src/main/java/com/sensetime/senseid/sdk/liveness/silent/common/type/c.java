package com.sensetime.senseid.sdk.liveness.silent.common.type;

/**
 * A width and height pair: a() is the width, b() the height.
 */
public final class c {
    private final int width;
    private final int height;

    public c(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final int a() {
        return width;
    }

    public final int b() {
        return height;
    }
}
