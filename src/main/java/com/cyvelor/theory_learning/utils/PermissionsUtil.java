/*
 * Requests the app's dangerous runtime permissions through one lazily created instance. Each
 * listed permission is checked against the activity, and only those not yet granted are asked for,
 * together in one system request under a fixed request code.
 */
package com.cyvelor.theory_learning.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionsUtil {

    /**
     * The system hands this code back to the activity's onRequestPermissionsResult, where the
     * answer can be matched to this request.
     */
    private static final int REQUEST_CODE = 100;

    //应用用到的危险权限：定位、相机、存储、电话
    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE
    };

    private static PermissionsUtil instance;

    private PermissionsUtil() {
    }

    /**
     * Synchronized so that two threads cannot each create an instance on first use.
     */
    public static synchronized PermissionsUtil getInstance() {
        if (instance == null) {
            instance = new PermissionsUtil();
        }
        return instance;
    }

    /**
     * Asks the user for those of the permissions not granted yet; nothing is asked when all are.
     */
    public void getPermissions(Activity activity) {
        List<String> denied = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (!denied.isEmpty()) {
            // The request is asynchronous: this method returns before the user answers, and the
            // outcome arrives only through the activity's result callback.
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
