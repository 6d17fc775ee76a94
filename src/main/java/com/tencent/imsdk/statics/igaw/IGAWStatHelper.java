/*
 * Statistics adapter that forwards a few named events to IgawAdbrix and leaves the other
 * IMStatBase operations as debug-logged no-ops. init stores the context and copies the channel
 * names supplied by the IMStatPlatInterface into seven static Channel lists, matching names
 * case-insensitively and skipping duplicates. The two reportEvent variants that carry data map the
 * event names firstTimeExperience, buy and retention onto the matching IgawAdbrix calls, and
 * reportPurchase always goes through IgawAdbrix.buy. A lazily created shared instance is available
 * through getInstance.
 */
package com.tencent.imsdk.statics.igaw;

import android.content.Context;

import com.igaworks.adbrix.IgawAdbrix;
import com.tencent.imsdk.config.Channel;
import com.tencent.imsdk.stat.api.IMStatPlatInterface;
import com.tencent.imsdk.stat.base.IMStatBase;
import com.tencent.imsdk.tool.etc.IMLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class IGAWStatHelper extends IMStatBase{
	
	/**
	 * These lists are static, so every instance shares them, and init only ever adds to them; a
	 * second init call keeps the channels from earlier calls.
	 */
	private static LinkedList<Channel> eventReportChannels = new LinkedList<Channel>();
	private static LinkedList<Channel> purchaseReportChannels = new LinkedList<Channel>();
	private static LinkedList<Channel> trackEventReportChannels = new LinkedList<Channel>();
	private static LinkedList<Channel> trackPageChannels = new LinkedList<Channel>();
	private static LinkedList<Channel> testSpeedReportChannels = new LinkedList<Channel>();
	private static LinkedList<Channel> exceptionReportChannels = new LinkedList<Channel>();
	private static LinkedList<Channel> crashReportChannels = new LinkedList<Channel>();
	
	/**
	 * volatile lets the unsynchronized first null check in getInstance see a fully constructed
	 * instance published by another thread.
	 */
	private static volatile IGAWStatHelper igawStatHelper = null;
	/**
	 * Double-checked locking: the outer check skips the lock once the instance exists, and the
	 * inner check under the class lock stops two racing threads from each creating one.
	 */
	public static IGAWStatHelper getInstance(){
		if (null == igawStatHelper){
            synchronized (IGAWStatHelper.class){
                if (igawStatHelper == null){
                    igawStatHelper = new IGAWStatHelper();
                }
            }
        }
        return igawStatHelper;
	}
	
	/**
	 * Context saved by init and replaced on each later init call.
	 */
	private Context mContext = null;
	
	/**
	 * Each of the seven blocks follows one rule: a null or empty array from the matching impl
	 * getter leaves its list unchanged; otherwise each name is compared case-insensitively with
	 * every Channel's val(), matches are appended once, and names matching no Channel are dropped.
	 * For example, names {"a","A"} checked against a Channel whose val() is "a" add that Channel a
	 * single time.
	 */
	@Override
	public void init(Context context, IMStatPlatInterface impl) {
		IMLogger.d("IGAWStatHelper init begin");
		
		mContext = context;
		
		// The getter is called again for the length and for each element, so it must return the
		// same array content on every call.
		if (impl.setEventReportChannels() != null && impl.setEventReportChannels().length != 0){
			for (int i = 0; i < impl.setEventReportChannels().length; i++){
				for (Channel p : Channel.values()){
					if (p.val().equalsIgnoreCase(impl.setEventReportChannels()[i])){
						if (!eventReportChannels.contains(p)){
							eventReportChannels.add(p);
						}
					}					
				}
			}
		}
		if (impl.setPurchaseReportChannels() != null && impl.setPurchaseReportChannels().length != 0){
			for (int i = 0; i < impl.setPurchaseReportChannels().length; i++){
				for (Channel p : Channel.values()){
					if (p.val().equalsIgnoreCase(impl.setPurchaseReportChannels()[i])){
						if (!purchaseReportChannels.contains(p)){
							purchaseReportChannels.add(p);
						}
					}
				}
			}
		}
		
		if (impl.setTrackEventReportChannels() != null && impl.setTrackEventReportChannels().length != 0){
			for (int i = 0; i < impl.setTrackEventReportChannels().length; i++){
				
				for (Channel p : Channel.values()){
					if (p.val().equalsIgnoreCase(impl.setTrackEventReportChannels()[i])){
						if (!trackEventReportChannels.contains(p)){
							trackEventReportChannels.add(p);
						}
					}
				}
			}
		}
		
		if (impl.setTrackPageChannels() != null && impl.setTrackPageChannels().length != 0){
			for (int i = 0; i < impl.setTrackPageChannels().length; i++){
				
				for (Channel p : Channel.values()){
					if (p.val().equalsIgnoreCase(impl.setTrackPageChannels()[i])){
						if (!trackPageChannels.contains(p)){
							trackPageChannels.add(p);
						}
					}
				}
			}
		}
		
		if (impl.setTestSpeedReportChannels() != null && impl.setTestSpeedReportChannels().length != 0){
			for (int i = 0; i < impl.setTestSpeedReportChannels().length; i++){
				
				for (Channel p : Channel.values()){
					if (p.val().equalsIgnoreCase(impl.setTestSpeedReportChannels()[i])){						
						if (!testSpeedReportChannels.contains(p)){
							testSpeedReportChannels.add(p);
						}
					}
				}
			}
		}
		
		if (impl.setExceptionReportChannels() != null && impl.setExceptionReportChannels().length != 0){
			for (int i = 0; i < impl.setExceptionReportChannels().length; i++){
				for (Channel p : Channel.values()){
					if (p.val().equalsIgnoreCase(impl.setExceptionReportChannels()[i])){		
						if (!exceptionReportChannels.contains(p)){
							exceptionReportChannels.add(p);
						}	
					}
				}
			}
		}
		
		if (impl.setCrashReportChannels() != null && impl.setCrashReportChannels().length != 0){
			for (int i = 0; i < impl.setCrashReportChannels().length; i++){
				for (Channel p : Channel.values()){
					if (p.val().equalsIgnoreCase(impl.setCrashReportChannels()[i])){
						if (!crashReportChannels.contains(p)){
							crashReportChannels.add(p);
						}
					}
				}
			}
		}
		
		IMLogger.d("IGAWStatHelper init end");
	}

	/**
	 * Logs only; callers who need IgawAdbrix reporting must use the overload with a String body.
	 */
	@Override
	public void reportEvent(String eventName, boolean instant) {
		IMLogger.d("IGAWStatHelper not support reportEvent(String eventName, boolean isRealTime), use reportEvent(String eventName, boolean isRealTime, String eventBody) instead");
	}

	/**
	 * instant is ignored. An eventName other than the three recognised ones (compared
	 * case-insensitively) matches no branch and is dropped with only the begin and end log lines.
	 * params is passed through exactly as given, including null.
	 */
	@Override
	public void reportEvent(String eventName, boolean instant, String params) {
		IMLogger.d("IGAWStatHelper reportEvent(String eventName, boolean isRealTime, String eventBody) begin ");	

		if (eventName != null && eventName.length() > 0){
			if (eventName.equalsIgnoreCase("firstTimeExperience")){
				IMLogger.d("IGAWStatHelper firstTimeExperience report");
				IgawAdbrix.firstTimeExperience(params);
			}
			else if (eventName.equalsIgnoreCase("buy")){
				IMLogger.d("IGAWStatHelper buy report");
				IgawAdbrix.buy(params);
			}
			else if (eventName.equalsIgnoreCase("retention")){
				IMLogger.d("IGAWStatHelper retention report");
				IgawAdbrix.retention(params);
			}
			
		}else{
			IMLogger.d("IGAWStatHelper reportEvent(String eventName, boolean isRealTime, String eventBody), eventName is null or empty");
		}	
		
		IMLogger.d("IGAWStatHelper reportEvent(String eventName, boolean isRealTime, String eventBody) end ");		
	}

	/**
	 * Both ActivityName and param must be present for anything to be sent; if either is missing,
	 * or the map is null or empty, the call ends with the "activityName or param is null" log. For
	 * example, {ActivityName=Main, param=1} with eventName "BUY" calls IgawAdbrix.buy("Main",
	 * "1"). A key that is present but mapped to null still leaves the variable null and blocks the
	 * call.
	 */
	@Override
	public void reportEvent(String eventName, HashMap<String, String> params,
			boolean instant) {
		IMLogger.d("IGAWStatHelper reportEvent(String eventName, HashMap<String, String> params, boolean isRealTime) begin ");	
		
		String activityName = null;
		String param = null;
		if (params != null && !params.isEmpty()){
			if(params.containsKey("ActivityName")) activityName = params.get("ActivityName");
			else IMLogger.d("IGAWStatHelper reportEvent(String eventName, HashMap<String, String> params, boolean isRealTime), params do not contains key ActivityName");
					
			if (params.containsKey("param")) param = params.get("param");
			else IMLogger.d("IGAWStatHelper reportEvent(String eventName, HashMap<String, String> params, boolean isRealTime), params do not contains key param");
			
		}else{
			IMLogger.d("IGAWStatHelper reportEvent(String eventName, HashMap<String, String> params, boolean isRealTime), params is null or empty");
		}	

		if (activityName != null && param != null){
			
			// Putting the constant first in equalsIgnoreCase means a null eventName falls through
			// every branch instead of throwing.
			if ("firstTimeExperience".equalsIgnoreCase(eventName)){
				IMLogger.d("IGAWStatHelper firstTimeExperience report");
				IgawAdbrix.firstTimeExperience(activityName, param);
			}
			else if ("buy".equalsIgnoreCase(eventName)){
				IMLogger.d("IGAWStatHelper buy report");
				IgawAdbrix.buy(activityName, param);
			}
			else if ("retention".equalsIgnoreCase(eventName)){
				IMLogger.d("IGAWStatHelper retention report");
				IgawAdbrix.retention(activityName, param);
			}
			
		}else{
			IMLogger.d("activityName or param is null");
		}

		IMLogger.d("IGAWStatHelper reportEvent(String eventName, HashMap<String, String> params, boolean isRealTime) end");
	}

	/**
	 * Only productName reaches IgawAdbrix.buy; currencyCode, productPrice and instant are not
	 * used.
	 */
	@Override
	public void reportPurchase(String productName, String currencyCode,
			String productPrice, boolean instant) {
		IMLogger.d("IGAWStatHelper reportPurchase(String purchaseName, String currencyCode, String expense, boolean isRealTime) begin");
		
		IgawAdbrix.buy(productName);
		
		IMLogger.d("IGAWStatHelper reportPurchase(String purchaseName, String currencyCode, String expense, boolean isRealTime) end");
	}

	/**
	 * This and the remaining tracking, speed-test, crash and exception methods only log at debug
	 * level.
	 */
	@Override
	public void trackPageBegin(String pageName) {
		IMLogger.d("IGAWStatHelper not support trackPageBegin");
	}

	@Override
	public void trackPageEnd(String pageName) {
		IMLogger.d("IGAWStatHelper not support trackPageEnd(String pageName)");
	}

	@Override
	public void speedTest(HashMap<String, Integer> urlList) {
		IMLogger.d("IGAWStatHelper not support speedTest(HashMap<String, Integer> hostMap)");
	}
	@Override
	public void speedTest(ArrayList<String> urlList) {
		IMLogger.d("IGAWStatHelper not support speedTest(ArrayList<String> domainList)");
	}

	@Override
	public void reportCrash(boolean printCrash) {
		IMLogger.d("IGAWStatHelper not support reportCrash(boolean flag)");
	}

	@Override
	public void reportAutoExceptionReport(boolean isAutoReport) {
		IMLogger.d("IGAWStatHelper not support reportAutoExceptionReport(boolean flag)");
	}

	@Override
	public void reportException(Throwable throwable) {
		IMLogger.d("IGAWStatHelper not support reportException(Throwable exception) ");
	}

	@Override
	public void trackEventBegin(String eventName, String event) {
		IMLogger.d("IGAWStatHelper not support trackEventBegin");
		
	}

	@Override
	public void trackEventEnd(String eventName, String event) {
		IMLogger.d("IGAWStatHelper not support trackEventEnd");
		
	}

	/**
	 * Both ID getters return null for this helper.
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
