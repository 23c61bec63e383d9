package cz.syrerio.app.view.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cz.syrerio.app.R;
import cz.syrerio.app.parser.ArticlesTextParser;
import cz.syrerio.app.service.model.SectionType;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Article;
import cz.syrerio.app.service.model.appdata.Image;
import cz.syrerio.app.service.model.appdata.Program;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.service.model.appdata.Text;
import cz.syrerio.app.service.model.appdata.Video;
import cz.syrerio.app.utils.ColorUtils;
import cz.syrerio.app.utils.DimensionsUtils;
import cz.syrerio.app.utils.page.ArticlesHelper;
import cz.syrerio.app.view.activity.ArticlePageActivity;
import cz.syrerio.app.view.activity.ImageDetailActivity;
import cz.syrerio.app.view.activity.base.ThemedActivity;
import cz.syrerio.app.view.adapter.ArticlesAdapter;
import cz.syrerio.app.view.fragment.base.BaseFragment;
import cz.syrerio.app.view.view.NonScrollListView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * {@link ArticlesFragment} showing section image, text and list of articles.
 * <p>
 * Use the {@link ArticlesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ArticlesFragment extends BaseFragment {

	/**
	 * Default image of each article.
	 */
	private String mDefaultArticleImage;

	/**
	 * Holdable arguments.
	 */
	private static final String ARG_ARTICLE_ID = "article_id";

	/**
	 * Factory method for {@link ArticlesFragment}.
	 *
	 * @return A new instance of fragment {@link ArticlesFragment}.
	 */
	public static ArticlesFragment newInstance(Section section, Theme theme, int articleId) {
		ArticlesFragment fragment = new ArticlesFragment();
		Bundle args = getArguments(section, theme);
		// Pass -1 to show only the list.
		args.putInt(ARG_ARTICLE_ID, articleId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			// -1 means no article should be opened on creation. Otherwise that article is opened
			// at once, before the list is shown.
			int articleId = getArguments().getInt(ARG_ARTICLE_ID);

			if (articleId != -1) {
				Article article = ArticlesHelper.getArticle(getArticles(), articleId);

				if (article != null) {
					showArticle(article);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment.
		View view = inflater.inflate(R.layout.fragment_articles, container, false);
		setHeader(view);

		// Create components.
		ImageView articlesImage = view.findViewById(R.id.articles_image);
		WebView articlesText = view.findViewById(R.id.articles_text);
		NonScrollListView articlesPages = view.findViewById(R.id.articles_pages);
		TextView articlesNoItems = view.findViewById(R.id.articles_no_items);

		// Different settings of the webview.
		articlesText.getSettings().setAllowFileAccess(true);
		articlesText.getSettings().setJavaScriptEnabled(true);

		setImage(articlesImage);
		setText(articlesText);
		setPages(articlesPages, articlesNoItems);

		return view;
	}

	@Override
	protected int getContentResId() {
		return R.id.articles_content;
	}

	/**
	 * Sets default image for all articles.
	 *
	 * @param defaultArticleImage Set default article image.
	 */
	public void setDefaultArticleImage(String defaultArticleImage) {
		mDefaultArticleImage = defaultArticleImage;
	}

	/**
	 * Sets image of the section.
	 * <p>
	 * Since image is located in internal storage of the application, we need to load it from there.
	 */
	private void setImage(ImageView articlesImage) {
		int sectionId = getSection().getId();
		String image = null;

		// Find the section image, the last match wins.
		for (Image sectionImage : getSection().getImages()) {
			// An image with articleId 0 belongs to the section itself.
			if (sectionImage.getArticleId() == 0 && sectionImage.getSectionId() == sectionId) {
				image = sectionImage.getContent();
			}
		}

		if (image == null) {
			articlesImage.setVisibility(View.GONE);
		}

		if (getContext() != null) {
			String imageUrl = getContext().getFilesDir() + "/" + image;
			articlesImage.setImageDrawable(Drawable.createFromPath(imageUrl));
			articlesImage.setOnClickListener(view -> startImageDetailActivity("file://" + imageUrl));
		}
	}

	/**
	 * Sets text of the section.
	 * <p>
	 * Text is needed to be sourced from internal storage.
	 */
	private void setText(WebView articlesText) {
		int sectionId = getSection().getId();
		Text headerText = null;

		// Base URL for loading files from internal storage.
		String cacheUrl = null;

		// Find the section text, the last match wins.
		for (Text sectionText : getSection().getTexts()) {
			if (sectionText == null) {
				continue;
			}

			// A text with articleId 0 belongs to the section itself, not to one of its articles.
			if (sectionText.getArticleId() == 0 && sectionText.getSectionId() == sectionId) {
				headerText = sectionText;
			}
		}

		// Show text of the section.
		if (headerText != null && headerText.getContent() != null) {
			// Save headertext into array to be able to parse it.
			ArrayList<Text> texts = new ArrayList<>(Collections.singletonList(headerText));
			String html = new ArticlesTextParser(getTheme(), texts).parse();

			if (getContext() != null) {
				// The trailing "/" lets relative paths in the parsed HTML resolve inside the files
				// directory. Without a context, the base URL stays null.
				cacheUrl = "file://" + getContext().getFilesDir().getAbsolutePath() + "/";
			}

			articlesText.loadDataWithBaseURL(cacheUrl, html, "text/html", "utf-8", "");
		} else {
			articlesText.setVisibility(View.GONE);
		}
	}

	private void setPages(NonScrollListView articlesPages, TextView articlesNoItems) {
		// Set divider color for articles.
		articlesPages.setDivider(new ColorDrawable(ColorUtils.parseColor(getTheme().getContentTextColor())));
		// A 0.5 dp divider converted to pixels, for example 1 px at density 2.
		articlesPages.setDividerHeight(DimensionsUtils.pxFromDp(getContext(), 0.5f));

		if (getContext() != null) {
			// Set adapter for the article list.
			ArticlesAdapter articlesAdapter = new ArticlesAdapter(getContext(), getArticles(),
					getSection().getTexts(), getSection().getImages(), getSection().getHideImages(),
					mDefaultArticleImage, getTheme());
			articlesPages.setAdapter(articlesAdapter);

			// The empty-list message is handled only for favorites. For other section types,
			// articlesNoItems keeps its layout visibility.
			if (getSection().getType().equals(SectionType.FAVORITES)) {
				if (getArticles().isEmpty()) {
					String favType = ArticlesHelper.getFavoritesTypeText(getContext(), getTheme().getFavoritesType(), true);
					articlesNoItems.setText(getContext().getString(R.string.articles_fav_no_items, favType));
					articlesNoItems.setVisibility(View.VISIBLE);
				} else {
					articlesNoItems.setVisibility(View.GONE);
				}
			}

			articlesPages.setOnItemClickListener((parent, view, position, id) -> {
				// Get the row item that has been clicked on.
				Article articleClicked = articlesAdapter.getItem(position);

				if (articleClicked != null) {
					// Articles of type "link" open their link instead of an article page.
					if (articleClicked.getType().equals(SectionType.LINK)) {
						openLink(articleClicked.getLink());
					} else {
						showArticle(articleClicked);
					}
				}
			});
		}
	}

	/**
	 * Display article by starting {@link ArticlePageActivity} with the article specific section data.
	 *
	 * @param article Article chosen by the user.
	 */
	private void showArticle(Article article) {
		// Get all article specific data.
		ArrayList<Text> texts = ArticlesHelper.getArticleContents(getSection().getTexts(), article.getId());
		ArrayList<Image> images = ArticlesHelper.getArticleContents(getSection().getImages(), article.getId());
		ArrayList<Video> videos = ArticlesHelper.getArticleContents(getSection().getVideos(), article.getId());

		int key = article.getId();

		if (article.getType().equals(SectionType.MY_PROGRAM)) {
			// myProgram articles look up their programs by customId. Texts, images and videos are
			// still matched by the article id.
			key = article.getCustomId();
		}

		ArrayList<Program> programs = ArticlesHelper.getArticleContents(getSection().getPrograms(), key);

		// Prepare all necessary section data.
		Section articleSection = new Section(article, getSection().getShowHeader(), texts, images, videos,
				programs, getSection().getFavorites(), getSection().getAdvertisement());

		// Start ArticlePage for specific article.
		startArticlePageActivity(articleSection);
	}

	private void startImageDetailActivity(String image) {
		Intent intent = new Intent(getContext(), ImageDetailActivity.class);
		intent.putExtra(ThemedActivity.EXTRA_THEME, getTheme());
		intent.putExtra("image", image);
		startActivity(intent);

		if (getLifecycleActivity() != null) {
			getLifecycleActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	/**
	 * Starts ArticlePage activity, where article is bound.
	 */
	private void startArticlePageActivity(Section section) {
		Intent intent = new Intent(getContext(), ArticlePageActivity.class);
		intent.putExtra(ThemedActivity.EXTRA_THEME, getTheme());
		intent.putExtra("section", section);

		// Favorites sections start for result with request code 1, so the hosting activity
		// receives the outcome. Without a lifecycle activity, a favorites article is not opened at
		// all.
		if (!section.getFavorites()) {
			startActivity(intent);
		}

		if (getLifecycleActivity() != null) {
			if (section.getFavorites()) {
				getLifecycleActivity().startActivityForResult(intent, 1);
			}

			getLifecycleActivity().overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
		}
	}

	/**
	 * Returns visible articles sorted by their order.
	 *
	 * @return Sorted visible articles.
	 */
	private ArrayList<Article> getArticles() {
		// Get list of articles and sort it by order.
		ArrayList<Article> articles = getSection().getArticles();
		// Articles are sorted ascending by getOrder. Collections.sort is stable, so articles with
		// equal order keep their relative position. The sort reorders the list object
		// getArticles() returns.
		Collections.sort(articles, (t1, t2) -> Integer.compare(t1.getOrder(), t2.getOrder()));

		// Get just visible articles.
		ArrayList<Article> visibleArticles = new ArrayList<>();
		for (Article article : articles) {
			// Hidden articles are left out of both the list and the article_id lookup in onCreate,
			// so a hidden article can't be opened by id.
			if (article.getVisibility()) {
				visibleArticles.add(article);
			}
		}

		return visibleArticles;
	}

}
