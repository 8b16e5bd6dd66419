/*
 * Handles the negative button of the rating dialog. It clears the may-ask flag, so
 * createRatingDialog returns null from then on, then reports NEGATIVO to the optional callback.
 */
package app.support;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

final class DisableAskClickListener implements DialogInterface.OnClickListener {

    final SharedPreferences preferences;
    final RatingPrompt.RatingCallback callback;

    DisableAskClickListener(@NonNull SharedPreferences preferences, @Nullable RatingPrompt.RatingCallback callback) {
        super();

        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int ignored) {
        // This key must match the literal used in RatingPrompt exactly, spelling included, or the
        // prompt will keep coming back.
        preferences.edit().putBoolean("com.torvetro.utiles.pedirPuntuacion.sePuedePregunar", false).apply();

        if (callback != null)
            callback.onResult(RatingPrompt.RatingResult.NEGATIVO);
    }
}
