package unnamed;

/**
 * The definition of one param (config group 11), as RouteOptionStrategy.loadDefinition loads
 * and caches it.
 */
public class ParamDefinition extends DualLinkedNode {
	static EvictingNodeCache cache = new EvictingNodeCache(64);

	/** Set for a param that a members-only item loses on a free world. */
	boolean hidden;
}
