package unnamed;

/**
 * The game a client build is for. storeName is the name its preference files carry.
 */
public class EventQueue {
	static final EventQueue PRIMARY = new EventQueue("primary");
	static final EventQueue SECONDARY = new EventQueue("secondary");
	static final EventQueue TERTIARY = new EventQueue("tertiary");
	static final EventQueue QUATERNARY = new EventQueue("quaternary");
	static final EventQueue QUINARY = new EventQueue("quinary");
	static final EventQueue SENARY = new EventQueue("senary");

	final String storeName;

	EventQueue(String storeName) {
		this.storeName = storeName;
	}
}
