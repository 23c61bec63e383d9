/*
 * Wraps one private preferences file that holds the chosen app code, its language name and a JSON
 * list of app-language pairs. Each getInstance call builds a new wrapper over the same file, so
 * instances share state only through that file. Writes use apply, which saves in the background.
 */
package cz.syrerio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import cz.syrerio.app.service.model.AppLanguage;
import cz.syrerio.app.service.model.Language;

import java.util.ArrayList;

/**
 * Stores the chosen app code, its language and the available languages.
 */
public class SharedPreferencesManager {

	private static final String PREFERENCES = "syrerio";
	private static final String APP_CODE = "app_code";
	private static final String APP_LANGUAGE = "app_language";
	private static final String MULTI_LANGUAGE = "multi_language";

	private final SharedPreferences mPreferences;

	private SharedPreferencesManager(Context context) {
		mPreferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static SharedPreferencesManager getInstance(Context context) {
		return new SharedPreferencesManager(context);
	}

	/**
	 * @return Stored app code, -1 when none is stored.
	 */
	public int getAppCode() {
		return mPreferences.getInt(APP_CODE, -1);
	}

	public void setAppCode(int appCode) {
		mPreferences.edit().putInt(APP_CODE, appCode).apply();
	}

	/**
	 * @param defaultLanguage Name of the language given when none is stored.
	 */
	public Language getAppLanguage(String defaultLanguage) {
		// The language is stored as the enum name, so valueOf reads it back. A default that names
		// no Language, or a null default, makes valueOf throw.
		return Language.valueOf(mPreferences.getString(APP_LANGUAGE, defaultLanguage));
	}

	public void setAppLanguage(Language language) {
		mPreferences.edit().putString(APP_LANGUAGE, language.name()).apply();
	}

	public void setMultiLanguage(ArrayList<AppLanguage> appLanguages) {
		// Gson writes a JSON array of objects with appCode and language fields, such as
		// [{"appCode":20,"language":"EN"}]. This is the shape ChooseLanguageActivity decodes from
		// its apps extra.
		mPreferences.edit().putString(MULTI_LANGUAGE, new Gson().toJson(appLanguages)).apply();
	}

}
