/*
 * Groups preview sizes by aspect ratio, each group a set sorted by area, and lists the ratios that
 * have a large enough size.
 */
package cn.lansatec.libproject.camera;

import android.support.v4.util.ArrayMap;

import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class SizeMap {
    
    public final ArrayMap<AspectRatio, SortedSet<Size>> ratioSizes = new ArrayMap<>();
    
    public final int minArea;
    
    public SizeMap() {
        minArea = 640 * 480;
    }
    
    /**
     * The size joins the first existing ratio that matches it, and a duplicate returns false;
     * otherwise a new ratio key built from the size starts its own set.
     */
    public boolean add(Size size) {
        for (AspectRatio ratio:ratioSizes.keySet()) {
            if (ratio.matches(size)) {
                final SortedSet<Size> sizes = ratioSizes.get(ratio);
                if (sizes.contains(size)) {
                    return false;
                } else {
                    sizes.add(size);
                    return true;
                }
            }
        }
        SortedSet<Size> sizesSet = new TreeSet<>();
        sizesSet.add(size);
        ratioSizes.put(AspectRatio.of(size.getWidth(), size.getHeight()), sizesSet);
        return true;
    }
    
    public boolean isEmpty() {
        return ratioSizes.isEmpty();
    }
    
    public Set<AspectRatio> getRatios() {
        // Works on a sorted copy of the keys, so dropping ratios here leaves the map unchanged. A
        // ratio is dropped when its largest size is below 640x480, as with a group that tops out
        // at 320x240.
        TreeSet<AspectRatio> ratios = new TreeSet<>(ratioSizes.keySet());
        Iterator<AspectRatio> iterator = ratios.iterator();
        while (iterator.hasNext()) {
            AspectRatio key = iterator.next();
            Size size =  ratioSizes.get(key).last();
            if (size.getWidth() * size.getHeight() < 640 * 480) {//分辨率过小，进行剔除；
                iterator.remove();
            }
        }
        return ratios;
    }
    
    public SortedSet<Size> getSizes(AspectRatio ratio) {
        // Returns the live set, or null when the ratio has no entry.
        return ratioSizes.get(ratio);
    }
    
    public void remove(AspectRatio ratio) {
        ratioSizes.remove(ratio);
    }
    
    public void clear() {
        ratioSizes.clear();
    }
}
