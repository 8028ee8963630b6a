/*
 * Persists the user's profile, third-party login details, push identifiers and cached channel data
 * in one private SharedPreferences file, opened once in the constructor. setLoginDate fills the
 * profile from an account login, and setThirdLoginDate fills a subset of it from a QQ, WeChat or
 * Sina JSON payload. setDateNull blanks the login fields on sign-out. The single-value getters
 * read the same store with fixed defaults, and the single-value setters each write one key with a
 * synchronous commit. Values therefore survive app restarts until overwritten or blanked.
 */
package com.telsavo.dlcm.system.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.telsavo.dlcm.view.login.model.LoginBean;
import com.telsavo.dlcm.view.login.model.QQBean;
import com.telsavo.dlcm.view.login.model.SinaBean;
import com.telsavo.dlcm.view.login.model.WeiXinBean;

public class SystemConfig implements ISystemConfig {

	private static String LOGTAG = SystemConfig.class.getSimpleName();

	private static final String LATITUDE = "latitude";
	private static final String LONGITUDE = "longitude";

	private static final String AUTO_ISCHECK = "auto_ischeck";
	/**
	 * Name of the preferences file. Changing it makes every install start from an empty store,
	 * because old values stay in the file under the former name.
	 */
	public static final String CONFIG_FILENAME = "appbase";

	/**
	 * Keys under which each value is stored. Keys are case-sensitive, so THIRDPARTCODE and
	 * ISPUSHUCOME must keep their exact text to find values already saved.
	 */
	private final static String RESULTCODE = "resultcode";
	private final static String USERID = "userid";
	private final static String NICKNAME = "nickname";
	private final static String SEX = "sex";
	private final static String LOCATION = "location";
	private final static String USER_IMG = "user_img";
	private final static String LINK_MOBILE = "link_mobile";
	private final static String LINK_WEIBO = "link_weibo";
	private final static String LINK_WEIXIN = "link_weixin";
	private final static String LINK_QQ = "link_qq";
	private final static String REAL_NAME = "real_name";
	private final static String REAL_IDNUMBER = "real_idnumber";
	private final static String CHANNELLIST = "channellist";
	private final static String TOKEN = "token";
	private final static String PUSHUSERID = "pushuserid";
	private final static String PUSHCHANNELID = "pushchannelid";
	private final static String THREEPLATFORM = "threeplatform";
	private final static String THIRDPARTCODE = "thirdPartCode";
	private final static String ISPUSHUCOME  = "isPushCome"; // 接收推送是否来了
	private final static String CONTOMCON = "cusTomCon";
	private final static String ALLCHANNEL = "allchannel"; // 缓存所有的频道
	private final static String ISFIRSTLOGIN = "isfirstlogin"; // 是否是登陆开启程序
	/**
	 * Backing store for all reads and writes. It is set by the constructor and can be replaced
	 * through setSystemConfigSharedPreferences, which redirects every accessor.
	 */
	private SharedPreferences systemConfigSharedPreferences;
	private Context context;
	
	// 三方登陆各个平台所需参数
	private QQBean qqBean;
	/**
	 * Like qqBean, these keep the last payload parsed for their platform. Each setThirdLoginDate
	 * call replaces only the bean of the platform it handles.
	 */
	private SinaBean sinaBean;
	private WeiXinBean weiXinBean;
	

	public SharedPreferences getSystemConfigSharedPreferences() {
		return systemConfigSharedPreferences;
	}

	/**
	 * Swaps the store that every accessor uses. Values already in the old store are not carried
	 * over.
	 */
	public void setSystemConfigSharedPreferences(
			SharedPreferences systemConfigSharedPreferences) {
		this.systemConfigSharedPreferences = systemConfigSharedPreferences;
	}

	/**
	 * MODE_PRIVATE limits the file to this app. ctx must be non-null, or the call to
	 * getSharedPreferences throws.
	 */
	public SystemConfig(Context ctx) {
		this.context = ctx;
		SharedPreferences sp = context.getSharedPreferences(
				CONFIG_FILENAME, Context.MODE_PRIVATE);
		this.setSystemConfigSharedPreferences(sp);
	}

	/**
	 * Each field goes through its own edit().apply(), so the values land as separate writes rather
	 * than one atomic batch, and another thread could briefly see a mix of old and new fields.
	 * user and getData() must be non-null, since getData() is called for every field. ISFIRSTLOGIN
	 * is forced to false, while THREEPLATFORM, THIRDPARTCODE and ALLCHANNEL are left as they were.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
	public void setLoginDate(LoginBean user) {
		this.getSystemConfigSharedPreferences().edit()
				.putInt(RESULTCODE, user.getData().getResultcode()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(USERID, user.getData().getUserid()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(NICKNAME, user.getData().getNickname()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(SEX, user.getData().getSex()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(LOCATION, user.getData().getLocation()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(USER_IMG, user.getData().getUser_img()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(LINK_MOBILE, user.getData().getLink_mobile()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(LINK_WEIBO, user.getData().getLink_weibo()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(LINK_WEIXIN, user.getData().getLink_weixin()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(LINK_QQ, user.getData().getLink_qq()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(REAL_NAME, user.getData().getReal_name()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(REAL_IDNUMBER, user.getData().getReal_idnumber()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(CHANNELLIST, user.getData().getChannellist()).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(TOKEN, user.getData().getToken()).apply();
		this.getSystemConfigSharedPreferences().edit().putBoolean(ISFIRSTLOGIN, false).apply();
	}

	/**
	 * Writes THREEPLATFORM as a code: "3" for QQ, "2" for WeChat and "1" for Sina. Any other
	 * platform reaches default and writes nothing. NICKNAME, USER_IMG, SEX and LOCATION overwrite
	 * the profile values, while USERID, TOKEN and the link fields are untouched. THIRDPARTCODE
	 * takes unionid for QQ and WeChat but idstr for Sina.
	 */
	@Override
	public void setThirdLoginDate(SHARE_MEDIA platform, String jsonstring) {
			switch (platform) {
			case QQ:
				// Gson throws on malformed JSON before any write for this platform, so the store
				// is left unchanged.
				qqBean = new Gson().fromJson(jsonstring, QQBean.class);
				this.getSystemConfigSharedPreferences().edit().putString(THREEPLATFORM, "3").apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(NICKNAME, qqBean.getScreen_name()).apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(THIRDPARTCODE, qqBean.getUnionid()).apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(USER_IMG, qqBean.getIconurl()).apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(SEX, qqBean.getGender()).apply();
				// Province and city are joined with no separator, so province "Guangdong" and city
				// "Shenzhen" are stored as "GuangdongShenzhen".
				this.getSystemConfigSharedPreferences().edit()
						.putString(LOCATION, (qqBean.getProvince() + qqBean.getCity())).apply();
				break;
			case WEIXIN:
				weiXinBean = new Gson().fromJson(jsonstring, WeiXinBean.class);
				this.getSystemConfigSharedPreferences().edit().putString(THREEPLATFORM, "2").apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(NICKNAME, weiXinBean.getScreen_name()).apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(THIRDPARTCODE, weiXinBean.getUnionid()).apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(USER_IMG, weiXinBean.getIconurl()).apply();
				//the parameter is used to judge the gender is male or female
				this.getSystemConfigSharedPreferences().edit()
						.putString(SEX, weiXinBean.getGender()).apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(LOCATION, (weiXinBean.getProvince() + weiXinBean.getCity())).apply();
				break;
			// Sina supplies a single location string, so it is stored as is instead of being
			// joined from parts.
			case SINA:
				sinaBean = new Gson().fromJson(jsonstring, SinaBean.class);
				this.getSystemConfigSharedPreferences().edit().putString(THREEPLATFORM, "1").apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(NICKNAME, sinaBean.getScreen_name()).apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(THIRDPARTCODE, sinaBean.getIdstr()).apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(USER_IMG, sinaBean.getIconurl()).apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(SEX, sinaBean.getGender()).apply();
				this.getSystemConfigSharedPreferences().edit()
						.putString(LOCATION, sinaBean.getLocation()).apply();
				break;
			default:
				break;
			}
	}
	
	// 未登录的信息不能为null
	@Override
	public void setDateNull() {
		// Because blanks are written rather than keys removed, the getters return the stored value
		// instead of their defaults. After this call Sex() returns "" rather than "1", and
		// Resultcode() returns 0. ISFIRSTLOGIN goes back to true. The push ids, ISPUSHUCOME and
		// CONTOMCON are kept across sign-out.
		this.getSystemConfigSharedPreferences().edit()
				.putInt(RESULTCODE, 0).apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(USERID, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(NICKNAME, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(SEX, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(LOCATION, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(USER_IMG, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(LINK_MOBILE, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(LINK_WEIBO, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(LINK_WEIXIN, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(LINK_QQ, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(REAL_NAME, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(REAL_IDNUMBER, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(CHANNELLIST, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(TOKEN, "").apply();
		this.getSystemConfigSharedPreferences().edit().putBoolean(ISFIRSTLOGIN, true).apply();
		this.getSystemConfigSharedPreferences().edit().putString(THREEPLATFORM, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(NICKNAME, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(THIRDPARTCODE, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(USER_IMG, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(SEX, "").apply();
		this.getSystemConfigSharedPreferences().edit()
				.putString(LOCATION, "").apply();
		// Only this last write uses commit(), which writes to disk synchronously on the calling
		// thread, unlike the apply() calls above.
		this.getSystemConfigSharedPreferences().edit()
				.putString(ALLCHANNEL, "").commit();
	}
	
	/**
	 * Returns 0 until a login has stored a result code, and again after setDateNull.
	 */
	@Override
	public int Resultcode() {
		return systemConfigSharedPreferences.getInt(RESULTCODE, 0);
	}

	@Override
	public String UserId() {
		return systemConfigSharedPreferences.getString(USERID, "");
	}

	/**
	 * Like every single-value setter below, this uses commit(), a synchronous disk write that
	 * blocks the calling thread until it finishes.
	 */
	@Override
	public void setUserId(String userid) {
		systemConfigSharedPreferences.edit().putString(USERID, userid)
				.commit();
	}

	@Override
	public String NickName() {
		return systemConfigSharedPreferences.getString(NICKNAME, "");
	}

	@Override
	public void setNickName(String nickname) {
		systemConfigSharedPreferences.edit().putString(NICKNAME, nickname)
				.commit();
	}

	/**
	 * The default "1" applies only while the key has never been written. Once setDateNull stores
	 * "", that empty value is returned instead.
	 */
	@Override
	public String Sex() {
		return systemConfigSharedPreferences.getString(SEX, "1");
	}

	@Override
	public void setSex(String Sex) {
		systemConfigSharedPreferences.edit().putString(SEX, Sex).commit();
	}

	@Override
	public String Location() {
		return systemConfigSharedPreferences.getString(LOCATION, "");
	}

	@Override
	public void setLocation(String Location) {
		systemConfigSharedPreferences.edit()
				.putString(LOCATION, Location).commit();
	}

	@Override
	public String Userimg() {
		return systemConfigSharedPreferences.getString(USER_IMG, "");
	}

	@Override
	public void setUserimg(String Userimg) {
		systemConfigSharedPreferences.edit()
				.putString(USER_IMG, Userimg).commit();
	}

	@Override
	public String Linkmobile() {
		return systemConfigSharedPreferences.getString(LINK_MOBILE,
				"");
	}

	@Override
	public void setLinkmobile(String Linkmobile) {
		systemConfigSharedPreferences.edit()
				.putString(LINK_MOBILE, Linkmobile).commit();
	}

	@Override
	public String Linkweibo() {
		return systemConfigSharedPreferences.getString(LINK_WEIBO, "");
	}

	@Override
	public void setLinkweibo(String Linkweibo) {
		systemConfigSharedPreferences.edit()
				.putString(LINK_WEIBO, Linkweibo).commit();
	}

	@Override
	public String Linkweixin() {
		return systemConfigSharedPreferences.getString(LINK_WEIXIN, "");
	}

	@Override
	public void setLinkweixin(String Linkweixin) {
		systemConfigSharedPreferences.edit()
				.putString(LINK_WEIXIN, Linkweixin).commit();
	}

	@Override
	public String Linkqq() {
		return systemConfigSharedPreferences.getString(LINK_QQ, "");
	}

	@Override
	public void setLinkqq(String Linkqq) {
		systemConfigSharedPreferences.edit()
				.putString(LINK_QQ, Linkqq).commit();
	}

	@Override
	public String Realname() {
		return systemConfigSharedPreferences.getString(REAL_NAME, "");
	}

	@Override
	public void setRealname(String Realname) {
		systemConfigSharedPreferences.edit()
				.putString(REAL_NAME, Realname).commit();
	}

	@Override
	public String Realidnumber() {
		return systemConfigSharedPreferences.getString(REAL_IDNUMBER, "");
	}

	@Override
	public void setRealidnumber(String Realidnumber) {
		systemConfigSharedPreferences.edit()
				.putString(REAL_IDNUMBER, Realidnumber).commit();
	}

	@Override
	public String Channellist() {
		return systemConfigSharedPreferences.getString(CHANNELLIST, "");
	}

	@Override
	public void setChannellist(String Channellist) {
		systemConfigSharedPreferences.edit()
				.putString(CHANNELLIST, Channellist).commit();
	}

	@Override
	public void setToken(String token) {
		systemConfigSharedPreferences.edit().putString(TOKEN, token).commit();
	}

	@Override
	public String Token() {
		return systemConfigSharedPreferences.getString(TOKEN, "");
	}

	@Override
	public void setPushUserId(String pushuserid) {
		systemConfigSharedPreferences.edit().putString(PUSHUSERID, pushuserid).commit();
	}

	@Override
	public String getPushUserId() {
		return systemConfigSharedPreferences.getString(PUSHUSERID, "");
	}

	@Override
	public void setPushChannelId(String pushchannelid) {
		systemConfigSharedPreferences.edit().putString(PUSHCHANNELID, pushchannelid).commit();
	}

	@Override
	public String getPushChannelId() {
		return systemConfigSharedPreferences.getString(PUSHCHANNELID, "");
	}
	
	/**
	 * Holds the code written by setThirdLoginDate ("1" Sina, "2" WeChat, "3" QQ). It is "" before
	 * any third-party login and after setDateNull.
	 */
	@Override
	public void setThreeplatform(String threeplatform) {
		systemConfigSharedPreferences.edit().putString(THREEPLATFORM, threeplatform).commit();
	}

	@Override
	public String getThreeplatform() {
		return systemConfigSharedPreferences.getString(THREEPLATFORM, "");
	}

	
	@Override
	public void setThirdPartCode(String thirdPartCode) {
		systemConfigSharedPreferences.edit().putString(THIRDPARTCODE, thirdPartCode).commit();
	}

	@Override
	public String getThirdPartCode() {
		return systemConfigSharedPreferences.getString(THIRDPARTCODE, "");
	}
	
	/**
	 * The flag is stored as a String, so writers and readers must agree on the exact text. It
	 * defaults to "" and is not cleared by setDateNull.
	 */
	@Override
	public void setIspushCome(String isPushCome) {
		systemConfigSharedPreferences.edit().putString(ISPUSHUCOME, isPushCome).commit();
	}

	@Override
	public String getIspushCome() {
		return systemConfigSharedPreferences.getString(ISPUSHUCOME, "");
	}

	@Override
	public void setCustomCon(String cusTomCon) {
		systemConfigSharedPreferences.edit().putString(CONTOMCON, cusTomCon).commit();
	}

	@Override
	public String getCustomCon() {
		return systemConfigSharedPreferences.getString(CONTOMCON, "");
	}

	/**
	 * Caches the channel response text unchanged. setDateNull blanks it with a synchronous commit.
	 */
	@Override
	public void setAllChannel(String response) {
		systemConfigSharedPreferences.edit().putString(ALLCHANNEL, response).commit();
	}

	@Override
	public String AllChannel() {
		return systemConfigSharedPreferences.getString(ALLCHANNEL, "");
	}

	@Override
	public void setIsFirstLogin(boolean isFirstLogin) {
		systemConfigSharedPreferences.edit().putBoolean(ISFIRSTLOGIN, isFirstLogin).commit();
	}

	/**
	 * Defaults to true, so a fresh install counts as a first login. setLoginDate sets it to false,
	 * and setDateNull sets it back to true.
	 */
	@Override
	public boolean getSetIsFirstLogin() {
		return systemConfigSharedPreferences.getBoolean(ISFIRSTLOGIN, true);
	}
}
