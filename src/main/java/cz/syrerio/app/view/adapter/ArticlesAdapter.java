/*
 * A list adapter that draws each article row with its name in the theme's content text color and
 * an optional image. The image is the first Image whose articleId matches the article, or else the
 * default image. It is loaded from a path relative to the app's files directory.
 */
package cz.syrerio.app.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Article;
import cz.syrerio.app.service.model.appdata.Image;
import cz.syrerio.app.service.model.appdata.Text;
import cz.syrerio.app.utils.ColorUtils;
import cz.syrerio.app.utils.page.ArticlesHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Rows of articles: name and image, in the colors of the theme.
 */
public class ArticlesAdapter extends ArrayAdapter<Article> {

	private final ArrayList<Image> mImages;
	private final boolean mHideImages;
	private final String mDefaultImage;
	private final Theme mTheme;

	public ArticlesAdapter(Context context, ArrayList<Article> articles, ArrayList<Text> texts,
						   ArrayList<Image> images, boolean hideImages, String defaultImage, Theme theme) {
		super(context, R.layout.item_article, articles);
		mImages = images;
		mHideImages = hideImages;
		mDefaultImage = defaultImage;
		mTheme = theme;
	}

	@NonNull
	@Override
	public View getView(int position, View convertView, @NonNull ViewGroup parent) {
		// A recycled row is reused when the list gives one. Text, color and image visibility are
		// set again below for every row, so a hidden image never carries over from another
		// article.
		View row = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.item_article, parent, false);
		Article article = getItem(position);

		TextView name = row.findViewById(R.id.article_name);
		name.setText(article.getName());
		name.setTextColor(ColorUtils.parseColor(mTheme.getContentTextColor()));

		// getArticleContents keeps list order. For article 5 with images a.png then b.png, a.png
		// is shown; with none, mDefaultImage is used.
		ArrayList<Image> images = ArticlesHelper.getArticleContents(mImages, article.getId());
		String image = images.isEmpty() ? mDefaultImage : images.get(0).getContent();
		// The image is hidden when the section hides images or when no path is found. That covers
		// a missing default and also a matching Image whose content is null.
		boolean showImage = !mHideImages && image != null;
		ImageView articleImage = row.findViewById(R.id.article_image);
		articleImage.setVisibility(showImage ? View.VISIBLE : View.GONE);
		if (showImage) {
			// The path is resolved under getFilesDir, so img/1.png becomes <files dir>/img/1.png.
			articleImage.setImageDrawable(Drawable.createFromPath(new File(getContext().getFilesDir(), image).getPath()));
		}
		return row;
	}

}
