package com.cyveria.qrcode.view;

/**
 * Lets a screen drive the toolbar's check mode and two right buttons.
 */
public interface ToolbarMenuOptions {

    boolean getCheckMode();

    void onStateChanged(boolean checkState);

    void onRight1Clicked();

    void onRight2Clicked();
}
