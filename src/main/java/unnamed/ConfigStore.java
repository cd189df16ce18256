package unnamed;

/**
 * A right-click menu entry kept to be run later: the values of one row of the client's menu
 * arrays.
 */
public class ConfigStore {
	/** The entry's opcode, read as posX * 2062474031. */
	int posX;
	/** Its id, read as posY * -1267834327. */
	int posY;
	/** Its x argument, read as sizeX * 891244755. */
	int sizeX;
	/** Its y argument, read as sizeY * -214451643. */
	int sizeY;
	/** Its identifier, read as offsetX * -1511342341. */
	int offsetX;
	/** Its item id, read as offsetY * -919022825. */
	int offsetY;
	/** The option text. */
	String content;
	/** The target text. */
	String attributes;
}
