/*
 * Builds and checks paths under one fixed folder on external storage, and creates directories only
 * while that storage is mounted.
 */
package com.obnelin.dothing.photo;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 证书图片的文件夹，和 PhotoFileUtils 一样，只是目录不同
 */
public class PhotoFileHelper {
	public static String storageDir = Environment.getExternalStorageDirectory()
			+ "/cerrtificatefmats/";

	/**
	 * 在SD卡上创建目录
	 */
	public static File createDir(String dirName) throws IOException {
		File dir = new File(storageDir + dirName);
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			dir.mkdirs();
		}
		// The File is returned even when storage is not mounted and nothing was created.
		return dir;
	}

	/**
	 * 判断SD卡上的文件夹是否存在
	 */
	public static boolean exists(String fileName) {
		return new File(storageDir + fileName).exists();
	}
}
