// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

public interface RSDualNode {
	RSDualNode previousDual();
	void unlink();
	void unlinkDual();
}
