/*
 * Holds one flag telling whether a user center exists, in a lazily created shared object;
 * toJsonString encodes it as the integer 1 or 0, not a JSON boolean.
 */
package talvirex.sdk.android.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class SDK3rdInfo {
	private static SDK3rdInfo instance = null;
	public boolean isHaveUserCenter = false;
	
	private SDK3rdInfo() {
		isHaveUserCenter = false;
	};
	
	public static SDK3rdInfo shared(){
		if(instance == null){
			instance = new SDK3rdInfo();
		}
		return instance;
	}
	
	public String toJsonString(){
		JSONObject json = new JSONObject();
		try {
			json.put("isHaveUserCenter", this.isHaveUserCenter?1:0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json.toString();
	}
}
