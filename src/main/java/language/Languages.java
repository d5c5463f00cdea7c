package language;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The languages the app offers, in the order of the language_options array. Index 0 (null) follows
 * the system locale.
 */
public final class Languages {
    public static final List<Locale> supportedLocales = Arrays.asList(null, Locale.ENGLISH,
            new Locale("es"), Locale.FRENCH, Locale.GERMAN, new Locale("pt"), new Locale("ru"),
            Locale.JAPANESE, Locale.KOREAN, Locale.CHINESE);
    /** The language dialog lists the same locales in the same order. */
    public static final List<Locale> selectLocales = supportedLocales;

    private Languages() {
    }
}
