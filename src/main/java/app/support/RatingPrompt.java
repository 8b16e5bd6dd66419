/*
 * Asks for an app rating at most once every congrats_threshold calls, using two preference keys. A
 * counter tracks how many calls have passed, and a may-ask flag turns the prompt off.
 * createRatingDialog updates the counter and, when the threshold is reached, builds a dialog with
 * three buttons: rate, don't ask again, and later. Each button is handled by its own listener
 * class, which reports a RatingResult. The flag is cleared only by a successful store launch or by
 * the don't-ask button.
 */
package app.support;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings("unused")
public class RatingPrompt {
	/**
	 * Starts the store link first. Only if no app can handle it does it retry the same intent with
	 * fallbackUrl. In that case the may-ask flag stays set, so the prompt can return, and any
	 * exception from the fallback launch reaches the caller.
	 */
	public static void openStore(Context context, SharedPreferences preferences, String storeUrl, String fallbackUrl) {
		// Once the store page could be opened, stop asking for ratings

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(storeUrl));
		try {
			context.startActivity(intent);

			// Runs only after startActivity returned without throwing, so a store link that could
			// not be opened does not stop future prompts.
			preferences.edit().putBoolean("com.torvetro.utiles.pedirPuntuacion.sePuedePregunar", false).apply();
		}
		catch (ActivityNotFoundException ex) {
			// Nothing can open the store URL, use the fallback URL instead

			intent.setData(Uri.parse(fallbackUrl));
			context.startActivity(intent);
		}
	}

	@SuppressWarnings("UnusedReturnValue")
	@Deprecated
	public static boolean showRatingPrompt(
			AppCompatActivity activity
			, SharedPreferences preferences
			, int congrats_threshold
			, String storeUrl
			, String fallbackUrl
			, @Nullable RatingCallback callback
	) {
		// Shows the dialog only when one was built, and the return value tells whether it was
		// shown.
		AlertDialog.Builder builder = createRatingDialog(activity, preferences, congrats_threshold, storeUrl, fallbackUrl, callback);

		if (builder != null)
			builder.show();

		return builder != null;
	}

	/**
	 * Returns null when asking is turned off, leaving the counter untouched, or when the threshold
	 * is not yet reached. With a threshold of 3, the first two calls store 1 and 2 and the third
	 * call resets the counter to 0 and returns a builder. A threshold of 1 or less returns a
	 * builder on every call.
	 */
	@Nullable
	@Deprecated
	public static AlertDialog.Builder createRatingDialog(
			@NonNull AppCompatActivity activity
			, @NonNull SharedPreferences preferences
			, int congrats_threshold
			, String storeUrl
			, String fallbackUrl
			, @Nullable RatingCallback callback
	) {
		// Cleared once the user opened the store or chose not to be asked again
		if (preferences.getBoolean("com.torvetro.utiles.pedirPuntuacion.sePuedePregunar", true)) {

			int rated_times = preferences.getInt("com.torvetro.utiles.pedirPuntuacion.vecesPreguntado", 0);

			rated_times++;

			// The counter is reset as soon as the builder is made, even if the caller never shows
			// it.
			if (rated_times >= congrats_threshold) {

				// Reset the amount of times the user has been asked for the rating dialog
				preferences.edit().putInt("com.torvetro.utiles.pedirPuntuacion.vecesPreguntado", 0).apply();

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				// Back presses and taps outside the dialog do not close it, so the user leaves
				// through one of the three buttons.
				builder.setCancelable(false);

				// Positive is rate, negative is don't ask again, and neutral is later. Each of the
				// three listeners gets the same callback.
				setupButtons(builder
						, new RateClickListener(activity, preferences, storeUrl, fallbackUrl, callback)
						, new DisableAskClickListener(preferences, callback)
						, new LaterClickListener(callback)
				);

				return builder;
			}
			else {
				preferences.edit().putInt("com.torvetro.utiles.pedirPuntuacion.vecesPreguntado", rated_times).apply();
			}
		}

		return null;
	}

	@Deprecated
	private static void setupButtons(
			AlertDialog.Builder builder
			, DialogInterface.OnClickListener on_click_rate_listener
			, DialogInterface.OnClickListener on_click_disable_ask_listener
			, DialogInterface.OnClickListener on_click_later_listener
	) {
		// Any code not listed below, including "err", falls through to the English text.
		String language = LocaleUtil.getLanguageCode();

		switch (language) {
			case "zho":
				builder.setTitle("为游戏评分");
				builder.setMessage("如果你喜欢这个游戏，请帮助我们继续开发免费游戏");
				builder.setPositiveButton("好", on_click_rate_listener);
				builder.setNegativeButton("不要再显示了", on_click_disable_ask_listener);
				builder.setNeutralButton("稍后提醒我", on_click_later_listener);
				break;
			case "fra":
				builder.setTitle("Évaluer le jeu");
				builder.setMessage("Si vous aimez ce jeu, aidez-nous à continuer à développer des jeux gratuits");
				builder.setPositiveButton("D'accord", on_click_rate_listener);
				builder.setNegativeButton("Ne plus montrer", on_click_disable_ask_listener);
				builder.setNeutralButton("Rappelle moi plus tard", on_click_later_listener);
				break;
			case "deu":
				builder.setTitle("Bewerte das Spiel");
				builder.setMessage("Wenn Ihnen dieses Spiel gefällt, helfen Sie uns bitte bei der Entwicklung von kostenlosen Spielen");
				builder.setPositiveButton("OK", on_click_rate_listener);
				builder.setNegativeButton("Nicht mehr anzeigen", on_click_disable_ask_listener);
				builder.setNeutralButton("Erinnere mich später", on_click_later_listener);
				break;
			case "hin":
				builder.setTitle("खेल का दर निर्धारित करें");
				builder.setMessage("यदि आपको यह गेम पसंद है, तो कृपया मुफ्त गेम विकसित करना जारी रखने में हमारी सहायता करें");
				builder.setPositiveButton("ठीक", on_click_rate_listener);
				builder.setNegativeButton("दोबारा मत दिखाओ", on_click_disable_ask_listener);
				builder.setNeutralButton("मुझे बाद में याद दिलाना", on_click_later_listener);
				break;
			case "ita":
				builder.setTitle("Valuta il gioco");
				builder.setMessage("Se ti piace questo gioco, ti preghiamo di aiutarci a continuare a sviluppare giochi gratuiti");
				builder.setPositiveButton("OK", on_click_rate_listener);
				builder.setNegativeButton("Non mostrare più", on_click_disable_ask_listener);
				builder.setNeutralButton("Ricordamelo più tardi", on_click_later_listener);
				break;
			case "jpn":
				builder.setTitle("ゲームを評価する");
				builder.setMessage("このゲームが好きなら、無料ゲームの開発を続けてください");
				builder.setPositiveButton("OK", on_click_rate_listener);
				builder.setNegativeButton("再度表示しない", on_click_disable_ask_listener);
				builder.setNeutralButton("後で私に思い出させる", on_click_later_listener);
				break;
			case "kor":
				builder.setTitle("게임 평가하기");
				builder.setMessage("이 게임이 마음에 들면, 무료 게임 개발을 계속하도록 도와주세요.");
				builder.setPositiveButton("승인", on_click_rate_listener);
				builder.setNegativeButton("가장 친숙한 más 없음", on_click_disable_ask_listener);
				builder.setNeutralButton("나중에 상기시켜 줘", on_click_later_listener);
				break;
			case "spa":
				builder.setTitle("Valora el juego");
				builder.setMessage("Si te gusta el juego, por favor, ayúdanos a seguir  desarrollando juegos gratuitos");
				builder.setPositiveButton("OK", on_click_rate_listener);
				builder.setNegativeButton("No mostrar más", on_click_disable_ask_listener);
				builder.setNeutralButton("Recordarme luego", on_click_later_listener);
				break;
			case "por":
				builder.setTitle("Avalie o jogo");
				builder.setMessage("Se você gosta deste jogo, por favor nos ajude a continuar desenvolvendo jogos grátis");
				builder.setPositiveButton("OK", on_click_rate_listener);
				builder.setNegativeButton("Não mostrar mais", on_click_disable_ask_listener);
				builder.setNeutralButton("Lembre-me mais tarde", on_click_later_listener);
				break;

			default:
				builder.setTitle("Rate the game");
				builder.setMessage("If you like this game, please help us to continue developing free games");
				builder.setPositiveButton("OK", on_click_rate_listener);
				builder.setNegativeButton("Don't show again", on_click_disable_ask_listener);
				builder.setNeutralButton("Remind me later", on_click_later_listener);
				break;
		}
	}

	/**
	 * POSITIVO comes from the rate button, NEGATIVO from the don't-ask button, and NEUTRAL from
	 * the later button.
	 */
	public enum RatingResult {
		POSITIVO, NEGATIVO, NEUTRAL
	}

	/**
	 * Called once per button press, after that button's own work is done.
	 */
	public interface RatingCallback {
		void onResult(RatingResult result);
	}
}
