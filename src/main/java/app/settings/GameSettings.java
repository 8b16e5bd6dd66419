/*
 * Keeps the game's settings for one activity. Three on/off switches live in that activity's
 * private preferences, and each has a default that applies until it is first set. Best times live
 * in a private file of four big-endian ints, one per difficulty, where -1 marks an empty slot.
 * saveBestTime rebuilds or reuses that array, replaces one slot and writes it all back.
 * getBestTime reads a slot from the same layout.
 */
package app.settings;

import androidx.appcompat.app.AppCompatActivity;

import app.support.FileManager;
import app.sudoku.game.GameController;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import static android.content.Context.MODE_PRIVATE;

@SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "ConstantConditions"})
public class GameSettings {

	// Returns -1 when the file is missing, when FileManager.read gives null, or when the
	// difficulty is not one of the four cases. Otherwise it reads the int at the slot for that
	// difficulty, counted in 4-byte steps: MUY_DIFICIL is slot 3, which is bytes 12 to 15.
	public static int getBestTime(AppCompatActivity activity, GameController.Difficulty difficulty) {
		File file = new File(activity.getFilesDir() + File.separator + BEST_TIME_FILE_NAME);

		if (!file.exists())
			return -1;

		byte[] data_array = FileManager.read(file);

		if (data_array == null)
			return -1;

		ByteBuffer data = ByteBuffer.wrap(data_array);

		switch (difficulty) {
			case FACIL:
				return data.asIntBuffer().get(0);
			case NORMAL:
				return data.asIntBuffer().get(1);
			case DIFICIL:
				return data.asIntBuffer().get(2);
			case MUY_DIFICIL:
				return data.asIntBuffer().get(3);
			default:
				return -1;
		}
	}

	// region ShowAdviceDialog
	private static final String SHOW_ADVICE_DIALOG = "com.torvetro.sudoku.mostrar_dialogo_consejo";

	// getPreferences is tied to the calling activity, so this flag and the two below are only seen
	// when read through that same activity. The default of true means the advice dialog shows
	// until it is turned off.
	public static boolean isShowAdviceDialog(AppCompatActivity activity) {
		return activity.getPreferences(MODE_PRIVATE).getBoolean(SHOW_ADVICE_DIALOG, true);
	}

	public static void setShowAdviceDialog(AppCompatActivity activity, boolean show) {
		activity.getPreferences(MODE_PRIVATE).edit().putBoolean(SHOW_ADVICE_DIALOG, show).apply();
	}
	// endregion

	// region TimerEnabled
	private static final String SET_TIMER = "com.torvetro.sudoku.set_timer";

	// The timer stays off until it is turned on.
	public static boolean isTimerEnabled(AppCompatActivity activity) {
		return activity.getPreferences(MODE_PRIVATE).getBoolean(SET_TIMER, false);
	}

	public static void setTimerEnabled(AppCompatActivity activity, boolean enabled) {
		activity.getPreferences(MODE_PRIVATE).edit().putBoolean(SET_TIMER, enabled).apply();
	}

	// endregion

	// region MarkEqualCells
	private static final String MARK_EQUAL_CELLS = "com.torvetro.sudocu.marcar_iguales";

	// The key spelling differs from the other keys and must stay as it is, or saved values will no
	// longer be found.
	public static boolean isMarkEqualCells(AppCompatActivity activity) {
		return activity.getPreferences(MODE_PRIVATE).getBoolean(MARK_EQUAL_CELLS, true);
	}

	public static void setMarkEqualCells(AppCompatActivity activity, boolean enabled) {
		activity.getPreferences(MODE_PRIVATE).edit().putBoolean(MARK_EQUAL_CELLS, enabled).apply();
	}

	// endregion

	private static final String BEST_TIME_FILE_NAME = "com.torvetro.sudoku.tiempos";

	// Stores best_time without comparing it to the old value, so the caller decides whether it is
	// a record. When there is no file, or it cannot be read, the other three slots start at -1.
	public static void saveBestTime(AppCompatActivity activity, GameController.Difficulty difficulty, int best_time) {
		File file = new File(activity.getFilesDir() + File.separator + BEST_TIME_FILE_NAME);

		ByteBuffer data;

		if (!file.exists()) {
			data = ByteBuffer.allocate(16);
			for (int i = 0; i < 4; i++)
				data.putInt(-1);
		} else {
			byte[] data_array = FileManager.read(file);

			if (data_array == null) {
				data = ByteBuffer.allocate(16);
				for (int i = 0; i < 4; i++)
					data.putInt(-1);
			} else {
				data = ByteBuffer.wrap(data_array);
			}
		}

		((Buffer) data).position(0);

		switch (difficulty) {
			case FACIL:
				data.asIntBuffer().put(0, best_time);
				break;
			case NORMAL:
				data.asIntBuffer().put(1, best_time);
				break;
			case DIFICIL:
				data.asIntBuffer().put(2, best_time);
				break;
			case MUY_DIFICIL:
				data.asIntBuffer().put(3, best_time);
				break;
		}

		// array() returns the whole backing array whatever the position, so all four slots are
		// written.
		FileManager.write(file, data.array());
	}
}
