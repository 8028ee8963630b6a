/*
 * Wraps a call's data in a parameter envelope with these keys: the function name, the interface
 * version from a string resource, the token read from a new SystemConfig, the data map as JSON,
 * and the Android platform code.
 */
package com.telsavo.dlcm.utils;

import android.content.Context;

import com.telsavo.dlcm.R;
import com.telsavo.dlcm.system.config.SystemConfig;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

public class GetParamMap {

	public static Map<String, Object> getParam(Map<String, Object> data,
			String functionMethod, Context context) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("fun", functionMethod);
		map.put("ver",context.getString(R.string.interface_version));
		SystemConfig systemConfig = new SystemConfig(context);
		String token=  systemConfig.Token();
		map.put("token", token);
		// The data map is stored as a single JSON string, not as nested map entries.
		map.put("data", JsonUtils.toJson(data));
		map.put("vst", ConstUtil.PLATFORM_ANDROID);
		return map;
	}
}
