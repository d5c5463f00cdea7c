/*
 * Maps each preference key to a typed getter and setter. The static block fills
 * delegatedProperties with one PropertyRef per name, indexed by position in the names array. Each
 * accessor passes this instance and the PropertyRef at its key's index to its delegate, which
 * reads or writes sharedPreferences under that name. The index is the only link between a field
 * and its key, so a getter, its setter and the names array must agree. The default's type decides
 * which SharedPreferences type is read and written.
 */
package app.settings;

import android.content.SharedPreferences;

import reflect.PropertyRef;

/**
 * The app's settings and counters, kept in the SharedPreferences "settings". Each property has a
 * delegate field (<name>Pref) that stores it under the name that delegatedProperties gives at the
 * property's index; the getters and setters go through it.
 */
public final class AppPreferences {
    /**
     * Sized to match the 64 names below. Slot i holds the PropertyRef of names[i], so every index
     * from 0 to 63 is filled once the class is initialized, before any instance can call an
     * accessor.
     */
    public static final PropertyRef[] delegatedProperties = new PropertyRef[64];

    static {
        // Order matters because a name's position is the index the accessors pass. For example,
        // "installVersion2" is third and is read as delegatedProperties[2], and
        // "subsActiveListPref" is last, at index 63, the slot BillingHelper passes when it writes
        // the owned-subscription list. The unusedNN entries have no delegate field but keep later
        // names at their indexes. Dropping one would shift "tabNewRedVersion" off 49 and make its
        // accessors use another key.
        String[] names = {
            "firstOpen", "firstTime", "installVersion2", "newUser2",
            "inAppAlreadyBuy2", "decodeProduct", "decodeIndustrial", "decodeQR",
            "decodeDataMatrix", "decodeAztec", "decodePDF417", "subsAlreadyBuy2",
            "playBeep", "vibrate", "copyToClipboard", "invertScan",
            "autoFocus", "disableContinuousFocus", "disableExposure", "disableMetering",
            "disableBarcodeSceneMode", "frontLightMode", "lastAdShowTime", "creatTimes2",
            "fivestarCreatedShowTimes", "fivestarClicked", "usageCount", "userDebug",
            "autoOpenWeb", "fivestarShowTimes", "resultTimes2", "monthPrice",
            "yearlyPrice", "userId", "yearlyOriginPrice", "yearlySale8Price",
            "inAppPrice", "inAppSale8Price", "rated", "firstSaveClick",
            "unused40", "unused41", "unused42", "unused43",
            "unused44", "unused45", "unused46", "unused47",
            "unused48", "tabNewRedVersion", "templateRedDotVersion", "editTabNewRedVersion",
            "unused52", "appOpenCount2", "unused54", "unused55",
            "unused56", "unused57", "unused58", "unused59",
            "unused60", "unused61", "unused62", "subsActiveListPref"
        };
        // Bounded by names.length, not the array size, so a names list shorter than 64 would leave
        // trailing slots null, and an accessor using one would fail in the delegate on
        // property.name.
        for (int i = 0; i < names.length; i++) {
            delegatedProperties[i] = new PropertyRef(names[i]);
        }
    }

    /**
     * Store shared by every delegate. The delegates hold only their defaults and reach the
     * preferences through the AppPreferences passed to them.
     */
    public final SharedPreferences sharedPreferences;
    /**
     * The default's boxed type fixes the stored type: false means boolean, 0L long, 0 int and ""
     * String. A key never written reads back as this default, so getFirstOpen returns false on a
     * fresh store.
     */
    public final PrefDelegate firstOpenPref = new PrefDelegate(false);
    /**
     * Written 0L, not 0, so the delegate reads with getLong. A plain 0 would box to Integer and
     * read the key with getInt, and getFirstTime's cast to Long would then throw.
     */
    public final PrefDelegate firstTimePref = new PrefDelegate(0L);
    public final PrefDelegate installVersion2Pref = new PrefDelegate(0);
    /**
     * Defaults to true, so a store without this key reports true until setNewUser2(false) is
     * written.
     */
    public final PrefDelegate newUser2Pref = new PrefDelegate(true);
    public final PrefDelegate inAppAlreadyBuy2Pref = new PrefDelegate(false);
    /**
     * The decode flags at slots 5 to 10 and userId at 33 have delegates but no getters or setters
     * here. To use one, call its getValue or setValue with this instance and the matching
     * delegatedProperties slot.
     */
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
    public final PrefDelegate invertScanPref = new PrefDelegate(false);
    public final PrefDelegate autoFocusPref = new PrefDelegate(true);
    public final PrefDelegate disableContinuousFocusPref = new PrefDelegate(true);
    public final PrefDelegate disableExposurePref = new PrefDelegate(true);
    public final PrefDelegate disableMeteringPref = new PrefDelegate(true);
    public final PrefDelegate disableBarcodeSceneModePref = new PrefDelegate(true);
    /**
     * A null default passes none of getValue's instanceof tests and falls through to getString, so
     * getFrontLightMode returns null until a value is set. Setting null goes to putString with
     * null, which removes the key.
     */
    public final PrefDelegate frontLightModePref = new PrefDelegate((String) null);
    public final PrefDelegate lastAdShowTimePref = new PrefDelegate(0L);
    public final PrefDelegate creatTimes2Pref = new PrefDelegate(0);
    public final PrefDelegate fivestarCreatedShowTimesPref = new PrefDelegate(0);
    public final PrefDelegate fivestarClickedPref = new PrefDelegate(false);
    public final PrefDelegate usageCountPref = new PrefDelegate(0);
    public final PrefDelegate userDebugPref = new PrefDelegate(false);
    public final PrefDelegate autoOpenWebPref = new PrefDelegate(false);
    public final PrefDelegate fivestarShowTimesPref = new PrefDelegate(0);
    public final PrefDelegate resultTimes2Pref = new PrefDelegate(0);
    /**
     * Empty-string defaults make the price getters return "" rather than null until a price is
     * stored.
     */
    public final PrefDelegate monthPricePref = new PrefDelegate("");
    public final PrefDelegate yearlyPricePref = new PrefDelegate("");
    public final PrefDelegate userIdPref = new PrefDelegate("");
    public final PrefDelegate yearlyOriginPricePref = new PrefDelegate("");
    public final PrefDelegate yearlySale8PricePref = new PrefDelegate("");
    public final PrefDelegate inAppPricePref = new PrefDelegate("");
    public final PrefDelegate inAppSale8PricePref = new PrefDelegate("");
    public final PrefDelegate ratedPref = new PrefDelegate(false);
    public final PrefDelegate firstSaveClickPref = new PrefDelegate(true);
    public final PrefDelegate tabNewRedVersionPref = new PrefDelegate(0);
    public final PrefDelegate templateRedDotVersionPref = new PrefDelegate(0);
    public final PrefDelegate editTabNewRedVersionPref = new PrefDelegate(0);
    public final PrefDelegate appOpenCount2Pref = new PrefDelegate(0);
    /**
     * The field name is the key plus a Pref suffix, but the stored key is "subsActiveListPref"
     * from slot 63. The key holds a String, which BillingHelper fills with the JSON of the active
     * subscriptions.
     */
    public final PrefDelegate subsActiveListPrefPref = new PrefDelegate("");

    /**
     * Does no reading. Each getter goes to the store on every call, so a value set through this
     * instance reads back at once, even before apply has reached disk.
     */
    public AppPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Unboxes the delegate's Object result. The Boolean cast holds because firstOpenPref's default
     * is Boolean, so getBoolean was used. If the key holds another type in the store,
     * SharedPreferences throws ClassCastException.
     */
    public boolean getFirstOpen() {
        return (Boolean) firstOpenPref.getValue(this, delegatedProperties[0]);
    }

    /**
     * The value autoboxes to Boolean, so setValue stores it with putBoolean. It then commits with
     * apply, which updates memory at once and writes to disk in the background.
     */
    public void setFirstOpen(boolean value) {
        firstOpenPref.setValue(this, delegatedProperties[0], value);
    }

    public long getFirstTime() {
        return (Long) firstTimePref.getValue(this, delegatedProperties[1]);
    }

    public void setFirstTime(long value) {
        firstTimePref.setValue(this, delegatedProperties[1], value);
    }

    /**
     * Trace: slot 2 is "installVersion2" and the default is Integer 0, so on a fresh store
     * getInt("installVersion2", 0) returns 0, which unboxes to int 0.
     */
    public int getInstallVersion2() {
        return (Integer) installVersion2Pref.getValue(this, delegatedProperties[2]);
    }

    /**
     * setInstallVersion2(5) boxes 5 to Integer, setValue takes the putInt branch, and a later
     * getter returns 5. A value's boxed type must match the delegate default's type, or the getter
     * reads the key as the wrong type.
     */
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

    /**
     * The index jumps from 4 to 11 because slots 5 to 10 are the decode flags, which have no
     * accessors here.
     */
    public boolean getSubsAlreadyBuy2() {
        return (Boolean) subsAlreadyBuy2Pref.getValue(this, delegatedProperties[11]);
    }

    public void setSubsAlreadyBuy2(boolean value) {
        subsAlreadyBuy2Pref.setValue(this, delegatedProperties[11], value);
    }

    public boolean getPlayBeep() {
        return (Boolean) playBeepPref.getValue(this, delegatedProperties[12]);
    }

    public void setPlayBeep(boolean value) {
        playBeepPref.setValue(this, delegatedProperties[12], value);
    }

    public boolean getVibrate() {
        return (Boolean) vibratePref.getValue(this, delegatedProperties[13]);
    }

    public void setVibrate(boolean value) {
        vibratePref.setValue(this, delegatedProperties[13], value);
    }

    public boolean getCopyToClipboard() {
        return (Boolean) copyToClipboardPref.getValue(this, delegatedProperties[14]);
    }

    public void setCopyToClipboard(boolean value) {
        copyToClipboardPref.setValue(this, delegatedProperties[14], value);
    }

    public boolean getInvertScan() {
        return (Boolean) invertScanPref.getValue(this, delegatedProperties[15]);
    }

    public void setInvertScan(boolean value) {
        invertScanPref.setValue(this, delegatedProperties[15], value);
    }

    public boolean getAutoFocus() {
        return (Boolean) autoFocusPref.getValue(this, delegatedProperties[16]);
    }

    public void setAutoFocus(boolean value) {
        autoFocusPref.setValue(this, delegatedProperties[16], value);
    }

    public boolean getDisableContinuousFocus() {
        return (Boolean) disableContinuousFocusPref.getValue(this, delegatedProperties[17]);
    }

    public void setDisableContinuousFocus(boolean value) {
        disableContinuousFocusPref.setValue(this, delegatedProperties[17], value);
    }

    public boolean getDisableExposure() {
        return (Boolean) disableExposurePref.getValue(this, delegatedProperties[18]);
    }

    public void setDisableExposure(boolean value) {
        disableExposurePref.setValue(this, delegatedProperties[18], value);
    }

    public boolean getDisableMetering() {
        return (Boolean) disableMeteringPref.getValue(this, delegatedProperties[19]);
    }

    public void setDisableMetering(boolean value) {
        disableMeteringPref.setValue(this, delegatedProperties[19], value);
    }

    public boolean getDisableBarcodeSceneMode() {
        return (Boolean) disableBarcodeSceneModePref.getValue(this, delegatedProperties[20]);
    }

    public void setDisableBarcodeSceneMode(boolean value) {
        disableBarcodeSceneModePref.setValue(this, delegatedProperties[20], value);
    }

    public String getFrontLightMode() {
        return (String) frontLightModePref.getValue(this, delegatedProperties[21]);
    }

    public void setFrontLightMode(String value) {
        frontLightModePref.setValue(this, delegatedProperties[21], value);
    }

    public long getLastAdShowTime() {
        return (Long) lastAdShowTimePref.getValue(this, delegatedProperties[22]);
    }

    public void setLastAdShowTime(long value) {
        lastAdShowTimePref.setValue(this, delegatedProperties[22], value);
    }

    public int getCreatTimes2() {
        return (Integer) creatTimes2Pref.getValue(this, delegatedProperties[23]);
    }

    public void setCreatTimes2(int value) {
        creatTimes2Pref.setValue(this, delegatedProperties[23], value);
    }

    public int getFivestarCreatedShowTimes() {
        return (Integer) fivestarCreatedShowTimesPref.getValue(this, delegatedProperties[24]);
    }

    public void setFivestarCreatedShowTimes(int value) {
        fivestarCreatedShowTimesPref.setValue(this, delegatedProperties[24], value);
    }

    public boolean getFivestarClicked() {
        return (Boolean) fivestarClickedPref.getValue(this, delegatedProperties[25]);
    }

    public void setFivestarClicked(boolean value) {
        fivestarClickedPref.setValue(this, delegatedProperties[25], value);
    }

    /**
     * Counters are plain get and set. An increment is a getter call then a setter call, and
     * nothing here makes that pair atomic across threads.
     */
    public int getUsageCount() {
        return (Integer) usageCountPref.getValue(this, delegatedProperties[26]);
    }

    public void setUsageCount(int value) {
        usageCountPref.setValue(this, delegatedProperties[26], value);
    }

    public boolean getUserDebug() {
        return (Boolean) userDebugPref.getValue(this, delegatedProperties[27]);
    }

    public void setUserDebug(boolean value) {
        userDebugPref.setValue(this, delegatedProperties[27], value);
    }

    public boolean getAutoOpenWeb() {
        return (Boolean) autoOpenWebPref.getValue(this, delegatedProperties[28]);
    }

    public void setAutoOpenWeb(boolean value) {
        autoOpenWebPref.setValue(this, delegatedProperties[28], value);
    }

    public int getFivestarShowTimes() {
        return (Integer) fivestarShowTimesPref.getValue(this, delegatedProperties[29]);
    }

    public void setFivestarShowTimes(int value) {
        fivestarShowTimesPref.setValue(this, delegatedProperties[29], value);
    }

    public int getResultTimes2() {
        return (Integer) resultTimes2Pref.getValue(this, delegatedProperties[30]);
    }

    public void setResultTimes2(int value) {
        resultTimes2Pref.setValue(this, delegatedProperties[30], value);
    }

    public String getMonthPrice() {
        return (String) monthPricePref.getValue(this, delegatedProperties[31]);
    }

    public void setMonthPrice(String value) {
        monthPricePref.setValue(this, delegatedProperties[31], value);
    }

    public String getYearlyPrice() {
        return (String) yearlyPricePref.getValue(this, delegatedProperties[32]);
    }

    public void setYearlyPrice(String value) {
        yearlyPricePref.setValue(this, delegatedProperties[32], value);
    }

    /**
     * Index 34, not 33, because slot 33 is "userId", whose delegate has no accessor.
     */
    public String getYearlyOriginPrice() {
        return (String) yearlyOriginPricePref.getValue(this, delegatedProperties[34]);
    }

    public void setYearlyOriginPrice(String value) {
        yearlyOriginPricePref.setValue(this, delegatedProperties[34], value);
    }

    public String getYearlySale8Price() {
        return (String) yearlySale8PricePref.getValue(this, delegatedProperties[35]);
    }

    public void setYearlySale8Price(String value) {
        yearlySale8PricePref.setValue(this, delegatedProperties[35], value);
    }

    public String getInAppPrice() {
        return (String) inAppPricePref.getValue(this, delegatedProperties[36]);
    }

    public void setInAppPrice(String value) {
        inAppPricePref.setValue(this, delegatedProperties[36], value);
    }

    public String getInAppSale8Price() {
        return (String) inAppSale8PricePref.getValue(this, delegatedProperties[37]);
    }

    public void setInAppSale8Price(String value) {
        inAppSale8PricePref.setValue(this, delegatedProperties[37], value);
    }

    public boolean getRated() {
        return (Boolean) ratedPref.getValue(this, delegatedProperties[38]);
    }

    public void setRated(boolean value) {
        ratedPref.setValue(this, delegatedProperties[38], value);
    }

    public boolean getFirstSaveClick() {
        return (Boolean) firstSaveClickPref.getValue(this, delegatedProperties[39]);
    }

    public void setFirstSaveClick(boolean value) {
        firstSaveClickPref.setValue(this, delegatedProperties[39], value);
    }

    /**
     * Index 49 lies past the unusedNN slots 40 to 48, which have no delegate. It must stay the
     * position of "tabNewRedVersion" in names.
     */
    public int getTabNewRedVersion() {
        return (Integer) tabNewRedVersionPref.getValue(this, delegatedProperties[49]);
    }

    public void setTabNewRedVersion(int value) {
        tabNewRedVersionPref.setValue(this, delegatedProperties[49], value);
    }

    public int getTemplateRedDotVersion() {
        return (Integer) templateRedDotVersionPref.getValue(this, delegatedProperties[50]);
    }

    public void setTemplateRedDotVersion(int value) {
        templateRedDotVersionPref.setValue(this, delegatedProperties[50], value);
    }

    public int getEditTabNewRedVersion() {
        return (Integer) editTabNewRedVersionPref.getValue(this, delegatedProperties[51]);
    }

    public void setEditTabNewRedVersion(int value) {
        editTabNewRedVersionPref.setValue(this, delegatedProperties[51], value);
    }

    /**
     * Slot 53 is "appOpenCount2". Slot 52 is an unusedNN placeholder.
     */
    public int getAppOpenCount2() {
        return (Integer) appOpenCount2Pref.getValue(this, delegatedProperties[53]);
    }

    /**
     * Last accessor pair. Slots 54 to 62 are placeholders, and slot 63 has no accessor and is
     * written through subsActiveListPrefPref directly.
     */
    public void setAppOpenCount2(int value) {
        appOpenCount2Pref.setValue(this, delegatedProperties[53], value);
    }
}
