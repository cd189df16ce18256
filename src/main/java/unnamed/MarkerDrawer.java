package unnamed;

/**
 * What a RestQueryTask was queued for; the task only keeps it.
 */
public class MarkerDrawer {
}
