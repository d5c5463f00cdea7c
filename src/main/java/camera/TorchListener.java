package camera;

/**
 * Told when the torch goes on or off.
 */
public interface TorchListener {
    void onTorchChanged(boolean on);
}
