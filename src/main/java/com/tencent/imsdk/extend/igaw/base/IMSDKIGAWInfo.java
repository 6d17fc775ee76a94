/*
 * Holds the integer codes the manager compares against for gender and custom cohort. Also defines
 * two JSON-serializable types: a coupon result that extends IMResult, and a reward-item record
 * built from library reward items. The @JsonProp names set the JSON keys.
 */
package com.tencent.imsdk.extend.igaw.base;

import com.igaworks.coupon.model.ValidationResultModel;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.tool.json.JsonProp;
import com.tencent.imsdk.tool.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMSDKIGAWInfo {
    /**
     * Compared in setGender; 1 and 2 are the only values that reach the library.
     */
    public static int IMSDK_Gender_Female = 1;
    public static int IMSDK_Gender_Male = 2;

    /**
     * Compared in setCustomCohort; types 1 to 3 select COHORT_1 to COHORT_3.
     */
    public static int IMSDK_CustomCohort_CustomCohort1 = 1;
    public static int IMSDK_CustomCohort_CustomCohort2 = 2;
    public static int IMSDK_CustomCohort_CustomCohort3 = 3;

    /**
     * Adds the granted item's key, name and quantity to the base return code and message.
     */
    public static class IMSDKIGAWCouponResult extends IMResult{

        @JsonProp(name = "itemKey")
        public int itemKey;

        @JsonProp(name = "itemName")
        public String itemName;

        @JsonProp(name = "quantity")
        public long quantity;

        public IMSDKIGAWCouponResult() {
        }

        /**
         * The message comes from IMErrorDef's text for the given code.
         */
        public IMSDKIGAWCouponResult(int errorCode) {
            this.retCode = errorCode;
            this.retMsg = IMErrorDef.getErrorString(errorCode);
        }

        public IMSDKIGAWCouponResult(int errorCode, String errorMsg) {
            this.retCode = errorCode;
            this.retMsg = errorMsg;
        }

        public IMSDKIGAWCouponResult(int errorCode, String errorMsg, int itemKey, String itemName, long quantity) {
            this.retCode = errorCode;
            this.retMsg = errorMsg;
            this.itemKey = itemKey;
            this.itemName = itemName;
            this.quantity = quantity;
        }

        /**
         * A true result becomes SUCCESS and false becomes SYSTEM. A null item name is stored as an
         * empty string, while the message is copied as it is.
         */
        public IMSDKIGAWCouponResult(ValidationResultModel validationResultModel)
        {
            this.retCode = validationResultModel.getResult() ? IMErrorDef.SUCCESS : IMErrorDef.SYSTEM;
            this.retMsg = validationResultModel.getMessage();
            this.itemKey = validationResultModel.getItemKey();
            this.itemName = (validationResultModel.getItemName() == null)?"":validationResultModel.getItemName();
            this.quantity = validationResultModel.getQuantity();
        }

        /**
         * Both JSON constructors leave parsing to the IMResult superclass.
         */
        public IMSDKIGAWCouponResult(JSONObject jsonObj) throws JSONException {
            super(jsonObj);
        }

        public IMSDKIGAWCouponResult(String jsonStr) throws JSONException {
            super(jsonStr);
        }
    }

    /**
     * Filled by the manager's conversion from library reward items. itemKey is a String here but
     * an int in the coupon result.
     */
    public static class IMSDKIGAWRewardInfo extends JsonSerializable{
        @JsonProp(name = "RTID")
        public String RTID;

        @JsonProp(name = "campaignKey")
        public String campaignKey;

        @JsonProp(name = "campaignName")
        public String campaignName;

        @JsonProp(name = "itemKey")
        public String itemKey;

        @JsonProp(name = "itemName")
        public String itemName;

        @JsonProp(name = "quantity")
        public int quantity;

        public IMSDKIGAWRewardInfo() {

        }

        public IMSDKIGAWRewardInfo(JSONObject jsonObj) throws JSONException {
            super(jsonObj);
        }

        public IMSDKIGAWRewardInfo(String jsonStr) throws JSONException {
            super(jsonStr);
        }
    }
}
