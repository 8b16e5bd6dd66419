package app.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.torvetro.sudoku.R;

public class MasJuegosUtil {

    /**
     * Opens the store page that lists the other games.
     */
    public static void abrir(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.mas_juegos_enlace))));
    }
}
