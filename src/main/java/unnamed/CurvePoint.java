/*
 * Holds one keyframe of a curve: an integer time, a float value and four float shape parameters,
 * plus a link to the next keyframe, which CurveTrack sets while decoding. Every read method takes
 * the same layout from a PacketBuffer: one int, then five floats in the order value, inTangent,
 * outTangent, weight, slope. Any of them therefore leaves the buffer at the same position.
 */
package unnamed;

public class CurvePoint {

	int time;
	float value;
	float inTangent;
	float outTangent;
	static final int DEFAULT_KIND = 25;
	float slope;
	/**
	 * Set by CurveTrack's decoders to the point read right after this one. It stays null on the
	 * last point, and the segment searches treat that as an open-ended final segment.
	 */
	CurvePoint nextPoint;
	static final int LINEAR_KIND = 1;
	static int instanceCount;
	float weight;

	void readCompact(PacketBuffer buffer, int mode) {
		// time is stored multiplied by a constant, and every reader in CurveTrack multiplies it by
		// a second constant before comparing, so assign it only through this same expression.
		time = buffer.readInt(-1158917113) * 1583038537;
		value = buffer.readFloat(-1994241418);
		inTangent = buffer.readFloat(-2011936899);
		outTangent = buffer.readFloat(-1820906373);
		weight = buffer.readFloat(-1987875321);
		slope = buffer.readFloat(-1847015724);
	}

	/**
	 * The variant CurveTrack calls; any RuntimeException from the buffer is rethrown through
	 * ExceptionWrapper with a tag.
	 */
	void readChecked(PacketBuffer buffer, int mode, int guard) {
		try {
			time = buffer.readInt(-1158917113) * 1583038537;
			value = buffer.readFloat(-1934606327);
			inTangent = buffer.readFloat(-1984256886);
			outTangent = buffer.readFloat(-2015725160);
			weight = buffer.readFloat(-2071852535);
			slope = buffer.readFloat(-2133451205);
		} catch (RuntimeException runtimeexception) {
			throw ExceptionWrapper.wrap(runtimeexception, new StringBuilder().append("ff.aq(").append(')').toString());
		}
	}

	void readPacked(PacketBuffer buffer, int mode) {
		time = buffer.readInt(-1158917113) * 1583038537;
		value = buffer.readFloat(-1750085439);
		inTangent = buffer.readFloat(-2084047662);
		outTangent = buffer.readFloat(-1793722146);
		weight = buffer.readFloat(-1890955356);
		slope = buffer.readFloat(-2024712662);
	}

	void readAligned(PacketBuffer buffer, int mode) {
		time = buffer.readInt(-1158917113) * 1583038537;
		value = buffer.readFloat(-2039481620);
		inTangent = buffer.readFloat(-1930057100);
		outTangent = buffer.readFloat(-1877998684);
		weight = buffer.readFloat(-1953998517);
		slope = buffer.readFloat(-1841164720);
	}

	void readCompressed(PacketBuffer buffer, int mode) {
		time = buffer.readInt(-1158917113) * 1583038537;
		value = buffer.readFloat(-1847802876);
		inTangent = buffer.readFloat(-2083557749);
		outTangent = buffer.readFloat(-1750186414);
		weight = buffer.readFloat(-1908818261);
		slope = buffer.readFloat(-1881575739);
	}

	/**
	 * The shape fields start at Float.MAX_VALUE, while time and value start at zero until a read
	 * method overwrites them.
	 */
	CurvePoint() {
		inTangent = Float.MAX_VALUE;
		outTangent = Float.MAX_VALUE;
		weight = Float.MAX_VALUE;
		slope = Float.MAX_VALUE;
	}

	void readRaw(PacketBuffer buffer, int mode) {
		time = buffer.readInt(-1158917113) * 1583038537;
		value = buffer.readFloat(-2018053149);
		inTangent = buffer.readFloat(-1828888702);
		outTangent = buffer.readFloat(-2131761384);
		weight = buffer.readFloat(-1832337671);
		slope = buffer.readFloat(-2025776576);
	}
}
