/*
 * Carries the outcome of showing a notice: the IMResult error fields plus a state code and the
 * screen name. Both start as empty strings, so the error-code constructors leave them empty, while
 * the JSON constructors refill them with parseJson.
 */
package com.tencent.imsdk.notice.entity;

import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.tool.json.JsonProp;

import org.json.JSONException;
import org.json.JSONObject;

public class IMNoticeResult extends IMResult
{
    //状态码
    @JsonProp(name = "stateCode")
    public String stateCode = "";
    //界面名字
    @JsonProp(name = "screenName")
    public String screenName = "";

    public IMNoticeResult() {}

    public IMNoticeResult(int errorCode)
    {
        super(errorCode);
    }

    public IMNoticeResult(int errorCode, String msg)
    {
        super(errorCode, msg);
    }

    /**
     * A malformed string raises JSONException when it is parsed the second time here.
     */
    public IMNoticeResult(String jsonStr) throws JSONException
    {
        super(jsonStr);
        // the field initializers above ran after super() and reset what it read
        parseJson(new JSONObject(jsonStr));
    }

    public IMNoticeResult(JSONObject jsonObj) throws JSONException
    {
        super(jsonObj);
        parseJson(jsonObj);
    }
}
