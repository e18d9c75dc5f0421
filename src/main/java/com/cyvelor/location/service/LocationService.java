/*
 * Wraps a single Baidu LocationClient whose options are set once at construction: high accuracy
 * with GPS, BD09LL coordinates, and address and location description text. Callers register a
 * listener, call start, and call stop when done. start and stop share a lock and check isStarted,
 * so repeated calls do nothing.
 */
package com.cyvelor.location.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One location client for the whole app (AppApplication holds it); screens register their
 * listener, start it, and stop it once they have a fix.
 */
public class LocationService {

	private final LocationClient client;
	/**
	 * Guards each start and stop check-then-act pair, so two threads cannot both see the client
	 * stopped and start it twice.
	 */
	private final Object objLock = new Object();

	public LocationService(Context locationContext) {
		synchronized (objLock) {
			client = new LocationClient(locationContext);
			// The options are applied only here, so every start of this client uses these
			// defaults.
			client.setLocOption(getDefaultLocationClientOption());
		}
	}

	//默认定位参数：高精度、百度经纬度坐标、需要地址信息
	private LocationClientOption getDefaultLocationClientOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType(Utils.CoorType_BD09LL);
		option.setScanSpan(0);
		option.setIsNeedAddress(true);
		option.setIsNeedLocationDescribe(true);
		option.setNeedDeviceDirect(false);
		option.setLocationNotify(false);
		option.setIgnoreKillProcess(false);
		option.setIsNeedLocationPoiList(false);
		option.SetIgnoreCacheException(false);
		option.setOpenGps(true);
		option.setIsNeedAltitude(false);
		return option;
	}

	public void registerListener(BDAbstractLocationListener listener) {
		client.registerLocationListener(listener);
	}

	public void unregisterListener(BDAbstractLocationListener listener) {
		client.unRegisterLocationListener(listener);
	}

	public void start() {
		synchronized (objLock) {
			if (!client.isStarted()) {
				client.start();
			}
		}
	}

	public void stop() {
		synchronized (objLock) {
			if (client.isStarted()) {
				client.stop();
			}
		}
	}
}
