/*
 * Saves bitmaps as JPEG files in a fixed folder under the external storage root and offers helpers
 * to create, test and delete files and folders. saveBitmap first makes sure formatsDir exists
 * through existsInFormatsDir and createDir, then replaces any file with the same name. I/O errors
 * in saveBitmap are printed rather than passed on, so callers get no sign of failure.
 */
package com.obnelin.dothing.photo;

import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作工具包
 * 
 */
public class PhotoFileUtils {
	public static String formatsDir = Environment.getExternalStorageDirectory()
			+ "/onefmats/";
	public static String imagesDir = Environment.getExternalStorageDirectory()
			+ "/onemimages/";

	/**
	 * 保存位图到指定目录
	 * 
	 * @param bitmap
	 * @param filename
	 */
	public static void saveBitmap(Bitmap bitmap, String filename) {
		Log.e("", "保存图片");

		try {

			// An empty name makes both calls act on formatsDir itself.
			if (!existsInFormatsDir("")) {
				createDir("");
			}
			// The extension is added here, so callers pass a bare name; "a" is written as a.JPEG
			// inside formatsDir.
			File file = new File(formatsDir, filename + ".JPEG");
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
			Log.e("", "已经保存");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在SD卡上创建目录
	 * 
	 * @param dirName
	 */
	public static File createDir(String dirName) throws IOException {
		File dir = new File(formatsDir + dirName);

		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			System.out.println("createSDDir:" + dir.getAbsolutePath());
			// mkdir runs inside this print, so removing the line would stop the folder from being
			// made. It creates one level only, and its result is printed, not returned.
			System.out.println("createSDDir:" + dir.mkdir());
		}
		return dir;
	}

	/**
	 * 判断SD卡上的文件夹是否存在
	 */
	public static boolean existsInFormatsDir(String fileName) {
		File file = new File(formatsDir + fileName);
		// Only exists() decides the result, so a folder counts as present just like a file.
		file.isFile();
		return file.exists();
	}

	/**
	 * 删除SD卡上的文件
	 */
	public static void deleteFile(String fileName) {
		File file = new File(formatsDir + fileName);
		// A folder at this path is left alone, and nothing reports whether the delete worked.
		if (file.isFile()) {
			file.delete();
		}
		file.exists();
	}

	/**
	 * 删除SD卡上的文件夹
	 */
	public static void deleteRecursive(String filePath) {
		File file = new File(filePath);
		if (file == null || !file.exists() || !file.isDirectory()) {
			return;
		}
		File[] fileArrays = file.listFiles();
		// Files inside are removed first and sub-folders are handled recursively, because a folder
		// can only be deleted once it is empty.
		for (File deleteFiles : fileArrays) {
			if (deleteFiles.isFile()) {
				deleteFiles.delete();
			} else if (deleteFiles.isDirectory()) {
				deleteRecursive(deleteFiles.getAbsolutePath());
			}
		}
		file.delete();
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param imagePath
	 *            图片的路径
	 * @return 是否存在
	 */
	public static boolean pathExists(String imagePath) {
		boolean flag = false;
		// A null path makes the File constructor throw, which is caught here, so the method
		// returns false.
		try {
			File file = new File(imagePath);

			if (file.exists()) {
				flag = true;
			}
		} catch (Exception e) {
		}

		return flag;
	}

}
