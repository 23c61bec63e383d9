package cz.syrerio.app.utils;

import android.graphics.Color;

import androidx.annotation.ColorInt;

/**
 * Color helpers of the theme.
 */
public class ColorUtils {

	/**
	 * Parses #RRGGBB or #AARRGGBB.
	 *
	 * @return The color, or Color.BLACK for null or a malformed value.
	 */
	@ColorInt
	public static int parseColor(String color) {
		try {
			return Color.parseColor(color);
		} catch (RuntimeException e) {
			return Color.BLACK;
		}
	}

	/**
	 * @return The overlay, by its alpha, over the color.
	 */
	@ColorInt
	public static int mergeColors(@ColorInt int color, @ColorInt int overlay) {
		return androidx.core.graphics.ColorUtils.compositeColors(overlay, color);
	}

	public static boolean isColorDark(@ColorInt int color) {
		return androidx.core.graphics.ColorUtils.calculateLuminance(color) < 0.5;
	}

}
