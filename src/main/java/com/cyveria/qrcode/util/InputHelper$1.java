/*
 * Gson TypeToken subclass that keeps the full List<CurrencyData> type so JSON can be read back
 * into a currency list.
 */
package com.cyveria.qrcode.util;

import com.google.gson.reflect.TypeToken;
import com.cyveria.qrcode.model.CurrencyData;

import java.util.List;

class InputHelper$1 extends TypeToken<List<CurrencyData>> {
}
