/*
 * Robolectric tests for an articles section shown inside MainActivity. They check what the header
 * image, intro text and article list display, and what gets started by tapping a row or the image,
 * or by passing an article id. SECTION ties its images, texts and programs to articles through
 * articleId. show() wraps a section in AppData with favoritesType "star" and launches MainActivity
 * with an "article_id" extra, where -1 opens no article. Some started intents are then used to
 * launch ArticlePageActivity or ImageDetailActivity and check what that side shows.
 */
package cz.syrerio.app.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.service.model.appdata.Article;
import cz.syrerio.app.service.model.appdata.Program;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.service.model.appdata.Text;
import cz.syrerio.app.view.activity.ArticlePageActivity;
import cz.syrerio.app.view.activity.ImageDetailActivity;
import cz.syrerio.app.view.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArticlesFragmentTest {

	/**
	 * Articles are listed out of order and one has visibility false. Sorted by order the list
	 * should read One (1), Two (2), Program (3), with Hidden left out. The text with articleId 0
	 * is the section intro; the one with articleId 2 belongs to Two. Program's customId 7 matches
	 * the program entry keyed 7, not the one keyed 4 (its own id).
	 */
	private static final String SECTION = "{\"id\":1,\"type\":\"articles\",\"showHeader\":true,"
			+ "\"images\":[{\"articleId\":0,\"sectionId\":1,\"content\":\"section.png\"}],"
			+ "\"texts\":[{\"articleId\":0,\"sectionId\":1,\"content\":\"<p>Intro</p>\"},{\"articleId\":2,\"content\":\"<p>Two</p>\"}],"
			+ "\"programs\":[{\"articleId\":7,\"content\":\"program\"},{\"articleId\":4,\"content\":\"other\"}],"
			+ "\"articles\":[{\"id\":2,\"type\":\"page\",\"name\":\"Two\",\"order\":2},"
			+ "{\"id\":1,\"type\":\"link\",\"name\":\"One\",\"link\":\"https://example.com/\",\"order\":1},"
			+ "{\"id\":3,\"type\":\"page\",\"name\":\"Hidden\",\"visibility\":false},"
			+ "{\"id\":4,\"customId\":7,\"type\":\"myProgram\",\"name\":\"Program\",\"order\":3}]}";

	private final Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void sectionShowsImageTextAndVisibleArticlesInOrder() {
		View view = show(SECTION, -1).findViewById(R.id.articles_content);
		assertEquals(View.VISIBLE, view.findViewById(R.id.articles_image).getVisibility());
		String html = shadowOf((WebView) view.findViewById(R.id.articles_text)).getLastLoadDataWithBaseURL().data;
		// The intro WebView must hold only the articleId 0 text; Two's text must not leak into it.
		assertTrue(html.contains("<p>Intro</p>") && !html.contains("Two"));
		ListView list = view.findViewById(R.id.articles_pages);
		assertEquals("One Two Program", names(list));
	}

	@Test
	public void emptyFavoritesSayWhichTypeIsMissing() {
		TextView noItems = show("{\"type\":\"favorites\",\"favorites\":true}", -1).findViewById(R.id.articles_no_items);
		assertEquals(View.VISIBLE, noItems.getVisibility());
		// The empty-list message is expected to name the "star" favorites type that show() sets.
		assertEquals("You have no stars yet.", noItems.getText().toString());
	}

	@Test
	public void tappingRowsOpensLinkOrArticleWithItsContents() {
		MainActivity main = show(SECTION, -1);
		ListView list = main.findViewById(R.id.articles_pages);

		// Row positions follow the sorted list. Row 0 is the link article One and should start
		// ACTION_VIEW on its URL. Row 1 is page Two, whose section extra must hold only its own
		// text. Row 2 is Program.
		list.performItemClick(null, 0, 0);
		Intent link = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("https://example.com/", link.getDataString());

		list.performItemClick(null, 1, 1);
		Section page = (Section) shadowOf(main).getNextStartedActivity().getSerializableExtra("section");
		assertEquals(Collections.singletonList(new Text(2, 0, "<p>Two</p>")), page.getTexts());

		list.performItemClick(null, 2, 2);
		Intent program = shadowOf(main).getNextStartedActivity();
		assertEquals(ArticlePageActivity.class.getName(), program.getComponent().getClassName());
		// Only the program keyed by customId 7 is expected to be passed on.
		assertEquals(Collections.singletonList(new Program(7, "program")),
				((Section) program.getSerializableExtra("section")).getPrograms());
	}

	@Test
	public void favoritesArticleStartsForResult() {
		MainActivity main = show("{\"type\":\"favorites\",\"favorites\":true,\"articles\":[{\"id\":1,\"type\":\"page\"}]}", -1);
		((ListView) main.findViewById(R.id.articles_pages)).performItemClick(null, 0, 0);
		// A favorites section starts the article for a result, with request code 1 expected.
		assertEquals(1, shadowOf(main).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void articleIdOpensVisibleArticleAtOnce() {
		// Article id 2 is visible and opens at once; id 3 is hidden, so nothing starts. The intent
		// for Two is then replayed to check that the first child of ArticlePageActivity's content
		// is a WebView holding Two's text.
		Intent page = shadowOf(show(SECTION, 2)).getNextStartedActivity();
		assertEquals(ArticlePageActivity.class.getName(), page.getComponent().getClassName());
		assertNull(shadowOf(show(SECTION, 3)).getNextStartedActivity());

		ArticlePageActivity activity = Robolectric.buildActivity(ArticlePageActivity.class, page).setup().get();
		WebView text = (WebView) ((ViewGroup) activity.getContent()).getChildAt(0);
		assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("<p>Two</p>"));
	}

	@Test
	public void sectionImageOpensInImageDetail() throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(mContext.getFilesDir(), "section.png"))) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MainActivity main = show(SECTION, -1);
		main.findViewById(R.id.articles_image).performClick();
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals("file://" + mContext.getFilesDir() + "/section.png", detail.getStringExtra("image"));

		// The detail activity is expected to load that file into the ImageView that is the first
		// child of its content.
		ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup().get();
		assertNotNull(((ImageView) ((ViewGroup) activity.getContent()).getChildAt(0)).getDrawable());
	}

	private MainActivity show(String section, int articleId) {
		// The section JSON goes straight into the sections array.
		AppData appData = new Gson().fromJson("{\"favoritesType\":\"star\",\"sections\":[" + section + "]}", AppData.class);
		Intent intent = new Intent(mContext, MainActivity.class).putExtra("app_data", appData).putExtra("article_id", articleId);
		return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	private static String names(ListView list) {
		ArrayList<String> names = new ArrayList<>();
		// Reads every adapter item as an Article and joins their names with spaces; items of
		// another type would fail the cast.
		for (int i = 0; i < list.getCount(); i++) {
			names.add(((Article) list.getItemAtPosition(i)).getName());
		}
		return String.join(" ", names);
	}

}
