// Stand-in for the outside modding API that this client implements; no registry serves it.
package net.runelite.rs.api;

public interface RSEvictingDualNodeHashTable {
	float getThreshold();
	void setThreshold(float threshold);
	int getTmpCapacity();
	boolean isTrashing();
	void resize(int newCapacity);
	void increaseCapacity(int newCapacity);
	RSDualNode getDualNode();
	int getCapacity();
	RSIterableDualNodeQueue getDeque();
	RSDualNode get(long key);
	void put(RSDualNode node, long key);
	void reset();
}
