package unnamed;

import android.hardware.Camera;

/**
 * Holds config and orientation of a camera.
 */
public final class CameraHolder {
    /**
     * Id of the camera.
     */
    private final int cameraId;

    /**
     * Camera object.
     */
    private final Camera camera;

    /**
     * Config of the camera.
     */
    private final CameraConfig config;

    /**
     * Orientation of the camera.
     */
    private final int orientation;

    /**
     * Instantiates a CameraHolder.
     *
     * @param cameraId    Id of the camera
     * @param camera      Camera object
     * @param config      Camera configuration
     * @param orientation Camera orientation
     */
    public CameraHolder(int cameraId, Camera camera, CameraConfig config, int orientation) {
        // All fields are final and set once. This holder never opens or releases the camera
        // itself.
        this.cameraId = cameraId;
        this.camera = camera;
        this.config = config;
        this.orientation = orientation;
    }

    /**
     * Returns the camera.
     *
     * @return Camera
     */
    public Camera getCamera() {
        return camera;
    }

    /**
     * Returns the camera configuration.
     *
     * @return CameraConfig
     */
    public CameraConfig getConfig() {
        return config;
    }

    /**
     * Returns the camera orientation.
     *
     * @return int
     */
    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        // cameraId appears only here, e.g. "Camera #1 : <config>,90".
        return "Camera #" + cameraId + " : " + config + "," + orientation;
    }
}
