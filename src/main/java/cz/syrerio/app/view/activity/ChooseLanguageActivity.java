/*
 * Decodes the apps extra, a JSON array of app-language pairs, and lists their languages. Tapping
 * row n starts the app at position n with its own code and language.
 */
package cz.syrerio.app.view.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import cz.syrerio.app.service.model.AppLanguage;
import cz.syrerio.app.service.model.Language;
import cz.syrerio.app.view.activity.base.BaseActivity;

import java.util.ArrayList;

/**
 * Lists the languages of the app; a tap starts the app in that language.
 */
public class ChooseLanguageActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The TypeToken keeps the generic element type, so Gson builds AppLanguage objects rather
		// than maps.
		ArrayList<AppLanguage> apps = new Gson().fromJson(getIntent().getStringExtra("apps"),
				new TypeToken<ArrayList<AppLanguage>>() {}.getType());
		ArrayList<Language> languages = new ArrayList<>();
		for (AppLanguage app : apps) {
			languages.add(app.getLanguage());
		}

		ListView list = new ListView(this);
		// Rows show Language.toString(), the enum name such as CS. Languages keep the order of
		// apps, so a row's position indexes the matching app.
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, languages));
		list.setOnItemClickListener((parent, view, position, id) ->
				startApp(apps.get(position).getAppCode(), apps.get(position).getLanguage()));
		setContentView(list);
	}

}
