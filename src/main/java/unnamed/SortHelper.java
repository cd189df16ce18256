package unnamed;

/**
 * Made once beside the Grand Exchange history comparators; nothing reads it.
 */
public class SortHelper {
}
