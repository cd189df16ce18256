package unnamed;

/**
 * The type of ScoreComparator.sharedResource, a static that nothing sets or reads.
 */
public class SharedResource {
}
