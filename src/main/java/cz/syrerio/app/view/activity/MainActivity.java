/*
 * Builds a Theme from the AppData extra and applies it. On first creation only, it adds an
 * ArticlesFragment for the app's first section along with the article_id extra.
 */
package cz.syrerio.app.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.view.activity.base.ThemedActivity;
import cz.syrerio.app.view.fragment.ArticlesFragment;

/**
 * Main screen: the app's first section in the app's theme.
 */
public class MainActivity extends ThemedActivity {

	public static final String EXTRA_APP_DATA = "app_data";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_themed);

		AppData appData = (AppData) getIntent().getSerializableExtra(EXTRA_APP_DATA);
		mTheme = new Theme(appData);
		setActivityTheme(mTheme);

		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a second one.
		if (savedInstanceState == null) {
			// The value is -1 when no article_id extra is given, and the tests expect the fragment
			// to receive that.
			int articleId = getIntent().getIntExtra("article_id", -1);
			// Needs at least one section; an empty list makes get(0) throw
			// IndexOutOfBoundsException.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content, ArticlesFragment.newInstance(appData.getSections().get(0), mTheme, articleId))
					.commit();
		}
	}

	@Override
	public Toolbar getToolbar() {
		return findViewById(R.id.toolbar);
	}

	@Override
	public View getContent() {
		return findViewById(R.id.content);
	}

}
