/*
 * Pools Gson wrappers in a linked stack guarded by poolLock. obtain pops a pooled instance or
 * makes a new one. Each fromJson or toJson call pushes the instance back before returning, so an
 * obtained helper serves one call and must not be kept.
 */
package wdoa.wdoa.wdoa.wdoa.wlonga.util;

import com.google.gson.Gson;

/**
 * Json序列化辅助类
 */
public final class JsonHelper {
    public final Gson gson;

    private static final int POOL_SIZE = 3;
    public static final Object poolLock = new Object();
    public static JsonHelper poolHead;
    public static int poolSize;
    public JsonHelper next;
    public boolean inUse = true;

    public JsonHelper() {
        gson = new Gson();
    }

    public static JsonHelper obtain() {
        synchronized (poolLock) {
            if (poolHead != null) {
                JsonHelper ret = poolHead;
                poolHead = ret.next;
                ret.next = null;
                ret.inUse = true;
                poolSize--;
                return ret;
            }
        }
        return new JsonHelper();
    }

    public <T> T fromJson(String json, Class<T> classOfT) {
        inUse = true;
        T ret = gson.fromJson(json, classOfT);
        inUse = false;
        recycle();
        return ret;
    }

    public String toJson(Object src) {
        inUse = true;
        String str = gson.toJson(src);
        inUse = false;
        recycle();
        return str;
    }

    public final void recycle() {
        inUse = false;
        synchronized (poolLock) {
            // A push is allowed while poolSize is 3 or less, so the pool holds at most four;
            // further instances are left to the garbage collector.
            if (poolSize <= POOL_SIZE) {
                next = poolHead;
                poolHead = this;
                poolSize++;
            }
        }
    }
}
