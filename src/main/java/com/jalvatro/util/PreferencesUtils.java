/*
 * Static helpers over one shared preferences file: a typed set and get, each chosen by a wrapper
 * class name passed as a string, and listener registration. Each method is synchronized on the
 * class and reopens the file by NAME each call.
 */
package com.jalvatro.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
	/**
	 * Every method reads and writes this one file.
	 */
	private static final String NAME = "preferences.properties";
	/**
	 * Same value as Android's Context.MODE_MULTI_PROCESS, so the file is reloaded when other
	 * processes change it.
	 */
	private static final int MODE_MULTI_PROCESS = 4;
	
	/**
	 * clsName must be a wrapper's full name such as "java.lang.Integer" and match value's runtime
	 * type; any other name, Double included, goes to putString, where a non-String value throws
	 * ClassCastException.
	 */
	public static synchronized void setPfValue(Context context, String key, Object value, String clsName) {
		SharedPreferences mCfgPrf = context.getSharedPreferences(NAME, MODE_MULTI_PROCESS);
	    if(clsName.equals(Boolean.class.getName())) {
	    	// commit writes to storage before returning.
	    	mCfgPrf.edit().putBoolean(key, (Boolean)value).commit();
	    } else if(clsName.equals(Integer.class.getName())) {
	    	mCfgPrf.edit().putInt(key, (Integer)value).commit();	    	
	    } else if(clsName.equals(Long.class.getName())) {
	    	mCfgPrf.edit().putLong(key, (Long)value).commit();	    	
	    } else if(clsName.equals(Float.class.getName())) {
	    	mCfgPrf.edit().putFloat(key, (Float)value).commit();	    	
	    } else {
	    	mCfgPrf.edit().putString(key, (String)value).commit();
	    }
	}
	
	/**
	 * Missing keys give false, -1, -1L, -1f or "", so a stored -1 reads the same as an absent key.
	 */
	public static synchronized Object getPfValue(Context context, String key, String clsName) {
		Object value = null;
		SharedPreferences mCfgPrf = context.getSharedPreferences(NAME, MODE_MULTI_PROCESS);
		if(clsName.equals(Boolean.class.getName())) {
			value = mCfgPrf.getBoolean(key, false);
		} else if(clsName.equals(Integer.class.getName())) {
			value = mCfgPrf.getInt(key, -1);
		} else if(clsName.equals(Long.class.getName())) {
			value = mCfgPrf.getLong(key, -1);  
		} else if(clsName.equals(Float.class.getName())) {
			value = mCfgPrf.getFloat(key, -1);  
	    } else {
			value = mCfgPrf.getString(key, "");
		}
		return value;
	}
	
	/**
	 * true registers and false unregisters; unregistering needs the same listener object.
	 */
	public static synchronized void handlerOnSharedPreferenceChangeListener(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener, boolean state) {
	  SharedPreferences mCfgPrf = context.getSharedPreferences(NAME, MODE_MULTI_PROCESS); 
	  if(state) {
		  mCfgPrf.registerOnSharedPreferenceChangeListener(listener);
	  } else {
		  mCfgPrf.unregisterOnSharedPreferenceChangeListener(listener);
	  }
	}
}
