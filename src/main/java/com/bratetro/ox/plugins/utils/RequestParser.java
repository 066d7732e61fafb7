/*
 * Models an API request as a method, a controller, an optional action, positional args, query
 * params, a body and a timeout. parse builds one from a JSON object with url, apiMethod, body and
 * params fields, and uses parseUrl to split the URL path and query. toJson reassembles a URL under
 * "/api/" together with the method, body and timeout. Parameter names are stored lower-cased, so
 * the typed getters look them up without regard to case.
 */
package com.bratetro.ox.plugins.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParser {

    private String apiMethod;
    private String controllerName;
    private String actionName;
    private List<String> args;
    private HashMap<String, String> params;
    private String data;
    /**
     * 0 means unset; toJson writes the timeout only when it is positive.
     */
    private long httpTimeout;


    public RequestParser() {
        this.httpTimeout = 0;
    }

    /**
     * Leaves args null and keeps the caller's params map itself, so later changes the caller makes
     * to that map show up here.
     */
    public static RequestParser instance(String method, String controllerName, String actionName, String data, HashMap<String, String> params) {
        RequestParser result = new RequestParser();

        result.apiMethod = method;
        result.controllerName = controllerName;
        result.actionName = actionName;
        result.data = data;
        result.params = params;
        return result;
    }

    /**
     * A null input gives null, and any JSONException, such as a missing "url" field, also gives
     * null.
     */
    public static RequestParser parse(JSONObject jsonData) {

        RequestParser result = null;
        if (jsonData != null) {
            try {
                result = new RequestParser();
                // The map must exist before parseUrl runs, because parseUrl adds query parameters
                // to it.
                result.params = new HashMap<>();

                if (jsonData.has("apiMethod")) {
                    result.apiMethod = jsonData.getString("apiMethod").toLowerCase();
                }

                parseUrl(result, jsonData.getString("url"));

                // The body is kept unless it is missing or its text equals "null" in any case.
                if (jsonData.has("body") && jsonData.get("body") != null && !jsonData.getString("body").toLowerCase().equals("null")) {
                    result.data = jsonData.getString("body");
                }

                if (jsonData.has("params")) {
                    JSONObject jparams = jsonData.getJSONObject("params");
                    for (Iterator<String> iterator = jparams.keys(); iterator.hasNext(); ) {
                        String key = iterator.next();
                        String value = jparams.getString(key);
                        // Keys and values are both lower-cased, and these entries are added after
                        // the query string, so they override query parameters with the same key.
                        result.params.put(key.toLowerCase(), value.toLowerCase());
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    private static void parseUrl(RequestParser result, String fullurl) {
        if (fullurl == null) {
            return;
        }
        String url;
        String strParams = null;
        // Only the text after the first "api/" is used; for example, "/api/users/list/5?Page=2"
        // becomes "users/list/5?Page=2".
        Integer apiIndex = fullurl.indexOf("api/");
        if (apiIndex != -1) {
            url = fullurl.substring(apiIndex + "api/".length());
        } else {
            url = fullurl;
        }
        if (url.contains("?")) {
            // The limit of -1 keeps empty parts, and only the text between the first and second
            // "?" becomes the query.
            String[] urlsrt = url.split("\\?", -1);
            strParams = urlsrt[1];
            url = url.substring(0, url.indexOf("?"));
        }
        // "users/list/5" gives controller "users", action "list" and args ["5"]; "users/5" has no
        // action because "5" matches the number pattern.
        List<String> urlParts = new ArrayList<>(Arrays.asList(url.split("/")));
        if (urlParts.size() != 0) {
            result.controllerName = urlParts.remove(0).toLowerCase();
            if (urlParts.size() != 0) {
                if (!urlParts.get(0).matches("\\d+(?:\\.\\d+)?")) {
                    result.actionName = urlParts.remove(0).toLowerCase();
                }
            }
            // The remaining segments keep their original case.
            result.args = urlParts;
        }

        // "Page=2&flag" yields page→"2" and flag→null; a pair starting with "=" keeps the whole
        // pair as its key, and a pair with a bad escape is skipped.
        if (strParams != null) {
            String pairs[] = null;
            if (strParams != null && !strParams.isEmpty()) {
                pairs = strParams.split("&");
            }
            if (pairs != null) {
                String pair;
                int idx;
                String key;
                String value;
                for (String s : pairs) {
                    pair = s;
                    key = null;
                    value = null;
                    idx = pair.indexOf("=");

                    try {
                        if (idx > 0) {
                            key = URLDecoder.decode(pair.substring(0, idx), "UTF-8").toLowerCase();
                        } else {
                            key = pair.toLowerCase();
                        }
                        if (idx > 0 && pair.length() > idx + 1) {
                            // The value is lower-cased before it is decoded.
                            value = URLDecoder.decode(pair.substring(idx + 1).toLowerCase(), "UTF-8");
                        }
                        result.params.put(key, value);
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public String getControllerName() {
        return this.controllerName;
    }

    public String getActionName() {
        return this.actionName;
    }

    public List<String> getArgs() {
        return this.args;
    }

    public String getApiMethod() {
        return this.apiMethod;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * The name is lower-cased to match the stored keys, and values from parse come back
     * lower-cased as well.
     */
    public String getValue(String paramName) {
        return this.params != null ? this.params.get(paramName.toLowerCase()) : null;
    }

    /**
     * Returns null when the value is missing, empty or not an integer; for example "12" gives 12
     * and "abc" gives null.
     */
    public Integer getIntValue(String paramName) {
        if (this.params != null) {
            String paramValue = this.params.get(paramName.toLowerCase());
            if (paramValue != null && !paramValue.equals("")) {
                try {
                    return Integer.parseInt(paramValue);
                } catch (NumberFormatException ex) {
                }
            }
        }
        return null;
    }

    public Long getLongValue(String paramName) {
        if (this.params != null) {
            String paramValue = this.params.get(paramName.toLowerCase());
            if (paramValue != null && !paramValue.equals("")) {
                try {
                    return Long.parseLong(paramValue);
                } catch (NumberFormatException ex) {
                }
            }
        }
        return null;
    }

    /**
     * Only "true", in any case, parses to true and any other text gives false; a missing value, ""
     * or the text "null" gives null.
     */
    public Boolean getBooleanValue(String paramName) {
        if (this.params != null) {
            String paramValue = this.params.get(paramName.toLowerCase());

            if (paramValue != null && !paramValue.equals("") && !paramValue.equals("null")) {
                return Boolean.parseBoolean(paramValue);
            }
        }
        return null;
    }

    public boolean hasSameActionName(String actionNameValue) {
        // The comparison ignores case and is false when either name is null.
        return this.actionName != null && actionNameValue != null && this.actionName.toLowerCase().equals(actionNameValue.toLowerCase());
    }

    /**
     * The query order follows HashMap iteration rather than the original order, and values are not
     * re-encoded, so a null value is written as "key=null".
     */
    public JSONObject toJson() {
        JSONObject newJson = new JSONObject();
        try {
            StringBuilder url = new StringBuilder();
            url.append("/api/");
            url.append(this.controllerName);
            if (this.actionName != null) {
                url.append("/");
                url.append(this.actionName);
            }
            if (this.args != null && this.args.size() != 0) {
                for (String arg : this.args) {
                    url.append("/");
                    url.append(arg);
                }
            }
            if (this.params != null && !this.params.isEmpty()) {
                url.append("?");
                boolean firstElement = true;
                for (String key : this.params.keySet()) {
                    if (!firstElement) {
                        url.append("&");
                    }
                    url.append(key).append("=").append(this.params.get(key));
                    firstElement = false;
                }
            }
            newJson.put("url", url.toString());
            newJson.put("apiMethod", this.apiMethod);
            if (this.data != null && !this.data.isEmpty()) {
                // The body is written under "data", while parse reads it from "body".
                newJson.put("data", this.data);
            }
            if(this.httpTimeout > 0) {
                newJson.put("httpTimeout", this.httpTimeout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newJson;
    }

    public long getHttpTimeout() {
        return httpTimeout;
    }

    public void setHttpTimeout(long value) {
        httpTimeout = value;
    }
}
