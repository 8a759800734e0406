/*
 * Persists merchant session data in several private SharedPreferences files, one per concern:
 * login, screen name, push id with digital menu page, device ids, user details, shop details,
 * location and a coin value. Callers get the shared instance through getInstance, which builds it
 * from the first Activity passed and keeps it in a static field. Each save method writes its keys
 * through that file's editor and commits. Each getter reads one key with a default, usually an
 * empty string. logout clears only the login and user-details files, so isLoggedIn turns false
 * while shop, device, location and coin data remain.
 */
package com.jaltavio.merchant.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class LoginSession {

	/**
	 * Cached instance set by the first getInstance call; being public and non-final, other code
	 * can reassign or clear it.
	 */
	public static LoginSession loginSession;
	/**
	 * The activity the instance was built from, held for as long as this object is reachable,
	 * including through the static field.
	 */
	Activity activity;
	/**
	 * Each preferences object below is paired with one editor created in the constructor and
	 * reused; a commit writes all puts pending on that editor.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	SharedPreferences screenNamePreferences;
	SharedPreferences.Editor screenNameEditor;
	SharedPreferences gcmPreferences;
	SharedPreferences.Editor gcmEditor;

	SharedPreferences deviceIdPreferences;
	SharedPreferences.Editor deviceIdEditor;

	SharedPreferences userDetailsPreferences;
	SharedPreferences.Editor userDetailsEditor;

	SharedPreferences shopDetailsPreferences;
	SharedPreferences.Editor shopDetailsEditor;


	SharedPreferences locationPreferences;
	SharedPreferences.Editor locationEditor;

	SharedPreferences popCoinPreferences;
	SharedPreferences.Editor popCoinEditor;



	/**
	 * The activity argument matters only on the first call; after that, the cached instance is
	 * returned whatever is passed.
	 */
	public static LoginSession getInstance(Activity activity) {
		if (loginSession == null) {
			loginSession = new LoginSession(activity);
		}
		return loginSession;
	}

	/**
	 * Public, so callers can also build separate instances outside the cache; each one opens the
	 * same named files in MODE_PRIVATE.
	 */
	public LoginSession(Activity activity) {
		this.activity = activity;
		preferences = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
		editor = preferences.edit();
		screenNamePreferences = this.activity.getSharedPreferences("MENU", Context.MODE_PRIVATE);
		screenNameEditor = screenNamePreferences.edit();
		gcmPreferences = this.activity.getSharedPreferences("GCM", Context.MODE_PRIVATE);
		gcmEditor = gcmPreferences.edit();
		deviceIdPreferences = this.activity.getSharedPreferences("DEVICEID", Context.MODE_PRIVATE);
		deviceIdEditor = deviceIdPreferences.edit();
		userDetailsPreferences = this.activity.getSharedPreferences("USERDETAILS",Context.MODE_PRIVATE);
		userDetailsEditor =userDetailsPreferences.edit();
		shopDetailsPreferences = this.activity.getSharedPreferences("SHOPDETAILS",Context.MODE_PRIVATE);
		shopDetailsEditor =shopDetailsPreferences.edit();
		locationPreferences = this.activity.getSharedPreferences("LOCATION",Context.MODE_PRIVATE);
		locationEditor =locationPreferences.edit();

		popCoinPreferences=this.activity.getSharedPreferences("popCoin",Context.MODE_PRIVATE);
		popCoinEditor = popCoinPreferences.edit();

	}

	public void saveGcmId(String gcmId) {
		gcmEditor.putString("gcmid", gcmId);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		gcmEditor.commit();
	}
	public String getGcmId() {
		return gcmPreferences.getString("gcmid", "");
	}


	/**
	 * Stored in the GCM file next to gcmid, not in the MENU file, so it follows that file's
	 * lifetime.
	 */
	public void saveDigitalMenuPage(String digitalMenuPage) {
		gcmEditor.putString("digitalMenuPage", digitalMenuPage);
		gcmEditor.commit();
	}
	public String getDigitalMenuPage() {
		return gcmPreferences.getString("digitalMenuPage", "");
	}


	/**
	 * Both ids are written in one commit, so they are saved together.
	 */
	public void saveDeviceId(String deviceId,String macId) {
		deviceIdEditor.putString("deviceId", deviceId);
		deviceIdEditor.putString("macID", macId);
		deviceIdEditor.commit();
	}
	public String getDeviceId() {
		return deviceIdPreferences.getString("deviceId", "");
	}
	public String getMACId() {
		return deviceIdPreferences.getString("macID", "");
	}

	/**
	 * The login flag read by isLoggedIn lives in the user-details file, so clearing that file is
	 * what ends the session.
	 */
	public void logout() {
		editor.clear();
		editor.commit();
		userDetailsEditor.clear();
		userDetailsEditor.commit();
	}
	public void saveScreenName(String menuName) {
		screenNameEditor.putString("MenuName", menuName);
		screenNameEditor.commit();
	}
	public String getScreenName() {
		return screenNamePreferences.getString("MenuName", "");
	}
	/**
	 * Sets the login flag in the same commit as the credentials, so isLoggedIn and the stored
	 * values change together.
	 */
	public void saveUserDetails(String userId,String token,String authentication,String user_type,String merchantNumber) {
		userDetailsEditor.putBoolean("boolean", true);
		userDetailsEditor.putString("user_id",userId);
		userDetailsEditor.putString("token",token);
		userDetailsEditor.putString("authentication",authentication);
		userDetailsEditor.putString("user_type",user_type);
		userDetailsEditor.putString("merchant_number",merchantNumber);
		userDetailsEditor.commit();
	}
	public String getuserType() {
		return userDetailsPreferences.getString("user_type","");
	}
	public String getMerchantNumber() {
		return userDetailsPreferences.getString("merchant_number","");
	}
	public String getAuthentication() {
		String authentication = userDetailsPreferences.getString("authentication","");
		// Logs only a fixed marker, never the authentication value itself.
		FLog.log("getAuthentication ::");
		return authentication;
	}
	/**
	 * Reads the flag saved by saveUserDetails; it is false before the first login and after
	 * logout.
	 */
	public boolean isLoggedIn() {
		return userDetailsPreferences.getBoolean("boolean",false);
	}
	public String getUser_id() {
		return userDetailsPreferences.getString("user_id","");
	}

	public String getToken() {
		return userDetailsPreferences.getString("token","");
	}




	/**
	 * Coordinates are stored as the given strings; nothing is parsed or range-checked here.
	 */
	public void setLatLong(String lat,String lang) {
		locationEditor.putString("lat",lat);
		locationEditor.putString("lang",lang);
		locationEditor.commit();
	}
	public String getLat() {
		return locationPreferences.getString("lat","");
	}
	public String getLang() {
		return locationPreferences.getString("lang","");
	}


	public void setPopcoin(String coin) {
		popCoinEditor.putString("coin",coin);
		popCoinEditor.commit();
	}
	public String getPopCoin() {
		return popCoinPreferences.getString("coin","");
	}




	/**
	 * A null shopLogo is stored as an empty string; the other nine values are stored exactly as
	 * passed, all in one commit.
	 */
	public void saveShopDetails(String QR, String shopLogo, String shopName, String name, String email, String number, String address, String currencyCode,String currencySymbol,String timeZone) {
		shopDetailsEditor.putString("QR", QR);

		if (shopLogo == null ) {
			shopDetailsEditor.putString("shopLogo","");
		} else {
			shopDetailsEditor.putString("shopLogo", shopLogo);
		}
		shopDetailsEditor.putString("shopName", shopName);
		shopDetailsEditor.putString("name", name);
		shopDetailsEditor.putString("email", email);
		shopDetailsEditor.putString("number", number);
		shopDetailsEditor.putString("currencyCode", currencyCode);
		shopDetailsEditor.putString("address", address);
		shopDetailsEditor.putString("currencySymbol", currencySymbol);
		shopDetailsEditor.putString("timeZone", timeZone);
		shopDetailsEditor.commit();
	}

	public String getShopQR() {
		return shopDetailsPreferences.getString("QR","");
	}
	public String getTimeZone() {
		return shopDetailsPreferences.getString("timeZone","");
	}
	public String getShopLogo() {
		return shopDetailsPreferences.getString("shopLogo","");
	}
	public String getShopName() {
		return shopDetailsPreferences.getString("shopName","");
	}
	public String getName() {
		return shopDetailsPreferences.getString("name","");
	}
	public String getShopEmail() {
		return shopDetailsPreferences.getString("email","");
	}
	public String getShopNumber() {
		return shopDetailsPreferences.getString("number","");
	}
	public String getAddress() {
		return shopDetailsPreferences.getString("address","");
	}
	/**
	 * Falls back to AED when no currency code has been saved, unlike the other shop getters, which
	 * fall back to empty.
	 */
	public String getCurrencyCode() {
		return shopDetailsPreferences.getString("currencyCode","AED");
	}
	public String getCurrencySymbol() {
		return shopDetailsPreferences.getString("currencySymbol","");
	}
}
