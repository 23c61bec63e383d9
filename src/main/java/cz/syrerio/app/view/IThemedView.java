package cz.syrerio.app.view;

import cz.syrerio.app.service.model.Theme;

/**
 * A view that takes its colors, logo and title from a {@link Theme}.
 */
public interface IThemedView {

	void setTheme(Theme theme);

	void setStatusBarColor(int color);

	void setToolbarColor(int color);

	void setToolbarTitle(String title);

	void setToolbarTitleColor(int titleColor);

	void setToolbarImage(String logoPath);

	void setContentColor(int color);

}
