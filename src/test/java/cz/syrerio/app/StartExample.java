/*
 * Walks the app's start chain in Robolectric. It builds LauncherActivity, then keeps building
 * whichever activity the last one started, printing the visible text of each screen. On the
 * language list it clicks the row whose name equals the language system property, CS by default,
 * which starts the next screen. The loop ends when an activity starts nothing.
 */
package cz.syrerio.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;

import cz.syrerio.app.view.activity.ChooseLanguageActivity;
import cz.syrerio.app.view.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric as Android would, picks the language given by -Dlanguage (CS by
 * default) and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// Registers Firebase's init provider so that FirebaseApp is initialized before the app's
		// activities run, as on a device.
		Robolectric.setupContentProvider(FirebaseInitProvider.class, "cz.syrerio.app.firebaseinitprovider");
		Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
			// The started intent is handed to the new activity so it sees the same extras.
			activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
					.asSubclass(Activity.class), next).setup().get();
			// Runs pending main-thread work so lists and fragments are in place before printing.
			ShadowLooper.idleMainLooper();
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
			if (activity instanceof ChooseLanguageActivity) {
				ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
				for (int i = 0; i < list.getCount(); i++) {
					if (list.getItemAtPosition(i).toString().equals(System.getProperty("language", "CS"))) {
						list.performItemClick(list.getChildAt(i), i, i);
					}
				}
			}
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof WebView) {
			// WebView text comes from the last loadDataWithBaseURL call. The regex drops the style
			// block and every tag, so <body><p>Hi</p></body> prints Hi.
			System.out.println(shadowOf((WebView) view).getLastLoadDataWithBaseURL().data.replaceAll("<style>.*</style>|<[^>]+>", " ").trim());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

}
