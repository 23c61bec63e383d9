package cz.syrerio.app.utils.page;

import android.content.Context;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.appdata.Article;
import cz.syrerio.app.service.model.appdata.ArticleContent;

import java.util.ArrayList;

/**
 * Lookups over the articles of a section.
 */
public class ArticlesHelper {

	/**
	 * @return The article of that id, or null.
	 */
	public static Article getArticle(ArrayList<Article> articles, int id) {
		for (Article article : articles) {
			if (article.getId() == id) {
				return article;
			}
		}
		return null;
	}

	/**
	 * @return The texts, images, videos or programs of that article id.
	 */
	public static <T extends ArticleContent> ArrayList<T> getArticleContents(ArrayList<T> contents, int articleId) {
		ArrayList<T> result = new ArrayList<>();
		for (T content : contents) {
			if (content.getArticleId() == articleId) {
				result.add(content);
			}
		}
		return result;
	}

	/**
	 * @param favoritesType "heart", "star", or another type for the general word.
	 */
	public static String getFavoritesTypeText(Context context, String favoritesType, boolean plural) {
		int words = "heart".equals(favoritesType) ? R.array.favorites_heart
				: "star".equals(favoritesType) ? R.array.favorites_star : R.array.favorites_general;
		return context.getResources().getStringArray(words)[plural ? 1 : 0];
	}

}
