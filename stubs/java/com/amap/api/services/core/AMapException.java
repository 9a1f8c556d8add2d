// Stand-in for the AMap search SDK (com.amap.api.services), which cannot be had here.
package com.amap.api.services.core;

public class AMapException extends Exception {
	private final int errorCode;

	public AMapException(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
