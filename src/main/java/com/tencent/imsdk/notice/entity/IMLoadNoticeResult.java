/*
 * Carries the outcome of loading notices: the IMResult error fields plus a state code and the
 * notice data kept as a raw JSON string. The fields start as empty strings, not null, so
 * error-code constructors leave them empty.
 */
package com.tencent.imsdk.notice.entity;

import com.tencent.imsdk.IMResult;
import com.tencent.imsdk.tool.json.JsonProp;

import org.json.JSONException;
import org.json.JSONObject;

public class IMLoadNoticeResult extends IMResult
{
    //状态码
    @JsonProp(name = "stateCode")
    public String stateCode = "";
    //返回的公告数据json字符串
    @JsonProp(name = "dataJsonStr")
    public String dataJsonStr = "";

    public IMLoadNoticeResult() {}

    public IMLoadNoticeResult(int errorCode)
    {
        super(errorCode);
    }

    public IMLoadNoticeResult(int errorCode, String msg)
    {
        super(errorCode, msg);
    }

    /**
     * Reads the base fields from the string, then parses the same text again into a new
     * JSONObject; malformed JSON raises JSONException.
     */
    public IMLoadNoticeResult(String jsonStr) throws JSONException
    {
        super(jsonStr);
        // the field initializers above ran after super() and reset what it read
        parseJson(new JSONObject(jsonStr));
    }

    /**
     * Same two-step fill as the string constructor, but reusing the caller's object instead of
     * parsing text again.
     */
    public IMLoadNoticeResult(JSONObject jsonObj) throws JSONException
    {
        super(jsonObj);
        parseJson(jsonObj);
    }
}
