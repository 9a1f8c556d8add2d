/*
 * Holds a name and id pair read from JSON. The id is kept as text in stringId, while fromJson
 * leaves numericId at 0.
 */
package com.obnelin.dothing.model;

import java.io.Serializable;

import org.json.JSONObject;

public class NamedItem implements Serializable {

    public String name;
    public long numericId;
    public String stringId;

    public static NamedItem fromJson(JSONObject json) {
        NamedItem ret = new NamedItem();
        ret.name = json.optString("name", "");
        ret.stringId = json.optString("id", "");
        return ret;
    }
}
