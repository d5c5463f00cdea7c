/*
 * Gson TypeToken subclass that keeps the ArrayList<PurchaseData> element type, which erasure would
 * drop, so the list can be parsed.
 */
package com.cyveria.qrcode.activity;

import com.google.gson.reflect.TypeToken;
import com.cyveria.qrcode.model.PurchaseData;

import java.util.ArrayList;

class SubsListActivity$4$1 extends TypeToken<ArrayList<PurchaseData>> {

    public SubsListActivity$4$1() {
    }
}
