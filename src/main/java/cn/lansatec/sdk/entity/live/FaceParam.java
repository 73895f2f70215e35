/*
 * Declares the string keys for liveness and action configuration parameters. Each constant's value
 * is exactly the text after its CWLivenessConfigParam_ or CWActionConfigParam_ prefix, and that
 * text is the key. The interface holds no behaviour, but changing a value changes the key that any
 * consumer looks up.
 */
package cn.lansatec.sdk.entity.live;

public interface FaceParam {
    //面具检测
    String CWLivenessConfigParam_mask ="mask";

    //是否进行稳定性检测
    String CWLivenessConfigParam_stable ="stable";

    String CWLivenessConfigParam_flow_thres ="flow_thres";

    //最大脸大小
    String CWLivenessConfigParam_max_face ="max_face";
    // 最小脸大小
    String CWLivenessConfigParam_min_face ="min_face";


    //最小亮度
    String CWLivenessConfigParam_min_brightness ="min_brightness";

    /**
     * Pairs with min_brightness above to give a lower and an upper brightness bound.
     */
    String CWLivenessConfigParam_max_brightness ="max_brightness";

    // 清晰度阈值
    String CWLivenessConfigParam_clarity_thres ="clarity_thres";

    //最大转头角度阈值
    String CWLivenessConfigParam_headyaw_max_thres ="headyaw_max_thres";

    //遮挡阈值
    String CWLivenessConfigParam_occ_thres ="occ_thres";

    //角度阈值

    String CWLivenessConfigParam_yaw_thres ="yaw_thres";
    /**
     * Yaw, roll and pitch each have their own threshold key, and headyaw_max_thres above is a key
     * separate from yaw_thres.
     */
    String CWLivenessConfigParam_roll_thres = "roll_thres";
    String CWLivenessConfigParam_pitch_thres ="pitch_thres";


    //活体检测阈值
    String CWLivenessConfigParam_texture_thres ="texture_thres";
    String CWLivenessConfigParam_texture3d_thres ="texture3d_thres";
    String CWLivenessConfigParam_border_thres ="border_thres";
    String CWLivenessConfigParam_mask_attack_thres ="mask_attack_thres";
    String CWLivenessConfigParam_paper_thres ="paper_thres";
    String CWLivenessConfigParam_card_thres = "card_thres";
    /**
     * mask_thres, mask3d_thres and mask_attack_thres are three distinct keys, and the bare mask
     * key above is a fourth, so keep them apart when adding entries.
     */
    String CWLivenessConfigParam_mask_thres ="mask_thres";// 面具
    String CWLivenessConfigParam_mask3d_thres ="mask3d_thres";// 3d面具
    String CWLivenessConfigParam_spooflevel ="spooflevel";

    String CWLivenessConfigParam_attack_op ="attack_op";


    String CWLivenessConfigParam_occlusion ="occlusion";//遮挡
    String CWLivenessConfigParam_sunglass ="sunglass";//墨镜

    String CWLivenessConfigParam_zero_action = "zero_action";

    //是否严格校验动作
    String CWLivenessConfigParam_strict_action = "strict_action";

    String CWActionConfigParam_liveness_quality_op = "liveness_quality_op";

    /**
     * The four margin keys are separate entries, one per side.
     */
    String CWLivenessConfigParam_left_margin = "left_margin";
    String CWLivenessConfigParam_right_margin = "right_margin";
    String CWLivenessConfigParam_top_margin = "top_margin";
    String CWLivenessConfigParam_bottom_margin = "bottom_margin";

    String CWActionConfigParam_detection_global_mode ="detection_global_mode";
    /**
     * perfmonLevel, like maxFaceNumPerImg below, uses camel case in its value, so lookups must
     * match that capitalisation exactly.
     */
    String CWActionConfigParam_perfmonLevel = "perfmonLevel";
    //单次传输数据最大大小
    String CWActionConfigParam_maximum_message_size = "maximum_message_size";
    //抓拍图片压缩等级
    String CWActionConfigParam_compress_level = "compress_level";
    //最大人脸检测数
    String CWActionConfigParam_maxFaceNumPerImg = "maxFaceNumPerImg";
    //是否保存供后端使用的图片
    String CWActionConfigParam_save_picture_for_back_end="save_picture_for_back_end";
    //质量检测场景
    String CWActionConfigParam_quality_detection_quality_op="quality_detection_quality_op";

    //人脸丢失时间间隔
    String CWActionConfigParam_face_missing_interval="face_missing_interval";

    String CWActionConfigParam_anti_hijacking="anti_hijacking";
}
