/*
 * Holds one timing entry of an ActionSet, created for opcode 11. It reads two ints and then two
 * unsigned bytes, in the order sequence, count, delay, flags, and writes all four back through
 * PacketWriter2.setTiming. All four readers share one layout and all three writers make the same
 * call, so a layout change must be made in each. formatHttpDate is unrelated and formats a
 * millisecond timestamp as a text date ending in GMT.
 */
package unnamed;

import java.util.Date;

public class TimeSync extends ModelBase {
	int count;
	int delay;
	int flags;
	final ActionSet owner;
	static final String SESSION_ID_KEY = "JX_SESSION_ID";
	int sequence;
	static final int MAX_SIZE = 100;
	public static final int TYPE_ID = 67;
	static boolean enabled;
	static final int VERSION = 5;

	@Override
	void writeBody(PacketWriter2 writer2, byte dummy) {
		try {
			writer2.setTiming(sequence * 243421889, count * 814487451, delay * -1954655977, flags * 919033843,
					-1315727361);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fo.ad(" + ')');
		}
	}

	@Override
	void readFlags(PacketBuffer buffer, byte dummy) {
		try {
			// Each field is stored multiplied by a constant, and the writers multiply by another
			// constant before calling setTiming; new code touching these fields must keep the same
			// pair.
			this.sequence = buffer.readInt(-1865019828) * -1133429439;
			this.count = buffer.readInt(-1792327171) * -2057865581;
			this.delay = buffer.readUnsignedByte(-1380303686) * -1059326297;
			this.flags = buffer.readUnsignedByte(597837867) * 1269307707;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fo.aq(" + ')');
		}
	}

	public static String formatHttpDate(long timestamp) {
		try {
			// Fills the shared static calendar; Calendar field 7 is DAY_OF_WEEK (1 is Sunday), 5
			// is DAY_OF_MONTH, 2 is MONTH starting at 0, 1 is YEAR, 11 is HOUR_OF_DAY, 12 is
			// MINUTE and 13 is SECOND.
			RightArrowSprite.calendar.setTime(new Date(timestamp));
			int weekday_of_month = RightArrowSprite.calendar.get(7);
			int date_of_month = RightArrowSprite.calendar.get(5);
			int month = RightArrowSprite.calendar.get(2);
			int year = RightArrowSprite.calendar.get(1);
			int hour_of_day = RightArrowSprite.calendar.get(11);
			int minute = RightArrowSprite.calendar.get(12);
			int second = RightArrowSprite.calendar.get(13);
			// The day of week is 1-based, so one is subtracted to index dayNames. Each /10 and %10
			// pair pads to two digits, so day 7 prints as 07. The result has the shape day,
			// DD-month-YYYY HH:MM:SS GMT.
			String s = RightArrowSprite.dayNames[weekday_of_month - 1] + ", " + date_of_month / 10
					+ date_of_month % 10 + "-" + RightArrowSprite.monthNames[0][month] + "-" + year + " "
					+ hour_of_day / 10 + hour_of_day % 10 + ":" + minute / 10 + minute % 10 + ":" + second / 10
					+ second % 10 + " GMT";
			return s;
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, "fo.aq(" + ')');
		}
	}

	@Override
	void readValue(PacketBuffer buf) {
		this.sequence = buf.readInt(-1811196176) * -1133429439;
		this.count = buf.readInt(-1897496205) * -2057865581;
		this.delay = buf.readUnsignedByte(1740093474) * -1059326297;
		this.flags = buf.readUnsignedByte(-903528528) * 1269307707;
	}

	TimeSync(ActionSet owner) {
		this.owner = owner;
	}

	@Override
	void readHeader(PacketBuffer buf) {
		this.sequence = buf.readInt(-1969384635) * -1133429439;
		this.count = buf.readInt(-1914955127) * -2057865581;
		this.delay = buf.readUnsignedByte(-20067156) * -1059326297;
		this.flags = buf.readUnsignedByte(-393747868) * 1269307707;
	}

	@Override
	void writeHeader(PacketWriter2 writer2) {
		writer2.setTiming(sequence * 243421889, count * 814487451, delay * -1954655977, flags * 919033843,
				-1315727361);
	}

	@Override
	void writeValue(PacketWriter2 writer2) {
		writer2.setTiming(sequence * 243421889, count * 814487451, delay * -1954655977, flags * 919033843,
				-1315727361);
	}

	@Override
	void readBody(PacketBuffer buf) {
		this.sequence = buf.readInt(-2084857633) * -1133429439;
		this.count = buf.readInt(-1870129886) * -2057865581;
		this.delay = buf.readUnsignedByte(8042486) * -1059326297;
		this.flags = buf.readUnsignedByte(-2124991977) * 1269307707;
	}
}
