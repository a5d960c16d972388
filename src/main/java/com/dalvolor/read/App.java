/*
 * Holds app-wide settings and session data for the life of the process, and backs each value with
 * a persistent store. onCreate picks a cache location, loads saved preferences into fields,
 * measures the screen to size images, loads the article HTML template and normalizes the
 * first-launch flag. The getters for login data, user info and offline columns decode JSON on
 * first use and keep the result in a field, while the setters update the field and write through
 * at once. The first-launch flag and age area live in mAcache and the rest in preferences, so
 * mAcache must be set before those accessors run.
 */
package com.dalvolor.read;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;

import com.dalvolor.read.config.BaseConfig;
import com.dalvolor.read.entity.Column;
import com.dalvolor.read.entity.LoginData;
import com.dalvolor.read.entity.UserInfo;
import com.dalvolor.read.util.ACache;
import com.dalvolor.read.util.AppTools;
import com.dalvolor.read.util.FileUtil;
import com.dalvolor.read.util.PreferenceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class App extends Application {

	/**
	 * Holds the first-launch flag and the age area; it is assigned only in onCreate, so its
	 * accessors fail with a null reference if called earlier.
	 */
	public ACache mAcache;
	/**
	 * Also serves as the fallback in readSettings when no "offline_number" preference has been
	 * saved.
	 */
	private int offlineNumber = 20;
	/**
	 * Kept only in memory: it starts false in every new process because no setter persists it.
	 */
	private boolean offlineEnable;
	/**
	 * Expected to be 0, 1 or 2, which selects the small, middle or big dimension in
	 * getFontResource.
	 */
	private int fontSize = 1;
	private boolean isNight = false;
	private int updateType = 0;
	private boolean wifiAutoOffiline = true;

	private int mSreenWidth = 0;
	private int mSreenHeight = 0;
	private String articleContentTpl, firstInState, ageArea;

	private int mImgWidth = 0;
	private int mImgHeight = 0;

	private LoginData loginData;

	private UserInfo userInfo;

	/**
	 * Null until getOfflineColumn first builds it; keyed by column id.
	 */
	private HashMap<Integer, Column> offlineColumn;

	/**
	 * Not persisted, so it returns to this color on every process start.
	 */
	private int titleColor = R.color.bg_title_jx;

	@Override
	public void onCreate() {
		super.onCreate();
		// Uses a folder on external storage when one is present, otherwise a store tied to the
		// application context.
		if (AppTools.existsSDCARD()) {
			// 获取SDcard状态
			FileUtil.createFolder(BaseConfig.CACHE_PATH);
			mAcache = ACache.get(new File(BaseConfig.CACHE_PATH));
		} else {
			mAcache = ACache.get(this);
		}
		// Runs before anything reads the settings fields, so they hold saved values rather than
		// the defaults.
		readSettings();
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		mSreenWidth = wm.getDefaultDisplay().getWidth();
		mSreenHeight = wm.getDefaultDisplay().getHeight();
		mImgWidth = mSreenWidth;
		// Keeps a fixed 640:350 aspect ratio; for example, a width of 1080 gives 1080*350/640 =
		// 590 after integer division.
		mImgHeight = mSreenWidth * 350 / 640;
		articleContentTpl = FileUtil.getAssetsFile(App.this, "wap/content.html");
		initFirstIn();
	}

	/**
	 * Any stored value other than "true" or "false" is replaced by "true" and written back. This
	 * includes the empty string returned when nothing is stored, so a fresh install counts as a
	 * first launch.
	 */
	private void initFirstIn() {
		firstInState = getFirstInState();
		if (!(firstInState.equals("true") || firstInState.equals("false"))) {
			firstInState = "true";
			setFirstInState(firstInState);
		}
	}

	public void readSettings() {
		offlineNumber = PreferenceUtils.getPrefInt(App.this, "offline_number",
				offlineNumber);
		fontSize = PreferenceUtils.getPrefInt(App.this, "font_size", 1);
		isNight = PreferenceUtils.getPrefBoolean(App.this, "is_night", false);
		updateType = PreferenceUtils.getPrefInt(App.this, "update_type", 0);
		wifiAutoOffiline = PreferenceUtils.getPrefBoolean(App.this,
				"wifiAutoOffiline", true);
	}

	/**
	 * Builds the map only once; later calls return the same instance, so callers see each other's
	 * edits, but edits are saved only through setOfflineColumn. If two stored columns share an id,
	 * the later one in the list wins.
	 */
	public HashMap<Integer, Column> getOfflineColumn() {
		if (offlineColumn == null) {
			offlineColumn = new HashMap<Integer, Column>();
			String json = PreferenceUtils.getPrefString(App.this,
					"offlineColumn", "");
			if (!TextUtils.isEmpty(json)) {
				ArrayList<Column> cs = new Gson().fromJson(json,
						new TypeToken<ArrayList<Column>>() {
						}.getType());
				for (Column c : cs) {
					offlineColumn.put(c.getColumn_id(), c);
				}
			}

		}
		return offlineColumn;
	}

	/**
	 * Keeps the given map as the cached instance and saves only its values as a JSON list. Keys
	 * are not saved, so on reload each entry is re-keyed by its column's own id.
	 */
	public void setOfflineColumn(HashMap<Integer, Column> offlineColumn) {
		this.offlineColumn = offlineColumn;
		Iterator<Map.Entry<Integer, Column>> it = offlineColumn.entrySet()
				.iterator();
		ArrayList<Column> cs = new ArrayList<Column>();
		while (it.hasNext()) {
			Map.Entry<Integer, Column> entry = it.next();
			cs.add(entry.getValue());
		}
		PreferenceUtils.setPrefString(App.this, "offlineColumn", new Gson()
				.toJson(
						cs,
						new TypeToken<ArrayList<Column>>() {
						}.getType()));
	}

	public int getOfflineNumber() {
		return offlineNumber;
	}

	public void setOfflineNumber(int offlineNumber) {
		this.offlineNumber = offlineNumber;
		PreferenceUtils.setPrefInt(App.this, "offline_number", offlineNumber);
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
		PreferenceUtils.setPrefInt(App.this, "font_size", fontSize);
	}

	public boolean isNight() {
		return isNight;
	}

	public void setIsNight(boolean isNight) {
		this.isNight = isNight;
		PreferenceUtils.setPrefBoolean(App.this, "is_night", isNight);
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
		PreferenceUtils.setPrefInt(App.this, "update_type", updateType);
	}

	public boolean isWifiAutoOffiline() {
		return wifiAutoOffiline;
	}

	public void setWifiAutoOffiline(boolean wifiAutoOffiline) {
		this.wifiAutoOffiline = wifiAutoOffiline;
		PreferenceUtils.setPrefBoolean(App.this, "wifiAutoOffiline",
				wifiAutoOffiline);
	}

	/**
	 * Null is stored as an empty string, which getLoginData reads as logged out.
	 */
	public void setLoginData(LoginData ret) {
		this.loginData = ret;
		if (ret == null)
			PreferenceUtils.setPrefString(App.this, "loginData", "");
		else
			PreferenceUtils.setPrefString(App.this, "loginData", new Gson()
					.toJson(ret));
	}

	/**
	 * Decodes the stored JSON only while the field is null, and returns null when nothing is
	 * stored.
	 */
	public LoginData getLoginData() {
		if (loginData == null) {
			String loginDataJson = PreferenceUtils.getPrefString(App.this,
					"loginData", "");
			if (!TextUtils.isEmpty(loginDataJson))
				loginData = new Gson().fromJson(loginDataJson, LoginData.class);
		}
		return loginData;
	}

	public void setUserInfo(UserInfo ret) {
		this.userInfo = ret;
		PreferenceUtils.setPrefString(App.this, "userInfo", new Gson()
				.toJson(ret));
	}

	public UserInfo getUserInfo() {
		if (userInfo == null) {
			String userInfoJson = PreferenceUtils.getPrefString(App.this,
					"userInfo", "");
			if (!TextUtils.isEmpty(userInfoJson)) {
				userInfo = new Gson().fromJson(userInfoJson, UserInfo.class);
			}
		}
		return userInfo;
	}

	/**
	 * Returns an empty string rather than null when there is no login or the login has no user id.
	 */
	public String getLoginUserId() {
		LoginData ld = getLoginData();
		if (ld != null && ld.user_id != null) {
			return ld.user_id;
		}
		return "";
	}

	/**
	 * Type 0 selects title sizes, 1 body text and 2 small titles, and fontSize picks small, middle
	 * or big within that group. For example, type 1 with fontSize 2 yields
	 * R.dimen.context_size_big. An unknown type or fontSize leaves the result at 0.
	 */
	public int getFontResource(int type) {
		int font_size = 0;
		if (type == 0) {
			switch (fontSize) {
			case 0:
				font_size = R.dimen.title_size_small;
				break;

			case 1:
				font_size = R.dimen.title_size_middle;
				break;

			case 2:
				font_size = R.dimen.title_size_big;
				break;
			}
		} else if (type == 1) {
			switch (fontSize) {
			case 0:
				font_size = R.dimen.context_size_small;
				break;

			case 1:
				font_size = R.dimen.context_size_middle;
				break;

			case 2:
				font_size = R.dimen.context_size_big;
				break;
			}
		} else if (type == 2) {
			switch (fontSize) {
			case 0:
				font_size = R.dimen.smalltitle_size_small;
				break;

			case 1:
				font_size = R.dimen.smalltitle_size_middle;
				break;

			case 2:
				font_size = R.dimen.smalltitle_size_big;
				break;
			}
		}

		return font_size;
	}

	public int getmImgWidth() {
		return mImgWidth;
	}

	public int getmImgHeight() {
		return mImgHeight;
	}

	public int getTitleColor() {
		return titleColor;
	}

	/**
	 * Maps 0-3 to a title bar color; any other value throws and leaves the current color
	 * unchanged.
	 */
	public void setTitleColor(int type) {
		switch (type) {
		case 0:
			titleColor = R.color.bg_title_jx;
			break;
		case 1:
			titleColor = R.color.bg_title_zz;
			break;
		case 2:
			titleColor = R.color.bg_title_ss;
			break;
		case 3:
			titleColor = R.color.bg_title_wd;
			break;

		default:
			throw new IllegalArgumentException("type must be in 0-3");
		}
	}

	public void setOfflineEnable(boolean offlineEnable) {
		this.offlineEnable = offlineEnable;
	}

	public boolean getOfflineEnable() {
		return offlineEnable;
	}
	
	public String getArticleContentTpl() {
		return articleContentTpl;
	}

	/**
	 * Reads the cache on every call instead of trusting the field, and returns "" when the key is
	 * absent.
	 */
	public String getFirstInState() {
		firstInState = mAcache.getAsString("firstInState") != null ? mAcache
				.getAsString("firstInState") : "";
		return firstInState;
	}

	
	public void setFirstInState(String firstInState) {
		this.firstInState = firstInState;
		mAcache.put("firstInState", firstInState);
	}
	
	/**
	 * Follows the same pattern: it returns "" when no age area has been saved.
	 */
	public String getAgeArea() {
		ageArea = mAcache.getAsString("ageArea") != null ? mAcache.getAsString("ageArea") :""	;
		return ageArea;
	}

	
	public void setAgeArea(String ageArea) {
		this.ageArea = ageArea;
		mAcache.put("ageArea", ageArea);
	}
	
	
}
