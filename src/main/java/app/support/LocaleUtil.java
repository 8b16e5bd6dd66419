/*
 * Gives the three-letter ISO 639 code of the default locale, or "err" when the locale has no such
 * code. RatingPrompt uses it to pick the dialog's language.
 */
package app.support;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.MissingResourceException;

public class LocaleUtil {
    @NonNull
    public static String getLanguageCode() {
        String three_letter_tag;

        try {
            three_letter_tag = Locale.getDefault().getISO3Language();
        }
        catch (MissingResourceException ex) {
            ex.printStackTrace();
            three_letter_tag = "err";
        }
        return three_letter_tag;
    }
}
