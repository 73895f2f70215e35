/*
 * Immutable width and height pair for camera sizes, ordered by area, hashable, parsable from and
 * printed as width:height, and parcelable.
 */
package cn.lansatec.libproject.camera;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class Size implements Comparable<Size>, Parcelable {
    
    public final int width;
    
    public final int height;
    
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
    
    /**
     * Splits at the first colon, so 1280:720 gives width 1280 and height 720; a missing colon or a
     * non-numeric part throws IllegalArgumentException.
     */
    public static Size parse(String string) {
        int position = string.indexOf(':');
        if (position == -1) {
            throw new IllegalArgumentException("Malformed preview size: " + string);
        }
        try {
            int width = Integer.parseInt(string.substring(0, position));
            int height = Integer.parseInt(string.substring(position + 1));
            return new Size(width, height);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Malformed preview size: " + string, e);
        }
    }

    public int getHeight() {
        return height;
    }
    
    public Size inverse() {
        return new Size(height, width);
    }
    
    public int getWidth() {
        return width;
    }
    
    @Override
    public String toString() {
        return String.format(Locale.CHINA, "%d:%d", width, height);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Size) {
            Size size = (Size) obj;
            return (width == size.width && height == size.height);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        // Swaps the two 16-bit halves of width and XORs in height, so 640x480 gives 640·65536 XOR
        // 480 = 41943520.
        return height ^ ((width << (Integer.SIZE / 2)) | (width >>> (Integer.SIZE / 2)));
    }
    //宽高相乘
    @Override
    public int compareTo(Size another) {
        // Compares areas only, so 640x480 and 480x640 compare as 0 although equals is false, and a
        // sorted set keeps just one of them.
        return width * height - another.width * another.height;
    }
    
    public float toFloat() {
        // Float division, so 1920x1080 gives about 1.78; a height of 0 yields infinity or NaN.
        return (float) width / height;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The order must match createFromParcel, which reads width and then height.
        out.writeInt(width);
        out.writeInt(height);
    }
    
    public static final Parcelable.Creator<Size> CREATOR = new Creator<Size>() {
        @Override
        public Size createFromParcel(Parcel in) {
            final int width = in.readInt();
            final int height = in.readInt();
            return new Size(width, height);
        }
        
        @Override
        public Size[] newArray(int size) {
            return new Size[size];
        }
    };
    
}
