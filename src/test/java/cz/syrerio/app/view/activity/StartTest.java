package cz.syrerio.app.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;

import cz.syrerio.app.R;
import cz.syrerio.app.service.model.AppSettings;
import cz.syrerio.app.service.model.Language;
import cz.syrerio.app.service.model.appdata.AppData;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.dialog.SyrerioDialogFragment;
import cz.syrerio.app.view.fragment.ArticlesFragment;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The Robolectric application context. Preferences read through it see what the activities
	 * under test wrote.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	@Before
	public void startFirebase() throws Exception {
		// Firebase keeps its app and topic store in statics: both are made anew for this test's context.
		FirebaseApp.clearInstancesForTest();
		ReflectionHelpers.setStaticField(Class.forName("com.google.firebase.messaging.TopicsStore"),
				"topicsStoreWeakReference", null);
		// Runs Firebase's provider-based init after the reset, as app start does on a device.
		Robolectric.setupContentProvider(FirebaseInitProvider.class, "cz.syrerio.app.firebaseinitprovider");
	}

	@Test
	public void firstStartListsLanguagesAndStartsThePickedOne() throws Exception {
		// With no stored app code, the launcher is expected to open the language list.
		Intent choose = next(Robolectric.buildActivity(LauncherActivity.class).setup().get());
		assertEquals(ChooseLanguageActivity.class.getName(), choose.getComponent().getClassName());
		// Position 0 is CS, which the assertions below tie to app code 10.
		Intent loading = pick(choose, "[CS, EN]", 0);
		assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
		assertEquals(10, loading.getIntExtra("app_code", 0));
		// i_am_new is 0 on a first pick and -1 on later starts. Each getIntExtra default differs
		// from the expected value, so a missing extra fails the check.
		assertEquals(0, loading.getIntExtra("i_am_new", 1));
		assertTrue(loading.getSerializableExtra("app_settings") instanceof AppSettings);
		SharedPreferencesManager preferences = SharedPreferencesManager.getInstance(mContext);
		assertEquals(10, preferences.getAppCode());
		// The default EN differs from the expected CS, so this passes only if CS was stored.
		assertEquals(Language.CS, preferences.getAppLanguage("EN"));
		assertEquals("cs", mContext.getResources().getConfiguration().getLocales().get(0).getLanguage());
		// Expects a queued Firebase topic operation for apk-10, the topic of the picked app code.
		assertTopicQueued("S!apk-10");
	}

	@Test
	public void laterStartLoadsStoredAppAndAChangeUnsubscribes() throws Exception {
		// A stored code is expected to make the launcher skip the language list and load that app
		// directly.
		SharedPreferencesManager.getInstance(mContext).setAppCode(10);
		Intent loading = next(Robolectric.buildActivity(LauncherActivity.class).setup().get());
		assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
		assertEquals(10, loading.getIntExtra("app_code", 0));
		assertEquals(-1, loading.getIntExtra("i_am_new", 0));

		// Picking app 20 while 10 is stored changes the app. That keeps i_am_new at -1 and queues
		// the apk-10 operation checked below.
		Intent choose = new Intent().putExtra("apps", "[{\"appCode\":20,\"language\":\"EN\"}]");
		assertEquals(-1, pick(choose, "[EN]", 0).getIntExtra("i_am_new", 0));
		assertTopicQueued("U!apk-10");
	}

	@Test
	public void loadingHandsAppDataAndExtrasToMain() {
		Intent main = load(20);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(20, main.getIntExtra("app_code", 0));
		// The header color comes from the app_20.json asset, so this checks that parsed data
		// reaches the main intent.
		assertEquals("#0D47A1", ((AppData) main.getSerializableExtra("app_data")).getHeaderColor());
	}

	@Test
	public void unknownAppCodeShowsAlert() {
		// Code 99 is expected to have no data asset, so loading starts nothing and shows the alert
		// instead.
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class,
				new Intent().putExtra("app_code", 99)).setup().get();
		assertNull(next(loading));
		// The dialog fragment is found by its tag; requireDialog throws if the fragment has no
		// dialog.
		Dialog dialog = ((SyrerioDialogFragment) loading.getSupportFragmentManager()
				.findFragmentByTag("fragment_dialog")).requireDialog();
		assertEquals("This app has no data.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void mainScreenShowsAppNameAndFirstSection() {
		// The intent that LoadingActivity built for app 10 starts MainActivity, so the screen
		// works on real parsed data.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, load(10)).setup().get();
		assertEquals("Syrerio", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
		ArticlesFragment fragment = (ArticlesFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
		// -1 is what MainActivity passes on when its intent has no article_id.
		assertEquals(-1, fragment.requireArguments().getInt("article_id"));
		// Expects the first section's name, which setHeader writes into the header.
		assertEquals("Články", ((TextView) fragment.requireView().findViewById(R.id.header)).getText().toString());
	}

	/**
	 * Runs LoadingActivity for the code and returns the intent it started, or null if it started
	 * none.
	 */
	private static Intent load(int appCode) {
		return next(Robolectric.buildActivity(LoadingActivity.class, new Intent().putExtra("app_code", appCode)).setup().get());
	}

	/**
	 * Opens the language list from the given intent and checks its rows as a string such as [CS,
	 * EN]. It then clicks the row at the given position and returns the intent that click started.
	 */
	private static Intent pick(Intent choose, String languages, int position) {
		Activity activity = Robolectric.buildActivity(ChooseLanguageActivity.class, choose).setup().get();
		ListView list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ArrayList<Object> items = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			items.add(list.getItemAtPosition(i));
		}
		assertEquals(languages, items.toString());
		// A null row view is enough, since the click listener reads only the position.
		list.performItemClick(null, position, position);
		return next(activity);
	}

	private static Intent next(Activity activity) {
		// getNextStartedActivity also takes the intent off Robolectric's queue, so repeated calls
		// return later intents, then null.
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Polls Firebase's stored topic operation queue up to 50 times, 100 ms apart, idling the main
	 * looper each round. This gives work that writes the queue later about five seconds. On
	 * failure the queue's contents become the assertion message.
	 */
	private void assertTopicQueued(String operation) throws InterruptedException {
		String queue = "";
		for (int i = 0; i < 50 && !queue.contains(operation); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			queue = mContext.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
					.getString("topic_operation_queue", "");
		}
		assertTrue(queue, queue.contains(operation));
	}

}
