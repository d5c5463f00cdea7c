// A stand-in for the AppLovin SDK: called members only. The SDK settings (here only the mute flag
// of full-screen ads).
package com.applovin.sdk;

public class AppLovinSdkSettings {
    private boolean muted;

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public boolean isMuted() {
        return muted;
    }
}
