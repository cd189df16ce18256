/*
 * Defines a typed value whose subclasses report whether they hold a value and what it is. A static
 * helper copies an NPC definition's fifteen movement sequences onto the NPC.
 */
package unnamed;

/**
 * One definition of a typed-value store: the type of its value and, when it has one, the value a
 * key takes when nothing else sets it.
 */
public abstract class BaseHandler extends DoublyLinkedNode {
	/** The type of the value: Integer, Long or String, with the codec that reads it. */
	MenuType type;

	/** Whether the definition holds a value of its own. */
	abstract boolean hasValue(int guard);

	/** The definition's own value; null when it holds none. */
	abstract Object currentValue(byte guard);

	/**
	 * After an NPC takes a new definition, its stand, turn, walk, run and crawl sequences become
	 * the new definition's.
	 */
	static void refreshNpc(SceneActor npc, int guard) {
		// The NPC must already have a definition, since a null one throws at the first field read
		// below.
		CacheTableC definition = npc.definition;
		// Every line follows one pattern: the definition's stored int is multiplied by two
		// factors. The second factor is the one the actor field is stored with, the same
		// 1121813349 that readAppearance applies to its idleSequence. Changing either factor on
		// one line breaks only that sequence.
		npc.idleSequence = definition.idleSequence * -1539012287 * 1121813349;
		npc.turnLeftSequence = definition.turnLeftSequence * -206631735 * -1369418505;
		npc.turnRightSequence = definition.turnRightSequence * -1926993693 * -17684663;
		npc.walkSequence = definition.walkSequence * -545327657 * -1433310077;
		npc.walkBackSequence = definition.walkBackSequence * 798328077 * 990256271;
		npc.walkLeftSequence = definition.walkLeftSequence * -70046247 * -341231581;
		npc.walkRightSequence = definition.walkRightSequence * 608377993 * 1839459633;
		npc.runSequence = definition.runSequence * 37745465 * 107842661;
		npc.runBackSequence = definition.runBackSequence * -1117893463 * -1743210263;
		npc.runLeftSequence = definition.runLeftSequence * 1500665669 * 482686611;
		npc.runRightSequence = definition.runRightSequence * 1300492197 * 2049394695;
		npc.crawlSequence = definition.crawlSequence * 1571755443 * 812055989;
		npc.crawlBackSequence = definition.crawlBackSequence * 1490450937 * 1029240711;
		npc.crawlLeftSequence = definition.crawlLeftSequence * 1165099135 * 667107005;
		npc.crawlRightSequence = definition.crawlRightSequence * 478583057 * -243958783;
	}
}
