/*
 * Runs a one-shot Baidu location request and keeps the last reported coordinates in a process-wide
 * singleton. start() builds the LocationClient on first use, registers the inner listener and
 * applies the options, then starts the client if it is not running. The listener stores latitude
 * and longitude, logs them and stops the client, so each start() yields at most one fix. The
 * public latitude and longitude fields stay 0.0 until a fix arrives.
 */
package com.cyvelor.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cyvelor.location.service.Utils;
import com.cyvelor.theory_learning.application.AppApplication;
import com.cyvelor.theory_learning.utils.LogTool;

public class LocationManage {

    private static final String TAG="LocationManage";
    private static volatile LocationManage instance;
    private LocationManage(){
    }
    public LocationClient mLocationClient=null;
    public static LocationManage getInstance(){
        // The lock is taken on every call, so the null check and the creation happen only once
        // even when several threads make the first call together.
        synchronized (LocationManage.class){
            if(instance==null){
                instance=new LocationManage();
            }
        }
        return instance;
    }
    public double latitude=0.0;
    public double longitude=0.0;

    MyLocationListener myLocationListener=null;

    public void start(){
        // The client, listener and options are set up only once; later calls just restart the
        // stopped client.
        if(mLocationClient==null){
            mLocationClient=new LocationClient(AppApplication.mInstance.getApplicationContext());
            myLocationListener= new MyLocationListener();
            mLocationClient.registerLocationListener(myLocationListener);
            setLocationClientOption();
        }
        if(!mLocationClient.isStarted()){
            mLocationClient.start();
        }
    }
    private void setLocationClientOption(){
        LocationClientOption option = new LocationClientOption();
        // 5 * 60 * 1000 = 300000 ms, a five-minute Wi-Fi cache timeout. Of the two
        // setIsNeedLocationDescribe calls, the later one with false is the value left in the
        // option.
        option.setWifiCacheTimeOut(5 * 60 * 1000);
        option.setEnableSimulateGps(false);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType(Utils.CoorType_BD09LL);
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(false);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(false);
        option.SetIgnoreCacheException(false);
        option.setOpenGps(true);
        option.setIsNeedAltitude(false);
        mLocationClient.setLocOption(option);
    }
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation == null)
                return;
            latitude=bdLocation.getLatitude(); //获取纬度信息
            longitude=bdLocation.getLongitude(); //获取经度信息
            String coorType=bdLocation.getCoorType();
            int errorCode=bdLocation.getLocType();
            LogTool.i("Location","latitude:"+latitude+"\nlongitude:"+longitude);
            LogTool.i("Location","coorType:"+coorType+"\nerrorCode:"+errorCode);
            // Stopping after one callback is what lets the next start() request a fresh fix.
            mLocationClient.stop();
        }
    }
}
