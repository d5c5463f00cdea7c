/*
 * Stores ad bookkeeping in preferences through PrefsHelper: per-network show counters, plus
 * ProphetSrcBean source lists saved as JSON, one global list and one list per ad slot. Callers get
 * the shared instance, derive a counter key from an adapter with getShowNumKey, then read or write
 * the count under that key.
 */
package src.storage;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import config.AdConfig;
import src.ad.adapters.AdLoader2;
import src.ad.adapters.IAdAdapter;
import src.bean.ProphetSrcBean;

public final class LocalDataSourceImpl {

    public volatile static LocalDataSourceImpl instance;

    /**
     * Double-checked locking: the volatile field makes a non-null instance visible only after it
     * is fully constructed.
     */
    public static LocalDataSourceImpl getInstance() {
        if (instance == null)
            synchronized (LocalDataSourceImpl.class) {
                if (instance == null)
                    instance = new LocalDataSourceImpl();
            }
        return instance;
    }


    /**
     * 获取广告展示次数
     */
    public Long getShowCount(String key) {
        // A null or empty key returns 0 without reading preferences, so an adapter without a
        // counter key reads as never shown.
        if (!TextUtils.isEmpty(key)) {
            return PrefsHelper.getInstance().getLong(key, 0L);
        }
        return 0L;
    }

    /**
     * 保存广告展示次数
     */
    public void saveShowCount(String key, Long showNum) {
        PrefsHelper.getInstance().putLong(key, showNum);
    }

    public String getShowNumKey(IAdAdapter mAdAdapter) {
        Context context = AdLoader2.context;
        String showNumKey = "";
        // AppLovin media and interstitial types share one counter key. Types that match neither
        // branch get an empty key.
        if (AdConfig.isAdmob(mAdAdapter.getAdType())) {
            showNumKey = "admob_show_num";
        } else if ("lovin_media".equals(mAdAdapter.getAdType()) || "lovin_media_interstitial".equals(mAdAdapter.getAdType())) {
            showNumKey = "applovin_show_num";
        }
        return showNumKey;
    }


    /**
     * 获取配置来源列表
     */
    public List<ProphetSrcBean> getProphetSrcList() {
        String stringValue = PrefsHelper.getInstance().getString("ProphetSrcList_v1");
        List<ProphetSrcBean> prophetSrcList = new Gson().fromJson(stringValue, new TypeToken<List<ProphetSrcBean>>() {
        }.getType());
        return prophetSrcList;
    }

    /**
     * 保存各个广告位配置来源列表
     */
    public void saveSlotProphetSrcList(String slotAdType, List<ProphetSrcBean> prophetSrcList) {
        String json = new Gson().toJson(prophetSrcList);
        // The key is the slot type plus a fixed suffix, so each slot keeps its own list, and
        // getSlotProphetSrcList must be passed the same slot type to read it back.
        PrefsHelper.getInstance().putString(slotAdType + "SlotProphetSrcList_v1", json);
    }

    /**
     * 获取各个广告位配置来源列表
     */
    public List<ProphetSrcBean> getSlotProphetSrcList(String slotAdType) {
        String stringValue = PrefsHelper.getInstance().getString(slotAdType + "SlotProphetSrcList_v1");
        List<ProphetSrcBean> slotProphetSrcList = new Gson().fromJson(stringValue, new TypeToken<List<ProphetSrcBean>>() {
        }.getType());
        return slotProphetSrcList;
    }

}
