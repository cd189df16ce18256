package unnamed;

/**
 * The cursor through the results of the item-name search (script ops 4210 to 4212).
 */
public class BufferCursor {
	/** Index of the next result to hand out, read as position * -363728951. */
	static int position;
}
