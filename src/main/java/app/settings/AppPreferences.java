package app.settings;

import android.content.SharedPreferences;

import reflect.PropertyRef;

/**
 * The app's settings and counters, kept in the SharedPreferences "settings". Each property has a
 * delegate field (<name>Pref) that stores it under the name that delegatedProperties gives at the
 * property's index; the getters and setters go through it.
 */
public final class AppPreferences {
    public static final PropertyRef[] delegatedProperties = new PropertyRef[64];

    static {
        String[] names = {
            "firstOpen", "firstTime", "installVersion2", "newUser2",
            "inAppAlreadyBuy2", "decodeProduct", "decodeIndustrial", "decodeQR",
            "decodeDataMatrix", "decodeAztec", "decodePDF417", "subsAlreadyBuy2",
            "playBeep", "vibrate", "copyToClipboard", "unused15",
            "unused16", "unused17", "unused18", "unused19",
            "unused20", "unused21", "unused22", "unused23",
            "unused24", "unused25", "unused26", "unused27",
            "autoOpenWeb", "fivestarShowTimes", "resultTimes2", "unused31",
            "unused32", "userId", "unused34", "unused35",
            "unused36", "unused37", "unused38", "unused39",
            "unused40", "unused41", "unused42", "unused43",
            "unused44", "unused45", "unused46", "unused47",
            "unused48", "tabNewRedVersion", "templateRedDotVersion", "editTabNewRedVersion",
            "unused52", "appOpenCount2", "unused54", "unused55",
            "unused56", "unused57", "unused58", "unused59",
            "unused60", "unused61", "unused62", "subsActiveListPref"
        };
        for (int i = 0; i < names.length; i++) {
            delegatedProperties[i] = new PropertyRef(names[i]);
        }
    }

    public final SharedPreferences sharedPreferences;
    public final PrefDelegate firstOpenPref = new PrefDelegate(false);
    public final PrefDelegate firstTimePref = new PrefDelegate(0L);
    public final PrefDelegate installVersion2Pref = new PrefDelegate(0);
    public final PrefDelegate newUser2Pref = new PrefDelegate(true);
    public final PrefDelegate inAppAlreadyBuy2Pref = new PrefDelegate(false);
    public final PrefDelegate decodeProductPref = new PrefDelegate(true);
    public final PrefDelegate decodeIndustrialPref = new PrefDelegate(true);
    public final PrefDelegate decodeQRPref = new PrefDelegate(true);
    public final PrefDelegate decodeDataMatrixPref = new PrefDelegate(true);
    public final PrefDelegate decodeAztecPref = new PrefDelegate(true);
    public final PrefDelegate decodePDF417Pref = new PrefDelegate(true);
    public final PrefDelegate subsAlreadyBuy2Pref = new PrefDelegate(false);
    public final PrefDelegate playBeepPref = new PrefDelegate(true);
    public final PrefDelegate vibratePref = new PrefDelegate(false);
    public final PrefDelegate copyToClipboardPref = new PrefDelegate(false);
    public final PrefDelegate autoOpenWebPref = new PrefDelegate(false);
    public final PrefDelegate fivestarShowTimesPref = new PrefDelegate(0);
    public final PrefDelegate resultTimes2Pref = new PrefDelegate(0);
    public final PrefDelegate userIdPref = new PrefDelegate("");
    public final PrefDelegate tabNewRedVersionPref = new PrefDelegate(0);
    public final PrefDelegate templateRedDotVersionPref = new PrefDelegate(0);
    public final PrefDelegate editTabNewRedVersionPref = new PrefDelegate(0);
    public final PrefDelegate appOpenCount2Pref = new PrefDelegate(0);
    public final PrefDelegate subsActiveListPrefPref = new PrefDelegate("");

    public AppPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public boolean getFirstOpen() {
        return (Boolean) firstOpenPref.getValue(this, delegatedProperties[0]);
    }

    public void setFirstOpen(boolean value) {
        firstOpenPref.setValue(this, delegatedProperties[0], value);
    }

    public long getFirstTime() {
        return (Long) firstTimePref.getValue(this, delegatedProperties[1]);
    }

    public void setFirstTime(long value) {
        firstTimePref.setValue(this, delegatedProperties[1], value);
    }

    public int getInstallVersion2() {
        return (Integer) installVersion2Pref.getValue(this, delegatedProperties[2]);
    }

    public void setInstallVersion2(int value) {
        installVersion2Pref.setValue(this, delegatedProperties[2], value);
    }

    public boolean getNewUser2() {
        return (Boolean) newUser2Pref.getValue(this, delegatedProperties[3]);
    }

    public void setNewUser2(boolean value) {
        newUser2Pref.setValue(this, delegatedProperties[3], value);
    }

    public boolean getInAppAlreadyBuy2() {
        return (Boolean) inAppAlreadyBuy2Pref.getValue(this, delegatedProperties[4]);
    }

    public void setInAppAlreadyBuy2(boolean value) {
        inAppAlreadyBuy2Pref.setValue(this, delegatedProperties[4], value);
    }

    public boolean getSubsAlreadyBuy2() {
        return (Boolean) subsAlreadyBuy2Pref.getValue(this, delegatedProperties[11]);
    }

    public void setSubsAlreadyBuy2(boolean value) {
        subsAlreadyBuy2Pref.setValue(this, delegatedProperties[11], value);
    }

    public int getAppOpenCount2() {
        return (Integer) appOpenCount2Pref.getValue(this, delegatedProperties[53]);
    }

    public void setAppOpenCount2(int value) {
        appOpenCount2Pref.setValue(this, delegatedProperties[53], value);
    }
}
