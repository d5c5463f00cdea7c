package com.cyveria.qrcode.activity;

public final class MainActivityCompanion {
}
