/*
 * Keeps the feedback module's settings in public static fields, so the whole program shares one
 * set of values. Instance setters, reached through INSTANCE, assign these statics. A mix of
 * instance and static getters reads them back. Fields stay null or zero until set, except theme,
 * which starts as R.style.FeedbackBaseTheme, and extra, which starts empty.
 */
package com.zalnevan.feedback;

public final class FeedbackConfig {

	/**
	 * Shared instance for calling the instance setters and getters; because every member acts on
	 * static fields, any instance would see and change the same values.
	 */
	public static final FeedbackConfig INSTANCE = new FeedbackConfig();

	public static String appKey;
	public static String userId;
	public static String nickname;
	/**
	 * Starts as the module's base theme resource id; setTheme replaces it.
	 */
	public static int theme = R.style.FeedbackBaseTheme;
	public static String contact;
	public static String appVersion;
	public static String serverUrl;
	public static int color;
	public static String deviceId;
	public static String token;
	/**
	 * Starts empty rather than null, so getExtra returns an empty string until setExtra is called.
	 */
	public static String extra = "";
	/** 反馈类型: 1 投诉, 2 反馈, 其他 留言 */
	public static int mode;
	public static String title;
	public static String emptyText;
	public static String description;
	public static String basicInfoName;
	public static String basicInfoValue;
	public static String channel;
	public static String category;
	/**
	 * location, geo, regId and followLocations have static getters but no setter here; they change
	 * only by direct assignment to these public fields.
	 */
	public static String location;
	public static String geo;
	public static String regId;
	public static String followLocations;

	/**
	 * Writes the static mode, so getFeedbackType sees the change whichever instance is used.
	 */
	public final void setMode(int mode) {
		FeedbackConfig.mode = mode;
	}

	/**
	 * Static reader of mode; for example, after setMode(2) it returns 2.
	 */
	public static int getFeedbackType() {
		return mode;
	}

	public final void setTitle(String title) {
		FeedbackConfig.title = title;
	}

	public final void setDescription(String description) {
		FeedbackConfig.description = description;
	}

	public final void setBasicInfoName(String basicInfoName) {
		FeedbackConfig.basicInfoName = basicInfoName;
	}

	public final void setBasicInfoValue(String basicInfoValue) {
		FeedbackConfig.basicInfoValue = basicInfoValue;
	}

	public final void setChannel(String channel) {
		FeedbackConfig.channel = channel;
	}

	public final void setCategory(String category) {
		FeedbackConfig.category = category;
	}

	/** 客服联系号码 */
	public static String getContactNumber() {
		// Returns the same value as getContact, so setContact changes both.
		return contact;
	}

	public static String getLocation() {
		return location;
	}

	public static String getGeo() {
		return geo;
	}

	public static String getRegId() {
		return regId;
	}

	public static String getFollowLocations() {
		return followLocations;
	}

	/** 用户资料的 key: the user id */
	public static String getProfileKey() {
		// Returns the same value as getUserId, so setUserId also changes this key; it stays null
		// until then.
		return userId;
	}

	public final String getAppKey() {
		return appKey;
	}

	public final String getUserId() {
		return userId;
	}

	public final String getNickname() {
		return nickname;
	}

	public final int getTheme() {
		return theme;
	}

	public final String getContact() {
		return contact;
	}

	public final String getAppVersion() {
		return appVersion;
	}

	public final String getServerUrl() {
		return serverUrl;
	}

	public final int getColor() {
		return color;
	}

	public final String getDeviceId() {
		return deviceId;
	}

	public final String getToken() {
		return token;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setAppKey(String appKey) {
		FeedbackConfig.appKey = appKey;
	}

	public final void setUserId(String userId) {
		FeedbackConfig.userId = userId;
	}

	public final void setNickname(String nickname) {
		FeedbackConfig.nickname = nickname;
	}

	public final void setTheme(int theme) {
		FeedbackConfig.theme = theme;
	}

	public final void setContact(String contact) {
		FeedbackConfig.contact = contact;
	}

	public final void setAppVersion(String appVersion) {
		FeedbackConfig.appVersion = appVersion;
	}

	public final void setServerUrl(String serverUrl) {
		FeedbackConfig.serverUrl = serverUrl;
	}

	public final void setColor(int color) {
		FeedbackConfig.color = color;
	}

	public final void setDeviceId(String deviceId) {
		FeedbackConfig.deviceId = deviceId;
	}

	public final void setToken(String token) {
		FeedbackConfig.token = token;
	}

	public final void setExtra(String extra) {
		FeedbackConfig.extra = extra;
	}
}
