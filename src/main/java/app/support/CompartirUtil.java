package app.support;

import android.app.Activity;
import android.content.Intent;

public class CompartirUtil {

    /**
     * Sends the text of textRes through the system chooser, titled with chooserTitleRes.
     */
    public static void compartir(Activity activity, int textRes, int chooserTitleRes) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(textRes));
        activity.startActivity(Intent.createChooser(intent, activity.getString(chooserTitleRes)));
    }
}
