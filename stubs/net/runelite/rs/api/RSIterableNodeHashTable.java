// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

import net.runelite.api.Node;

public interface RSIterableNodeHashTable {
	RSNode get(long key);
	void put(Node node, long key);
}
