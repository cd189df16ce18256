package unnamed;

/**
 * Marks a part of the client.
 */
public interface ClientComponent {
}
