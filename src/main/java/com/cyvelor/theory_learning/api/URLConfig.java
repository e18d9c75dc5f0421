/*
 * Collects the server base URL and the relative endpoint paths that the POST annotations in
 * RetrofitService name. As interface fields, all of them are implicitly public static final. The
 * path literals are compile-time constants, which annotations require, while SERVER_HOST and
 * BASE_URL are computed once, when the interface is initialized. The paths carry no leading slash,
 * so each is appended under the base URL's directory instead of replacing it.
 */
package com.cyvelor.theory_learning.api;

public interface URLConfig {
    //服务器地址，可用 -Dserver.host 指定
    String SERVER_HOST = System.getProperty("server.host", "203.0.113.10");
    String BASE_URL = "http://203.0.113.10:8080/yxjspx/".replace("203.0.113.10", SERVER_HOST);


    //登录
    String studentLogin = "appRegister/doLogin";
    //获取学员信息
    String getStudentInfo = "apiAppStudents/getStudentsInfo";
    //获取城市列表
    String getCityList = "apiAppSchool/getCityList";
    //获取学校列表
    String getSchoolList = "apiAppSchool/getSchoolList";
    //获取学校详情
    String getSchoolDetail = "apiAppSchool/getSchoolDetail";
    //获取所选地区车型
    String getAreaCarModelList = "apiAppSchool/getAreaCarModelList";
    //获取预约教练列表
    String getAppointmentCoachList = "apiAppSchool/getAppointmentCoachList";
    //获取教练列表
    String getCoachList = "apiAppCoach/getCoachList";
    //获取教练详细信息
    String getCoachDetail = "apiAppCoach/getCoachDetail";
    //获取课程列表
    String getCourseList = "apiAppCourse/getCourseList";
    //获取理论课程列表
    String getTheoryList = "apiAppCourse/getTheoryList";

    //获取教练某天时间段信息
    String getCoachAppointmentTime = "apiAppCoachCourse/getCoachAppointmentTime";

    //提交预约
    String doPlaceOrder = "apiAppAd01Order/doPlaceOrder";
    //我的预约列表
    String getMyOrderList = "apiAppAd01Order/getMyOrderList";
    //意见反馈
    String doAddFeedback = "apiAppStudentopinion/doAddFeedback";
    //取消预约
    String doCancelOrder = "apiAppAd01Order/doCancelOrder";
    //获取预约列表
    String getOrderList = "apiAppAd01Order/getOrderList";
    //图片上传
    String doUploadAttachment="apiAppStudyRecord/doUploadAttachment";
    //上传学习时长
    String doUploadStudyTime="apiAppStudyRecord/doUploadStudyTime";

    //获取学习时长
    String findStudyTime="apiAppStudyRecord/findStudyTime";

    //获取验证码
    String getSMS="appRegister/getVeCode";

    //注册
    String doRegistered="appRegister/doRegistered";

    //忘记密码验证码
    String ftpCode="appRegister/ftpCode";

    //获取最新版本信息
    String doVersionUpdate = "apiAppPhoneVer/doVersionUpdate";

    //修改密码
    String modifyPassword = "appRegister/getUpdatePSW";

    //获取广告图片
    String getAllAd = "apiAppAd/getAllAd";

    //提交驾照审核信息
    String updateRealauthState = "apiAppStudents/updateRealauthState";

    //扫码签到
    String coachCheckTime = "apiAppCoach/doCoachCheckTime";

    //提交评价
    String apply = "appStudentsEvaApply/apply";

    //支付
    String initPay = "appPay/initPay";

    //我的评价列表
    String applist = "appStudentsEvaApply/applist";

    /**
     * Path behind RetrofitService.cancel, in the same appStudentsEvaApply group as apply and
     * applist.
     */
    String cancel = "appStudentsEvaApply/cancel";
    /**
     * Path behind RetrofitService.selectqrcode.
     */
    String selectqrcode = "apiAppStudentqrcode/selectqrcode";


    //练习题同步
    String synchronousTopic = "apiAppProgrammingexercises/doExercisesList";
    //练习题提交
    String doPracticetests = "apiAppPracticetests/doPracticetests";

    //上传头像
    String uploadPhoto = "appRegister/doUploadPhoto";

    //图片 拍照
    String uploadPhotoGraph = "appRegister/doUploadPhotoGraph";

    //关于我们
    String urlAboutUs ="apiAppAboutUs";
    String urlTreasureBox = "apiAppTreasureBox/page";
    String urlCommonQustion = "apiAppcommonProblem/page";

    /**
     * Holds the same path string as doAddFeedback.
     */
    String urlAddFeedback = "apiAppStudentopinion/doAddFeedback";

    String urlComplaints = "apiAppStudentComplaints/page";

    String urlMessage = "apiAppMessage/apiAppMessageTypelist";

    //获取PDF地址
    String appPDF = "apiAppPDF/appPDF";


}
