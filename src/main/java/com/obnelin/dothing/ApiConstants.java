package com.obnelin.dothing;

/**
 * Addresses of the app's backend. All of them come from one setting, the Java system property
 * fxgl.server: the base URL, of the form http://host:port/fxgl/ (a missing final '/' is added).
 * Without it the backend is this machine, http://127.0.0.1:8080/fxgl/. The value is read once,
 * when this class is first used. Endpoint paths such as "member.do?method=..." are appended directly.
 */
public final class ApiConstants {

	private static final String base = baseUrl();

	/** The main base URL. */
	public static final String serverUrl = base;

	/** The base URL some screens use; the same server. */
	public static final String serverUrlBackup = base;

	/** The base URL of the lists loaded right after login; the same server. */
	public static final String queryServerUrl = base;

	/** The base URL of the city look-up on the post-a-demand screen; the same server. */
	public static final String locationServerUrl = base;

	/** The update package, used when the version reply names none. */
	public static final String apkDownloadUrl = base + "dothing.apk";

	private ApiConstants() {
	}

	private static String baseUrl() {
		String url = System.getProperty("fxgl.server", "http://127.0.0.1:8080/fxgl/").trim();
		return url.endsWith("/") ? url : url + "/";
	}
}
