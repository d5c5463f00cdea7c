package camera;

/**
 * Told the new zoom level after a pinch or a zoom button.
 */
public interface ZoomListener {
    void onZoomChanged(int zoom);
}
