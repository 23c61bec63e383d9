/*
 * Converts dp to whole pixels by display density; for example, 10 dp at density 2.0 gives 20.
 */
package cz.syrerio.app.utils;

import android.content.Context;

public class DimensionsUtils {

	public static int pxFromDp(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

}
