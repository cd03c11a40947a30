/*
 * Reads and writes small user-state values in three private SharedPreferences files: login (user
 * id, phone, user type), firstInfo (first-use flag) and keyshis (one saved search string for each
 * of types 1, 2 and 3). Each method opens its file afresh from the stored Context, and every write
 * uses commit, which saves synchronously before returning. Missing values read as 0 for numbers
 * and an empty string for text.
 */
package com.fenrivio.zytapp.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * @category 标识用户操作状态的配置数据读写类
 */
public class ConfigUtil {
	private Context mContext;

	public ConfigUtil(Context context) {
		this.mContext = context;
	}

	/**
	 * @category 保存登录信息
	 * @param userId
	 *            用户id
	 * @param phone
	 *            用户绑定手机号
	 */
	public void saveLogin(int userId, String phone,int userType) {
		SharedPreferences spf = mContext.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		Editor editor = spf.edit();
		editor.putInt("userid", userId);
		editor.putString("phone", phone);
		editor.putInt("userType", userType);
		editor.commit();
	}
	
	/**
	 * @category 获取用户id不存在是为0
	 */
	public int getUserid(){
		SharedPreferences spf = mContext.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		// 0 comes back both when nothing was saved and after backLogin, so callers cannot tell
		// those two cases apart.
		int userid= spf.getInt("userid", 0);
		return userid;
	}
	
	//获取用户类型
	public int getUserType(){
		SharedPreferences spf = mContext.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		int userType = spf.getInt("userType", 0);
		return userType;
	}
	
	/**
	 * @category 获取用户手机号不存在是为空
	 */
	public String getPhone(){
		SharedPreferences spf = mContext.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		String phone= spf.getString("phone", "");
		return phone;
	}
	
	/**
	 * @category 退出登录
	 */
	public void backLogin(){
		SharedPreferences spf = mContext.getSharedPreferences("login",
				Context.MODE_PRIVATE);
		Editor editor = spf.edit();
		// Only userid and phone are reset; userType keeps its last value until saveLogin writes a
		// new one.
		editor.putInt("userid", 0);
		editor.putString("phone", "");
		editor.commit();
	}
	
	/**
	 * @category 应用第一次安装使用的标记 0表示是他 
	 */
	public void saveFirstUse(int flag){
		SharedPreferences spf = mContext.getSharedPreferences("firstInfo",
				Context.MODE_PRIVATE); 
		Editor editor = spf.edit();
		editor.putInt("firstUse", flag);
		editor.commit();
	}
	
	/**
	 * @category 获取应用第一次运行  获得引导页常态化
	 */
	public int getFirstUse(){
		SharedPreferences spf = mContext.getSharedPreferences("firstInfo",
				Context.MODE_PRIVATE); 
		// Returns 0 until saveFirstUse has stored a flag.
		int firstUse= spf.getInt("firstUse", 0);
		return firstUse;
	}
	
	/**
	 * @param keys
	 *            搜索关键字
	 * @param type
	 *            类型
	 * @category 缓存搜索关键字
	 */
	public void saveKeyHistroy(String keys, int type) {
		SharedPreferences spf = mContext.getSharedPreferences("keyshis",
				Context.MODE_PRIVATE);
		Editor e = spf.edit();

		// type picks the key: 1 for keys, 2 for shopkeys, 3 for hgkeys. The stored string is
		// replaced whole, and any other type commits an empty edit.
		if (type == 1) {
			e.putString("keys", keys);
		} else if (type == 2) {
			e.putString("shopkeys", keys);
		} else if (type == 3) {
			e.putString("hgkeys", keys);
		}
		e.commit();
	}

	/**
	 * @param type
	 *            类型
	 */
	public void clearKeys(int type) {
		SharedPreferences spf = mContext.getSharedPreferences("keyshis",
				Context.MODE_PRIVATE);
		Editor e = spf.edit();

		if (type == 1) {
			e.putString("keys", "");
		} else if (type == 2) {
			e.putString("shopkeys", "");
		} else if (type == 3) {
			e.putString("hgkeys", "");
		}
		e.commit();
	}

	/**
	 * @category 获得搜索本地缓存
	 */
	public String getKey(int type) {
		// Stays empty for a type other than 1 to 3.
		String keys = "";
		SharedPreferences spf = mContext.getSharedPreferences("keyshis",
				Context.MODE_PRIVATE);

		if (type == 1) {
			keys = spf.getString("keys", "");
		} else if (type == 2) {
			keys = spf.getString("shopkeys", "");
		} else if (type == 3) {
			keys = spf.getString("hgkeys", "");
		}

		return keys;
	}

}
