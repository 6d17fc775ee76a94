/*
 * Holds two IMResult subclasses that carry IGAW callback data to Unity. Each copies retCode and
 * retMsg from an existing IMResult and adds one field marked with JsonProp: a reward list or a
 * reward key. That field is written under the given name when the object is turned into JSON. The
 * String and JSONObject constructors pass parsing to IMResult.
 */
package com.tencent.imsdk.unity.igaw;

import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.extend.igaw.base.IMSDKIGAWInfo;
import com.tencent.imsdk.tool.json.JsonList;
import com.tencent.imsdk.tool.json.JsonProp;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IGAWResult
{
    /**
     * 返回结果
     */
    public static class IMIGAWRewardResult extends IMResult
    {
        /**
         * JsonList names the element class by its fully qualified name, so this string has to
         * match the class's actual location.
         */
        @JsonProp(name = "rewardItems")
        @JsonList(type = "com.tencent.imsdk.extend.igaw.base.IMSDKIGAWInfo.IMSDKIGAWRewardInfo")
        public List<IMSDKIGAWInfo.IMSDKIGAWRewardInfo> rewardItems;
        
        public IMIGAWRewardResult(IMResult imResult, List<IMSDKIGAWInfo.IMSDKIGAWRewardInfo> rewardItemList) {
            retCode = imResult.retCode;
            retMsg = imResult.retMsg;
            // The list is assigned, not copied, so later changes to the caller's list show up in
            // this result.
            rewardItems = rewardItemList;
        }
        
        /**
         * Copies only retCode and retMsg and leaves rewardItems null.
         */
        public IMIGAWRewardResult(IMResult imResult) {
            retCode = imResult.retCode;
            retMsg = imResult.retMsg;
        }
        
        /* 转换 JSON 字符串为 对象 */
        public IMIGAWRewardResult(String jsonStr) throws JSONException {
            super(jsonStr);
        }
        
        /* 转换 JSON 对象为 对象 */
        public IMIGAWRewardResult(JSONObject jsonObj) throws JSONException {
            super(jsonObj);
        }
    }
    
    
    public static class IMIGAWCompleteRewardResult extends IMResult
    {
        @JsonProp(name = "rewardKey")
        public String rewardKey;
        
        public IMIGAWCompleteRewardResult(IMResult imResult, String rewardKey) {
            retCode = imResult.retCode;
            retMsg = imResult.retMsg;
            this.rewardKey = rewardKey;
        }
        
        /**
         * Copies only retCode and retMsg and leaves rewardKey null.
         */
        public IMIGAWCompleteRewardResult(IMResult imResult) {
            retCode = imResult.retCode;
            retMsg = imResult.retMsg;
        }
        
        /* 转换 JSON 字符串为 对象 */
        public IMIGAWCompleteRewardResult(String jsonStr) throws JSONException {
            super(jsonStr);
        }
        
        /* 转换 JSON 对象为 对象 */
        public IMIGAWCompleteRewardResult(JSONObject jsonObj) throws JSONException {
            super(jsonObj);
        }
    }
    
}
