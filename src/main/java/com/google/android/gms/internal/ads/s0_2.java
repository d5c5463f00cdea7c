package com.google.android.gms.internal.ads;

import android.hardware.Camera;

import com.cyveria.qrcode.qr.camera.open.CameraFacing;

/**
 * An opened camera: its index, the Camera itself (d), which way it faces (e) and the sensor
 * orientation in degrees (c).
 */
public final class s0_2 {
    public final int a;
    public final Camera d;
    public final CameraFacing e;
    public final int c;

    public s0_2(int index, Camera camera, CameraFacing facing, int orientation) {
        this.a = index;
        this.d = camera;
        this.e = facing;
        this.c = orientation;
    }
}
