/*
 * Holds one shared static archive reference, null until something sets it.
 */
package unnamed;

/**
 * The config archive that the group 11 definitions are read from (set by PcmPlayer.setHandler).
 */
public class HandlerHolder {
	static Archive handler;
}
