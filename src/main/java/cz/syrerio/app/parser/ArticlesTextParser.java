/*
 * Builds one HTML page from a list of texts. The style block sets the body's text and background
 * colors from the theme and appends the theme's own CSS, if any. Each text's content then goes
 * into the body in list order.
 */
package cz.syrerio.app.parser;

import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Text;
import cz.syrerio.app.utils.ColorUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Joins texts into one HTML page styled by the theme.
 */
public class ArticlesTextParser {

	private final Theme mTheme;
	private final ArrayList<Text> mTexts;

	public ArticlesTextParser(Theme theme, ArrayList<Text> texts) {
		mTheme = theme;
		mTexts = texts;
	}

	public String parse() {
		StringBuilder html = new StringBuilder("<html><head><style>body{color:")
				.append(toCss(mTheme.getContentTextColor())).append(";background:")
				.append(toCss(mTheme.getContentColor())).append(";}")
				.append(mTheme.getCss() == null ? "" : mTheme.getCss()).append("</style></head><body>");
		for (Text text : mTexts) {
			if (text.getContent() != null) {
				html.append(text.getContent());
			}
		}
		return html.append("</body></html>").toString();
	}

	private static String toCss(String color) {
		// parseColor gives ARGB, and masking with 0xFFFFFF drops the alpha byte so the result is
		// six hex digits. For example, #800D47A1 becomes #0D47A1. A null or malformed color
		// becomes #000000.
		return String.format(Locale.ROOT, "#%06X", 0xFFFFFF & ColorUtils.parseColor(color));
	}

}
