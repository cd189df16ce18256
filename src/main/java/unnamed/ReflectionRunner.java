package unnamed;

/**
 * A deque that the session reset starts afresh.
 */
public class ReflectionRunner {
	static NodeDeque stateHolder = new NodeDeque();
}
