/*
 * Describes one notice picture: its notice id, picture URL, screen direction, hash and extra JSON,
 * each under a JSON key equal to its field name. Every field starts as an empty string, and the
 * JSON constructors fill them through parseJson after the base constructor.
 */
package com.tencent.imsdk.notice.entity;

import com.tencent.imsdk.tool.json.JsonProp;
import com.tencent.imsdk.tool.json.JsonSerializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IMNoticePic extends JsonSerializable
{
    @JsonProp(name = "noticeId")
    public String noticeId = "";

    @JsonProp(name = "picUrl")
    public String picUrl = "";

    @JsonProp(name = "screenDir")
    public String screenDir = "";

    @JsonProp(name = "mPicHash")
    public String mPicHash = "";

    @JsonProp(name = "extraJson")
    public String extraJson = "";

    public IMNoticePic() {}

    /**
     * Malformed text raises JSONException from the JSONObject parse.
     */
    public IMNoticePic(String jsonStr) throws JSONException
    {
        super(jsonStr);
        // the field initializers above ran after super() and reset what it read
        parseJson(new JSONObject(jsonStr));
    }

    /**
     * Works like the string constructor but reads the given object directly.
     */
    public IMNoticePic(JSONObject jsonObj) throws JSONException
    {
        super(jsonObj);
        parseJson(jsonObj);
    }
}
