package cz.syrerio.app.view.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.yariksoffice.lingver.Lingver;

import cz.syrerio.app.service.model.AppLanguage;
import cz.syrerio.app.service.model.AppSettings;
import cz.syrerio.app.service.model.Language;
import cz.syrerio.app.utils.SharedPreferencesManager;
import cz.syrerio.app.view.activity.ChooseLanguageActivity;
import cz.syrerio.app.view.activity.LoadingActivity;
import cz.syrerio.app.view.activity.MainActivity;
import cz.syrerio.app.view.dialog.SyrerioDialogFragment;

import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

/**
 * Public {@link BaseActivity} that allows launching apps and provides
 * common methods over all activities.
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Defined intent action for broadcast receiver.
	 *
	 */
	protected static final String ACTION_CUSTOM = "android.intent.action.CUSTOM";

	/**
	 * Custom code used to call from an app.
	 */
	protected static final String EXTRA_CUSTOM_CODE = "code";

	/**
	 * Main tag for alert dialog fragments.
	 */
	private static final String DIALOG_TAG = "fragment_dialog";

	/**
	 * Local broadcast manager receiver for calling custom code.
	 */
	private final BroadcastReceiver mCustomCodeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// getStringExtra yields null when the broadcast carries no "code" extra, so
			// onCustomSection must accept null.
			onCustomSection(intent.getStringExtra(EXTRA_CUSTOM_CODE));
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so only the resumed activity reacts to
		// ACTION_CUSTOM broadcasts. Keep the two calls paired, or a receiver stays registered
		// after the activity leaves the foreground.
		LocalBroadcastManager.getInstance(this).registerReceiver(mCustomCodeReceiver,
				new IntentFilter(ACTION_CUSTOM));
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mCustomCodeReceiver);
	}

	/**
	 * Shows alert dialog with inserted title and message.
	 *
	 * @param title Dialog title resource.
	 * @param message Dialog message resource.
	 */
	protected SyrerioDialogFragment showAlertDialog(@StringRes int title, @StringRes int message) {
		FragmentManager fm = getSupportFragmentManager();
		SyrerioDialogFragment dialog = SyrerioDialogFragment.newInstance(getString(title), getString(message));
		showDialog(fm, dialog);
		return dialog;
	}

	/**
	 * Shows alert dialog with inserted title and message.
	 *
	 * @param title Dialog title.
	 * @param message Dialog message.
	 */
	protected SyrerioDialogFragment showAlertDialog(String title, String message) {
		FragmentManager fm = getSupportFragmentManager();
		SyrerioDialogFragment dialog = SyrerioDialogFragment.newInstance(title, message);
		showDialog(fm, dialog);
		return dialog;
	}

	/**
	 * Shows alert dialog with inserted message.
	 *
	 * @param message Dialog message.
	 */
	protected SyrerioDialogFragment showAlertDialog(String message) {
		FragmentManager fm = getSupportFragmentManager();
		SyrerioDialogFragment dialog = SyrerioDialogFragment.newInstance(null, message);
		showDialog(fm, dialog);
		return dialog;
	}

	/**
	 * Shows alert dialog with edittext.
	 *
	 * @param title Dialog title.
	 * @param hint EditText hint.
	 * @param inputType EditText input type.
	 */
	protected SyrerioDialogFragment showInputAlertDialog(@StringRes int title, @StringRes int hint, int inputType) {
		FragmentManager fm = getSupportFragmentManager();
		SyrerioDialogFragment dialog = SyrerioDialogFragment
				.newInstance(getString(title), null, getString(hint), inputType);
		showDialog(fm, dialog);
		return dialog;
	}

	/**
	 * Shows alert dialog fragment, if possible.
	 *
	 * @param fm Fragment manager.
	 * @param dialog Dialog fragment.
	 */
	private void showDialog(FragmentManager fm, SyrerioDialogFragment dialog) {
		try {
			// show() can throw, for instance once the activity has saved its state. The exception
			// is swallowed and the returned dialog is never displayed.
			dialog.show(fm, DIALOG_TAG);
		} catch (Exception e) {
			// Ignored, the dialog is simply not shown.
		}
	}

	/**
	 * Starts application specified by app code.
	 *
	 * @param appCode Application specific instance code.
	 */
	protected void startApp(int appCode) {
		// Without a language, the app starts in Language.CS.
		startApp(appCode, Language.CS);
	}

	/**
	 * Starts application specified by app code.
	 *
	 * @param appCode Application specific instance code.
	 * @param appLanguage Application specific locale.
	 */
	protected void startApp(int appCode, Language appLanguage) {
		startApp(appCode, appLanguage, false);
	}

	/**
	 * Starts application specified by app code.
	 * <p>
	 * Subscribes to the app code topic, unsubscribes from a former one, saves app code and language
	 * and launches the loading activity.
	 *
	 * @param appCode Application specific instance code.
	 * @param appLanguage Application specific locale.
	 * @param newTask Flag, telling that the loading activity should start in a new cleared task.
	 */
	protected void startApp(int appCode, Language appLanguage, boolean newTask) {
		// Subscribe fcm to new app code topic.
		FirebaseMessaging.getInstance().subscribeToTopic("apk-" + appCode)
				.addOnFailureListener(Timber::e);

		// Get last app code and check, if app has been run before.
		SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(this);
		int lastAppCode = sharedPreferencesManager.getAppCode();

		// iAmNew is 0 when no app code has been stored yet, otherwise -1.
		int iAmNew = -1;
		// -1 is the stored value meaning no app code has been saved yet. Only that case yields
		// iAmNew 0. Restarting with the same code gives -1 and unsubscribes from nothing.
		if (lastAppCode == -1) {
			// No app code stored yet.
			iAmNew = 0;
		} else if (lastAppCode != appCode) {
			// Different app code, unsubscribe from the former topic.
			FirebaseMessaging.getInstance().unsubscribeFromTopic("apk-" + lastAppCode)
					.addOnFailureListener(Timber::e);
		}

		// Set locale.
		Lingver.getInstance().setLocale(this, appLanguage.toString().toLowerCase(Locale.getDefault()));

		// Save app code and language.
		sharedPreferencesManager.setAppCode(appCode);
		// Code and language are saved before the loading activity starts. A later chooseApp call
		// then finds a stored code and skips language selection.
		sharedPreferencesManager.setAppLanguage(appLanguage);

		// Launch loading activity.
		startLoadingActivity(appCode, iAmNew, newTask);
	}

	/**
	 * Starts choose language activity to choose, what language application will run in.
	 * <p>
	 * Before doing that, save information such as multi language.
	 *
	 * @param appLanguages List of available application languages.
	 */
	protected void chooseApp(ArrayList<AppLanguage> appLanguages) {
		// Save available languages.
		SharedPreferencesManager sharedPreferencesManager = SharedPreferencesManager.getInstance(this);
		// Available languages are stored in both branches, whether or not a language has been
		// chosen yet.
		sharedPreferencesManager.setMultiLanguage(appLanguages);

		// Check application specific code. User might have not chosen any language.
		if (sharedPreferencesManager.getAppCode() == -1) {
			// No app code stored yet, let the user choose a language.
			startChooseLanguageActivity(appLanguages, true);
		} else {
			// Get app code and run application.
			startApp(sharedPreferencesManager.getAppCode(), sharedPreferencesManager.getAppLanguage("CS"));
		}
	}

	/**
	 * Callback, for overriding this method.
	 *
	 * @return Settings passed to the loading activity.
	 */
	protected AppSettings getAppSettings() {
		return new AppSettings();
	}

	/**
	 * Custom code callback.
	 * <p>
	 * Custom code callback can be implemented in every activity, so custom code can be executed from apps.
	 *
	 * @param result Custom code.
	 */
	protected void onCustomSection(String result) {
		// Implement, if custom code is needed.
	}

	/**
	 * Starts activity for choosing language of the application.
	 *
	 * @param apks Available application languages.
	 * @param finish Set finish as needed.
	 */
	protected void startChooseLanguageActivity(ArrayList<AppLanguage> apks, boolean finish) {
		Intent intent = new Intent(this, ChooseLanguageActivity.class);
		// The languages are serialized to JSON under "apps", so the receiving activity has to
		// parse them back from that string.
		intent.putExtra("apps", new Gson().toJson(apks, ArrayList.class));
		startActivity(intent);
		if (finish) finish();
	}

	/**
	 * Starts {@link MainActivity} without new task.
	 */
	protected void startMainActivity() {
		Intent mainIntent = new Intent(this, MainActivity.class);
		// This activity finishes right after, so FORWARD_RESULT passes its result target on to
		// MainActivity.
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		// All extras of the intent that launched this activity travel on to MainActivity.
		mainIntent.putExtras(getIntent());
		startActivity(mainIntent);
		overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		finish();
	}

	/**
	 * Starts loading activity.
	 *
	 * @param appCode Application specific instance code.
	 * @param iAmNew Flag, saying if user has run the application before.
	 * @param newTask Flag, telling that previous activities should be destroyed.
	 */
	private void startLoadingActivity(int appCode, int iAmNew, boolean newTask) {
		// Start LoadingActivity with AppCode and with first application run flag.
		Intent intent = new Intent(this, LoadingActivity.class);
		// The launching intent's extras are copied in after these, so any of its keys with the
		// same names replace them.
		intent.putExtra("app_code", appCode);
		intent.putExtra("i_am_new", iAmNew);
		intent.putExtra("is_tester", false);
		intent.putExtra("app_settings", getAppSettings());
		intent.putExtra("intro_class", getIntroClass());

		// Send all app custom params in
		intent.putExtras(getIntent());

		if (newTask) {
			// setFlags replaces any flags already set. NEW_TASK together with CLEAR_TASK removes
			// every activity below the loading activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		startActivity(intent);
		// Finishing here removes this activity even when newTask is false.
		finish();
	}

	/**
	 * Callback for overriding if required.
	 */
	@Nullable
	protected Class<?> getIntroClass() {
		// Null is passed as the "intro_class" extra unless a subclass overrides this.
		return null;
	}

}
