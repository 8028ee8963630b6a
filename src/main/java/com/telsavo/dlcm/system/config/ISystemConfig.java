/*
 * Declares a store for the signed-in user's profile, login state, push identifiers and cached
 * channel data. Reads use bare names such as UserId() and Token(), and writes use set-prefixed
 * names. SystemConfig backs each getter and setter pair with one preferences key.
 */
package com.telsavo.dlcm.system.config;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telsavo.dlcm.view.login.model.LoginBean;

public interface ISystemConfig {

	void setLoginDate(LoginBean user);
	
	/**
	 * In SystemConfig, platform selects how jsonstring is parsed, and only QQ, WEIXIN and SINA
	 * write anything.
	 */
	void setThirdLoginDate(SHARE_MEDIA platform, String jsonstring);

	/**
	 * In SystemConfig this runs on sign-out and writes blank values rather than removing keys.
	 */
	void setDateNull();

	int Resultcode();

	String UserId();

	void setUserId(String userid);

	String NickName();

	void setNickName(String nickname);

	String Sex();

	void setSex(String Sex);

	String Location();

	void setLocation(String Location);

	String Userimg();

	void setUserimg(String Userimg);

	String Linkmobile();

	void setLinkmobile(String Linkmobile);

	String Linkweibo();

	void setLinkweibo(String Linkweibo);

	String Linkweixin();

	void setLinkweixin(String Linkweixin);

	String Linkqq();

	void setLinkqq(String Linkqq);

	String Realname();

	void setRealname(String Realname);

	String Realidnumber();

	void setRealidnumber(String Realidnumber);

	String Channellist();

	void setChannellist(String Channellist);
	
	void setToken(String token);
	
	String Token();
	void setPushUserId(String pushuserid); 
	String getPushUserId();
	void setPushChannelId(String pushchannelid);
	
	String getPushChannelId();
	
	void setThreeplatform(String threeplatform);
	
	String getThreeplatform();
	
	void setThirdPartCode(String thirdPartCode);
	
	String getThirdPartCode();
	
	void setIspushCome(String isPushCome);
	
	String getIspushCome();
	
	void setCustomCon(String cusTomCon);
	
	String getCustomCon();
	
	void setAllChannel(String response);
	
	String AllChannel();
	
	void setIsFirstLogin(boolean isFirstLogin);
	
	/**
	 * Reads the flag written by setIsFirstLogin, despite the different name.
	 */
	boolean getSetIsFirstLogin();
}
