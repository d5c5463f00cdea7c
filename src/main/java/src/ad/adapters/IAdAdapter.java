/*
 * Declares what every ad network adapter provides: init prepares the network, load fetches an ad,
 * isReady reports whether it can be shown, and show or createView presents it. The getters
 * identify the ad.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyveria.qrcode.util.AdCallback;
import nativead.AdViewConfig;

/**
 * 描述：广告基础类
 */
public interface IAdAdapter {
    AdSource getSource();

    String getAdType();

    String getPlacementId();

    String getUnitId();

    String getTitle();

    /**
     * 初始化广告商
     */
    void init(Context context, AdCallback callBack);

    /**
     * 加载广告
     */
    void load(AdCallback callBack);

    /**
     * 获取广告是否已加载完成
     */
    boolean isReady();

    /**
     * 展示广告
     */
    void show(Activity activity, String placementId);


    /**
     * 创建横幅广告条
     */

    View createView(Context context, AdViewConfig adViewParams);

    /**
     * 获取广告缓存时间
     */
    long getCacheTime();




    /**
     * 广告渠道大类
     */
    enum AdSource {
        /**
         * Network families that an adapter reports through getSource.
         */
        prophet, admob, fb, lovin

    }
}
