/*
 * The entry screen. It reads the languages.json asset as a list of app-language pairs and passes
 * the list to the inherited chooseApp, which starts the next screen.
 */
package cz.syrerio.app.view.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.syrerio.app.service.model.AppLanguage;
import cz.syrerio.app.view.activity.base.BaseActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * The start: hands the app's languages to {@link BaseActivity#chooseApp}.
 */
public class LauncherActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try (Reader reader = new InputStreamReader(getAssets().open("languages.json"))) {
			chooseApp(new Gson().fromJson(reader, new TypeToken<ArrayList<AppLanguage>>() {}.getType()));
		} catch (IOException e) {
			// A missing or unreadable asset cannot be handled here, so the IOException is rethrown
			// unchecked and the start ends.
			throw new IllegalStateException(e);
		}
	}

}
