/*
 * Groups integer constants and thin base types for the face SDK in one interface: encryption
 * modes, bit flags, hack-mode sides, liveness action flags, and the result codes reported during
 * liveness checks. The nested interfaces hold only compile-time constants. The abstract classes
 * pass an int value straight to the CwImageFormat, CwImageAngle and CwImageMirror constructors, so
 * callers can define their own values on those types. Codes in CW_LivenessCode fall into separate
 * ranges: small non-negative quality prompts, negative attack and action notes, three-digit
 * liveness results, and five-digit front-check, device, permission and exit codes.
 */
package cn.lansatec.sdk;

import lansatec.live.define.CwFaceErrcode;
import lansatec.live.define.CwImageAngle;
import lansatec.live.define.CwImageFormat;
import lansatec.live.define.CwImageMirror;
import lansatec.live.define.IFaceAction;
import lansatec.live.define.IFaceSwich;

public interface FaceInterface {

    /**
     * Mode values run from 0 to 6 without gaps, and code that stores or compares a mode relies on
     * these exact ints, so renumbering one changes its meaning.
     */
    interface EncMode {
        int NO_ENC = 0; //不加密
        int AES_ENC = 1; //AES加密
        int SM4_ENC = 2;  //SM4加密
        int SM4_UUID_ENC = 3; //SM4加密,并附带uuid
        int UUID_ENC = 4; //uuid加密
        int W_MD5_SM4 = 5;
        int W = 6;
    }

    /**
     * Each flag is a distinct power of two, so several can be combined with bitwise OR and tested
     * with AND; for example FLAG_TWO | FLAG_EIGHT is 10.
     */
    interface FaceFlags {
        int FLAG_TWO = 2;
        int FLAG_FOUR = 4;
        int FLAG_EIGHT = 8;
        int FLAG_SIXTEEN = 16;
    }

    interface HackMode {
        int CW_LIVE_FRONT_HACK = 1;      /* !< 前端 */
        int CW_LIVE_SERVER_HACK = 2;      /* !< 服务端 */
    }

    interface LivessFlag extends IFaceAction {
        int FACE_FRAME_DETECT = -1;
    }

    interface FaceSwitchBase extends IFaceSwich {

    }

    abstract class FaceErrcodeBase extends CwFaceErrcode {

    }

    /**
     * These abstract subclasses add only a public constructor that forwards the int value, so a
     * concrete subclass must still be declared to create an instance.
     */
    abstract class ImageFormatBase extends CwImageFormat {
        public ImageFormatBase(int value) {
            super(value);
        }
    }

    abstract class ImageAngleBase extends CwImageAngle {
        public ImageAngleBase(int value) {
            super(value);
        }
    }

    abstract class ImageMirrorBase extends CwImageMirror {
        public ImageMirrorBase(int value) {
            super(value);
        }
    }

    /**
     * Each hex literal carries its decimal value in the trailing comment, e.g. 0x2BC is 700, so
     * keep both in step when editing. Every code is distinct within this interface, but -1 is also
     * LivessFlag.FACE_FRAME_DETECT, so the two sets must not be mixed in one switch.
     */
    interface CW_LivenessCode {

        int CW_FACE_LIVENESS_FACEDEC_OK = 0x26A;//618 人脸检测成功

        int CW_FACE_LIVENESS_NOPEOPLE = 0x2BC;//700 未检测到人
        int CW_FACE_LIVENESS_MULTIPEOPLE = 0x2BD;//701 两人及以上。
        int CW_FACE_LIVENESS_PEOPLECHANGED = 0x2BE;//702 检测过程中换人
        int CW_FACE_LIVENESS_OVERTIME = 0x2BF;//703 超时
        int CW_FACE_LIVENESS_ATTACK_PICTURE = 0x2C0;//704 检测到图片攻击
        int CW_FACE_LIVENESS_OCK_AND_TOBACK = 0x2C1;//705

        int CW_FACE_LIVENESS_FACEDEC_ERR = 0x2C2;//706 人脸检测失败

        int CW_FACE_NETWORK_ERR = 0x2C4;//708 网络错误

        int CW_FACE_LIVENESS_AUTH_ERROR = 0x2D0;//720 授权错误

        int CW_FACE_LIVENESS_ROOT_DEVICE = 30000; //Root设备
        int CW_FACE_LIVENESS_UI_NOT_SUPPORT = 30001; //界面不支持
        int CW_FACE_LIVENESS_NOT_CAMERA_PERMISSION = 30002;//无相机权限

        int CW_FACE_LIVENESS_PACKAGE_NAME_ERR = -704;//包名错


        int CW_FACE_INFO_FACECHANGE_ATTACK = -1; //疑似换脸攻击
        int CW_FACE_INFO_MOUTH_DEDUCTION = -2;
        int CW_FACE_INFO_EYES_DEDUCTION = -3;
        int CW_FACE_INFO_ALGORITHM_PICTURE_ATTACK = -4;//检测到图片攻击
        int CW_FACE_INFO_BORDER_ATTACK = -5;//检测到边框攻击
        int CW_FACE_INFO_PAPER_ATTACK = -6;//疑似纸张攻击
        int CW_FACE_INFO_PEOPLECHANGED_ATTACK = -7;//疑似不同人脸攻击
        int CW_FACE_ACTION_NOT_STANDARD = -8;//动作不标准

        int CW_FACE_EXIT_ERR = 0xDAC8;// 56008 退出

        /******* 活体检测动作不标准 *******/
        /**
         * -100 张嘴
         */
        int CW_FACE_ACTION_NOT_STANDARD_MOUTH = -100;
        /**
         * -101 向左转头
         */
        int CW_FACE_ACTION_NOT_STANDARD_HEAD_LEFT = -101;
        /**
         * -102 向右转头
         */
        int CW_FACE_ACTION_NOT_STANDARD_HEAD_RIGHT = -102;

        //算法校验提示信息
        int CW_FACE_INFO_ALGORITHM_FRONT = 20000;                 //前端校验
        int CW_FACE_INFO_ALGORITHM_OK = 1;                     //成功


        /**
         * Quality prompts are numbered 0 to 16 with no code for 11 or 12, and ALGORITHM_OK above
         * shares this numbering as 1, so a quality result of 1 reads as success.
         */
        int CW_FACE_INFO_WAIT_NEXT_FRAME = 0;
        int CW_FACE_INFO_TOO_FAR = 2;            //离镜头太远
        int CW_FACE_INFO_TOO_CLOSE = 3;          //离镜头太近
        int CW_FACE_INFO_NOT_FRONTAL = 4;        //人脸没有正对镜头
        int CW_FACE_INFO_NOT_STABLE = 5;         //人脸不稳定
        int CW_FACE_INFO_TOO_DARK = 6;           //太暗
        int CW_FACE_INFO_TOO_BRIGHT = 7;         //太亮
        int CW_FACE_INFO_NOT_CENTER = 8;         //人脸不在图片中心
        int CW_FACE_INFO_NO_FACE = 9;            //未检测出人脸
        int CW_FACE_INFO_FACE_SHIELD = 10;       //人脸被遮挡
        int CW_FACE_INFO_MOUTH = 13;              //张嘴
        int CW_FACE_INFO_EYE = 14;                //眨眼
        int CW_FACE_INFO_GLASS = 15;              //戴眼镜
        int CW_FACE_INFO_MASK = 16;               //戴口罩
    }
}
