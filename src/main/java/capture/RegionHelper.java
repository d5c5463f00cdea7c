package capture;

import java.util.Locale;

/**
 * The country part of Google's host for product and book searches, from the device's locale.
 */
public final class RegionHelper {
    public static final String DEFAULT_REGION = "com";

    private RegionHelper() {
    }

    /** e.g. "co.uk" in Britain, "de" in Germany; defaultRegion where Google has no local host. */
    public static String getRegionCode(String defaultRegion) {
        switch (Locale.getDefault().getCountry()) {
            case "AU": return "com.au";
            case "BR": return "com.br";
            case "CA": return "ca";
            case "CH": return "ch";
            case "CN": return "cn";
            case "DE": return "de";
            case "ES": return "es";
            case "FR": return "fr";
            case "GB": return "co.uk";
            case "IN": return "co.in";
            case "IT": return "it";
            case "JP": return "co.jp";
            case "KR": return "co.kr";
            case "MX": return "com.mx";
            case "NL": return "nl";
            case "RU": return "ru";
            default: return defaultRegion;
        }
    }
}
