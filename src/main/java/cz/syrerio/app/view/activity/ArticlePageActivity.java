/*
 * Shows the texts of the section passed in the intent as one themed HTML page. The page is loaded
 * into a WebView that is added to the content view.
 */
package cz.syrerio.app.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import cz.syrerio.app.R;
import cz.syrerio.app.parser.ArticlesTextParser;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.view.activity.base.ThemedActivity;

/**
 * Shows the texts of one article.
 */
public class ArticlePageActivity extends ThemedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, so that getContent and the toolbar lookup find their
		// views.
		setContentView(R.layout.activity_themed);

		// Reads the theme extra into the inherited mTheme, which both setActivityTheme and the
		// parser below use.
		mTheme = (Theme) getIntent().getSerializableExtra(EXTRA_THEME);
		setActivityTheme(mTheme);

		Section section = (Section) getIntent().getSerializableExtra("section");
		WebView text = new WebView(this);
		((ViewGroup) getContent()).addView(text);
		// The base URL is the app's files directory, so relative paths in the HTML, such as image
		// sources, resolve against files stored there. The last argument is the history URL.
		text.loadDataWithBaseURL("file://" + getFilesDir().getAbsolutePath() + "/",
				new ArticlesTextParser(mTheme, section.getTexts()).parse(), "text/html", "utf-8", "");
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
