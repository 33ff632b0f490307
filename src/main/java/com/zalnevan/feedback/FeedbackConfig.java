package com.zalnevan.feedback;

public final class FeedbackConfig {

	public static final FeedbackConfig INSTANCE = new FeedbackConfig();

	public static String appKey;
	public static String userId;
	public static String nickname;
	public static int theme = R.style.FeedbackBaseTheme;
	public static String contact;
	public static String appVersion;
	public static String serverUrl;
	public static int color;
	public static String deviceId;
	public static String token;
	public static String extra = "";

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
