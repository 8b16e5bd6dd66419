/*
 * Handles the positive button. It asks RatingPrompt.openStore to open the store page and then
 * reports POSITIVO. If starting the fallback page also throws, the exception escapes before the
 * callback runs.
 */
package app.support;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

final class RateClickListener implements DialogInterface.OnClickListener {

	final AppCompatActivity activity;
	final SharedPreferences preferences;
	final String storeUrl;
	final String fallbackUrl;
	final RatingPrompt.RatingCallback callback;

	RateClickListener(@NonNull AppCompatActivity activity
				, @NonNull SharedPreferences preferences
				, String storeUrl
				, String fallbackUrl
				, @Nullable RatingPrompt.RatingCallback callback) {
		super();

		this.activity = activity;
		this.preferences = preferences;
		this.storeUrl = storeUrl;
		this.fallbackUrl = fallbackUrl;
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int ignored) {
		RatingPrompt.openStore(activity, preferences, storeUrl, fallbackUrl);

		if (callback != null)
			callback.onResult(RatingPrompt.RatingResult.POSITIVO);
	}
}
