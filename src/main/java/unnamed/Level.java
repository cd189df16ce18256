/*
 * A Sampler holding one fixed value, with four shared instances built from -1 to 2.
 */
package unnamed;

public class Level implements Sampler {

    public static final Level NONE = new Level(-1);
	public static final Level ZERO = new Level(0);
	public static final Level ONE = new Level(1);
	public static final Level TWO = new Level(2);

	final int value;
    public static int instanceCount = 0;

	Level(int value) {
		// Stored multiplied by 2131466687; size and sample multiply it by 1933661759 when read.
		this.value = 2131466687 * value;
    }

    /**
     * Fetches a table through the client and casts it; the second argument is ignored.
     */
    static DbTable getDbTable(int id, int unused) {
        return (DbTable) client.copy$getDbTable(id, -103845045);
    }

    @Override
    public int size() {
        return 1933661759 * value;
    }

    @Override
    public int sample(int index) {
        // index is ignored; the result equals size().
        try {
            return 1933661759 * value;
        } catch (RuntimeException e) {
            throw ExceptionWrapper.wrap(e, "os.aq(" + ')');
        }
    }
}
