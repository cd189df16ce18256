package unnamed;

/**
 * What the client reports about the machine it runs on.
 */
public class PlatformInfo {
}
