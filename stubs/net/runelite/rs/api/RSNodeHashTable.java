// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

import java.util.Iterator;

public interface RSNodeHashTable {
	Iterator iterator();
	RSNode[] getBuckets();
	RSNode get(long key);
}
