package com.cyveria.qrcode.qr.camera.open;

/**
 * Represents which camera facing is desired.
 */
public enum CameraFacing {

  /**
   * Direction the camera faces relative to device screen.
   */
  BACK,

  /**
   * Direction the camera faces relative to device screen.
   */
  FRONT
  
}
