// Stand-in for the native face-liveness engine (lansatec.live.api.LiveApi, JNI libcwlive).
package lansatec.live.api;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.lansatec.FaceInfoData;
import cn.lansatec.FloatRef;
import cn.lansatec.ImageInfo;
import cn.lansatec.IntRef;
import cn.lansatec.LivingImageSample;
import cn.lansatec.ScreenCheckResult;
import lansatec.live.define.CwFaceErrcode;

/**
 * The engine creates a handle only for a licence its vendor issued to the calling package, which
 * it checks with the vendor's key. This stand-in holds no such key, so it verifies no licence and
 * creates no handle: createHandle answers 720 (licence error), or -704 (package error) when the
 * licence names another package. Every call on a handle therefore meets an unknown handle and
 * answers 20009, as FaceDetector does for a missing one.
 */
public class LiveApi {
    public static final int AUTH_ERROR = 720;
    public static final int PACKAGE_NAME_ERROR = -704;
    public static final int HANDLE_ERROR = 20009;
    private static final Pattern PACKAGE = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]*(\\.[a-zA-Z][a-zA-Z0-9_]*)+");
    private static final LiveApi INSTANCE = new LiveApi();

    public static LiveApi getInstance() {
        return INSTANCE;
    }

    static int licenceCode(String licence, String pkgName) {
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

    public long createHandle(CwFaceErrcode code, int mode, String licence, String pkgName, String product,
                             String detModel, String keyptDetModel, String keyptTrackModel,
                             String analyzeModel, String livenessModel) {
        code.value = licenceCode(licence, pkgName);
        return 0L;
    }

    public CwFaceErrcode faceDetectTrack(long handle, ImageInfo image, FaceInfoData[] faces, int maxFaces,
                                         IntRef faceNum, IntRef toNext, int ops) {
        faceNum.value = 0;
        return new CwFaceErrcode(HANDLE_ERROR);
    }

    public CwFaceErrcode setParam(long handle, String key, FloatRef value) {
        return new CwFaceErrcode(HANDLE_ERROR);
    }

    public CwFaceErrcode getParam(long handle, String key, FloatRef value) {
        return new CwFaceErrcode(HANDLE_ERROR);
    }

    public CwFaceErrcode screenCheck(long handle, List<ImageInfo> images, ScreenCheckResult result) {
        return new CwFaceErrcode(HANDLE_ERROR);
    }

    public CwFaceErrcode getLivingImageSample(long handle, int type, LivingImageSample sample, int size, int keep) {
        return new CwFaceErrcode(HANDLE_ERROR);
    }

    public String getVersion(long handle) {
        return null;
    }

    public String infoToTheBackend(long handle, CwFaceErrcode code, int keepWays) {
        code.value = HANDLE_ERROR;
        return "";
    }

    public void destroyHandle(long handle) {
    }

    public void setLog(long handle, boolean enable, String path, boolean toFile) {
    }

    public void resetLivenessTarget(long handle) {
    }

    public int verifyBestFace(long handle, FloatRef score) {
        return HANDLE_ERROR;
    }
}
