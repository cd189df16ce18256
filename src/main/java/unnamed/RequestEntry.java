package unnamed;

/**
 * Plays a MIDI song through the synthesizer.
 */
public class RequestEntry {
}
