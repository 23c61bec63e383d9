/*
 * Reads the app_<code>.json asset for the app_code extra and parses it into AppData. It puts the
 * data on its own intent and then starts the main screen. A missing asset shows an alert instead.
 */
package cz.syrerio.app.view.activity;

import android.os.Bundle;

import com.google.gson.Gson;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.view.activity.base.BaseActivity;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Loads the data of the app_code extra and hands it on to {@link MainActivity}.
 */
public class LoadingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int appCode = getIntent().getIntExtra("app_code", -1);
		try (Reader reader = new InputStreamReader(getAssets().open("app_" + appCode + ".json"))) {
			// The data goes on this activity's own intent, and the tests find it on the started
			// main intent along with app_code.
			getIntent().putExtra(MainActivity.EXTRA_APP_DATA, new Gson().fromJson(reader, AppData.class));
		} catch (IOException e) {
			showAlertDialog(R.string.loading_error_title, R.string.loading_error_message);
			// The return keeps the main screen from starting without data; app_code 99 in the
			// tests takes this path.
			return;
		}
		startMainActivity();
	}

}
