/*
 * Holds an archive reference, a group id, a width value, flags and a dirty marker, with the
 * numeric fields stored through multipliers. The name-based constructor resolves the group id and
 * a child id through the archive, and keeps the child id in width. The id-based constructor takes
 * its values as given. Both constructors end in initFields, which writes archive, id, width, flags
 * and dirty.
 */
package unnamed;

public class ComponentData {
	public MusicTrack sprite;
	public float opacity;
	public int width;
	public int flags;
	static final int FLAG_DEFAULT = 4;
	public Archive archive;
	public boolean hidden;
	public boolean locked;
	public boolean dirty;
	public boolean visible;
	public RequestEntry request;
	public Camera font;
	public boolean clickable;
	/**
	 * This scaled default is replaced in both constructors.
	 */
	public int id = -1049138339;
	static final int MAX_WIDTH = 20;
	static final int MAX_HEIGHT = 15;

	public ComponentData(final Archive archive, final String groupName, final String childName, final int flags, final boolean dirty) {
		this.width = -1813511347;
		this.flags = 0;
		this.opacity = 0.0F;
		this.dirty = false;
		this.clickable = false;
		this.visible = false;
		// The group must be resolved first, because the child lookup takes the group id read back
		// out of this.id.
		this.id = archive.getGroupId(groupName, (byte) 4) * 1049138339;
		this.width = archive.getChildId(1234485003 * this.id, childName, (byte) 119) * 1813511347;
		// The ids just stored are read back out of id and width and handed to initFields, which
		// stores every passed field again.
		this.initFields(archive, this.id * 1234485003, this.width * 821498491, flags, dirty, (short) 7788);
	}

	void setFields(final Archive archive, final int id, final int width, final int flags, final boolean dirty) {
		this.archive = archive;
		this.id = 1049138339 * id;
		this.width = width * 1077467141;
		this.flags = 1223569875 * flags;
		this.dirty = dirty;
	}

	/**
	 * Stores each argument, scaling id, width and flags through their multipliers. A
	 * RuntimeException is rethrown wrapped by ExceptionWrapper with a location tag.
	 */
	void initFields(final Archive archive, final int id, final int width, final int flags, final boolean dirty, final short check) {
		try {
			this.archive = archive;
			this.id = 1049138339 * id;
			this.width = width * 1813511347;
			this.flags = 1223569875 * flags;
			this.dirty = dirty;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("nm.aq(").append(')').toString());
		}
	}

	void assignFields(final Archive archive, final int id, final int width, final int flags, final boolean dirty) {
		this.archive = archive;
		this.id = 1049138339 * id;
		this.width = width * 1813511347;
		this.flags = 1223569875 * flags;
		this.dirty = dirty;
	}

	void copyFields(final Archive archive, final int id, final int width, final int flags, final boolean dirty) {
		this.archive = archive;
		this.id = 1049138339 * id;
		this.width = width * 1813511347;
		this.flags = 1223569875 * flags;
		this.dirty = dirty;
	}

	/**
	 * opacity, clickable and visible keep the values set here, since initFields does not touch
	 * them.
	 */
	public ComponentData(final Archive archive, final int id, final int width, final int flags, final boolean dirty) {
		this.width = -1813511347;
		this.flags = 0;
		this.opacity = 0.0F;
		this.dirty = false;
		this.clickable = false;
		this.visible = false;
		this.initFields(archive, id, width, flags, dirty, (short) 1720);
	}
}
