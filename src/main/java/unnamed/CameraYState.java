package unnamed;

/**
 * Holds the camera's height.
 */
public class CameraYState {
	/** Read as cameraY * 1411387951; written * 443315407. */
	static int cameraY;
}
