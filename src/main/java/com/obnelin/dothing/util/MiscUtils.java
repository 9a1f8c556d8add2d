/*
 * Static helpers used across the app: string checks, list serialization to Base64 text, date and
 * size formatting, dp-to-pixel conversion, stream reading and version lookup. serializeList and
 * deserializeList form a matching pair that ListStore uses to keep lists in SharedPreferences.
 * None of the methods keeps any state between calls.
 */
package com.obnelin.dothing.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MiscUtils {
    public static boolean isNullOrEmpty(String s) {
        // The literal text "null" in any case counts as empty too, so "NULL" returns true.
        return (s == null || s.length() == 0 || s.equalsIgnoreCase("null"));
    }

    /**
     * 序列化list，Base64编码
     * @param list
     * @return   String
     * @throws java.io.IOException
     */
    public static String serializeList(List list)
            throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Java serialization of the whole list needs every element to be Serializable, or
        // writeObject throws an IOException.
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
        objectOutputStream.writeObject(list);
        // Base64.DEFAULT output contains line breaks; deserializeList decodes with the same flag.
        String serStr = new String(Base64.encode(byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        objectOutputStream.close();
        return serStr;
    }

    /**
     * 反序列化list
     * @param serStr
     * @return List
     * @throws java.io.StreamCorruptedException
     * @throws java.io.IOException
     * @throws ClassNotFoundException
     */
    public static List deserializeList(String serStr) throws StreamCorruptedException, IOException, ClassNotFoundException {
        // Reverses serializeList: Base64 text to bytes, then readObject; the cast is unchecked, so
        // the element types are whatever was stored.
        byte[] redStr = Base64.decode(serStr.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(redStr);
        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
        List<Object> list = (List)objectInputStream.readObject();
        objectInputStream.close();
        return list;
    }

    /**
     * format time to readable
     * @param context
     * @param timestamp
     * @return
     */
    public static String formatDateTime(Context context, long timestamp) {
        DateFormat timeFormat = android.text.format.DateFormat
                .getTimeFormat(context);
        // Combines a month-day-year prefix in the default locale with the device's own time
        // format, so the time part follows the user's 12- or 24-hour setting.
        return formatTimestamp("MMM-dd-yyyy, ", timestamp)
                + timeFormat.format(new Date(timestamp));
    }

    public static ColorStateList getColorStateList2(Context context, int colorId) {
        return context.getResources().getColorStateList(colorId);
    }

    public static boolean isNonZero(int value) {
        return value != 0;
    }

    public static String formatTimestamp(String pattern, long timestamp) {
        // Creates a new SimpleDateFormat on each call, using the default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date(timestamp));
    }

    /**
     * Read the all bytes from the specified stream.
     */
    public static byte[] readAllBytes(InputStream inputStream)
            throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (true) {
            // Reads in 8192-byte chunks until read returns -1; the stream is left open for the
            // caller.
            int read = inputStream.read(buffer);
            if (read != -1) {
                outputStream.write(buffer, 0, read);
            } else {
                return outputStream.toByteArray();
            }
        }
    }

    private static final int BUFFER_SIZE = 8 * 1024;

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();
        // Rounds dp times density, e.g. 320 dp at density 1.5 gives 480 px.
        int px = Math.round(dp * (displayMetrics.density));
        return px;
    }

    public static int getVersionCode(Context context) {
        // Stays -1 when the package lookup throws NameNotFoundException.
        int versionCode = -1;
        try {
            String packageName = context.getPackageName();
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static String getVersionName(Context context) {
        // Stays "" when the package lookup fails.
        String versionName = "";
        try {
            String packageName = context.getPackageName();
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static String formatSize(long imgSize)
    {
        DecimalFormat df = new DecimalFormat("#.00");
        // Divides by 1048576 bytes; for example 1572864 gives 1.5, formatted as "1.50M". With
        // "#.00", values below 1 lose the leading zero, so 524288 gives ".50M".
        double d = (double) imgSize / 1048576L;
        return df.format(d) + "M";
    }
    
    
}
