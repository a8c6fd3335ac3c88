package com.miratia.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.miratia.helpers.IntentGenerator;
import com.miratia.menchies.R;

/**
 * Offers the app's store page. An optional update also offers Later, which cancels the dialog; a
 * required one offers Update only and can't be cancelled.
 */
public class UpdateDialog extends DialogFragment {
	boolean requiresUpdate;
	DialogInterface.OnCancelListener cancelListener;

	public UpdateDialog setArgs(boolean requiresUpdate, DialogInterface.OnCancelListener cancelListener) {
		this.requiresUpdate = requiresUpdate;
		this.cancelListener = cancelListener;
		setCancelable(!requiresUpdate);
		return this;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
			.setTitle(R.string.update_title)
			.setMessage(requiresUpdate ? R.string.update_required_message : R.string.update_message)
			.setPositiveButton(R.string.update, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					startActivity(IntentGenerator.launchBrowser("market://details?id=" + getActivity().getPackageName()));
				}
			});
		if (!requiresUpdate) {
			builder.setNegativeButton(R.string.later, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
		}
		return builder.create();
	}

	/**
	 * Later and Back both end here, and the listener carries on into the app.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}
}
