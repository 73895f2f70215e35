// Stand-in for Luban image compression's OnCompressListener (called here, as by most callers, image.compress.core.CompressListener).
package image.compress.core;

import java.io.File;

public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
