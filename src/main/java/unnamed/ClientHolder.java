/*
 * Keeps a single static reference to the running client.
 */
package unnamed;

/**
 * Holds the running client, which the host's hooks reach through the RSClient interface.
 */
public class ClientHolder {
	static client instance;
}
