package com.tencent.imsdk;

import com.tencent.imsdk.tool.json.JsonProp;
import com.tencent.imsdk.tool.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A return code and its message, written to JSON as retCode and retMsg.
 */
public class IMResult extends JsonSerializable {
    @JsonProp(name = "retCode")
    public int retCode;

    @JsonProp(name = "retMsg")
    public String retMsg;

    public IMResult() {
    }

    /**
     * The message is looked up from IMErrorDef for the given code.
     */
    public IMResult(int retCode) {
        this(retCode, IMErrorDef.getErrorString(retCode));
    }

    public IMResult(int retCode, String retMsg) {
        this.retCode = retCode;
        this.retMsg = retMsg;
    }

    public IMResult(String jsonStr) throws JSONException {
        super(jsonStr);
    }

    public IMResult(JSONObject jsonObj) throws JSONException {
        super(jsonObj);
    }

    /**
     * The JSON text sent to Unity after the callback tag.
     */
    public String toUnityString() throws JSONException {
        return toJSONObject().toString();
    }
}
