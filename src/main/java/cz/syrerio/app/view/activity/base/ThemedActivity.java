package cz.syrerio.app.view.activity.base;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.utils.ColorUtils;
import cz.syrerio.app.view.IThemedView;

import java.io.File;

import timber.log.Timber;

/**
 * Public {@link ThemedActivity} that provides common theming methods over all activities.
 */
public abstract class ThemedActivity extends BaseActivity implements IThemedView {

	/**
	 * Basic extra containing theme information.
	 */
	public static final String EXTRA_THEME = "theme";

	/**
	 * Theme related fields.
	 */
	protected Theme mTheme;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Layout will draw under status bar.
			Window window = getWindow();
			// Content is laid out under the status bar from here on.
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

			// Color status bar.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// The translucent status flag must be cleared, or setStatusBarColor has no visible
			// effect.
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(ContextCompat.getColor(this, R.color.status_bar));
		}
	}

	/**
	 * Set theme for each of the view, based on received custom theme.
	 * <p>
	 * Theme data contains all colors for this activity.
	 * 
	 * @param theme Theme data.
	 */
	@Override
	public void setTheme(Theme theme) {
		// Status bar is colored only for menu type 0.
		if (theme.getMenuType() == 0) {
			// Other menu types keep the R.color.status_bar color set in onCreate.
			setStatusBarColor(ColorUtils.parseColor(theme.getHeaderColor()));
		}

		// Toolbar could contain image, text, or both.
		setToolbarColor(ColorUtils.parseColor(theme.getHeaderColor()));
		setToolbarTitleColor(ColorUtils.parseColor(theme.getHeaderTextColor()));

		// Both branches set the logo. The title is set only when not logo-only, otherwise the
		// title view keeps its layout visibility.
		if (theme.getOnlyLogo()) {
			setToolbarImage(theme.getLogo());
		} else {
			setToolbarImage(theme.getLogo());
			setToolbarTitle(theme.getName());
		}

		setContentColor(ColorUtils.parseColor(theme.getContentColor()));
	}

	@Override
	public void setStatusBarColor(@ColorInt int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The header color is combined with R.color.status_bar through mergeColors instead of
			// being used as is.
			color = ColorUtils.mergeColors(color, ContextCompat.getColor(this, R.color.status_bar));
			getWindow().setStatusBarColor(color);
		}
	}

	@Override
	public void setToolbarColor(@ColorInt int color) {
		getToolbar().setBackgroundColor(color);
	}

	@Override
	public void setToolbarTitle(String title) {
		TextView toolbarTitle = getToolbar().findViewById(R.id.toolbar_title);
		toolbarTitle.setVisibility(View.VISIBLE);
		toolbarTitle.setText(title);
	}

	@Override
	public void setToolbarTitleColor(@ColorInt int titleColor) {
		((TextView) getToolbar().findViewById(R.id.toolbar_title)).setTextColor(titleColor);
	}

	@Override
	public void setToolbarImage(String logoPath) {
		ImageView toolbarLogo = getToolbar().findViewById(R.id.toolbar_logo);
		if (logoPath != null) {
			// logoPath is relative to the app's files directory. If the file can't be decoded,
			// createFromPath gives null and an empty logo stays visible.
			String finalPath = new File(getFilesDir(), logoPath).getPath();
			Drawable logoDrawable = Drawable.createFromPath(finalPath);
			toolbarLogo.setVisibility(View.VISIBLE);
			toolbarLogo.setImageDrawable(logoDrawable);
		} else {
			toolbarLogo.setVisibility(View.GONE);
		}
	}

	public abstract Toolbar getToolbar();

	public abstract View getContent();

	@Override
	public void setContentColor(int color) {
		getContent().setBackgroundColor(color);
	}

	/**
	 * Sets themed toolbar in activity.
	 *
	 * @param theme Theme to apply, ignored if null.
	 */
	public void setActivityTheme(Theme theme) {
		if (theme != null) {
			setTheme(theme);
			setToolbarTheme(ColorUtils.parseColor(theme.getHeaderColor()));

			setSupportActionBar(getToolbar());
			if (getSupportActionBar() != null) {
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				getSupportActionBar().setDisplayShowHomeEnabled(true);
			}
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	/**
	 * Set correct toolbar theme depending on whether the color is dark.
	 *
	 * @param color Main color of the theme.
	 */
	public void setToolbarTheme(@ColorInt int color) {
		// The same dark test as the share icon decides between the dark and light action bar
		// styles.
		if (ColorUtils.isColorDark(color)) {
			getToolbar().getContext().setTheme(R.style.ActionBarDark);
		} else {
			getToolbar().getContext().setTheme(R.style.ActionBarLight);
		}
	}

	/**
	 * Set correct share icon for the first toolbar menu item.
	 *
	 * @param color Main color of the theme.
	 */
	public void setToolbarIconMenuColor(@ColorInt int color) {
		MenuItem share;

		try {
			// getItem(0) throws when the menu has no items yet. That case is logged and the icon
			// is left unchanged.
			share = getToolbar().getMenu().getItem(0);
		} catch (IndexOutOfBoundsException e) {
			Timber.e(e);
			return;
		}

		// A dark header gets the light icon, and a light header the dark one, for contrast.
		if (ColorUtils.isColorDark(color)) {
			share.setIcon(R.drawable.share_icon_light);
		} else {
			share.setIcon(R.drawable.share_icon_dark);
		}
	}

}
