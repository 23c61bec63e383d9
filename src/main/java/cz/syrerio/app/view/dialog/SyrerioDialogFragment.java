/*
 * An alert dialog fragment whose title, message, optional input hint and input type live in its
 * arguments bundle, so they survive fragment recreation. onCreateDialog rebuilds the dialog from
 * that bundle each time.
 */
package cz.syrerio.app.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Alert dialog with a title and a message, and an input when a hint is given.
 */
public class SyrerioDialogFragment extends DialogFragment {

	private static final String ARG_TITLE = "title";
	private static final String ARG_MESSAGE = "message";
	private static final String ARG_HINT = "hint";
	private static final String ARG_INPUT_TYPE = "input_type";

	public static SyrerioDialogFragment newInstance(String title, String message) {
		// A null hint means no input field, so the input type 0 is never applied.
		return newInstance(title, message, null, 0);
	}

	public static SyrerioDialogFragment newInstance(String title, String message, String hint, int inputType) {
		SyrerioDialogFragment fragment = new SyrerioDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TITLE, title);
		args.putString(ARG_MESSAGE, message);
		args.putString(ARG_HINT, hint);
		args.putInt(ARG_INPUT_TYPE, inputType);
		fragment.setArguments(args);
		return fragment;
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = requireArguments();
		// The OK button has no listener, so tapping it only dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
				.setTitle(args.getString(ARG_TITLE))
				.setMessage(args.getString(ARG_MESSAGE))
				.setPositiveButton(android.R.string.ok, null);

		// Only the presence of a hint decides whether an EditText becomes the dialog's view, with
		// the stored input type flags applied.
		if (args.getString(ARG_HINT) != null) {
			EditText input = new EditText(requireContext());
			input.setHint(args.getString(ARG_HINT));
			input.setInputType(args.getInt(ARG_INPUT_TYPE));
			builder.setView(input);
		}
		return builder.create();
	}

}
