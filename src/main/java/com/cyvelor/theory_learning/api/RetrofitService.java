/*
 * Declares the app's server calls for Retrofit. Each method posts to a path from URLConfig,
 * resolved against the base URL of the client that Api builds, and returns an RxJava Observable of
 * the server's Result wrapper typed with the expected payload. Most methods take a RequestBody
 * built by the caller, and the Headers annotation declares its content as JSON, so this interface
 * never shapes the JSON itself. Retrofit sends nothing until the Observable is subscribed. Methods
 * that return a plain Result give callers an untyped payload, which they must read without
 * compile-time checking.
 */
package com.cyvelor.theory_learning.api;

import com.cyvelor.theory_learning.bean.Advertisement;
import com.cyvelor.theory_learning.bean.Appointment;
import com.cyvelor.theory_learning.bean.CarTypeItem;
import com.cyvelor.theory_learning.bean.City;
import com.cyvelor.theory_learning.bean.Coach;
import com.cyvelor.theory_learning.bean.CoachDetial;
import com.cyvelor.theory_learning.bean.Exercise;
import com.cyvelor.theory_learning.bean.OrderConsume;
import com.cyvelor.theory_learning.bean.PayOrder;
import com.cyvelor.theory_learning.bean.Result;
import com.cyvelor.theory_learning.bean.ScheduleItem;
import com.cyvelor.theory_learning.bean.School;
import com.cyvelor.theory_learning.bean.SchoolDetail;
import com.cyvelor.theory_learning.bean.Section;
import com.cyvelor.theory_learning.bean.Student;
import com.cyvelor.theory_learning.bean.StudyTime;
import com.cyvelor.theory_learning.bean.VideoInfoBean;
import com.cyvelor.theory_learning.wxapi.PayR;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Two methods break the JSON pattern. getCityList sends a POST with no body parameter.
 * doUploadAttachment is multipart: it sends each MultipartBody.Part in the list as a separate form
 * part and carries no JSON header. initPay and initPayWX post to the same appPay/initPay path and
 * differ only in how the response is parsed, as a String in one and a PayR object in the other.
 * The body sent must therefore produce a response that fits whichever method is called.
 * doUploadStudyTime expects a String array as its payload.
 */
public interface RetrofitService {
    //登录
    @Headers("Content-Type: application/json")
    @POST(URLConfig.studentLogin)
    Observable<Result<Student>> userLogin(@Body RequestBody requestBody);


    //获取学员信息
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getStudentInfo)
    Observable<Result<Student>> getStudentInfo(@Body RequestBody requestBody);

    //获取城市列表
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getCityList)
    Observable<Result<List<City>>> getCityList();

    //获取学校列表
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getSchoolList)
    Observable<Result<List<School>>> getSchoolList(@Body RequestBody requestBody);

    //获取学校详情
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getSchoolDetail)
    Observable<Result<SchoolDetail>> getSchoolDetail(@Body RequestBody requestBody);

    //获取所选地区车型
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getAreaCarModelList)
    Observable<Result<List<CarTypeItem>>> getAreaCarModelList(@Body RequestBody requestBody);

    //获取预约教练列表
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getAppointmentCoachList)
    Observable<Result<List<Coach>>> getAppointmentCoachList(@Body RequestBody requestBody);

    //获取教练列表
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getCoachList)
    Observable<Result<List<Coach>>> getCoachList(@Body RequestBody requestBody);

    //获取教练详细信息
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getCoachDetail)
    Observable<Result<CoachDetial>> getCoachDetail(@Body RequestBody requestBody);

    //获取课程列表
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getCourseList)
    Observable<Result<List<VideoInfoBean>>> getCourseList(@Body RequestBody requestBody);

    //获取理论课程列表
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getTheoryList)
    Observable<Result<List<Section>>> getTheoryList(@Body RequestBody requestBody);

    //获取教练某天时间段信息
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getCoachAppointmentTime)
    Observable<Result<List<ScheduleItem>>> getCoachAppointmentTime(@Body RequestBody requestBody);

    //提交预约
    @Headers("Content-Type: application/json")
    @POST(URLConfig.doPlaceOrder)
    Observable<Result> doPlaceOrder(@Body RequestBody requestBody);

    //我的预约列表
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getMyOrderList)
    Observable<Result<List<Appointment>>> getMyOrderList(@Body RequestBody requestBody);

    //取消预约
    @Headers("Content-Type: application/json")
    @POST(URLConfig.doCancelOrder)
    Observable<Result> doCancelOrder(@Body RequestBody requestBody);


    //意见反馈
    @Headers("Content-Type: application/json")
    @POST(URLConfig.doAddFeedback)
    Observable<Result> doAddFeedback(@Body RequestBody requestBody);

    //获取预约列表
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getOrderList)
    Observable<Result<List<Appointment>>> getOrderList(@Body RequestBody requestBody);

    //图片上传
    @Multipart
    @POST(URLConfig.doUploadAttachment)
    Observable<Result> doUploadAttachment(@Part List<MultipartBody.Part> files);

    //上传学习时长
    @Headers("Content-Type: application/json")
    @POST(URLConfig.doUploadStudyTime)
    Observable<Result<String[]>> doUploadStudyTime(@Body RequestBody requestBody);

    //获取学习时长
    @Headers("Content-Type: application/json")
    @POST(URLConfig.findStudyTime)
    Observable<Result<StudyTime>> findStudyTime(@Body RequestBody requestBody);

    //获取验证码
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getSMS)
    Observable<Result> getSMS(@Body RequestBody requestBody);

    //注册
    @Headers("Content-Type: application/json")
    @POST(URLConfig.doRegistered)
    Observable<Result> doRegistered(@Body RequestBody requestBody);

    //忘记密码验证码
    @Headers("Content-Type: application/json")
    @POST(URLConfig.ftpCode)
    Observable<Result> ftpCode(@Body RequestBody requestBody);

    //获取版本信息
    @Headers("Content-Type: application/json")
    @POST(URLConfig.doVersionUpdate)
    Observable<Result> getVersionUpdate(@Body RequestBody requestBody);

    //修改密码
    @Headers("Content-Type: application/json")
    @POST(URLConfig.modifyPassword)
    Observable<Result> modifyPassword(@Body RequestBody requestBody);

    //获取广告图片
    @Headers("Content-Type: application/json")
    @POST(URLConfig.getAllAd)
    Observable<Result<List<Advertisement>>> getAllAd(@Body RequestBody requestBody);

    //提交驾照审核信息
    @Headers("Content-Type: application/json")
    @POST(URLConfig.updateRealauthState)
    Observable<Result> updateRealauthState(@Body RequestBody requestBody);

    //扫码签到
    @Headers("Content-Type: application/json")
    @POST(URLConfig.coachCheckTime)
    Observable<Result> coachCheckTime(@Body RequestBody requestBody);

    //提交评价
    @Headers("Content-Type: application/json")
    @POST(URLConfig.apply)
    Observable<Result<PayOrder>> apply(@Body RequestBody requestBody);

    //支付
    @Headers("Content-Type: application/json")
    @POST(URLConfig.initPay)
    Observable<Result<String>> initPay(@Body RequestBody requestBody);

    //WX支付
    @Headers("Content-Type: application/json")
    @POST(URLConfig.initPay)
    Observable<Result<PayR>> initPayWX(@Body RequestBody requestBody);


    //我的评价列表
    @Headers("Content-Type: application/json")
    @POST(URLConfig.applist)
    Observable<Result<List<OrderConsume>>> applist(@Body RequestBody requestBody);

    //我的取消
    @Headers("Content-Type: application/json")
    @POST(URLConfig.cancel)
    Observable<Result> cancel(@Body RequestBody requestBody);

    //我的二维码
    @Headers("Content-Type: application/json")
    @POST(URLConfig.selectqrcode)
    Observable<Result> selectqrcode(@Body RequestBody requestBody);

    //练习题获取作业信息
    @Headers("Content-Type: application/json")
    @POST(URLConfig.synchronousTopic)
    Observable<Result<List<Exercise>>> synchronousTopic(@Body RequestBody requestBody);

    //练习题提交作业信息
    @Headers("Content-Type: application/json")
    @POST(URLConfig.doPracticetests)
    Observable<Result> commitExam(@Body RequestBody requestBody);

}
