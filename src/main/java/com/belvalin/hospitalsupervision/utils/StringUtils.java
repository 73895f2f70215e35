/*
 * Provides blank checks that trim, a null-to-empty helper and a test for text that parses as a
 * JSON object.
 */
package com.belvalin.hospitalsupervision.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtils {

	/**
	 * 字符串是否填写
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNotEmpty(String str) {
		// null不是一个对象，使用null调用方法会报错。
		return (str != null && !"".equals(str.trim()));
	}

	/**
	 * 字符串是否未填写
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str) {
		return (str == null || "".equals(str.trim()));
	}

	/**
	 * 字符串为空时返回空字符串
	 * 
	 * @param str
	 * @return 原字符串或空字符串
	 */
	public static String emptyIfNull(String str) {
		// TextUtils.isEmpty does not trim, so a whitespace-only string is returned unchanged even
		// though isEmpty treats it as empty.
		return TextUtils.isEmpty(str) ? "" : str;
	}

	public static boolean isJson(String jsonString) {
		boolean result = true;
		try {
			// Only a JSON object counts, so array text such as "[1]" gives false.
			new JSONObject(jsonString);
		} catch (JSONException e) {
			result = false;
		}
		return result;
	}
}
