package com.cyvelor.theory_learning.arcface;

import com.arcsoft.facerecognition.AFR_FSDKFace;

import java.util.ArrayList;
import java.util.List;

/**
 * The ArcSoft SDK keys and the faces registered in this run of the app (kept in memory only).
 */
public class FaceDB {

    // SDK keys; AppApplication.setARCFace replaces them with any saved in the preferences
    public static String appid = "";
    public static String ft_key = "";
    public static String fd_key = "";
    public static String fr_key = "";
    public static String age_key = "";
    public static String gender_key = "";

    //已注册的人脸
    public List<FaceRegist> mRegister = new ArrayList<>();

    public static class FaceRegist {
        public String mName;
        public AFR_FSDKFace mFace;

        public FaceRegist(String name, AFR_FSDKFace face) {
            mName = name;
            mFace = face;
        }
    }

    /**
     * Registers the face under the name; a face already registered under that name is replaced,
     * so a new photo of the student takes the old one's place.
     */
    public void addFace(String name, AFR_FSDKFace face) {
        for (FaceRegist regist : mRegister) {
            if (regist.mName.equals(name)) {
                regist.mFace = face;
                return;
            }
        }
        mRegister.add(new FaceRegist(name, face));
    }
}
