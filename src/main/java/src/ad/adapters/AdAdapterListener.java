package src.ad.adapters;

/**
 * Internal listener for adapter state updates.
 */
public interface AdAdapterListener {
    /**
     * Called once per successful load, with the adapter that holds the ad.
     */
    void onAdLoaded(AdAdapter adapter);
    void onAdError(String reason);
    void onAdClicked(AdAdapter adapter);
}
