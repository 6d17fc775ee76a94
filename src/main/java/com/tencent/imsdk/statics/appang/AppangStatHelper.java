/*
 * Statistics adapter that does real work only in init, where it reads an ad key from the
 * application's meta-data and hands it, with the context, to NASRun.run. Every reporting,
 * tracking, speed-test and crash method ignores its arguments and logs a "not support" warning.
 * Both ID getters return null, so callers get no data back from this class.
 */
package com.tencent.imsdk.statics.appang;

import android.content.Context;

import com.nextapps.nasrun.NASRun;
import com.tencent.imsdk.stat.api.IMStatPlatInterface;
import com.tencent.imsdk.stat.base.IMStatBase;
import com.tencent.imsdk.tool.etc.IMLogger;
import com.tencent.imsdk.tool.etc.MetaDataUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class AppangStatHelper extends IMStatBase{
	
	/**
	 * Meta-data name looked up in init; the value stored under it becomes the key passed to
	 * NASRun.run.
	 */
	private static final String APPANG_KEY_META_NAME = "APPANG_AD_KEY";
	 
	/**
	 * There are three outcomes, each logged: a null context skips the lookup, a missing meta-data
	 * value skips NASRun, and otherwise NASRun.run receives the context and key. Nothing is
	 * returned or thrown, so callers can only tell which path ran from the log.
	 */
	@Override
	public void init(Context context, IMStatPlatInterface impl) {
		IMLogger.d("AppangStatHelper init start");
		
		if (context != null) {
			// Only a null result counts as missing; any non-null value is passed on to NASRun.run
			// unchanged.
			String appADKey = MetaDataUtil.readMetaDataFromApplication(context, APPANG_KEY_META_NAME);
			if (appADKey != null) {
				IMLogger.w("AppangStatHelper init appADKey is : " + appADKey);
				NASRun.run(context, appADKey);
			} else {
				IMLogger.d("AppangStatHelper init appADKey is null");
			}
		} else {
			IMLogger.e("AppangStatHelper init context is null");
		}
		
		IMLogger.d("AppangStatHelper init end");
	}

	/**
	 * Like every reporting and tracking method below, this ignores its arguments and only logs at
	 * warn level, so events sent here are lost.
	 */
	@Override
	public void reportEvent(String eventName, boolean instant) {
		IMLogger.w("AppangStatHelper not support reportEvent(String eventName, boolean isRealTime)");
	}

	@Override
	public void reportEvent(String eventName, HashMap<String, String> params,
			boolean instant) {
		IMLogger.w("AppangStatHelper not support reportEvent(String eventName, HashMap<String, String> params, boolean isRealTime)");
	}

	@Override
	public void reportPurchase(String productName, String currencyCode,
			String productPrice, boolean instant) {
		IMLogger.w("AppangStatHelper not support reportPurchase(String purchaseName, String currencyCode, String expense, boolean isRealTime)");
	}

	@Override
	public void trackPageBegin(String pageName) {
		IMLogger.w("AppangStatHelper not support trackPageBegin(String pageName)");
	}

	@Override
	public void trackPageEnd(String pageName) {
		IMLogger.w("AppangStatHelper not support trackPageEnd(String pageName)");
	}

	@Override
	public void reportEvent(String eventName, boolean instant, String body) {
		IMLogger.w("AppangStatHelper not support reportEvent(String eventName, boolean isRealTime, String eventBody)");
	}

	@Override
	public void speedTest(HashMap<String, Integer> urlList) {
		IMLogger.w("AppangStatHelper not support speedTest(HashMap<String, Integer> hostMap)");
	}

	@Override
	public void speedTest(ArrayList<String> urlList) {
		IMLogger.w("AppangStatHelper not support speedTest(ArrayList<String> domainList)");
	}

	@Override
	public void reportCrash(boolean printCrash) {
		IMLogger.w("AppangStatHelper not support reportCrash(boolean flag)");
	}

	@Override
	public void reportAutoExceptionReport(boolean isAutoReport) {
		IMLogger.w("AppangStatHelper not support reportAutoExceptionReport(boolean flag)");
	}

	@Override
	public void reportException(Throwable throwable) {
		IMLogger.w("AppangStatHelper not support reportException(Throwable exception)");
	}

	@Override
	public void trackEventBegin(String eventName, String event) {
		IMLogger.w("AppangStatHelper not support trackEventBegin(String eventName, String eventBody)");
	}

	@Override
	public void trackEventEnd(String eventName, String event) {
		IMLogger.w("AppangStatHelper not support trackEventEnd(String eventName, String eventBody)");
	}

	/**
	 * Both ID getters return null, so callers must handle a null ID from this helper.
	 */
	@Override
	public String getStatMID() {
		return null;
	}

	@Override
	public String getStatIMEI() {
		return null;
	}

}
