package cn.lansatec.util.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetsUtil {
    private AssetsUtil() {
    }

    /**
     * Copies the asset (a file, or a directory with all it holds) under the same name into
     * targetDir. Files already there are kept. Returns false when something could not be copied.
     */
    public static boolean copyAsset(Context context, String assetPath, String targetDir) {
        AssetManager assets = context.getAssets();
        File target = new File(targetDir, assetPath);
        try {
            String[] children = assets.list(assetPath);
            if (children != null && children.length > 0) {
                boolean ok = true;
                for (String child : children) {
                    ok &= copyAsset(context, assetPath + File.separator + child, targetDir);
                }
                return ok;
            }
            if (target.exists()) {
                return true;
            }
            target.getParentFile().mkdirs();
            try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
