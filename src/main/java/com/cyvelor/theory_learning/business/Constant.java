/*
 * Shared string keys, file names and codes. FilePath is computed once, from external storage, when
 * the class first initializes; the literal String and int constants are compile-time constants
 * inlined into callers, so reading them does not trigger that initialization.
 */
package com.cyvelor.theory_learning.business;

import android.os.Environment;

public class Constant {

    /**
     * 人脸匹配错误时，照片保存地址
     */
    public static final String FilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/data/theory_learning/";
    /**
     * File names inside FilePath; StudyRecordHelper.doUploadAttachment loads USER_FACE from there
     * and skips the upload when the file is absent.
     */
    public static final String FACE = "face.png";
    public static final String USER_FACE = "user_face.png";//最新和人脸变化进行比对的截图


    //地址和经纬度缓存
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ADDRESS = "address";
    public static final String DISTRICT = "district";
    public static final String CITY = "city";


    public static final String PRICES = "prices";
    public static final String ORDER_ID = "orderId";
    public static final String SITE_ADDRESS = "siteAddress";//培训地点
    public static final String SITE_NAME = "siteName";

    public static final String CAR_TYPE_BEAN = "car_type_bean";
    public static final String SITE_BEAN = "siteBean";
    public static final String CAR_TYPE_LIST = "carTypeList";
    public static final String VEHICLETYPE = "vehicletype";//残疾人订单车型

    //网络类型，Wifi 或者 Cmnet
    public final static int NETTYPE_WIFI = 0x01;
    /**
     * Network type codes 1 to 3 are distinct ints, compared by value.
     */
    public final static int NETTYPE_CMWAP = 0x02;
    public final static int NETTYPE_CMNET = 0x03;

    //多个实体类解析
    public static final String GSON_LIST = "gsonlist";


    public final static String CREDITAMOUNT = "creditamount"; //失信次数
    public final static String WXAPPID = "YOUR_WX_APP_ID"; //区别微信支付 appid

    public static final String SCHOOL_NAME = "schoolName";
    public static final String SCHOOL_NUM = "schoolNum";
    public static final String ID = "id";
}
