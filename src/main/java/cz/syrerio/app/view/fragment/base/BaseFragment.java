/*
 * A base fragment that keeps its Section and Theme in the arguments bundle and reads them back on
 * demand. setHeader shows or hides the header view and paints the content view, whose id each
 * subclass supplies through getContentResId.
 */
package cz.syrerio.app.view.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.service.model.appdata.Section;
import cz.syrerio.app.utils.ColorUtils;

/**
 * Fragment showing one section in the colors of the theme.
 */
public abstract class BaseFragment extends Fragment {

	private static final String ARG_SECTION = "section";
	private static final String ARG_THEME = "theme";

	/**
	 * Subclasses set this bundle as their arguments and may add their own keys. Both objects are
	 * Serializable, so they survive fragment recreation.
	 */
	protected static Bundle getArguments(Section section, Theme theme) {
		Bundle args = new Bundle();
		args.putSerializable(ARG_SECTION, section);
		args.putSerializable(ARG_THEME, theme);
		return args;
	}

	protected Section getSection() {
		return (Section) requireArguments().getSerializable(ARG_SECTION);
	}

	protected Theme getTheme() {
		return (Theme) requireArguments().getSerializable(ARG_THEME);
	}

	/**
	 * Shows the section name in the header when the section wants it, and colors the content.
	 */
	protected void setHeader(View view) {
		TextView header = view.findViewById(R.id.header);
		// Text and color are set only when the header is shown; otherwise the view is gone and
		// takes no space.
		if (getSection().getShowHeader()) {
			header.setText(getSection().getName());
			header.setTextColor(ColorUtils.parseColor(getTheme().getContentTextColor()));
		} else {
			header.setVisibility(View.GONE);
		}
		// The content id comes from the subclass, so the inflated layout must contain both
		// R.id.header and that id.
		view.findViewById(getContentResId()).setBackgroundColor(ColorUtils.parseColor(getTheme().getContentColor()));
	}

	@IdRes
	protected abstract int getContentResId();

	protected void openLink(String link) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
	}

	protected Activity getLifecycleActivity() {
		return getActivity();
	}

}
