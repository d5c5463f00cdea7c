/*
 * Serializable holder of currency and locale values, exposed as public fields with no accessors.
 */
package com.cyveria.qrcode.model;

import java.io.Serializable;

public class CurrencyData implements Serializable {

    public String currencyCode;
    public String country;
    public String currencySymbol;
    public int[] mcc;
    public int fractionDigits;
    public int numFormat;
    public int dateFormat;
}
