/*
 * Accumulates 2D points and draws them as a heat map. Each point stamps a cached integer kernel
 * onto a target Sprite by adding its weights into the pixel sums. Every summed pixel is then
 * mapped to a colour from the static palette SoundCache.tempIds, which the constructor fills.
 * Points are appended to the parallel arrays xs and ys and dropped in bulk by zeroing count, while
 * kernels are built lazily per radius and kept in kernelCache. A render pass moves the reused
 * canvas Area onto each point, clips it to the target bounds and passes the clipped region to
 * blendInto.
 */
package unnamed;

import java.util.HashMap;

public class HeatMap {

	static final int DEFAULT_SPREAD = 6;

	/**
	 * A kernel-sized rectangle reused by every render call: it is resized to the kernel once per
	 * call and then moved onto each point before clipping.
	 */
	Area canvas;

	public static final int STEP = 2;

	/**
	 * Y coordinates of stored points; slot i pairs with xs[i]. Both arrays hold 2048 entries.
	 */
	int[] ys;

	/**
	 * Number of stored points, zeroed by clear, reset and the other clearing methods. The add and
	 * render methods do not read it directly but multiply it by a constant first.
	 */
	int count;

	int[] xs;

	/**
	 * Maps a radius to its kernel Sprite so that each radius is computed at most once per
	 * instance.
	 */
	final HashMap kernelCache = new HashMap();

	/**
	 * Drops all points by zeroing count; the coordinate arrays keep their old values and are
	 * overwritten by later adds.
	 */
	public final void clear(int guard) {
		try {
			this.count = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pb.ak(" + ')');
		}
	}

	/**
	 * The kernel has a side of 2r+1 with the centre at index r, so sampleRange must return at
	 * least 2r+1 weights. For radius 6 the kernel is 13x13.
	 */
	void buildKernel(int radius, int guard) {
		try {
			int size = 2 * radius + 1;
			double[] weights = ReverseAwareComparator.sampleRange(0.0D, (float) radius / 3.0F, radius, -1504286701);
			// Normalising by the centre product makes the middle cell exactly 256 and scales all
			// other cells relative to it, so kernel cells are fixed-point weights in 1/256 units.
			double peak = weights[radius] * weights[radius];
			int[] kernel = new int[size * size];
			boolean nonZero = false;

			for (int row = 0; row < size; ++row) {
				if (guard == -345524305) {
					throw new IllegalStateException();
				}

				for (int col = 0; col < size; ++col) {
					if (guard == -345524305) {
						throw new IllegalStateException();
					}

					double weight = weights[col] * weights[row];
					weight /= peak;
					// Truncation toward zero turns any weight below 1/256 of the centre into 0, so
					// the outer ring of the kernel can be empty.
					int value = (int) (256.0D * weight);
					kernel[row * size + col] = value;
					if (!nonZero && value > 0) {
						nonZero = true;
						if (guard == -345524305) {
							throw new IllegalStateException();
						}
					}
				}
			}

			Sprite sprite = new Sprite(kernel, size, size);
			this.kernelCache.put(radius, sprite);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pb.aq(" + ')');
		}
	}

	/**
	 * Returns the cached kernel for this radius, building it first when missing; the guard value
	 * only decides whether an IllegalStateException is thrown before the build.
	 */
	Sprite getKernel(int radius, int guard) {
		try {
			if (!this.kernelCache.containsKey(radius)) {
				if (guard == 802516228) {
					throw new IllegalStateException();
				}

				this.buildKernel(radius, -1085446211);
			}

			return (Sprite) this.kernelCache.get(radius);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pb.ad(" + ')');
		}
	}

	/**
	 * Stores one point unless the arrays are full, in which case the point is silently ignored.
	 */
	public final void addPoint(int x, int y, int guard) {
		try {
			if (-1659401979 * this.count >= this.xs.length) {
				if (guard == 1314046198) {
					throw new IllegalStateException();
				}
			} else {
				this.xs[this.count * -1659401979] = x;
				this.ys[this.count * -1659401979] = y;
				this.count += -1389306931;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pb.ag(" + ')');
		}
	}

	/**
	 * Same lazy lookup as getKernel, with no guard check.
	 */
	Sprite kernelFor(int radius) {
		if (!this.kernelCache.containsKey(radius)) {
			this.buildKernel(radius, 106483930);
		}

		return (Sprite) this.kernelCache.get(radius);
	}

	/**
	 * Behaves like addPoint without the guard: a point is written at the next slot or dropped once
	 * the arrays are full.
	 */
	public final void appendPoint(int x, int y) {
		if (-1659401979 * this.count >= this.xs.length) {
		} else {
			this.xs[-1659401979 * this.count] = x;
			this.ys[this.count * -1659401979] = y;
			this.count += -1389306931;
		}
	}

	/**
	 * Builds the colour palette as a side effect, replacing SoundCache.tempIds for all instances,
	 * since the render methods read that static array.
	 */
	public HeatMap() {
		this.canvas = new Area(0, 0);
		this.xs = new int[2048];
		this.ys = new int[2048];
		this.count = 0;
		SoundCache.tempIds = new int[2000];
		int index = 0;
		int hue = 240;
		int hueStep = 12;

		// first 16 entries: a gradient of hue and lightness
		while (index < 16) {
			// Hue runs from 240 down to 60 degrees in steps of 12 while lightness rises from 0.075
			// toward 0.5, so the weakest levels are dark and the colours brighten as the level
			// grows.
			int rgb = ColorMath.hslToRgb((float) hue / 360.0F, 0.9998999834060669D, 0.075F + (float) index * 0.425F / 16.0F);
			SoundCache.tempIds[index++] = rgb;
			hue -= hueStep;
		}

		int bandHue = 48;
		// With bandHue 48 the step is 8, so successive bands get hues 48, 40, 32 and so on down to
		// 0.
		int bandHueStep = bandHue / 6;

		// the rest: bands that double in length, each one with a lower hue
		while (index < SoundCache.tempIds.length) {
			// Each band ends at twice its start: indices 16 to 31, 32 to 63, and so on up to 1024
			// to 1999, where the inner loop stops at the array length of 2000.
			int bandEnd = index * 2;
			int rgb = ColorMath.hslToRgb((float) bandHue / 360.0F, 0.9998999834060669D, 0.5D);

			while (index < bandEnd && index < SoundCache.tempIds.length) {
				SoundCache.tempIds[index++] = rgb;
			}

			bandHue -= bandHueStep;
		}
	}

	/**
	 * Builds a kernel and caches it the same way as buildKernel, but has no guard checks and no
	 * exception wrapping.
	 */
	void appendKernel(int radius) {
		int size = 2 * radius + 1;
		double[] weights = ReverseAwareComparator.sampleRange(0.0D, (float) radius / 3.0F, radius, -2143675209);
		double peak = weights[radius] * weights[radius];
		int[] kernel = new int[size * size];
		boolean nonZero = false;

		for (int row = 0; row < size; ++row) {
			for (int col = 0; col < size; ++col) {
				double weight = weights[col] * weights[row];
				weight /= peak;
				int value = (int) (256.0D * weight);
				kernel[row * size + col] = value;
				if (!nonZero && value > 0) {
					nonZero = true;
				}
			}
		}

		Sprite sprite = new Sprite(kernel, size, size);
		this.kernelCache.put(radius, sprite);
	}

	/**
	 * Same lazy lookup as getKernel, with no guard check.
	 */
	Sprite lookupKernel(int radius) {
		if (!this.kernelCache.containsKey(radius)) {
			this.buildKernel(radius, 1737557436);
		}

		return (Sprite) this.kernelCache.get(radius);
	}

	Sprite fetchKernel(int radius) {
		if (!this.kernelCache.containsKey(radius)) {
			this.buildKernel(radius, 1805568708);
		}

		return (Sprite) this.kernelCache.get(radius);
	}

	/**
	 * Adds a kernel for every stored point into target.pixels, then replaces each sum with a
	 * palette colour. Sums add onto whatever the target already holds, so it should start at zero.
	 * A non-negative guard makes the method stop or throw before it changes any pixel.
	 */
	public final void renderHeat(int originX, int originY, Sprite target, float scale, byte guard) {
		try {
			// Radius scales with the zoom, for example scale 0.5 gives radius 9 and a 19x19
			// kernel.
			int radius = (int) (18.0F * scale);
			Sprite kernel = this.getKernel(radius, 1925102061);
			int kernelSize = 2 * radius + 1;
			Area bounds = new Area(0, 0, target.width, target.height);
			Area clipped = new Area(0, 0);
			this.canvas.setSize(kernelSize, kernelSize, -545225085);
			System.nanoTime();

			for (int i = 0; i < this.count * -1659401979; ++i) {
				if (guard >= 0) {
					return;
				}

				int pointX = this.xs[i];
				int pointY = this.ys[i];
				int left = (int) ((float) (pointX - originX) * scale) - radius;
				// Screen y is flipped so larger world y draws higher up: with height 100, originY
				// 0, y 10, scale 1 and radius 18, top is 100 - 10 - 18 = 72.
				int top = (int) ((float) target.height - (float) (pointY - originY) * scale) - radius;
				this.canvas.setMin(left, top, -1294352083);
				// Clipping keeps stamps near the edges inside the target; the clipped part of the
				// kernel is chosen in blendInto.
				this.canvas.clipInto(bounds, clipped, (byte) 112);
				this.blendInto(kernel, target, clipped, 2118689689);
			}

			System.nanoTime();
			System.nanoTime();

			// map accumulated intensities to palette colours
			for (int i = 0; i < target.pixels.length; ++i) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				// Pixels no point reached get the bare constant that is also ORed into every
				// palette colour.
				if (0 == target.pixels[i]) {
					if (guard >= 0) {
						throw new IllegalStateException();
					}

					target.pixels[i] = -16777216;
				} else {
					// Rounds the sum up by 63 before dividing by 256, so sums from 1 to 192 give
					// level 0 and stay at the base colour, while a sum of 193 gives level 1 and
					// palette entry 0.
					int level = (target.pixels[i] + 64 - 1) / 256;
					if (level <= 0) {
						if (guard >= 0) {
							throw new IllegalStateException();
						}

						target.pixels[i] = -16777216;
					} else {
						// Caps very hot pixels at the last palette entry instead of indexing past
						// the end.
						if (level > SoundCache.tempIds.length) {
							level = SoundCache.tempIds.length;
						}

						int color = SoundCache.tempIds[level - 1];
						target.pixels[i] = -16777216 | color;
					}
				}
			}

			System.nanoTime();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pb.ap(" + ')');
		}
	}

	/**
	 * Identical to appendPoint: writes the point or drops it once the arrays are full.
	 */
	public final void addSample(int x, int y) {
		if (-1659401979 * this.count >= this.xs.length) {
		} else {
			this.xs[-1659401979 * this.count] = x;
			this.ys[this.count * -1659401979] = y;
			this.count += -1389306931;
		}
	}

	/**
	 * Identical to appendPoint: writes the point or drops it once the arrays are full.
	 */
	public final void addEntry(int x, int y) {
		if (-1659401979 * this.count >= this.xs.length) {
		} else {
			this.xs[-1659401979 * this.count] = x;
			this.ys[this.count * -1659401979] = y;
			this.count += -1389306931;
		}
	}

	/**
	 * Drops all points by zeroing count.
	 */
	public final void reset() {
		this.count = 0;
	}

	public final void rewind() {
		this.count = 0;
	}

	public final void empty() {
		this.count = 0;
	}

	/**
	 * Adds the overlapping part of the source kernel into the target pixels, cell by cell. An
	 * empty region makes this a no-op.
	 */
	void blendInto(Sprite source, Sprite target, Area region, int guard) {
		try {
			if (2146983277 * region.width != 0) {
				if (guard <= 1934834751) {
					throw new IllegalStateException();
				}

				if (0 != -999030493 * region.height) {
					int sourceX = 0;
					int sourceY = 0;
					// A clipped region that starts at column 0 has lost its left side, so reading
					// starts further right in the kernel. For example, a 13-wide kernel clipped to
					// width 5 starts reading at column 8.
					if (region.minX * 2063081713 == 0) {
						sourceX = source.width - region.width * 2146983277;
					}

					// The same rule applies vertically: clipping at the top row skips the kernel's
					// upper rows.
					if (region.minY * 762836177 == 0) {
						if (guard <= 1934834751) {
							throw new IllegalStateException();
						}

						sourceY = source.height - region.height * -999030493;
					}

					int sourceIndex = source.width * sourceY + sourceX;
					int targetIndex = target.width * (762836177 * region.minY) + region.minX * 2063081713;

					for (int row = 0; row < -999030493 * region.height; ++row) {
						if (guard <= 1934834751) {
							throw new IllegalStateException();
						}

						for (int col = 0; col < 2146983277 * region.width; ++col) {
							if (guard <= 1934834751) {
								throw new IllegalStateException();
							}

							target.pixels[targetIndex++] += source.pixels[sourceIndex++];
						}

						// After each row, both indices skip the rest of their own row width, so
						// the source and target can have different widths.
						sourceIndex += source.width - region.width * 2146983277;
						targetIndex += target.width - 2146983277 * region.width;
					}

				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "pb.an(" + ')');
		}
	}

	public final void flush() {
		this.count = 0;
	}

	public final void discard() {
		this.count = 0;
	}

	/**
	 * Does the same stamping and colour mapping as renderHeat, with no guard checks and no
	 * exception wrapping.
	 */
	public final void renderHeatFast(int originX, int originY, Sprite target, float scale) {
		short baseRadius = 18;
		int radius = (int) ((float) baseRadius * scale);
		Sprite kernel = this.getKernel(radius, -1904605131);
		int kernelSize = 2 * radius + 1;
		Area bounds = new Area(0, 0, target.width, target.height);
		Area clipped = new Area(0, 0);
		this.canvas.setSize(kernelSize, kernelSize, -1237043635);
		System.nanoTime();

		for (int i = 0; i < this.count * -1659401979; ++i) {
			int pointX = this.xs[i];
			int pointY = this.ys[i];
			int left = (int) ((float) (pointX - originX) * scale) - radius;
			int top = (int) ((float) target.height - (float) (pointY - originY) * scale) - radius;
			this.canvas.setMin(left, top, -1294352083);
			this.canvas.clipInto(bounds, clipped, (byte) 45);
			this.blendInto(kernel, target, clipped, 2083541763);
		}

		System.nanoTime();
		System.nanoTime();

		for (int i = 0; i < target.pixels.length; ++i) {
			if (0 == target.pixels[i]) {
				target.pixels[i] = -16777216;
			} else {
				int level = (target.pixels[i] + 64 - 1) / 256;
				if (level <= 0) {
					target.pixels[i] = -16777216;
				} else {
					if (level > SoundCache.tempIds.length) {
						level = SoundCache.tempIds.length;
					}

					int color = SoundCache.tempIds[level - 1];
					target.pixels[i] = -16777216 | color;
				}
			}
		}

		System.nanoTime();
	}

	void addRegion(Sprite source, Sprite target, Area region) {
		if (141083017 * region.width != 0) {
			if (0 != -999030493 * region.height) {
				int sourceX = 0;
				int sourceY = 0;
				if (region.minX * 2063081713 == 0) {
					sourceX = source.width - region.width * 2146983277;
				}

				if (region.minY * -1477759686 == 0) {
					sourceY = source.height - region.height * -999030493;
				}

				int sourceIndex = source.width * sourceY + sourceX;
				int targetIndex = target.width * (1122477195 * region.minY) + region.minX * -681553406;

				for (int row = 0; row < -1331876289 * region.height; ++row) {
					for (int col = 0; col < 2146983277 * region.width; ++col) {
						target.pixels[targetIndex++] += source.pixels[sourceIndex++];
					}

					sourceIndex += source.width - region.width * -550744325;
					targetIndex += target.width - -1228945908 * region.width;
				}

			}
		}
	}

	/**
	 * Uses the same offset and stride logic as blendInto, without the guard checks.
	 */
	void addRegionClipped(Sprite source, Sprite target, Area region) {
		if (2146983277 * region.width != 0) {
			if (0 != -999030493 * region.height) {
				int sourceX = 0;
				int sourceY = 0;
				if (region.minX * 2063081713 == 0) {
					sourceX = source.width - region.width * 2146983277;
				}

				if (region.minY * 762836177 == 0) {
					sourceY = source.height - region.height * -999030493;
				}

				int sourceIndex = source.width * sourceY + sourceX;
				int targetIndex = target.width * (762836177 * region.minY) + region.minX * 2063081713;

				for (int row = 0; row < -999030493 * region.height; ++row) {
					for (int col = 0; col < 2146983277 * region.width; ++col) {
						target.pixels[targetIndex++] += source.pixels[sourceIndex++];
					}

					sourceIndex += source.width - region.width * 2146983277;
					targetIndex += target.width - 2146983277 * region.width;
				}

			}
		}
	}

	/**
	 * Does the same stamping and colour mapping as renderHeatFast.
	 */
	public final void renderHeatPlain(int originX, int originY, Sprite target, float scale) {
		short baseRadius = 18;
		int radius = (int) ((float) baseRadius * scale);
		Sprite kernel = this.getKernel(radius, -1500447586);
		int kernelSize = 2 * radius + 1;
		Area bounds = new Area(0, 0, target.width, target.height);
		Area clipped = new Area(0, 0);
		this.canvas.setSize(kernelSize, kernelSize, -330680364);
		System.nanoTime();

		for (int i = 0; i < this.count * -1659401979; ++i) {
			int pointX = this.xs[i];
			int pointY = this.ys[i];
			int left = (int) ((float) (pointX - originX) * scale) - radius;
			int top = (int) ((float) target.height - (float) (pointY - originY) * scale) - radius;
			this.canvas.setMin(left, top, -1294352083);
			this.canvas.clipInto(bounds, clipped, (byte) 87);
			this.blendInto(kernel, target, clipped, 2043352988);
		}

		System.nanoTime();
		System.nanoTime();

		for (int i = 0; i < target.pixels.length; ++i) {
			if (0 == target.pixels[i]) {
				target.pixels[i] = -16777216;
			} else {
				int level = (target.pixels[i] + 64 - 1) / 256;
				if (level <= 0) {
					target.pixels[i] = -16777216;
				} else {
					if (level > SoundCache.tempIds.length) {
						level = SoundCache.tempIds.length;
					}

					int color = SoundCache.tempIds[level - 1];
					target.pixels[i] = -16777216 | color;
				}
			}
		}

		System.nanoTime();
	}

	static final int SCALE = 256;

	public static final int MAX_POINTS = 8192;
}
