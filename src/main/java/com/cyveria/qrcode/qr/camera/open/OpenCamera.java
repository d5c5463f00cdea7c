package com.cyveria.qrcode.qr.camera.open;

import android.hardware.Camera;

/**
 * An opened camera: its index, the Camera itself, which way it faces and the sensor orientation in
 * degrees.
 */
public final class OpenCamera {
    public final int index;
    public final Camera camera;
    public final CameraFacing facing;
    public final int orientation;

    public OpenCamera(int index, Camera camera, CameraFacing facing, int orientation) {
        this.index = index;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }
}
