/*
 * A plain data holder with no behaviour; code elsewhere fills and reads its fields.
 */
package unnamed;

/**
 * The world-map element that a script event is about, with its two coordinates, as ops 6697 to
 * 6699 read them. The element id is stored multiplied: read it as count * 713612875.
 */
public class MapElementEvent {
	int count;
	Coord projected;
	Coord overlay;
}
