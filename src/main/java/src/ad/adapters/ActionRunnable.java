/*
 * Runnable posted for an AdLoader2. Action 0 hands a cached ad to the loader's analytics callback
 * once, and any other action reports a timeout failure.
 */
package src.ad.adapters;

import config.AdConfig;

public final class ActionRunnable implements Runnable {

    public final int action;
    public final AdLoader2 owner;

    public ActionRunnable(AdLoader2 owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdLoader2 loader = owner;
        switch (action) {
            case 0:
                if (loader.analytics != null) {
                    // returned is set before execute, so a later action-0 run skips delivery. With
                    // no cached ad nothing is delivered and returned stays false, which allows
                    // another attempt.
                    if (!loader.returned) {
                        boolean TESTValog = AdConfig.debug;
                        if (TESTValog) {
                            (new StringBuilder()).append(loader.slot).append(" cache return to ").append(loader.analytics);
                        }

                        if (loader.hasCachedAd()) {
                            loader.returned = true;
                            loader.analytics.execute();
                        }
                    } else {
                        boolean TESTVal_log = AdConfig.debug;
                        if (TESTVal_log) {
                            (new StringBuilder()).append(loader.slot).append(" already returned");
                        }
                    }
                }
                break;
            case 1:
            // Any action other than 0 lands here, not just 1.
            default:
                loader.onLoadFailed(AdLoader2.TIMEOUT_ERROR);
                break;
        }
    }

}
