/*
 * Declares the HTTP endpoints the app calls through Retrofit, with each method giving back an
 * RxJava Observable of the response type that the reply is parsed into. Form-encoded POSTs send
 * each @Field under its quoted key, GETs put values in the query string, and a few calls carry the
 * user id as a header. Multipart calls send a file part, and some also send a map of extra parts.
 * Paths are relative to the configured base URL, except the three beginning with a slash, which
 * resolve against the host root. Some paths are shared, so one reply is read as two response
 * types: register/change, vip/list and messageType/getMessageForm.
 */
package com.dalbenor.app.module.api;

import com.dalbenor.app.data.entity.response.AddAuthorizationResponse;
import com.dalbenor.app.data.entity.response.ArriveAndLeaveInfoResponse;
import com.dalbenor.app.data.entity.response.AttendanceHistoryResponse;
import com.dalbenor.app.data.entity.response.AuthorizationHistoryResponse;
import com.dalbenor.app.data.entity.response.CourseDetailResponse;
import com.dalbenor.app.data.entity.response.CourseListResponse;
import com.dalbenor.app.data.entity.response.CuratorAndAuthorizedInfoResponse;
import com.dalbenor.app.data.entity.response.EmotionalCurveResponse;
import com.dalbenor.app.data.entity.response.IgnoreDataResponse;
import com.dalbenor.app.data.entity.response.PictureListResponse;
import com.dalbenor.app.data.entity.response.ProcessCoursePicResponse;
import com.dalbenor.app.data.entity.response.RemindSetTimeTableResponse;
import com.dalbenor.app.data.entity.response.RpcAddressResponse;
import com.dalbenor.app.data.entity.response.SportResultResponse;
import com.dalbenor.app.data.entity.response.StudentInterestResponse;
import com.dalbenor.app.data.entity.response.base.BaseServerResponse;
import com.dalbenor.app.integration.net.BaseNetResponse;
import com.dalbenor.app.module.bean.entity.IsLogoutEntity;
import com.dalbenor.app.module.bean.response.AboutUsResponse;
import com.dalbenor.app.module.bean.response.AdInfoResponse;
import com.dalbenor.app.module.bean.response.AiPushPhotoDateResponse;
import com.dalbenor.app.module.bean.response.AppendBabyResponse;
import com.dalbenor.app.module.bean.response.CancellationResponse;
import com.dalbenor.app.module.bean.response.ChangePasswordPhoneResponse;
import com.dalbenor.app.module.bean.response.ChangePasswordResponse;
import com.dalbenor.app.module.bean.response.ChangePhoneResponse;
import com.dalbenor.app.module.bean.response.CheckCodeResponse;
import com.dalbenor.app.module.bean.response.CouponsResponse;
import com.dalbenor.app.module.bean.response.DelMessageFormResponse;
import com.dalbenor.app.module.bean.response.DelStudentDataResponse;
import com.dalbenor.app.module.bean.response.DeleteImgResponse;
import com.dalbenor.app.module.bean.response.FindAnalysisByTypeResponse;
import com.dalbenor.app.module.bean.response.FindCourseAnalysisByTypeResponse;
import com.dalbenor.app.module.bean.response.FindDefaultStudentResponse;
import com.dalbenor.app.module.bean.response.FindEmotionByTypeResponse;
import com.dalbenor.app.module.bean.response.FindMoodCurveResponse;
import com.dalbenor.app.module.bean.response.FindStudentDataResponse;
import com.dalbenor.app.module.bean.response.FindStudentDetailResponse;
import com.dalbenor.app.module.bean.response.FindStudentInfoResponse;
import com.dalbenor.app.module.bean.response.FindbabySchoolResponse;
import com.dalbenor.app.module.bean.response.FreeVipOpeningResponse;
import com.dalbenor.app.module.bean.response.GetABChinaPayResponse;
import com.dalbenor.app.module.bean.response.GetAliPayResponse;
import com.dalbenor.app.module.bean.response.GetBabysResponse;
import com.dalbenor.app.module.bean.response.GetLinkMessageResponse;
import com.dalbenor.app.module.bean.response.GetParentDeafultImgUrlResponse;
import com.dalbenor.app.module.bean.response.GetUserInfoResponse;
import com.dalbenor.app.module.bean.response.GetWxPayResponse;
import com.dalbenor.app.module.bean.response.HomeMessegeResponse;
import com.dalbenor.app.module.bean.response.LoginResponse;
import com.dalbenor.app.module.bean.response.MessageDetailsResponse;
import com.dalbenor.app.module.bean.response.MessageTypeResponse;
import com.dalbenor.app.module.bean.response.NewMessageResponse;
import com.dalbenor.app.module.bean.response.PasswordChangeResponse;
import com.dalbenor.app.module.bean.response.PayResultResponse;
import com.dalbenor.app.module.bean.response.RegisterResponse;
import com.dalbenor.app.module.bean.response.SearchStudentResponse;
import com.dalbenor.app.module.bean.response.SelectAiPushPhotoByStudentIdAndTimeResponse;
import com.dalbenor.app.module.bean.response.SelectAverageValueResponse;
import com.dalbenor.app.module.bean.response.SelectByVersionNameAndPlatformResponse;
import com.dalbenor.app.module.bean.response.SelectImgIsHaveResponse;
import com.dalbenor.app.module.bean.response.SelectImgMonthByTimeResponse;
import com.dalbenor.app.module.bean.response.SelectImgYearhByTimeResponse;
import com.dalbenor.app.module.bean.response.SelectStudentGraphResponse;
import com.dalbenor.app.module.bean.response.UpdateHistoryResponse;
import com.dalbenor.app.module.bean.response.UpdateStudentLinkResponse;
import com.dalbenor.app.module.bean.response.UpdateStudentRelationResponse;
import com.dalbenor.app.module.bean.response.UpdateUserInfoResponse;
import com.dalbenor.app.module.bean.response.UploadToALiResponse;
import com.dalbenor.app.module.bean.response.VipHistoryResponse;
import com.dalbenor.app.module.bean.response.VipTypeResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

//请求接口部分
public interface BasicApi {

    /**
     * 获取通道地址
     */
    @GET("airpc/getrpcaddress")
    Observable<RpcAddressResponse> getRpcAddress(@Query("schoolId") String schoolId, @Query("classId") String classId, @Query("phone") String phone, @Query("studentId") String studentId);

    /**
     * Sends school, class, student and phone as form fields to open the video channel permission.
     * The phone goes under the key phoneNum, while getRpcAddress sends it as the query key phone,
     * so the two keys are not interchangeable. The reply is parsed only as a generic
     * BaseServerResponse with an Object payload, so callers get no typed data back. Renaming the
     * Java parameters is harmless, but changing a quoted key changes what the server receives.
     * Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST("airpc/openrpcpermission")
    Observable<BaseServerResponse<Object>> enableVideoMonitoring(
            @Field("schoolId") String schoolId,
            @Field("classId") String classId,
            @Field("studentId") String studentId,
            @Field("phoneNum") String phoneNumber);

    /**
     * 注册时检查手机号
     */
    @FormUrlEncoded
    @POST("register/checkPhone")
    Observable<CheckCodeResponse> checkPhoneNumber(@Field("phone") String phone);

    /**
     * 获取家长默认头像地址
     */
    @POST("register/lastImg")
    Observable<GetParentDeafultImgUrlResponse> getDefaultParentImgUrl();

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("register/checkcode")
    Observable<CheckCodeResponse> checkcode(@Field("phone") String phone);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("register/doregister")
    Observable<RegisterResponse> register(@FieldMap Map<String, Object> map);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("register/login")
    Observable<LoginResponse> login(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);

    /**
     * 忘记密码更改密码
     */
    @FormUrlEncoded
    @POST("register/change")
    Observable<ChangePasswordPhoneResponse> passwordChange(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);

    /**
     * 通过手机号和验证码修改密码
     */
    @FormUrlEncoded
    @POST("register/change")
    Observable<ChangePasswordResponse> changePassword(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);

    /**
     * 更改密码
     */
    @FormUrlEncoded
    @POST("register/logonchange")
    Observable<PasswordChangeResponse> passwordChange(@Field("userId") Long userId, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * 获取用户信息
     */
    @FormUrlEncoded
    @POST("register/user")
    Observable<GetUserInfoResponse> getUserInfo(@Field("userId") Long userId);

    /**
     * 退出登录
     */
    @FormUrlEncoded
    @POST("register/logout")
    Observable<CancellationResponse> logout(@Field("userId") Long userId);

    /**
     * 上传文件
     */
    @Multipart
    @POST("imgUpload/uploadToALi")
    Observable<UploadToALiResponse> uploadFile(@Part MultipartBody.Part file);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("register/update")
    Observable<UpdateUserInfoResponse> updateUserInfo(@Field("userId") Long userId, @Field("headImg") String headImg, @Field("userName") String userName, @Field("password") String password);

    /**
     * 注册保存信息
     */
    @Multipart
    @POST("register/addbaby")
    Observable<AppendBabyResponse> appendBaby(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> map);

    /**
     * 通过家长身份证号码和孩子的姓名查询,传的id是百度系统中的id
     */
    @FormUrlEncoded
    @POST("register/findbaby")
    Observable<FindbabySchoolResponse> findbabySchool(@Field("baiduStuId") String baiduStuId, @Field("studentName") String stuName);

    /**
     * 根据id获取用户关联的宝贝信息
     */
    @FormUrlEncoded
    @POST("register/babys")
    Observable<GetBabysResponse> getBabys(@Field("userId") Long baiduId);

    /**
     * 获取跑操信息的接口
     */
    @FormUrlEncoded
    @POST("home/getTodayTrackResults")
    Observable<SportResultResponse> getTrackResults(@Field("studentId") String studentId, @Field("schoolId") String schoolId, @Field("date") String date, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * 查询孩子情绪变化曲线
     */
    @FormUrlEncoded
    @POST("home/queryEmotionalCurve")
    Observable<EmotionalCurveResponse> queryEmotionalCurve(@Field("studentId") String studentId, @Field("classId") String classId, @Field("date") String dataTime);

    /**
     * 检查版本更新
     */
    @FormUrlEncoded
    @POST("aiUpgrade/selectByVersionNameAndPlatform")
    Observable<SelectByVersionNameAndPlatformResponse> selectByVersionNameAndPlatform(@Field("versionName") String versionName, @Field("platform") String platform);

    /**
     * 昨日封面图
     */
    @FormUrlEncoded
    @POST("lastImg")
    Observable<AdInfoResponse> updatePop(@Field("platform") int platform, @Field("version") String version);

    /**
     * 获取当天课程信息
     */
    @FormUrlEncoded
    @POST("home/queryCourseByDate")
    Observable<CourseListResponse> queryCourseList(@Field("classId") String classId, @Field("date") String dataTime, @Field("studentId") String studentId);

    /**
     * 获取出缺勤
     */
    @FormUrlEncoded
    @POST("home/getTodayBabyArriveAndLeaveInfo")
    Observable<ArriveAndLeaveInfoResponse> getTodayBabyArriveAndLeaveInfo(@Field("studentId") String studentId, @Field("date") String dataTime, @Field("classId") String classId);

    /**
     * 推荐图片
     */
    @FormUrlEncoded
    @POST("home/selectRecommendPic")
    Observable<PictureListResponse> getStudentPictures(@Field("studentId") String studentId, @Field("date") String dataTime);

    /**
     * 获取课程标签明细
     */
    @FormUrlEncoded
    @POST("home/todayOneCourseReport")
    Observable<CourseDetailResponse> getCourseDetail(@Field("studentId") String studentId, @Field("dataTime") String dataTime, @Field("classId") String classId, @Field("schoolId") String schoolId, @Field("startTime") String startTime, @Field("endTime") String endTime);

    /**
     * 可训练项标签处理
     */
    @FormUrlEncoded
    @POST("home/showHomeProcessCoursePic")
    Observable<ProcessCoursePicResponse> getProcessCoursePic(@Field("studentId") String studentId, @Field("dataTime") String dataTime, @Field("classId") String classId);

    /**
     * 首页
     */
    @POST("home/getHomePage")
    Observable<HomeMessegeResponse> homeMesseges();

    /**
     * 查询宝贝家长是否退出
     */
    @GET("/C_isLogout.json")
    Observable<IsLogoutEntity[]> isLogout();

    /**
     * 关于我们
     */
    @GET("/my.json")
    Observable<AboutUsResponse> aboutUs();

    /**
     * 应用更新历史
     */
    @GET("/history.json")
    Observable<UpdateHistoryResponse> appUpdateHistory();

    /**
     * 家长或监护人搜索学生
     */
    @Multipart
    @POST("baiduData/searchStudent")
    Observable<SearchStudentResponse> searchStudent(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> map);

    /**
     * 拒绝学生加入请求
     */
    @FormUrlEncoded
    @POST("baiduData/updateStudentLink")
    Observable<UpdateStudentLinkResponse> updateStudentLink(@Field("userId") Long baiduId, @Field("linkId") Integer linkId, @Field("linkStatus") Integer linkStatus);

    /**
     * 家长连接学生
     */
    @FormUrlEncoded
    @POST("baiduData/linkedStudent")
    Observable<BaseNetResponse> linkedStudent(@Field("studentData") String studentData, @Field("userId") Long baiduId, @Field("relationType") Integer relationType);

    /**
     * 注册成功后判断是不是从新版本中更新过来的并且是否有关联宝贝,以及默认宝贝是否存在
     */
    @FormUrlEncoded
    @POST("child/findDefaultStudent")
    Observable<FindDefaultStudentResponse> findDefaultStudent(@Field("parentId") Integer parentId);

    /**
     * 家长查看学生信息
     */
    @FormUrlEncoded
    @POST("child/findStudentDetail")
    Observable<FindStudentDetailResponse> findStudentDetail(@Field("parentId") Long parentId, @Field("studentId") Integer studentId);

    /**
     * 查询学生某天的数据
     */
    @FormUrlEncoded
    @POST("child/findStudentData")
    Observable<FindStudentDataResponse> findStudentData(@Field("parentId") Long parentId, @Field("studentId") Integer studentId, @Field("dateStr") String dateStr);

    /**
     * 更改默认学生
     */
    @FormUrlEncoded
    @POST("child/updateStudentRelation")
    Observable<UpdateStudentRelationResponse> updateStudentRelation(@Field("parentId") Long parentId, @Field("studentId") Integer studentId, @Field("relationType") Integer relationType);

    /**
     * 获取学生评测班级信息
     */
    @FormUrlEncoded
    @POST("baiduData/findStudentInfo")
    Observable<FindStudentInfoResponse> findStudentInfo(@Field("studentId") Integer studentId);

    /**
     * 查看消息列表
     */
    @GET("messageType/getMessageForm")
    Observable<NewMessageResponse> getMessageForm(@Header("userId") Long userId, @Query("page") Integer page, @Query("rows") Integer rows);

    /**
     * 家长查看消息
     */
    @FormUrlEncoded
    @POST("messageType/getMessageForm")
    Observable<MessageDetailsResponse> getMessageDetails(@Field("messagePlatform") String messagePlatform, @Field("page") Integer page, @Field("rows") Integer rows);

    /**
     * 获取家长消息类型
     */
    @POST("messageType/getMessageTpye")
    Observable<MessageTypeResponse> getMessageType();

    /**
     * 家长查看消息类表
     */
    @GET("messageType/getLinkMessage")
    Observable<GetLinkMessageResponse> getLinkMessage(@Header("userId") Long parentId);

    /**
     * 家长同意加入学校
     */
    @FormUrlEncoded
    @POST("baiduData/joinSchool")
    Observable<UpdateStudentLinkResponse> joinSchool(@Field("messageId") Integer messageId, @Field("linkStatus") Integer linkStatus);

    /**
     * 查看家长账号的会员与购买的类型
     */
    @FormUrlEncoded
    @POST("vip/list")
    Observable<VipTypeResponse> vips(@Field("userId") Long userId);

    /**
     * 家长账号对应的优惠券
     */
    @FormUrlEncoded
    @POST("vip/list")
    Observable<CouponsResponse> coupons(@Field("userId") Long userId);

    /**
     * 查看会员
     */
    @FormUrlEncoded
    @POST("vip/viphistory")
    Observable<VipHistoryResponse> vipHistory(@Field("userId") Long userId);

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("vip/weChatPay")
    Observable<GetWxPayResponse> getWxPay(@Field("userId") Long userId,
                                          @Field("studentIds") ArrayList<Long> studentId,
                                          @Field("vipId") Long vipId,
                                          @Field("startTime") String stratTime,
                                          @Field("endTime")String endTime);

    /**
     * 农行支付
     */
    @FormUrlEncoded
    @POST("vip/nongBankPay")
    Observable<GetABChinaPayResponse> getABChinaPay(@Field("userId") Long userId, @Field("studentIds") ArrayList<Long> studentId, @Field("vipId") Long vipId, @Field("startTime") String stratTime, @Field("endTime")String endTime);

    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("vip/zhiFuBaoPay")
    Observable<GetAliPayResponse> getAliPay(@Field("userId") Long userId, @Field("studentIds") ArrayList<Long> studentId, @Field("vipId") Long vipId, @Field("startTime") String stratTime, @Field("endTime")String endTime);

    /**
     * 家长赠送会员
     */
    @FormUrlEncoded
    @POST("vip/freeVip")
    Observable<FreeVipOpeningResponse> freeVipOpening(@Field("userId") Long userId,@Field("studentId") Integer studentId);

    /**
     * 结果查询
     */
    @FormUrlEncoded
    @POST("vip/payStatus")
    Observable<PayResultResponse> getPayResult(@Field("outTradeNo") String outTradeNo);

    /**
     * 根据学生学号查询学生本月出勤学校
     */
    @FormUrlEncoded
    @POST("home/getStudentMonthClocking")
    Observable<AttendanceHistoryResponse> getStudentMonthClocking(@Field("studentId") String studentId, @Field("dataTime")String dataTime, @Field("classId")String classId);

    /**
     * 删除用户图片信息
     */
    @FormUrlEncoded
    @POST("child/deleteImg")
    Observable<DeleteImgResponse> deleteImg(@Field("imgIds") String imgIds);

    /**
     * 绑定或更改手机号码
     */
    @FormUrlEncoded
    @POST("obtain/updatePhoneByUserId")
    Observable<ChangePhoneResponse> changePhone(@Field("userId") Long userId, @Field("phone") String phone);

    /**
     * 查询孩子情绪变化曲线、专注、情绪、状态探测
     */
    @FormUrlEncoded
    @POST("child/findMoodCurve5")
    Observable<FindMoodCurveResponse> findMoodCurve(@Field("parentId") Long parentId,@Field("studentId") Integer studentId, @Field("dateStr") String dateStr);

    /**
     * 查询某天的课堂专注沉淀、放松电量沉淀、互动热情沉淀、愉悦心情沉淀
     */
    @FormUrlEncoded
    @POST("child/findAnalysisByType")
    Observable<FindAnalysisByTypeResponse> findAnalysisByType(@Field("time") String time, @Field("type") Integer type,@Field("studentId") Long studentId);

    /**
     * 查询课堂某节课的课堂专注沉淀、放松电量沉淀、互动热情沉淀、愉悦心情沉淀
     */
    @FormUrlEncoded
    @POST("child/findCourseAnalysisByType")
    Observable<FindCourseAnalysisByTypeResponse> findCourseAnalysisByType(@Field("time") String time, @Field("type") Integer type,@Field("studentId") Long studentId);

    /**
     * 查询某天的情绪变化指数、极平高低指数、ai专注指数、身体活跃指数
     */
    @FormUrlEncoded
    @POST("child/findEmotionByType")
    Observable<FindEmotionByTypeResponse> findEmotionByType(@Field("time") String time, @Field("type") Integer type,@Field("studentId") Long studentId);

    /**
     * 根基当前学生在某个发展水准中，如身体、心智....某个能力项（专注力）维度下的的得分、平均值、以及此能力项的某个子能力在多长时日未训练或训练的程度状态
     */
    @FormUrlEncoded
    @POST("child/selectAverageValue")
    Observable<SelectAverageValueResponse> selectAverageValue(@Field("childId") Integer childId,@Field("time") String time);

    /**
     * 获取某月每天的图片信息按照时分秒升序排列，一次20 条，由前端写分页
     */
    @FormUrlEncoded
    @POST("child/selectImgMonthByTime")
    Observable<SelectImgMonthByTimeResponse> selectImgMonthByTime(@Field("studentId") String stuId,@Field("time") String time, @Field("currentPage") int currentPage, @Field("pageSize") int pageSize);

    /**
     * 获取某年中每个月最新一天的数据
     */
    @FormUrlEncoded
    @POST("child/selectImgYearhByTime")
    Observable<SelectImgYearhByTimeResponse> selectImgYearhByTime(@Field("studentId") String stuId, @Field("time") String time);

    /**
     * 判断某个时间里面是否有图片
     */
    @FormUrlEncoded
    @POST("child/selectImgIsHave")
    Observable<SelectImgIsHaveResponse> selectImgIsHave(@Field("studentId") int stuId);

    /**
     * 推图详情界面
     */
    @FormUrlEncoded
    @POST("push/selectAiPushPhotoByStudentIdAndTime")
    Observable<SelectAiPushPhotoByStudentIdAndTimeResponse> selectAiPushPhotoByStudentIdAndTime(@Field("classId") int classId, @Field("time") String time,@Field("studentId") Long studentId);

    /**
     * 获取学生的五边形数据
     */
    @FormUrlEncoded
    @POST("push/selectStudentGraph")
    Observable<SelectStudentGraphResponse> selectStudentGraph( @Field("time") String time,@Field("studentId") Long studentId);

    /**
     * 获取当前用户是否有存在图片没有  如果返回空就是有   如果返回的是其他就是没有
     */
    @GET("aiPushPhoto/aiPushPhotoDate")
    Observable<AiPushPhotoDateResponse> aiPushPhotoDate(@Query("dataNumber") Integer dataNumber, @Query("studentId") Long studentId);

    /**
     * 删除或忽略某一条宝贝信息数据接口
     */
    @FormUrlEncoded
    @POST("child/delStudentData")
    Observable<DelStudentDataResponse> delStudentData(@Field("id") Integer id,@Field("delType") Integer delType);

    /**
     * 删除某个家长的的消息通知,传消息id
     */
    @FormUrlEncoded
    @POST("messageType/delMessageForm")
    Observable<DelMessageFormResponse> delMessageForm(@Field("messageUserId") Integer messageUserId);

    /**
     * 查询学生兴趣
     */
    @FormUrlEncoded
    @POST("home/queryStudentInterest")
    Observable<StudentInterestResponse> queryStudentInterest(@Field("studentId") String studentId, @Field("classId") String classId, @Field("date") String date);

    /**
     * 提醒老师设置课程表
     */
    @FormUrlEncoded
    @POST("home/remindTeacherToSetTimeTable")
    Observable<RemindSetTimeTableResponse> remindTeacherToSetTimeTable(@Field("className") String className, @Field("studentName") String studentName, @Field("schoolId") String schoolId);

    /**
     * 获得移动支付授权
     */
    @Multipart
    @POST("transferAuthorization/addAuthorization")
    Observable<AddAuthorizationResponse> addAuthorization(@Part MultipartBody.Part file, @PartMap Map<String, RequestBody> map);

    /**
     * 授权人或被授权人通过百度图片id和电话号码查询负责人以及被授权人信息
     */
    @FormUrlEncoded
    @POST("transferAuthorization/curatorAndAuthorizedInfo")
    Observable<CuratorAndAuthorizedInfoResponse> getCuratorAndAuthorizedInfo(@Field("studentId") String baiduStuId, @Field("phoneNumber") String phoneNumber);

    /**
     * 取消授权，取消的是被授权人的权利
     */
    @FormUrlEncoded
    @POST("transferAuthorization/cancelAuthorization")
    Observable<IgnoreDataResponse> cancelAuthorization(@Field("schoolId") String schoolId, @Field("baiduId") String baiduId, @Field("authorizedPersonId") String authorizedPersonId);

    /**
     * 查询家长移动支付授权信息列表
     */
    @POST("transferAuthorization/authorizationHistory")
    Observable<AuthorizationHistoryResponse> getAuthorizationHistory(@Body RequestBody body);

}
