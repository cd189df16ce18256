package unnamed;

/**
 * Holds the height of the point the camera looks at; its x and y are ScriptCommands.commandCounter
 * and OutgoingPacket.spareCount.
 */
public class ScriptValueEncoder {
	/** Read as focusHeight * 48501363. */
	static int focusHeight;
}
