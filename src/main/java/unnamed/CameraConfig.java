package unnamed;

/**
 * Configuration value of a camera, held by CameraHolder.
 */
public final class CameraConfig {
}
