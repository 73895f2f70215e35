package cn.lansatec.libproject.code;

/**
 * The messages of the liveness result codes (see FaceInterface.CW_LivenessCode).
 */
public final class CwLiveCode {
    private CwLiveCode() {
    }

    public static String getMessageByCode(int code) {
        switch (code) {
            case 618:
                return "活体检测成功";
            case 700:
                return "未检测到人脸";
            case 701:
                return "检测到多张人脸";
            case 702:
                return "检测过程中更换了人";
            case 703:
                return "活体检测超时";
            case 704:
                return "检测到图片攻击";
            case 705:
                return "活体检测被中断";
            case 706:
                return "活体检测未通过";
            case 708:
                return "网络错误";
            case 709:
                return "设备环境不安全";
            case 712:
                return "用户取消了活体检测";
            case 714:
                return "活体检测初始化失败";
            case 718:
                return "授权文件需要重新加载";
            case 719:
                return "翻拍检测未通过";
            case 720:
                return "活体授权错误";
            case -704:
                return "授权与应用包名不符";
            case 30000:
                return "此设备可能为Root设备或模拟器";
            case 30001:
                return "界面不支持";
            case 30002:
                return "没有相机权限";
            default:
                return "活体检测失败（" + code + "）";
        }
    }
}
