package com.belvalin.hospitalsupervision.net.api;

import com.belvalin.hospitalsupervision.model.AddressEntity;
import com.belvalin.hospitalsupervision.model.AgencyDiseaseEntiry;
import com.belvalin.hospitalsupervision.model.AgencyDoctorEntity;
import com.belvalin.hospitalsupervision.model.AgencyStatisticsEntiry;
import com.belvalin.hospitalsupervision.model.AreaEntity;
import com.belvalin.hospitalsupervision.model.BannerEntity;
import com.belvalin.hospitalsupervision.model.BaseResponse;
import com.belvalin.hospitalsupervision.model.ClientEntity;
import com.belvalin.hospitalsupervision.model.ContactsEntity;
import com.belvalin.hospitalsupervision.model.DepartmentEntity;
import com.belvalin.hospitalsupervision.model.ExceptionPatientEntity;
import com.belvalin.hospitalsupervision.model.HospitalEntity;
import com.belvalin.hospitalsupervision.model.HttpResult;
import com.belvalin.hospitalsupervision.model.IdentifyEntity;
import com.belvalin.hospitalsupervision.model.LFile;
import com.belvalin.hospitalsupervision.model.NewsEntity;
import com.belvalin.hospitalsupervision.model.NoticeEntity;
import com.belvalin.hospitalsupervision.model.PageResponse;
import com.belvalin.hospitalsupervision.model.PatientEntity;
import com.belvalin.hospitalsupervision.model.PromisePageEntity;
import com.belvalin.hospitalsupervision.model.ProtocolEntity;
import com.belvalin.hospitalsupervision.model.ReasonLabelEntity;
import com.belvalin.hospitalsupervision.model.ReleaseScopeEntity;
import com.belvalin.hospitalsupervision.model.ServiceEntity;
import com.belvalin.hospitalsupervision.model.SignProtocolEntity;
import com.belvalin.hospitalsupervision.model.SubjectEntity;
import com.belvalin.hospitalsupervision.model.TaskEntity;
import com.belvalin.hospitalsupervision.model.TaskNumEntity;
import com.belvalin.hospitalsupervision.model.TaskStatisticEnttity;
import com.belvalin.hospitalsupervision.model.TestPaperEntity;
import com.belvalin.hospitalsupervision.model.UserInfo;
import com.belvalin.hospitalsupervision.model.VersionEntity;
import com.belvalin.hospitalsupervision.model.data.AnswerSheetData;
import com.belvalin.hospitalsupervision.model.data.AreaAndHospitalData;
import com.belvalin.hospitalsupervision.model.data.ContactsData;
import com.belvalin.hospitalsupervision.model.data.DepartMentData;
import com.belvalin.hospitalsupervision.model.data.ExceptionDepartData;
import com.belvalin.hospitalsupervision.model.data.HospitalData;
import com.belvalin.hospitalsupervision.model.data.NewsConsultData;
import com.belvalin.hospitalsupervision.model.data.StatisticalData;
import com.belvalin.hospitalsupervision.model.data.UserData;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit service for the app's server calls. Each method maps to one HTTP request, and each path
 * is relative, so Retrofit resolves it against the base URL of the Retrofit instance that creates
 * this interface.
 */
public interface HospitalApi {
    //===============================================考核相关============================================================//
    /**
     * 获取文章列表
     *
     * @return
     */
    @GET("api-account/zyjg/sys/getArticleList")
    Observable<BaseResponse<NewsConsultData>> getArticleList();

    /**
     * 获取未完成考试
     *
     * @param access_token
     * @return
     */
    @POST("api-public/zyjg/zxks/wwcks")
    Observable<BaseResponse<TestPaperEntity>> getWwcks(@Query("access_token") String access_token);

    /**
     * 获取待参加考试列表
     *
     * @param access_token
     * @return
     */
    @POST("api-public/zyjg/zxks/dcsList")
    Observable<BaseResponse<List<TestPaperEntity>>> getDcsList(@Query("access_token") String access_token);

    /**
     * 获取已参加考试列表
     *
     * @param access_token
     * @return
     */
    @POST("api-public/zyjg/zxks/ycsList")
    Observable<BaseResponse<List<TestPaperEntity>>> getYcsList(@Query("access_token") String access_token);

    /**
     * 开始考试
     *
     * @param access_token
     * @param pageId
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/zxks/ksks")
    Observable<BaseResponse> ksks(@Query("access_token") String access_token, @Field("pageId") String pageId);

    /**
     * 考试操作
     *
     * @param access_token
     * @param pageId
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/zxks/cxks")
    Observable<BaseResponse> cxks(@Query("access_token") String access_token, @Field("pageId") String pageId);

    /**
     * 根据序号获取题目
     *
     * @param access_token
     * @param pageId
     * @param subjectSort
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/zxks/hqtm")
    Observable<BaseResponse<SubjectEntity>> hqtm(@Query("access_token") String access_token, @Field("pageId") String pageId, @Field("subjectSort") String subjectSort);

    /**
     * 提交题目答案
     *
     * @param access_token
     * @param pageId
     * @param subjectSort
     * @param subjectType
     * @param choices
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/zxks/tjda")
    Observable<BaseResponse<SubjectEntity>> tjda(@Query("access_token") String access_token, @Field("pageId") String pageId, @Field("subjectSort") String subjectSort, @Field("subjectType") String subjectType, @Field("choices") String choices);

    /**
     * 答题卡
     *
     * @param access_token
     * @param pageId
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/zxks/dtk")
    Observable<BaseResponse<AnswerSheetData>> dtk(@Query("access_token") String access_token, @Field("pageId") String pageId);

    /**
     * 提交试卷
     *
     * @param access_token
     * @param pageId
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/zxks/tjsj")
    Observable<BaseResponse<TestPaperEntity>> tjsj(@Query("access_token") String access_token, @Field("pageId") String pageId);

    /**
     * 电子签名协议签署
     *
     * @param access_token
     * @param signatureTime
     * @param isAllPhases
     * @param filetype
     * @param signature
     * @return
     */
    @Multipart
    @POST("api-public/zyjg/dzqm/xyqs")
    Observable<BaseResponse<SignProtocolEntity>> signProtocol(@Query("access_token") String access_token, @Query("xid") String signatureTime, @Query("qmsj") String isAllPhases, @Query("iszxy") String filetype, @Part("qmejz\"; filename=\"photo.JPEG") RequestBody signature);

    /**
     * 初始化承诺书
     *
     * @param access_token
     * @param xbatch
     * @param xids
     * @param isTj
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/dzqm/initCnuos")
    Observable<BaseResponse<PromisePageEntity>> initCnuos(@Query("access_token") String access_token, @Field("xids") String xbatch, @Field("yljgs") String xids, @Field("iszxy") String isTj, @Field("jglx") String type);


    /**
     * 获取协议列表
     *
     * @param access_token
     * @param status
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/dzqm/getxylb")
    Observable<PageResponse<List<ProtocolEntity>>> getxylb(@Query("access_token") String access_token, @Field("status") String status, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    //===============================================基本数据模块接口============================================================//

    /**
     * 服务列表
     *
     * @param access_token
     * @param judgment
     * @return
     */
    @POST("api-account/zyjg/menu/getServiceList")
    Observable<BaseResponse<List<ServiceEntity>>> getServiceList(@Query("access_token") String access_token, @Query("judgment") String judgment);

    /**
     * 获取区域医院信息
     *
     * @param access_token
     * @param yljgmc
     * @param fgfjdm
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/getHospitalList")
    Observable<PageResponse<List<ReleaseScopeEntity>>> getHospitalList(@Query("access_token") String access_token, @Field("yljgmc") String yljgmc, @Field("fgfjdm") String fgfjdm, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 获取辖区列表
     *
     * @param access_token
     * @param fgfjmc
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/area/List")
    Observable<PageResponse<List<ReleaseScopeEntity>>> getAreaList(@Query("access_token") String access_token, @Field("fgfjmc") String fgfjmc, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 按类型获取辖区列表
     *
     * @param access_token
     * @param fgfjmc
     * @param type
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/area/List")
    Observable<PageResponse<List<AreaEntity>>> getAreaEntityList(@Query("access_token") String access_token, @Field("fgfjmc") String fgfjmc, @Field("type") String type, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 获取科室列表
     *
     * @param access_token
     * @param yljgdm
     * @param ksmc
     * @param type
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/getKslList")
    Observable<PageResponse<List<ReleaseScopeEntity>>> getKslList(@Query("access_token") String access_token, @Field("yljgdm") String yljgdm, @Field("ksmc") String ksmc, @Field("type") String type, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 获取科室列表（可选择）
     *
     * @param access_token
     * @param ksmc
     * @param type
     * @param selection
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/getKslList")
    Observable<PageResponse<List<DepartmentEntity>>> getKslDepartmentList(@Query("access_token") String access_token, @Field("ksmc") String ksmc, @Field("type") String type, @Field("selection") String selection, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 查询科室任务
     *
     * @param access_token
     * @param yljgdm
     * @param ksmc
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/task/queryKsTask")
    Observable<BaseResponse<List<DepartmentEntity>>> queryKsTask(@Query("access_token") String access_token, @Field("yljgdm") String yljgdm, @Field("ksmc") String ksmc);

    //===============================================用户模块接口============================================================//

    /**
     * App升级
     *
     * @param curVersionCode
     * @param curVersionName
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("api-account/zyjg/versionIn")
    Observable<BaseResponse<VersionEntity>> versionIn(@Field("curVersionCode") String curVersionCode, @Field("curVersionName") String curVersionName, @Field("type") String type);

    /**
     * 重置密码
     *
     * @param access_token
     * @param paramList
     * @return
     */
    @FormUrlEncoded
    @POST("api-account/zyjg/restPassword")
    Observable<BaseResponse> restPassword(@Query("access_token") String access_token, @Field("paramList") String paramList);

    /**
     * 忘记密码
     *
     * @param certToken
     * @param paramList
     * @return
     */
    @FormUrlEncoded
    @POST("api-account/zyjg/sys/forgetPassword")
    Observable<BaseResponse> forgetPassword(@Field("certToken") String certToken, @Field("paramList") String paramList);

    /**
     * 修改手机号
     *
     * @param access_token
     * @param username
     * @param code
     * @return
     */
    @FormUrlEncoded
    @POST("api-account/jsyb/changePhone")
    Observable<BaseResponse> changePhone(@Query("access_token") String access_token, @Field("username") String username, @Field("code") String code);

    /**
     * 修改用户科室
     *
     * @param access_token
     * @param ksdm
     * @param ksmc
     * @return
     */
    @FormUrlEncoded
    @POST("api-account/zyjg/updateUserKs")
    Observable<BaseResponse> updateUserKs(@Query("access_token") String access_token, @Field("ksdm") String ksdm, @Field("ksmc") String ksmc);

    /**
     * 发送短信
     *
     * @param requestBody
     * @return
     */
    @POST("api-sms/zyjg/sms/send")
    Observable<BaseResponse> sendSms(@Body RequestBody requestBody);

    //===============================================考核相关============================================================//

    /**
     * 绩效管理
     *
     * @param access_token
     * @return
     */
    @POST("api-public/zyjg/bzfz/getYbys")
    Observable<BaseResponse<List<AgencyDoctorEntity>>> getYbys(@Query("access_token") String access_token);

    /**
     * 绩效管理 -> 检查统计
     *
     * @param access_token
     * @param tjsj
     * @return
     */
    @POST("api-public/zyjg/bzfz/getjgsj")
    Observable<BaseResponse<List<AgencyStatisticsEntiry>>> getjgsj(@Query("access_token") String access_token, @Query("tjsj") String tjsj);

    /**
     * 绩效管理 -> 按病种统计前十
     *
     * @param access_token
     * @param tjsj
     * @return
     */
    @POST("api-public/zyjg/bzfz/getcjfybzTop10")
    Observable<BaseResponse<List<AgencyDiseaseEntiry>>> getcjfybzTop10(@Query("access_token") String access_token, @Query("tjsj") String tjsj);

    /**
     * 绩效管理 -> 按病种统计
     *
     * @param access_token
     * @param tjsj
     * @return
     */
    @POST("api-public/zyjg/bzfz/bzfzff")
    Observable<BaseResponse<AgencyDiseaseEntiry>> getBzfzff(@Query("access_token") String access_token, @Query("tjsj") String tjsj);

    //===============================================新增用户模块接口==========================================================//

    /**
     * 登录校验
     *
     * @param paramList json串
     * @return
     */
    @FormUrlEncoded
    @POST("api-account/zyjg/sys/checkLogin")
    Observable<BaseResponse<List<IdentifyEntity>>> checkLogin(@Field("paramList") String paramList);

    /**
     * 注册校验
     *
     * @param paramList
     * @return
     */
    @FormUrlEncoded
    @POST("api-account/zyjg/sys/checkRegister")
    Observable<BaseResponse> checkRegisters(@Field("paramList") String paramList);

    /**
     * 认证Token获取
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("api-account/zyjg/cert/getToken")
    Observable<BaseResponse<UserInfo>> getToken(@Field("phone") String phone);

    /**
     * 用户登录
     *
     * @param paramList
     * @return
     */
    @POST("api-account/zyjg/sys/login")
    Observable<BaseResponse<UserData>> login(@Query("paramList") String paramList);

    /**
     * 短信登录
     *
     * @param paramList
     * @return
     */
    @POST("api-account/zyjg/sys/loginSms")
    Observable<BaseResponse<UserData>> loginSms(@Query("paramList") String paramList);

    /**
     * 人脸验证
     *
     * @param sfzh
     * @param certToken
     * @return
     */
    @POST("api-account/zyjg/sys/face")
    Observable<HttpResult> faces(@Query("username") String sfzh,@Query("certToken") String certToken);

    /**
     * 人脸登录
     *
     * @param paramList
     * @param certToken
     * @return
     */
    @POST("api-account/zyjg/sys/loginFace")
    Observable<BaseResponse<UserData>> loginFace(@Query("paramList") String paramList, @Query("certToken") String certToken);

    /**
     * 注册
     *
     * @param paramList
     * @return
     */
    @POST("api-account/zyjg/sys/register")
    Observable<BaseResponse> register(@Query("paramList") String paramList);

    /**
     * 认证历史记录保存
     *
     * @param sfzh
     * @param certToken
     * @param invalidId
     * @return
     */
    @POST("api-account/zyjg/cert/authhist")
    Observable<BaseResponse> authhist(@Query("sfzh") String sfzh, @Query("certToken") String certToken, @Query("invalidId") String invalidId);

    /**
     * 用户头像上传
     *
     * @param access_token
     * @param file
     * @return
     */
    @Multipart
    @POST("api-account/zyjg/sys/userPhoto")
    Observable<BaseResponse<UserInfo>> userPhoto(@Query("access_token") String access_token, @Part("photo\"; filename=\"userHead.JPEG") RequestBody file);

    /**
     * 用户登出
     *
     * @param access_token
     * @return
     */
    @POST("api-account/zyjg/removeToken")
    Observable<BaseResponse> removeToken(@Query("access_token") String access_token);

    /**
     * 获取任务数量
     *
     * @param access_token
     * @return
     */
    @POST("api-account/zyjg/menu/getTaskNum")
    Observable<BaseResponse<TaskNumEntity>> getTaskNum(@Query("access_token") String access_token);

    /**
     * 刷新Token
     *
     * @param refresh_token
     * @return
     */
    @POST("api-account/zyjg/sys/refreshToken")
    Call<BaseResponse<UserData>> refreshToken(@Query("refresh_token") String refresh_token);

    /**
     * App意见反馈
     *
     * @param access_token
     * @param title
     * @param content
     * @param phoneModel
     * @param appVersion
     * @param systemVersion
     * @param filePath
     * @return
     */
    @Multipart
    @POST("api-account/zyjg/appOpinion/feedback")
    Observable<BaseResponse> feedback(@Query("access_token") String access_token, @Query("title") String title, @Query("content") String content, @Query("phoneModel") String phoneModel, @Query("appVersion") String appVersion, @Query("systemVersion") String systemVersion, @Part("photo\"; filename=\"photo.JPEG") RequestBody filePath);

    /**
     * App意见反馈（无图片）
     *
     * @param access_token
     * @param title
     * @param content
     * @param phoneModel
     * @param appVersion
     * @param systemVersion
     * @return
     */
    @POST("api-account/zyjg/appOpinion/feedback")
    Observable<BaseResponse> feedback(@Query("access_token") String access_token, @Query("title") String title, @Query("content") String content, @Query("phoneModel") String phoneModel, @Query("appVersion") String appVersion, @Query("systemVersion") String systemVersion);

    //===============================================案件审批模块接口========================================================//

    /**
     * 院内联系人
     *
     * @param access_token
     * @param ksdm
     * @param yljgdm
     * @param name
     * @return
     */
    @POST("api-public/zyjg/userInvalid/contactsWithin")
    Observable<BaseResponse<List<ContactsData>>> contactsWithin(@Query("access_token") String access_token, @Query("ksdm") String ksdm, @Query("yljgdm") String yljgdm, @Query("name") String name);

    /**
     * 医院内联系人
     *
     * @param access_token
     * @param yljgdm
     * @param name
     * @return
     */
    @POST("api-public/zyjg/userInvalid/contactsWithinHospital")
    Observable<BaseResponse<List<ContactsData>>> contactsWithinHospital(@Query("access_token") String access_token, @Query("yljgdm") String yljgdm, @Query("name") String name);

    /**
     * 打卡详情
     *
     * @param access_token
     * @param invalidId
     * @param type
     * @param status
     * @return
     */
    @POST("api-public/zyjg/userInvalid/arrivalDetails")
    Observable<BaseResponse<List<TaskEntity>>> arrivalDetails(@Query("access_token") String access_token, @Query("invalidId") String invalidId, @Query("type") String type, @Query("status") String status);

    /**
     * 出院
     *
     * @param access_token
     * @param id
     * @param remark
     * @return
     */
    @POST("api-public/zyjg/userInvalid/dischargeMenu")
    Observable<BaseResponse> dischargeMenu(@Query("access_token") String access_token, @Query("id") String id, @Query("remark") String remark);

    /**
     * 提交委托
     *
     * @param access_token
     * @param params
     * @return
     */
    @POST("api-public/zyjg/userInvalid/submitCommissioned")
    Observable<BaseResponse> submitCommissioned(@Query("access_token") String access_token, @QueryMap Map<String, String> params);

    /**
     * 选定委托联系人
     *
     * @param access_token
     * @param type
     * @return
     */
    @POST("api-public/zyjg/userInvalid/selectTheClient")
    Observable<BaseResponse<List<ClientEntity>>> selectTheClient(@Query("access_token") String access_token, @Query("type") String type);

    /**
     * 待办事项
     *
     * @param access_token
     * @param type
     * @param name
     * @return
     */
    @POST("api-public/zyjg/userInvalid/entrustedToDoList")
    Observable<BaseResponse<List<PatientEntity>>> entrustedToDoList(@Query("access_token") String access_token, @Query("type") String type, @Query("name") String name);

    /**
     * 获取联系人
     *
     * @param access_token
     * @param name
     * @param isFlag
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @POST("api-public/zyjg/userInvalid/allContacts")
    Observable<PageResponse<List<ContactsEntity>>> allContacts(@Query("access_token") String access_token, @Query("name") String name, @Query("isFlag") String isFlag, @Query("pageIndex") String pageIndex, @Query("pageSize") String pageSize);

    /**
     * 通讯录详情
     *
     * @param access_token
     * @param id
     * @return
     */
    @POST("api-public/zyjg/userInvalid/addressDetails")
    Observable<BaseResponse<ContactsEntity>> addressDetails(@Query("access_token") String access_token, @Query("id") String id);

    /**
     * 保存转科信息
     *
     * @param access_token
     * @param id           流水号
     * @param ksdm
     * @param ksmc
     * @param bq           病区
     * @param bfh          病房号
     * @param cwh          床位号
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/userInvalid/changeKs")
    Observable<BaseResponse> changeKs(@Query("access_token") String access_token, @Field("id") String id, @Field("ksdm") String ksdm, @Field("ksmc") String ksmc, @Field("bq") String bq, @Field("bfh") String bfh, @Field("cwh") String cwh);

    /**
     * 打卡记录保存（带图片）
     *
     * @param access_token
     * @param taskId       任务ID
     * @param invalidId
     * @param chooseType
     * @param address
     * @param contont
     * @param certToken
     * @param filePath     拍照图片
     * @return
     */
    @Multipart
    @POST("api-public/zyjg/userInvalid/samplingClock")
    Observable<BaseResponse> samplingClock(@Query("access_token") String access_token, @Query("taskId") String taskId, @Query("invalidId") String invalidId, @Query("type") String chooseType, @Query("address") String address, @Query("remark") String contont, @Query("certToken") String certToken, @Part("excepPhoto\"; filename=\"photo.JPEG") RequestBody filePath);

    /**
     * 打卡记录保存
     *
     * @param access_token
     * @param taskId       任务ID
     * @param invalidId
     * @param chooseType
     * @param address
     * @param contont
     * @param certToken
     * @return
     */
    @POST("api-public/zyjg/userInvalid/samplingClock")
    Observable<BaseResponse> samplingClock(@Query("access_token") String access_token, @Query("taskId") String taskId, @Query("invalidId") String invalidId, @Query("type") String chooseType, @Query("address") String address, @Query("remark") String contont, @Query("certToken") String certToken);

    /**
     * 入院历史
     *
     * @param access_token
     * @param name
     * @param status
     * @return
     */
    @POST("api-public/zyjg/userInvalid/admissionHistory")
    Observable<BaseResponse<List<PatientEntity>>> admissionHistory(@Query("access_token") String access_token, @Query("name") String name, @Query("status") String status);

    /**
     * 获取任务详情
     *
     * @param access_token
     * @param taskId       任务ID
     * @return
     */
    @POST("api-public/zyjg/userInvalid/taskDetails")
    Observable<BaseResponse<PatientEntity>> taskDetails(@Query("access_token") String access_token, @Query("taskId") String taskId);

    /**
     * 获取医疗机构经纬度
     *
     * @param access_token
     * @param invalidId
     * @return
     */
    @POST("api-public/zyjg/userInvalid/findDicYljgJdWd")
    Observable<BaseResponse<AddressEntity>> findDicYljgJdWd(@Query("access_token") String access_token, @Query("invalidId") String invalidId);

    /**
     * 信息备案
     *
     * @param access_token
     * @param params
     * @return
     */
    @POST("api-public/zyjg/userInvalid/infoBackup")
    Observable<BaseResponse<PatientEntity>> infoBackup(@Query("access_token") String access_token, @QueryMap Map<String, String> params);

    /**
     * 通讯录科室列表
     *
     * @param access_token
     * @param ksmc
     * @return
     */
    @POST("api-public/zyjg/userInvalid/addressOrganization")
    Observable<BaseResponse<List<DepartmentEntity>>> addressOrganization(@Query("access_token") String access_token, @Query("ksmc") String ksmc);

    /**
     * 添加档案
     *
     * @param access_token
     * @param params
     * @return
     */
    @POST("api-public/zyjg/record/file/add")
    Observable<BaseResponse> addRecordFile(@Query("access_token") String access_token, @QueryMap Map<String, String> params);

    /**
     * 获取档案列表
     *
     * @param access_token
     * @param params
     * @return
     */
    @POST("api-public/zyjg/record/file/list")
    Observable<BaseResponse<List<LFile>>> getRecordFiles(@Query("access_token") String access_token, @QueryMap Map<String, String> params);

    /**
     * 查询档案清单
     *
     * @param access_token
     * @param params
     * @return
     */
    @POST("api-public/zyjg/record/file/queryList")
    Observable<BaseResponse<List<LFile>>> getRecordFileLists(@Query("access_token") String access_token, @QueryMap Map<String, String> params);

    /**
     * 审批列表
     *
     * @param access_token
     * @param done
     * @param name
     * @param pageIndex    当前页数
     * @param pageSize     每页条数
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/approval/queryApproval")
    Observable<PageResponse<List<PatientEntity>>> queryApproval(@Query("access_token") String access_token, @Field("isFinish") String done, @Field("name") String name, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 审批文书列表
     *
     * @param access_token
     * @param taskId
     * @return
     */
    @POST("api-public/zyjg/approval/queryReportList")
    Observable<BaseResponse<PatientEntity>> queryReportList(@Query("access_token") String access_token, @Query("taskId") String taskId);

    /**
     * 审批提交
     *
     * @param access_token
     * @param taskId
     * @param state
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/approval/approvalSubmit")
    Observable<BaseResponse> approvalSubmit(@Query("access_token") String access_token, @Field("taskId") String taskId, @Field("state") String state);


    /**
     * 获取问题点提示
     *
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/approval/getReportTips")
    Observable<BaseResponse<List<ReasonLabelEntity>>> getReportTips(@Field("type") String type);

    /**
     * 查房任务列表
     *
     * @param access_token
     * @param type
     * @param status
     * @param name
     * @return
     */
    @POST("api-public/zyjg/userInvalid/roundsTaskList")
    Observable<BaseResponse<List<PatientEntity>>> roundsTaskList(@Query("access_token") String access_token, @Query("type") String type, @Query("status") String status, @Query("name") String name);


    /**
     * 确认申报
     *
     * @param access_token
     * @param taskId
     * @param remark
     * @param type
     * @param flag
     * @return
     */
    @POST("api-public/zyjg/userInvalid/confirmDeclare")
    Observable<BaseResponse> confirmDeclare(@Query("access_token") String access_token, @Query("taskId") String taskId, @Query("remark") String remark, @Query("type") String type, @Query("flag") String flag);

    /**
     * 确认申报（带图片）
     *
     * @param access_token
     * @param taskId
     * @param remark
     * @param type
     * @param flag
     * @param photos
     * @return
     */
    @Multipart
    @POST("api-public/zyjg/userInvalid/confirmDeclare")
    Observable<BaseResponse> confirmDeclare(@Query("access_token") String access_token, @Query("taskId") String taskId, @Query("remark") String remark, @Query("type") String type, @Query("flag") String flag, @Part("photos\"; filename=\"photo.JPEG") RequestBody photos);

    /**
     * 打卡统计
     *
     * @param access_token
     * @param invalidId
     * @param type
     * @return
     */
    @POST("api-public/zyjg/userInvalid/punchStatistics")
    Observable<BaseResponse<List<TaskStatisticEnttity>>> TaskStatistic(@Query("access_token") String access_token, @Query("invalidId") String invalidId, @Query("type") String type);

    /**
     * 获取人员列表
     *
     * @param access_token
     * @param yljgdm
     * @param ksdm         科室代码
     * @param name
     * @param isHmd
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/task/getInvalidList")
    Observable<BaseResponse<List<PatientEntity>>> getInvalidList(@Query("access_token") String access_token, @Field("yljgdm") String yljgdm, @Field("ksdm") String ksdm, @Field("name") String name, @Field("isHmd") String isHmd);

    /**
     * 查询区域下机构
     *
     * @param access_token
     * @param yljgmc
     * @param fgfjdm
     * @param type
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/getHospitalList")
    Observable<PageResponse<List<HospitalEntity>>> queryHospitalList(@Query("access_token") String access_token, @Field("yljgmc") String yljgmc, @Field("fgfjdm") String fgfjdm, @Field("type") String type, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 任务医院列表
     *
     * @param access_token
     * @param yljgmc
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/task/getHospitalList")
    Observable<PageResponse<HospitalData>> getTaskHospitalList(@Query("access_token") String access_token, @Field("yljgmc") String yljgmc, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 缓存人员数据
     *
     * @param access_token
     * @param requestBody
     * @return
     */
    @POST("api-public/zyjg/task/cacheInvalidData")
    Observable<BaseResponse> cacheInvalidData(@Query("access_token") String access_token, @Body RequestBody requestBody);

    /**
     * 缓存科室数据
     *
     * @param access_token
     * @param requestBody
     * @return
     */
    @POST("api-public/zyjg/task/cacheKsData")
    Observable<BaseResponse> cacheKsData(@Query("access_token") String access_token, @Body RequestBody requestBody);

    //===============================================新计考模块接口============================================================//

    /**
     * 科室任务列表
     *
     * @param access_token
     * @param yljgdm
     * @param taskId
     * @param ksmc
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/queryTaskDeptList")
    Observable<PageResponse<List<DepartmentEntity>>> queryTaskDeptList(@Query("access_token") String access_token, @Field("yljgdm") String yljgdm, @Field("taskId") String taskId, @Field("ksmc") String ksmc, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 任务列表
     *
     * @param access_token
     * @param taskName
     * @param taskType
     * @param timeType
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/queryTaskList")
    Observable<PageResponse<List<TaskEntity>>> queryTaskList(@Query("access_token") String access_token, @Field("taskName") String taskName, @Field("taskType") String taskType, @Field("timeType") String timeType, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 获取科室人员列表
     *
     * @param access_token
     * @param ksdm         科室代码
     * @param taskId
     * @param name
     * @param taskStatus
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/queryDeptPeopleList")
    Observable<PageResponse<List<PatientEntity>>> queryDeptPeopleList(@Query("access_token") String access_token, @Field("ksdm") String ksdm, @Field("taskId") String taskId, @Field("name") String name, @Field("taskStatus") String taskStatus, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 获取任务详情列表
     *
     * @param access_token
     * @param taskId
     * @param hospName
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/queryTaskDetailList")
    Observable<PageResponse<List<TaskEntity>>> queryTaskDetailList(@Query("access_token") String access_token, @Field("taskId") String taskId, @Field("hospName") String hospName, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 添加任务
     *
     * @param access_token
     * @param yljgdm
     * @param limitTime
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/task/addTask")
    Observable<BaseResponse> addTask(@Query("access_token") String access_token, @Field("yljgdm") String yljgdm, @Field("limitTime") String limitTime);

    //===============================================首页接口============================================================//

    /**
     * 获取首页图片列表
     *
     * @return
     */
    @POST("api-account/zyjg/carouse/img")
    Observable<BaseResponse<List<BannerEntity>>> getCarouselImg();

    /**
     * 获取通讯录
     *
     * @param access_token
     * @param name
     * @return
     */
    @POST("api-public/zyjg/personMaintain/getPersonList")
    Observable<BaseResponse<List<ContactsData>>> getPersonList(@Query("access_token") String access_token, @Query("name") String name);

    /**
     * 修改用户
     *
     * @param access_token
     * @param id           唯一标识
     * @param repo         角色
     * @param jkks         科室代码
     * @param jkksmc       科室名称
     * @param username     用户名
     * @param telephone    手机号码
     * @return
     */
    @POST("api-public/zyjg/personMaintain/updatePerson")
    Observable<BaseResponse> updatePerson(@Query("access_token") String access_token, @Query("id") String id, @Query("userRole") String repo, @Query("ksdm") String jkks, @Query("ksmc") String jkksmc, @Query("username") String username, @Query("telephone") String telephone);

    /**
     * 删除通讯录用户
     *
     * @param access_token
     * @param id
     * @return
     */
    @POST("api-public/zyjg/personMaintain/removePersonById")
    Observable<BaseResponse> removePersonById(@Query("access_token") String access_token, @Query("id") String id);

    /**
     * 添加人员信息
     *
     * @param access_token
     * @param realname     真实姓名
     * @param userRole     角色
     * @param idCard       身份证号
     * @param ksdm         科室代码
     * @param ksmc         科室名称
     * @param username     用户名
     * @param telephone    手机号
     * @param email        电子邮箱
     * @param filePath     头像
     * @return
     */
    @Multipart
    @POST("api-public/zyjg/personMaintain/addPerson")
    Observable<BaseResponse> addPerson(@Query("access_token") String access_token, @Query("realname") String realname, @Query("userRole") String userRole, @Query("idCard") String idCard, @Query("ksdm") String ksdm, @Query("ksmc") String ksmc, @Query("username") String username, @Query("telephone") String telephone, @Query("email") String email, @Part("photo\"; filename=\"photo.JPEG") RequestBody filePath);

    /**
     * 获取消息数量
     *
     * @param access_token
     * @return
     */
    @POST("api-public/zyjg/message/queryNum")
    Observable<BaseResponse<NewsEntity>> queryMessageNum(@Query("access_token") String access_token);

    /**
     * 获取消息列表
     *
     * @param access_token
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/message/queryMsgList")
    Observable<PageResponse<List<NewsEntity>>> queryMsgList(@Query("access_token") String access_token, @Field("pageIndex") String pageIndex, @Field("pageSize") String pageSize);

    /**
     * 更新消息已读状态
     *
     * @param access_token
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/message/updateReadFlag")
    Observable<BaseResponse> updateReadFlag(@Query("access_token") String access_token, @Field("id") String id);

    //===============================================新首页接口============================================================//

    /**
     * 根据任务id获取人员列表
     *
     * @param access_token
     * @param yljgdm
     * @param id
     * @param status
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/userInvalid/getTaskListById")
    Observable<PageResponse<List<PatientEntity>>> getTaskListById(@Query("access_token") String access_token,
                                                         @Field("yljgdm") String yljgdm,
                                                         @Field("id") String id,
                                                         @Field("status") String status,
                                                         @Field("pageIndex") String pageIndex,
                                                         @Field("pageSize") String pageSize);

    //===============================================每月例会相关接口===============================================//
    /**
     * 每月例会上传文件
     */
    @POST("api-public/zyjg/sys/notice/add")
    Observable<BaseResponse> addNotice(@Query("access_token") String access_token,
                              @Body RequestBody requestBody);

    /**
     * 每月例会文件列表
     */
    @POST("api-public/zyjg/sys/notice/query")
    Observable<PageResponse<List<NoticeEntity>>> queryNotice(@Query("access_token") String access_token,
                                                    @QueryMap Map<String, String> params);


    //============================================== 报表汇总 ===============================================//

    /**
     * 病案异常详情列表
     *
     * @param access_token
     * @param yprq
     * @param endtime
     * @param certToken
     * @return
     */
    @POST("api-public/zyjg/bayc/baycxqList")
    Observable<BaseResponse<List<ExceptionPatientEntity>>> baycxqList(@Query("access_token") String access_token, @Query("kssj") String yprq, @Query("jssj") String endtime, @Query("ksdm") String certToken);

    /**
     * 获取异常分布汇总
     *
     * @param accessToken
     * @param startTime
     * @param endTime
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/bayc/bayc")
    Observable<BaseResponse<ExceptionDepartData>> getExcepDeparData(@Query("access_token") String accessToken, @Field("kssj") String startTime, @Field("jssj") String endTime);

    /**
     * 获取医疗机构科室列表
     *
     * @param accessToken
     * @return
     */
    @POST("api-public/zyjg/bayc/yljgks")
    Observable<BaseResponse<List<DepartmentEntity>>> getYljgksList(@Query("access_token") String accessToken);

    /**
     * 获取统计摘要
     *
     * @param accessToken
     * @param dataName
     * @param year
     * @param month
     * @return
     */
    @POST("api-public/zyjg/dataSummary/getSummary")
    Observable<BaseResponse<StatisticalData>> getStatisticalData(@Query("access_token") String accessToken, @Query("dataName") String dataName, @Query("year") String year, @Query("month") String month);

    /**
     * 院内按科室汇总
     *
     * @param accessToken
     * @param year
     * @param month
     * @return
     */
    @FormUrlEncoded
    @POST("api-public/zyjg/dataSummary/queryKsList")
    Observable<BaseResponse<List<DepartmentEntity>>> getDeparmentsList(@Query("access_token") String accessToken, @Field("year") String year, @Field("month") String month);

    /**
     * 医药比
     *
     * @param accessToken
     * @param year
     * @param month
     * @return
     */
    @POST("api-public/zyjg/dataSummary/getYbbSummary")
    Observable<BaseResponse<DepartMentData>> getYbbSummary(@Query("access_token") String accessToken, @Query("year") String year, @Query("month") String month);

    /**
     * 医疗机构汇总数据
     *
     * @param accessToken
     * @param year
     * @param month
     * @param fYljgre
     * @return
     */
    @POST("api-public/zyjg/dataSummary/getYljgSummaryList")
    Observable<BaseResponse<List<HospitalEntity>>> getYljgSummaryList(@Query("access_token") String accessToken, @Query("year") String year, @Query("month") String month, @Query("yljgmc") String fYljgre);

    /**
     * 按县（区）汇总
     *
     * @param accessToken
     * @param year
     * @param month
     * @return
     */
    @POST("api-public/zyjg/dataSummary/getFgfjSummary")
    Observable<BaseResponse<HospitalData>> getFgfjSummary(@Query("access_token") String accessToken, @Query("year") String year, @Query("month") String month);

    /**
     * 获取区域内各医院汇总
     *
     * @param accessToken
     * @param year
     * @param month
     * @return
     */
    @POST("api-public/zyjg/dataSummary/getYbjDataSummary")
    Observable<BaseResponse<AreaAndHospitalData>> getYbjDataSummary(@Query("access_token") String accessToken, @Query("year") String year, @Query("month") String month);

    /**
     * 获取科室汇总
     *
     * @param accessToken
     * @param year
     * @param month
     * @param ksmc
     * @return
     */
    @POST("api-public/zyjg/dataSummary/getKsSummaryList")
    Observable<BaseResponse<List<DepartmentEntity>>> getKsSummaryList(@Query("access_token") String accessToken, @Query("year") String year, @Query("month") String month, @Query("ksmc") String ksmc);
}
