/*
 * One static slot holding the camera pitch in its stored form.
 */
package unnamed;

/**
 * The camera's pitch, stored multiplied: read it as pitch * -1010949943.
 */
public class CameraPitch {
	static int pitch;
}
