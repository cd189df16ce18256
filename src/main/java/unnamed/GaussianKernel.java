/*
 * Samples a curve over an integer window centred on zero and evaluates normal-shaped densities.
 * The four buildKernel methods run the same loop, handing each offset with mean and sigma to
 * WorldMapArea.smoothStep.
 */
package unnamed;

public class GaussianKernel {
	static final int WINDOW_SIZE = 128;

	public static double[] buildKernelA(double mean, double sigma, int range) {
		// There is one slot per offset from -range to range: range 2 gives length 5, with offset
		// -2 at index 0 and offset 2 at index 4. A negative range fails when the array is
		// allocated.
		double[] kernel = new double[2 * range + 1];
		int offset = -range;
		int index = 0;

		while (offset <= range) {
			kernel[index] = WorldMapArea.smoothStep(offset, mean, sigma);
			++offset;
			++index;
		}

		return kernel;
	}

	public static double[] buildKernelB(double mean, double sigma, int range) {
		double[] kernel = new double[2 * range + 1];
		int offset = -range;
		int index = 0;

		while (offset <= range) {
			kernel[index] = WorldMapArea.smoothStep(offset, mean, sigma);
			++offset;
			++index;
		}

		return kernel;
	}

	static double standardNormalPdf(double value) {
		return Math.exp(-value * value / 2.0) / Math.sqrt(6.283185307179586);
	}

	static double scaledNormalDensity(double value, double mean, double sigma) {
		// Value 3, mean 1 and sigma 2 gives gaussian(1) / 2.
		return AudioPlayerProvider.gaussian((value - mean) / sigma) / sigma;
	}

	public static double[] buildKernelC(double mean, double sigma, int range) {
		double[] kernel = new double[2 * range + 1];
		int offset = -range;
		int index = 0;

		while (offset <= range) {
			kernel[index] = WorldMapArea.smoothStep(offset, mean, sigma);
			++offset;
			++index;
		}

		return kernel;
	}

	static double standardNormalPdfAlt(double value) {
		return Math.exp(-value * value / 2.0) / Math.sqrt(6.283185307179586);
	}

	public static double[] buildKernelD(double mean, double sigma, int range) {
		double[] kernel = new double[2 * range + 1];
		int offset = -range;
		int index = 0;

		while (offset <= range) {
			kernel[index] = WorldMapArea.smoothStep(offset, mean, sigma);
			++offset;
			++index;
		}

		return kernel;
	}

	/**
	 * Always throws an Error, which the RuntimeException handler does not catch, so no instance is
	 * ever created.
	 */
	GaussianKernel() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "qs.<init>(" + ')');
		}
	}
}
