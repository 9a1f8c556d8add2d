/*
 * Parses a JSON array of organization objects into a list, creating one Organization per element
 * through the nested Organization.fromJson. The list starts empty, and parseItems replaces it only
 * when the array has elements.
 */
package com.obnelin.dothing.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrganizationList {
    public ArrayList<Organization> items = new ArrayList<OrganizationList.Organization>();

    /**
     * A null or empty array leaves the current items untouched. Otherwise a new list replaces the
     * old one rather than appending. For example, arrays of 3 and then 2 elements leave 2 items.
     */
    public void parseItems(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0) {

            return;
        }
        this.items = new ArrayList<Organization>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // Every element must be a JSON object. optJSONObject gives null otherwise, and
            // fromJson calls methods on its argument.
            JSONObject json = jsonArray.optJSONObject(i);
            Organization organization = Organization.fromJson(json);
            this.items.add(organization);
        }
    }

    public static class Organization {

        /**
         * Missing numeric keys default to -1, so a value of -1 in organizationId or sortNo marks
         * an absent key. Missing text defaults to "", and actTime stays null when absent. The area
         * id is read from the lowercase key "areaid".
         */
        public static Organization fromJson(JSONObject json) {
            Organization organization = new Organization();
            organization.ggUnit = json.optString("actGgUnit", "");
            organization.ggUser = json.optString("actGgUser", "");
            organization.actOrganId = json.optLong("actOrganId", -1);
            organization.actTime = json.optJSONObject("actTime");
            organization.actUserId = json.optString("actUserId", "");
            organization.areaId = json.optString("areaid", "");
            organization.organizationId = json.optLong("id", -1);
            organization.isValid = json.optInt("isValid", -1);
            organization.isValidDisplay = json.optString("isValidDisp", "");
            organization.issueOrganId = json.optLong("issueOrganId", -1);
            organization.organizationName = json.optString("name", "");
            organization.sortNo = json.optLong("sortNo", -1);
            organization.url = json.optString("url", "");

            return organization;
        }

        public String ggUnit;
        public String ggUser;
        public Long actOrganId;
        public JSONObject actTime;
        public String actUserId;
        public String areaId;
        public Long organizationId;
        public int isValid;

        public String isValidDisplay;
        public Long issueOrganId;
        public String organizationName;
        public Long sortNo;

        public String url;
    }
}
