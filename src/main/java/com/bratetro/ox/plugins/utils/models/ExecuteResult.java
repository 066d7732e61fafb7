/*
 * Holds an int status and an optional payload, which is a JSONObject, a JSONArray or a plain
 * String. It turns both into a JSON object with status, statusText and data keys.
 */
package com.bratetro.ox.plugins.utils.models;

import com.bratetro.ox.plugins.utils.OxRxHttpHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExecuteResult {
	
	private int status;
	private Object data;

	/**
	 * Returns null for a null input or when a put throws. The data key is left out when data is
	 * null, and statusText comes from OxRxHttpHelper for the status.
	 */
	public static JSONObject toJSONObject(ExecuteResult executeResult) {
		if (executeResult != null) {
			try {
				JSONObject resultObject = new JSONObject();
				resultObject.put("status", executeResult.getStatus());
				resultObject.put("statusText", OxRxHttpHelper.getStatusText(executeResult.getStatus()));
				if (executeResult.getData() != null) {
					resultObject.put("data", executeResult.getData());					
				}
				return resultObject;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}		
		return null;
	}
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Object getData() {
		return data;
	}

	public void setData(JSONObject data) {
		this.data = data;
	}
	
	public void setData(JSONArray data) {
		this.data = data;
	}
	
	/**
	 * Tries a JSON object first, then an array, and otherwise keeps the raw text, so "[1,2]"
	 * becomes a JSONArray and "ok" stays a String.
	 */
	public void setData(String data) {
		try {
			JSONObject dataObj = new JSONObject(data);
			this.data = dataObj;
		} catch (Exception e) {
			try {
				JSONArray dataObj = new JSONArray(data);
				this.data = dataObj;
			} catch (Exception ee){
				this.data = data;
			}
		}
	}
}
