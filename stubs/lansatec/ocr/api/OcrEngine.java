// Stand-in for the native card OCR engine (lansatec.ocr.api): what its four card APIs share.
package lansatec.ocr.api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.lansatec.NativeHandle;

/**
 * The engine creates a handle only for a licence its vendor issued to the calling package, which
 * it checks with the vendor's key. This stand-in holds no such key, so it verifies no licence and
 * creates no handle: 720 (licence error), or -704 (package error) when the licence names another
 * package. Every call on a handle then meets an unknown handle and answers -1.
 */
abstract class OcrEngine {
    static final int AUTH_ERROR = 720;
    static final int PACKAGE_NAME_ERROR = -704;
    static final int HANDLE_ERROR = -1;
    private static final Pattern PACKAGE = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]*(\\.[a-zA-Z][a-zA-Z0-9_]*)+");

    public int createHandle(NativeHandle out, String licence, String pkgName, String product, String modelDir) {
        out.setHandle(0L);
        if (licence == null) {
            return AUTH_ERROR;
        }
        boolean namesPackage = false;
        Matcher m = PACKAGE.matcher(licence);
        while (m.find()) {
            if (m.group().equals(pkgName)) {
                return AUTH_ERROR;
            }
            namesPackage = true;
        }
        return namesPackage ? PACKAGE_NAME_ERROR : AUTH_ERROR;
    }

    /**
     * The version belongs to a handle's engine; with none created there is none to give.
     */
    public int getVersion(StringBuilder version) {
        return HANDLE_ERROR;
    }

    public int destroyHandle(NativeHandle handle) {
        return HANDLE_ERROR;
    }
}
