package unnamed;

/**
 * Launch settings of the client.
 */
public class AppConfig {
	/** The partition that web-service URLs carry as "/p=value"; null for none. */
	static String pathParameter;
}
