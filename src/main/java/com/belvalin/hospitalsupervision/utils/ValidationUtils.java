/*
 * Checks phone numbers and ID numbers with regular expressions, and for 18-character IDs also
 * checks the region prefix and the check character. Every test goes through matches, which rejects
 * null and empty input before the pattern runs. isValidIdCard fills the static region table on its
 * first call and reuses it afterwards.
 */
package com.belvalin.hospitalsupervision.utils;

import android.support.v4.util.SimpleArrayMap;

import java.util.regex.Pattern;

public final class ValidationUtils {
	
	/** 省份编码 */
	private static final SimpleArrayMap<String, String> cityCodes = new SimpleArrayMap<String, String>();
	
	/**
	 * 正则表达式匹配
	 * @param regex
	 * @param str
	 * @return
	 */
	public static boolean matches(String regex, CharSequence str) {
		// Pattern.matches requires the whole input to match, so the anchors in the patterns below
		// are not strictly needed.
		return str != null && str.length() > 0 && Pattern.matches(regex, str);
	}
	
	/**
	 * 电话号码验证
	 * 
	 * @param str
	 * @return 验证通过返回true
	 */
	public static boolean isPhone(CharSequence str) {
		// The first three digits must fall within the listed prefixes, followed by exactly 8 more
		// digits, 11 in all.
		String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(16[6])|(17[0,1,3,5-8])|(18[0-9])|(19[8,9]))\\d{8}$";
		return matches(regex, str);
	}
	
	/**
	 * 手机号码验证
	 * 
	 * @param str
	 * @return 验证通过返回true
	 */
	public static boolean isMobile(CharSequence str) {
		// This check is looser than isPhone: any 11 digits that start with 1 pass.
		String regex = "^[1]\\d{10}$";
		return matches(regex, str);
	}
	
	/**
	 * 旧版15位身份证（两位年份）验证
	 * 
	 * @param str
	 * @return 验证通过返回true
	 */
	public static boolean isOldIdCard(CharSequence str) {
		// 地区码与两位年份:(8位数字)
		String regex = "^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$"; 
		// Accepts 15 digits: a nonzero first digit, seven more digits, a two-digit month up to 12,
		// a two-digit day up to 31, then three digits.
		return matches(regex, str);
	}
	
	/**
	 * 18位身份证（四位年份）验证
	 * 
	 * @param str
	 * @return 验证通过返回true
	 */
	public static boolean isIdCard(CharSequence str) {
		// 最后一位为数字或者字母X/x:(18位数字或者是17位数字+(X/x))
		String regex = "^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}([0-9Xx])$"; 
		// Accepts 17 digits plus a final digit or X/x, with the year's first digit nonzero and the
		// same month and day limits as the 15-digit form.
		return matches(regex, str);
	}
	
	/**
	 * 有效身份证验证（根据尾号与前17位计算）
	 */
	public static boolean isValidIdCard(CharSequence str) {
		// Only strings with the 18-character shape are checked further, and everything else
		// returns false.
		if (isIdCard(str)) {
			int[] coefficient = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
			char[] index = new char[]{'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
			int sum = 0;
			// The table is filled on the first call only; because the field is static, it stays
			// filled for later calls.
			if (cityCodes.isEmpty()) {
				cityCodes.put("11", "北京");
				cityCodes.put("12", "天津");
				cityCodes.put("13", "河北");
				cityCodes.put("14", "山西");
				cityCodes.put("15", "内蒙古");
				cityCodes.put("21", "辽宁");
				cityCodes.put("22", "吉林");
				cityCodes.put("23", "黑龙江");
				cityCodes.put("31", "上海");
				cityCodes.put("32", "江苏");
				cityCodes.put("33", "浙江");
				cityCodes.put("34", "安徽");
				cityCodes.put("35", "福建");
				cityCodes.put("36", "江西");
				cityCodes.put("37", "山东");
				cityCodes.put("41", "河南");
				cityCodes.put("42", "湖北");
				cityCodes.put("43", "湖南");
				cityCodes.put("44", "广东");
				cityCodes.put("45", "广西");
				cityCodes.put("46", "海南");
				cityCodes.put("50", "重庆");
				cityCodes.put("51", "四川");
				cityCodes.put("52", "贵州");
				cityCodes.put("53", "云南");
				cityCodes.put("54", "西藏");
				cityCodes.put("61", "陕西");
				cityCodes.put("62", "甘肃");
				cityCodes.put("63", "青海");
				cityCodes.put("64", "宁夏");
				cityCodes.put("65", "新疆");
				cityCodes.put("71", "台湾");
				cityCodes.put("81", "香港");
				cityCodes.put("82", "澳门");
				cityCodes.put("91", "国外");
			}
			// The first two digits must be a known region code. The first 17 digits are then
			// multiplied by their weights and summed, and sum % 11 selects the expected last
			// character. That character is compared after uppercasing, so 'x' is accepted where
			// 'X' is expected; for example, a remainder of 2 requires X.
			if (cityCodes.get(str.subSequence(0, 2).toString()) != null) {
				for (int i = 0; i < 17; i++) {
					sum += (str.charAt(i) - '0') * coefficient[i];
				}
				return Character.toUpperCase(str.charAt(17)) == index[sum % 11];
			}
		}
		return false;
	}
}
