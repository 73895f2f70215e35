/*
 * Keeps the login flag, tokens and cached user profile in the default SharedPreferences through
 * one process-wide instance. getInstance builds that instance from the application context on
 * first use. putValue stores typed values in plain form, while putSecureString and getSecureString
 * pass non-blank strings through CryptoUtils on write and on read. saveToken and saveUserInfo
 * write whole objects key by key, and the getters read single keys back as decrypted strings that
 * fall back to "". clearCache overwrites the profile and token keys with empty strings, and each
 * write that completes is committed synchronously.
 */
package com.belvalin.hospitalsupervision.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belvalin.hospitalsupervision.model.TokenEntity;
import com.belvalin.hospitalsupervision.model.UserInfo;

public class CacheManager2 {
	private static CacheManager2 instance;
	private final Context appContext;
	private final SharedPreferences preferences;

	private CacheManager2(Context context) {
		// Only the application context is stored, so the singleton never keeps a reference to an
		// activity that was passed in.
		this.appContext = context.getApplicationContext();
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.appContext);
	}

	/**
	 * The unlocked check makes later calls cheap. createInstance repeats the check under
	 * synchronization, so two threads racing on first use still construct one instance.
	 */
	public static CacheManager2 getInstance(Context context) {
		if (instance == null) {
			createInstance(context);
		}
		return instance;
	}

	private static synchronized void createInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager2(context);
		}
	}

	/**
	 * The editor method is chosen from the runtime type of value. A value of any other type, or
	 * null, matches no branch, so nothing is stored under key, but commit still runs.
	 */
	public <T> void putValue(String key, T value) {
		SharedPreferences.Editor editor = this.preferences.edit();
		if (value instanceof String) {
			editor.putString(key, (String) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		}
		editor.commit();
	}

	public String getRawString(String key) {
		// A missing key reads as the empty string, and the stored text is returned without
		// decryption.
		return this.preferences.getString(key, "");
	}

	public String getSecureString(String key) {
		String value = this.preferences.getString(key, "");

		try {
			// Only values that are not blank are decrypted, so a key that is missing or was
			// cleared to "" comes back as "" without calling CryptoUtils.
			value = StringUtils.isNotEmpty(value) ? CryptoUtils.decrypt(value) : value;
		} catch (Exception e) {
			e.printStackTrace();
			// A value that fails to decrypt reads as "", never as the raw stored text.
			value = "";
		}

		return value;
	}

	public void putSecureString(String key, String value) {
		try {
			SharedPreferences.Editor editor = this.preferences.edit();
			// Blank values are written without encryption, which is what lets getSecureString
			// return them without decrypting. If encryption throws, the exception is swallowed and
			// nothing is committed, so the key keeps its previous value.
			value = StringUtils.isNotEmpty(value) ? CryptoUtils.encrypt(value) : value;
			editor.putString(key, value);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void setMultipleIdentify(boolean value) {
		this.putValue("multiple_identify", value);
	}

	public boolean isMultipleIdentify() {
		try {
			// getBoolean already gives false for a missing key. The catch also turns a key stored
			// under another type into false.
			return this.getBoolean("multiple_identify");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}


	public void setLogin(boolean value) {
		// The login flag is stored in plain form through putValue, not encrypted.
		putValue("islogin", value);
	}

	public boolean getBoolean(String key) {
		return this.preferences.getBoolean(key, false);
	}

	public int getInt(String key) {
		return this.preferences.getInt(key, 0);
	}

	public boolean isLogin() {
		try{
			return getBoolean("islogin");
		}catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * This getter, like the profile getters below, reads one key through getSecureString, so a
	 * missing or undecryptable value returns "".
	 */
	public String getDeviceId() {
		try {
			return getSecureString("deviceId");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getIdCard() {
		try {
			return getSecureString("cache_idcard");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getAccessToken() {
		try {
			return getSecureString("access_token");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getUsername() {
		try {
			return getSecureString("cache_username");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getDisplayUsername() {
		try {
			return getSecureString("cache_display_username");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getPhoto() {
		try {
			return getSecureString("cache_photo");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The keys are set to plain empty strings rather than removed. Because getSecureString skips
	 * decryption for empty values, a getter for a cleared key reads back "". The login flag,
	 * expires_in and the stored save time are left untouched.
	 */
	public void clearCache() {
		putValue("cache_userId", "");
		putValue("cache_username", "");
		putValue("cache_photo", "");
		putValue("cache_medicareno", "");
		putValue("cache_idcard", "");
		putValue("cache_realname", "");
		putValue("cache_userrole", "");

		putValue("cache_email", "");
		putValue("cache_job", "");
		putValue("cache_telephone", "");
		putValue("cache_introduction", "");
		putValue("cache_province", "");
		putValue("cache_city", "");
		putValue("cache_area", "");

		putValue("cache_hospitalcode", "");
		putValue("cache_hospitalname", "");
		putValue("cache_departmentname", "");
		putValue("cache_departmentcode", "");
		putValue("cache_icu", "");
		putValue("cache_branch", "");
		putValue("cache_branchCode", "");
		putValue("cache_branchName", "");

		putValue("access_token", "");
		putValue("refresh_token", "");
	}

	/**
	 * A null token changes nothing. Both token strings are stored encrypted. expires_in goes
	 * through putValue, so it is kept only if its type is one putValue handles. The current time
	 * in milliseconds is stored as a Long beside it.
	 */
	public void saveToken(TokenEntity tokenEntity) {
		if (tokenEntity == null) {
			return;
		}

		try {
			putSecureString("access_token", tokenEntity.getAccess_token());
			putSecureString("refresh_token", tokenEntity.getRefresh_token());
			putValue("expires_in", tokenEntity.getExpires_in());
			putValue("currentTimeMillis", System.currentTimeMillis());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each field gets its own putSecureString call and its own commit, and the user name is stored
	 * twice, under cache_username and cache_display_username. A null userInfo changes nothing.
	 */
	public void saveUserInfo(UserInfo userInfo) {
		if (userInfo == null) {
			return;
		}

		try {
			putSecureString("cache_userId", userInfo.getUserId());
			putSecureString("cache_username", userInfo.getUserName());
			putSecureString("cache_display_username", userInfo.getUserName());
			putSecureString("cache_photo", userInfo.getUserPhoto());
			putSecureString("cache_medicareno", userInfo.getMedicareNo());
			putSecureString("cache_idcard", userInfo.getIdCard());
			putSecureString("cache_realname", userInfo.getUserRealName());
			putSecureString("cache_userrole", userInfo.getUserRole());

			putSecureString("cache_email", userInfo.getEmail());
			putSecureString("cache_job", userInfo.getJob());
			putSecureString("cache_telephone", userInfo.getTelephone());
			putSecureString("cache_introduction", userInfo.getIntroduction());
			putSecureString("cache_province", userInfo.getProvince());
			putSecureString("cache_city", userInfo.getCity());
			putSecureString("cache_area", userInfo.getArea());

			putSecureString("cache_hospitalcode", userInfo.getHospitalCode());
			putSecureString("cache_hospitalname", userInfo.getHospitalName());
			putSecureString("cache_departmentname", userInfo.getDepartmentName());
			putSecureString("cache_departmentcode", userInfo.getDepartmentCode());
			putSecureString("cache_icu", userInfo.getIcu());
			putSecureString("cache_branch", userInfo.getIsBranch());
			putSecureString("cache_branchCode", userInfo.getBranchCode());
			putSecureString("cache_branchName", userInfo.getBranchName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getTelephone() {
		try {
			return getSecureString("cache_telephone");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getProvince() {
		try {
			return getSecureString("cache_province");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getCity() {
		try {
			return getSecureString("cache_city");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getArea() {
		try {
			return getSecureString("cache_area");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}


	public String getBranchName() {
		try {
			return getSecureString("cache_branchName");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
	public String getEmail() {
		try {
			return getSecureString("cache_email");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getRealName() {
		try {
			return getSecureString("cache_realname");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getJob() {
		try {
			return getSecureString("cache_job");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getHospitalName() {
		try {
			return getSecureString("cache_hospitalname");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getHospitalCode() {
		try {
			return getSecureString("cache_hospitalcode");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getDepartmentName() {
		try {
			return getSecureString("cache_departmentname");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getDepartmentCode() {
		try {
			return getSecureString("cache_departmentcode");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public String getUserRole() {
		try {
			return getSecureString("cache_userrole");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

}
