/*
 * Saves and loads two lists, the apply list and the collect list, each in its own private
 * SharedPreferences file. Each list is stored as one string made by MiscUtils.serializeList and
 * read back with MiscUtils.deserializeList. Loads return null when nothing was stored or decoding
 * fails, so callers must check for null.
 */
package com.obnelin.dothing.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.List;

/**
 * 列表存储
 */
public class ListStore {

    /**
     * 申请单列表存储
     * @param context
     * @param applyList
     */
	public static void saveApplyList(Context context, List applyList) {
	    // File "myApplyList", key "myApplyListStr"; loadApplyList must use the same names.
	    SharedPreferences.Editor editor = context.getSharedPreferences(
	            "myApplyList", Context.MODE_PRIVATE).edit();
	    try {
	        editor.putString("myApplyListStr", MiscUtils.serializeList(applyList));
	        // commit writes synchronously, so the data is stored before this method returns.
	        editor.commit();
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	}
	
	/**
	 * 申请单列表提取(空则返回NULL)
	 * @param context
	 * @return
	 */
	public static List loadApplyList(Context context) {
		List myApplyList = null;
	    SharedPreferences sp = context
	            .getSharedPreferences("myApplyList", Context.MODE_PRIVATE);
	    String applyListStr = sp.getString("myApplyListStr", "");
	    // The "" default for an absent key makes this check fail, so a never-saved list returns
	    // null rather than an empty list.
	    if(!TextUtils.isEmpty(applyListStr))
	    {	
	    	try
	        {
	    		myApplyList = MiscUtils.deserializeList(applyListStr);
	        }
	        catch (Exception e)
	        {
	            // Corrupt data or an unknown element class is printed and leaves the result null.
	            e.printStackTrace();
	        }
	    }
	    return myApplyList;
	}



    /**
     * 收藏单列表存储
     * @param context
     * @param collectList
     */
    public static void saveCollectList(Context context, List collectList) {
        // Same scheme as saveApplyList, but uses file "myCollectList" with key "myCollectListStr".
        SharedPreferences.Editor editor = context.getSharedPreferences(
                "myCollectList", Context.MODE_PRIVATE).edit();
        try {
            editor.putString("myCollectListStr", MiscUtils.serializeList(collectList));
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏单列表提取(空则返回NULL)
     * @param context
     * @return
     */
    public static List loadCollectList(Context context) {
        List myCollectList = null;
        SharedPreferences sp = context
                .getSharedPreferences("myCollectList", Context.MODE_PRIVATE);
        String collectListStr = sp.getString("myCollectListStr", "");
        // Like loadApplyList, an absent or unreadable value yields null.
        if(!TextUtils.isEmpty(collectListStr))
        {
            try
            {
                myCollectList = MiscUtils.deserializeList(collectListStr);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return myCollectList;
    }



}
