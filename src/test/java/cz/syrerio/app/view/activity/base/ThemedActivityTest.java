/*
 * Robolectric tests that launch MainActivity, or a small BaseActivity subclass, from a made-up
 * app-data payload and check the themed activity base. They cover how it colours the status bar,
 * toolbar and content, which toolbar style and icon tint it picks for a header colour, what its
 * alert dialogs show, and which custom-code broadcasts it passes on. The MainActivity tests build
 * their activity through main(), which runs it through setup() so it is created, started and
 * resumed. The dialog checks go through assertDialog, which runs pending main-looper work before
 * it reads any dialog view.
 */
package cz.syrerio.app.view.activity.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.view.activity.MainActivity;
import cz.syrerio.app.view.dialog.SyrerioDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThemedActivityTest {

	/**
	 * Application context from Robolectric, used to resolve colours, build launch intents and get
	 * the LocalBroadcastManager.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Test
	public void statusBarTakesMergedHeaderColorForMenuTypeZeroOnly() {
		// For menuType 0 the expected colour is the status_bar overlay laid over the #336699
		// header that main() always sets. For menuType 1 the header is ignored and only the
		// overlay colour is expected.
		int overlay = ContextCompat.getColor(mContext, R.color.status_bar);
		assertEquals(androidx.core.graphics.ColorUtils.compositeColors(overlay, Color.parseColor("#336699")),
				main("\"menuType\":0").getWindow().getStatusBarColor());
		assertEquals(overlay, main("\"menuType\":1").getWindow().getStatusBarColor());
	}

	@Test
	public void toolbarAndContentTakeTheThemeColorsTitleAndLogo() {
		// The three extra keys sit beside the fixed headerColor, so the toolbar background, the
		// title text and the content background are each checked against a different colour.
		MainActivity main = main("\"name\":\"Shop\",\"headerTextColor\":\"#FF0000\",\"contentColor\":\"#00FF00\"");
		assertEquals(Color.parseColor("#336699"), ((ColorDrawable) main.getToolbar().getBackground()).getColor());
		TextView title = main.findViewById(R.id.toolbar_title);
		assertEquals("Shop", title.getText().toString());
		assertEquals(Color.RED, title.getCurrentTextColor());
		assertEquals(View.GONE, main.findViewById(R.id.toolbar_logo).getVisibility());
		assertEquals(Color.GREEN, ((ColorDrawable) main.getContent().getBackground()).getColor());

		// Setting onlyLogo with a logo swaps which of title and logo is shown, compared with the
		// name-only activity above.
		MainActivity logoOnly = main("\"name\":\"Shop\",\"onlyLogo\":true,\"logo\":\"logo.png\"");
		assertEquals(View.GONE, logoOnly.findViewById(R.id.toolbar_title).getVisibility());
		assertEquals(View.VISIBLE, logoOnly.findViewById(R.id.toolbar_logo).getVisibility());

		// Clicking the home item is expected to finish the activity.
		shadowOf(logoOnly).clickMenuItem(android.R.id.home);
		assertTrue(logoOnly.isFinishing());
	}

	@Test
	public void darkHeaderTakesDarkStyleAndLightShareIcon() {
		MainActivity main = main("\"menuType\":0");
		Toolbar toolbar = main.getToolbar();
		// A menu item is added so that shareIconColor has an item 0 whose tinted icon it can read.
		toolbar.getMenu().add("Share");

		// A black header is expected to give the dark toolbar style and the light icon pixel; a
		// white header flips both. The style is read from the toolbar's ContextThemeWrapper.
		main.setToolbarTheme(Color.BLACK);
		main.setToolbarIconMenuColor(Color.BLACK);
		assertEquals(R.style.ActionBarDark, ((ContextThemeWrapper) toolbar.getContext()).getThemeResId());
		assertEquals(0xFFF0F0F0, shareIconColor(toolbar));

		main.setToolbarTheme(Color.WHITE);
		main.setToolbarIconMenuColor(Color.WHITE);
		assertEquals(R.style.ActionBarLight, ((ContextThemeWrapper) toolbar.getContext()).getThemeResId());
		assertEquals(0xFF282828, shareIconColor(toolbar));
	}

	@Test
	public void alertDialogsShowTheirTexts() {
		MainActivity main = main("\"menuType\":0");
		// This overload takes string resources, so the expected texts are the English values of
		// loading_error_title and loading_error_message. The one-argument overload shows only a
		// message, so its title view must be missing or hidden, which shownText reports as null.
		assertDialog(main.showAlertDialog(R.string.loading_error_title, R.string.loading_error_message),
				"App not found", "This app has no data.");
		assertDialog(main.showAlertDialog("Title", "Message"), "Title", "Message");
		assertDialog(main.showAlertDialog("Message"), null, "Message");

		// In the input dialog the first id becomes the title and the second becomes the EditText
		// hint. The EditText is taken as the first child of the appcompat custom container.
		SyrerioDialogFragment input = main.showInputAlertDialog(R.string.app_name, R.string.loading_error_title,
				InputType.TYPE_CLASS_NUMBER);
		EditText edit = (EditText) ((ViewGroup) assertDialog(input, "Syrerio", null)
				.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0);
		assertEquals("App not found", edit.getHint().toString());
		assertEquals(InputType.TYPE_CLASS_NUMBER, edit.getInputType());
	}

	@Test
	public void customCodeReachesOnlyTheResumedActivity() {
		// setup() leaves the activity resumed, so the first broadcast reaches onCustomSection.
		// After pause() the second broadcast is expected to be ignored, leaving mCode at "first".
		// sendBroadcastSync delivers before it returns, so each assertion can follow straight
		// after.
		ActivityController<CustomActivity> controller = Robolectric.buildActivity(CustomActivity.class).setup();
		LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(mContext);
		broadcasts.sendBroadcastSync(new Intent(BaseActivity.ACTION_CUSTOM).putExtra("code", "first"));
		assertEquals("first", controller.get().mCode);

		controller.pause();
		broadcasts.sendBroadcastSync(new Intent(BaseActivity.ACTION_CUSTOM).putExtra("code", "second"));
		assertEquals("first", controller.get().mCode);
	}

	/**
	 * BaseActivity subclass that keeps the last custom-section result, so the test can see which
	 * broadcasts arrived.
	 */
	public static class CustomActivity extends BaseActivity {
		String mCode;

		@Override
		protected void onCustomSection(String result) {
			mCode = result;
		}
	}

	/**
	 * Produces {"headerColor":"#336699",<theme>,"sections":[{"type":"articles"}]}, so theme must
	 * be bare key/value pairs with no braces. The parsed AppData goes in under the "app_data"
	 * extra.
	 */
	private MainActivity main(String theme) {
		AppData appData = new Gson().fromJson("{\"headerColor\":\"#336699\"," + theme
				+ ",\"sections\":[{\"type\":\"articles\"}]}", AppData.class);
		return Robolectric.buildActivity(MainActivity.class,
				new Intent(mContext, MainActivity.class).putExtra("app_data", appData)).setup().get();
	}

	/**
	 * Reads the top-left pixel of the first menu item's icon; the cast throws if the icon is not a
	 * BitmapDrawable.
	 */
	private static int shareIconColor(Toolbar toolbar) {
		return ((BitmapDrawable) toolbar.getMenu().getItem(0).getIcon()).getBitmap().getPixel(0, 0);
	}

	private static Dialog assertDialog(SyrerioDialogFragment fragment, String title, String message) {
		// The dialog fragment is shown through pending main-looper work, so the looper is idled
		// first for requireDialog to find a dialog. A null title or message asserts that the view
		// is missing or not shown. The dialog is returned so callers can look into its custom
		// view.
		ShadowLooper.idleMainLooper();
		Dialog dialog = fragment.requireDialog();
		assertEquals(title, shownText(dialog.findViewById(androidx.appcompat.R.id.alertTitle)));
		assertEquals(message, shownText(dialog.findViewById(android.R.id.message)));
		return dialog;
	}

	private static String shownText(TextView view) {
		// isShown is also false when an ancestor is hidden, so text inside a gone panel counts as
		// not shown.
		return view != null && view.isShown() ? view.getText().toString() : null;
	}

}
