/*
 * A doubly linked node that stores a spot animation's id, height, offset, frame and cycle. The
 * constructor and each setter store a value multiplied by a constant, and the matching getter
 * multiplies it back; offset has no accessor.
 */
package unnamed;

import net.runelite.rs.api.RSActorSpotAnim;

public class SpotAnimData extends DoublyLinkedNode implements RSActorSpotAnim {
	static final int BASE_LIMIT = 1007;
	// Field values are stored multiplied by encoding constants.
	public int id = 204557691;
	/**
	 * cycle starts at 0 and changes only through setCycle.
	 */
	public int cycle = 0;
	public int offset = 0;
	public int height = 0;
	public int frame = 0;

	public SpotAnimData(int id, int height, int offset, int frame) {
		this.id = -204557691 * id;
		this.height = 1256620803 * height;
		this.offset = offset * 1543496717;
		this.frame = frame * -876053071;
	}

	@Override
	public int getId() {
		return this.id * 1338996301;
	}

	public void setId(int value) {
		this.id = -204557691 * value;
	}

	public int getFrame() {
		return this.frame * 587967313;
	}

	public void setFrame(int value) {
		this.frame = -876053071 * value;
	}

	public int getCycle() {
		return this.cycle * -1227115687;
	}

	public void setCycle(int value) {
		this.cycle = value * -948738839;
	}

	@Override
	public int getHeight() {
		return this.height * -598179925;
	}

	public void setHeight(int value) {
		this.height = value * 1256620803;
	}
}
