/*
 * Shows one image in a themed screen. It reads and applies the theme extra, adds an ImageView to
 * the content view and loads the file named by the image extra.
 */
package cz.syrerio.app.view.activity;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.Theme;
import cz.syrerio.app.view.activity.base.ThemedActivity;

/**
 * Shows one image, given as a file:// URL.
 */
public class ImageDetailActivity extends ThemedActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_themed);

		mTheme = (Theme) getIntent().getSerializableExtra(EXTRA_THEME);
		setActivityTheme(mTheme);

		ImageView image = new ImageView(this);
		((ViewGroup) getContent()).addView(image);
		image.setImageDrawable(Drawable.createFromPath(Uri.parse(getIntent().getStringExtra("image")).getPath()));
	}

	@Override
	public Toolbar getToolbar() {
		return findViewById(R.id.toolbar);
	}

	@Override
	public View getContent() {
		return findViewById(R.id.content);
	}

}
