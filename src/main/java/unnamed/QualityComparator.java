/*
 * Compares two Map.Entry objects whose values must be Float; any other value throws
 * ClassCastException.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the Accept entries of a header builder (media type to Float weight) by weight, highest
 * first. Equal weights keep their order, since the builders sort with Collections.sort.
 */
public class QualityComparator implements Comparator {
	final Interpolation builder;

	QualityComparator(Interpolation builder) {
		this.builder = builder;
	}

	@Override
	public int compare(Object a, Object b) {
		float weightA = ((Float) ((Map.Entry) a).getValue()).floatValue();
		float weightB = ((Float) ((Map.Entry) b).getValue()).floatValue();
		// The arguments are swapped so the higher weight sorts first: 1.0 comes before 0.5.
		return Float.compare(weightB, weightA);
	}
}
