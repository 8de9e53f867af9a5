/*
 * Keeps the one live activity in a static field, so static helpers that the native game calls from
 * its own thread can reach a Context and post dialogs, toasts and intents to the main thread.
 * onCreate must run first, because every helper dereferences that instance. The progress dialog is
 * shared static state that show creates or updates and hide clears, and both touch it only inside
 * posted main-thread tasks, so the calls take effect in the order they were made.
 */
package com.rentevo.moleheart.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.rentevo.moleheart.common.PKJniJavaToNative;

/**
 * The main activity. The native game calls its static methods from its own thread, so each one
 * runs its UI on the main thread.
 */
public class gpfree extends Activity {
	private static gpfree instance;
	private static PKJniJavaToNative nativeHelper;
	private static ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else, so helpers called right after start find this activity; a
		// later onCreate replaces it.
		instance = this;
		// A new onCreate also replaces the helper that IAPGpActivity reaches through
		// getNativeHelper.
		nativeHelper = new PKJniJavaToNative();
		new FlurryAgent.Builder().build(this, GpConstants.FLURRY_API_KEY);
	}

	public static Context getApplicationContextForStatic() {
		return instance.getApplicationContext();
	}

	public static Activity getThisForStatic() {
		return instance;
	}

	public static PKJniJavaToNative getNativeHelper() {
		return nativeHelper;
	}

	public static void showToast(final String message) {
		instance.runOnUiThread(() -> Toast.makeText(instance, message, Toast.LENGTH_SHORT).show());
	}

	public static void showProgressDialog(final String message) {
		instance.runOnUiThread(() -> {
			// A second show while a dialog is up only changes its text and does not stack another
			// dialog.
			if (progressDialog == null)
				progressDialog = ProgressDialog.show(instance, "", message, true);
			else
				progressDialog.setMessage(message);
		});
	}

	public static void hideProgressDialog() {
		instance.runOnUiThread(() -> {
			if (progressDialog != null) {
				progressDialog.dismiss();
				// Cleared so the next show builds a new dialog and does not update a dismissed
				// one.
				progressDialog = null;
			}
		});
	}

	public static void showMessageBox(final String title, final String message) {
		instance.runOnUiThread(() -> new AlertDialog.Builder(instance)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show());
	}

	public static void showRatingURL() {
		instance.runOnUiThread(() -> instance.startActivity(
				new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + instance.getPackageName()))));
	}

	public static void showGameExitDialog() {
		instance.runOnUiThread(() -> new AlertDialog.Builder(instance)
				.setMessage(R.string.msg_exit_game)
				.setPositiveButton(android.R.string.yes, (dialog, which) -> instance.finish())
				.setNegativeButton(android.R.string.no, null)
				.show());
	}
}
