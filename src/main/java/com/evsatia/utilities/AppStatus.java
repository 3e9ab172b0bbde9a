/*
 * Saves a User as JSON under one key of the app's private shared preferences and reads it back.
 * Each read copy gets the device id from the telephony service, which is never stored.
 */
package com.evsatia.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.evsatia.classes.MyStaticVaribles;
import com.evsatia.classes.User;

public class AppStatus
{

	public final static int IS_ACTIVE = 1 ;
	public final static int IS_ACTIVATING = 2 ;
	public final static int IS_DEACTIVE = 3 ;
	
	SharedPreferences pref;
	private Context context;
	public AppStatus(Context context)
	{
		this.context = context;
		
		pref = context.getSharedPreferences(MyStaticVaribles.SHARE_PREF, Context.MODE_PRIVATE);
	}
	
	public void setUserInfo(User user)
	{
		// A null user leaves the stored value untouched.
		if(user != null){
			Gson gson = new Gson();
			SharedPreferences.Editor editor = this.pref.edit();
			editor.putString(MyStaticVaribles.KEY_USER_INFO, gson.toJson(user));
			// commit writes synchronously, so a getUserInfo call right after this sees the new
			// JSON.
			editor.commit();
		}
	}
	
	public User getUserInfo()
	{
		Gson gson = new Gson();
		User user = gson.fromJson(pref.getString(MyStaticVaribles.KEY_USER_INFO, ""), User.class);
		if(user != null)
			user.setImei(getImei());
		
		return user;
	}

	public String getImei() {
		TelephonyManager  telephonyManage    = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManage.getDeviceId();
	}
	
}
