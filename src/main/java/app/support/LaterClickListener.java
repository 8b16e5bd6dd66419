/*
 * Handles the neutral button. It leaves the preferences alone, so the counter in
 * createRatingDialog keeps counting, and it reports NEUTRAL.
 */
package app.support;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

final class LaterClickListener implements DialogInterface.OnClickListener {

	final RatingPrompt.RatingCallback callback;

	LaterClickListener(@Nullable RatingPrompt.RatingCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int ignored) {
		if (callback != null)
			callback.onResult(RatingPrompt.RatingResult.NEUTRAL);
	}
}
