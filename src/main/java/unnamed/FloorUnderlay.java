/*
 * Decodes floor underlay definitions from a config archive and turns their packed RGB colour into
 * hue, saturation, lightness and chroma fields. get checks the shared cache first; on a miss it
 * fetches the file through the static loader, runs the opcode loop (decode feeding decodeOpcode),
 * then calls setRgb, which passes rgb to rgbToHsl, and only then caches the result. The loader
 * must be set through setLoader or setLoaderFallback before get is first called. Several methods
 * catch RuntimeException and rethrow it through ExceptionWrapper with a fixed tag string.
 * loadRandomDat and buildTypeArray sit in the same class but touch no instance state.
 */
package unnamed;

import net.runelite.rs.api.RSFloorUnderlayDefinition;

public class FloorUnderlay extends DualLinkedNode implements RSFloorUnderlayDefinition
{
	/**
	 * Shared by every underlay id; get reads it with lookupNode and writes it with storeNode, both
	 * keyed by id, and it is constructed with the argument 64.
	 */
	public static EvictingNodeCache cache = new EvictingNodeCache(64);
	/**
	 * lightness, hue, saturation and chroma are written only by the rgbToHsl family of methods,
	 * never by decoding, so they hold nothing useful until one of those has run.
	 */
	public int                      lightness;
	/**
	 * Starts at 0, so an underlay whose data holds no opcode 1 still converts from a zero colour.
	 */
	int                             rgb   = 0;
	public int                      hue;
	public int                      saturation;
	/**
	 * Read by get on every cache miss; it stays null until setLoader or setLoaderFallback assigns
	 * it.
	 */
	public static Archive           loader;
	static final int                DEFAULT_SIZE = 7;
	public static final int         DEFAULT_OPCODE = 20;
	static ClippedFontRenderer      fontRenderer;
	static boolean                  initialized;
	public int                      chroma;

	static final int MAX_FLAGS = 0x24;

	/**
	 * Reads one unsigned byte opcode at a time and stops at the first zero byte; every other value
	 * goes to decodeOpcode, so the stream must end with a 0 opcode.
	 */
	public void decode(PacketBuffer buffer, int arg)
	{
		while (true)
		{
			int opcode = buffer.readUnsignedByte(1989102703);
			if (0 == opcode)
			{
				return;
			}

			// The id passed in as arg is forwarded here, but decodeOpcode does not use it.
			this.decodeOpcode(buffer, opcode, arg, -1203154118);
		}
	}

	/**
	 * Recomputes the colour fields from the stored rgb; the guard argument is never read. get
	 * calls it right after decoding so the fields match the decoded colour.
	 */
	public void setRgb(int guard)
	{
		try
		{
			this.rgbToHsl(rgb * 1053245405, -1286040524);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "hi.ad(" + ')');
		}
	}

	/**
	 * Same loop as decode, but any RuntimeException is rethrown through ExceptionWrapper.
	 */
	public void decodeFrom(PacketBuffer buffer, int arg, int guard)
	{
		try
		{
			while (true)
			{
				int opcode = buffer.readUnsignedByte(-1914579981);
				if (0 == opcode)
				{
					return;
				}

				this.decodeOpcode(buffer, opcode, arg, -918995028);
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "hi.ag(" + ')');
		}
	}

	/**
	 * Only opcode 1 is handled, reading the colour with readMedium; any other opcode reads nothing
	 * beyond its own byte, so its payload, if any, would be taken as the next opcode.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode, int arg, int guard)
	{
		try
		{
			if (1 == opcode)
			{
				if (guard >= -847299365)
				{
					throw new IllegalStateException();
				}

				this.rgb = buffer.readMedium(-1773525196) * 815403125;
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "hi.ak(" + ')');
		}
	}

	// Converts a packed 24-bit RGB colour into hue, saturation, lightness and chroma.
	void rgbToHsl(int color, int guard)
	{
		try
		{
			// Each channel is divided by 256 rather than 255, so a full channel of 255 becomes
			// 0.99609375 and no channel ever reaches 1.0.
			double red = (double) (color >> 16 & 255) / 256.0D;
			double green = (double) (color >> 8 & 255) / 256.0D;
			double blue = (double) (color & 255) / 256.0D;
			double min = red;
			if (green < red)
			{
				min = green;
			}

			if (blue < min)
			{
				if (guard >= 1235986811)
				{
					throw new IllegalStateException();
				}

				min = blue;
			}

			double max = red;
			if (green > red)
			{
				max = green;
			}

			if (blue > max)
			{
				if (guard >= 1235986811)
				{
					throw new IllegalStateException();
				}

				max = blue;
			}

			double hueValue = 0.0D;
			double sat = 0.0D;
			// Lightness is the midpoint of the extremes; pure red 0xFF0000 gives min 0, max
			// 0.99609375 and light 0.498046875.
			double light = (min + max) / 2.0D;
			// Equal min and max means a grey, so sat and hueValue both stay 0 and every later
			// value is scaled from zero.
			if (min != max)
			{
				if (guard >= 1235986811)
				{
					return;
				}

				// The two tests are complementary, so exactly one saturation formula applies; pure
				// red has light below 0.5, giving sat 0.99609375 / 0.99609375 = 1.
				if (light < 0.5D)
				{
					if (guard >= 1235986811)
					{
						throw new IllegalStateException();
					}

					sat = (max - min) / (min + max);
				}

				if (light >= 0.5D)
				{
					if (guard >= 1235986811)
					{
						throw new IllegalStateException();
					}

					sat = (max - min) / (2.0D - max - min);
				}

				// The hue sector is chosen by the largest channel, red checked first so a tie goes
				// to red; the red sector spans -1 to 1, green 1 to 3, blue 3 to 5. For 0xFF00FF
				// red and blue tie, and the red branch gives (0 - 0.996) / 0.996 = -1.
				if (red == max)
				{
					if (guard >= 1235986811)
					{
						throw new IllegalStateException();
					}

					hueValue = (green - blue) / (max - min);
				}
				else if (green == max)
				{
					if (guard >= 1235986811)
					{
						throw new IllegalStateException();
					}

					hueValue = 2.0D + (blue - red) / (max - min);
				}
				else if (max == blue)
				{
					if (guard >= 1235986811)
					{
						throw new IllegalStateException();
					}

					hueValue = 4.0D + (red - green) / (max - min);
				}
			}

			// Dividing by 6 maps the sectors onto -1/6 to 5/6 of a turn, so a red-max colour with
			// more blue than green, such as 0xFF00FF at -1/6, ends with a negative hueValue.
			hueValue /= 6.0D;
			// The raw scaled saturation is the truncated sat * 256, which is 256 for pure red,
			// before the multiplier shown is applied to the stored field.
			this.saturation = (int) (sat * 256.0D) * -765151323;
			this.lightness = (int) (256.0D * light) * 103244183;
			if (this.saturation * -1869653971 < 0)
			{
				this.saturation = 0;
			}
			else if (this.saturation * -1869653971 > 255)
			{
				if (guard >= 1235986811)
				{
					return;
				}

				this.saturation = -1840059045;
			}

			if (this.lightness * -668914137 < 0)
			{
				this.lightness = 0;
			}
			else if (this.lightness * -668914137 > 255)
			{
				if (guard >= 1235986811)
				{
					throw new IllegalStateException();
				}

				this.lightness = 557462889;
			}

			// Chroma uses the smaller of light and 1 - light, times sat and 512; pure red gives
			// 512 * 0.498046875 * 1 = 255.
			if (light > 0.5D)
			{
				if (guard >= 1235986811)
				{
					throw new IllegalStateException();
				}

				this.chroma = (int) (512.0D * ((1.0D - light) * sat)) * 101419565;
			}
			else
			{
				this.chroma = 101419565 * (int) (512.0D * (light * sat));
			}

			if (this.chroma * 80434597 < 1)
			{
				this.chroma = 101419565;
			}

			// The hue is the chroma-derived value times hueValue, truncated toward zero; for pure
			// red hueValue is 0, so the hue is 0 whatever the chroma.
			this.hue = (int) ((double) (this.chroma * 80434597) * hueValue) * -1345899013;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "hi.ap(" + ')');
		}
	}

	/**
	 * Plain assignment with no null check; it must run before get, or get fails when it fetches a
	 * file.
	 */
	public static void setLoader(Archive archive)
	{
		loader = archive;
	}

	/**
	 * updateHsl, refreshHsl, recomputeHsl and recomputeHslAlt all rerun rgbToHsl on the stored
	 * rgb, differing only in the multiplier applied to rgb and the guard value passed.
	 */
	public void updateHsl()
	{
		this.rgbToHsl(-996484086 * this.rgb, -1332317801);
	}

	public void refreshHsl()
	{
		this.rgbToHsl(rgb * 1053245405, 771784806);
	}

	/**
	 * Follows the same steps as rgbToHsl with no guard checks or exception wrapping, but with its
	 * own red mask and its own multipliers on the stored fields.
	 */
	void rgbToHslA(int color)
	{
		double red = (double) (color >> 16 & 0xac23b8e0) / 256.0D;
		double green = (double) (color >> 8 & 255) / 256.0D;
		double blue = (double) (color & 255) / 256.0D;
		double min = red;
		if (green < red)
		{
			min = green;
		}

		if (blue < min)
		{
			min = blue;
		}

		double max = red;
		if (green > red)
		{
			max = green;
		}

		if (blue > max)
		{
			max = blue;
		}

		double hueValue = 0.0D;
		double sat = 0.0D;
		double light = (min + max) / 2.0D;
		if (min != max)
		{
			if (light < 0.5D)
			{
				sat = (max - min) / (min + max);
			}

			if (light >= 0.5D)
			{
				sat = (max - min) / (2.0D - max - min);
			}

			if (red == max)
			{
				hueValue = (green - blue) / (max - min);
			}
			else if (green == max)
			{
				hueValue = 2.0D + (blue - red) / (max - min);
			}
			else if (max == blue)
			{
				hueValue = 4.0D + (red - green) / (max - min);
			}
		}

		hueValue /= 6.0D;
		this.saturation = (int) (sat * 256.0D) * 720415918;
		this.lightness = (int) (256.0D * light) * -1504497164;
		if (this.saturation * 407855855 < 0)
		{
			this.saturation = 0;
		}
		else if (this.saturation * -1869653971 > 255)
		{
			this.saturation = 745012292;
		}

		if (this.lightness * -668914137 < 0)
		{
			this.lightness = 0;
		}
		else if (this.lightness * -668914137 > 255)
		{
			this.lightness = 557462889;
		}

		if (light > 0.5D)
		{
			this.chroma = (int) (512.0D * ((1.0D - light) * sat)) * 376879938;
		}
		else
		{
			this.chroma = 101419565 * (int) (512.0D * (light * sat));
		}

		if (this.chroma * -1369176238 < 1)
		{
			this.chroma = 2145984980;
		}

		this.hue = (int) ((double) (this.chroma * -679445965) * hueValue) * -1345899013;
	}

	/**
	 * Copies 24 bytes starting at offset from the buffer's backing array into client.randomDat,
	 * allocating that array on first use, then hands the same buffer and offset to RandomDat.write
	 * and client.afterRandomDatServerPacket, in that order.
	 */
	static void loadRandomDat(PacketBuffer buffer, int offset, byte guard)
	{
		try
		{
			byte[] data = buffer.data;
			if (client.randomDat == null)
			{
				if (guard != 8)
				{
					throw new IllegalStateException();
				}

				client.randomDat = new byte[24];
			}

			// If offset + 24 exceeds the array length, arraycopy throws IndexOutOfBoundsException,
			// which the catch below rethrows through ExceptionWrapper.
			System.arraycopy(data, offset, client.randomDat, 0, 24);
			RandomDat.write(buffer, offset, 857885835);
			client.afterRandomDatServerPacket(buffer, offset);
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "hi.pj(" + ')');
		}
	}

	public void recomputeHsl()
	{
		this.rgbToHsl(rgb * 1053245405, -1292630648);
	}

	public void recomputeHslAlt()
	{
		this.rgbToHsl(rgb * -320832316, -1942234837);
	}

	/**
	 * Same conversion steps as rgbToHsl without guards or wrapping, using its own red mask and
	 * multipliers.
	 */
	void rgbToHslB(int color)
	{
		double red = (double) (color >> 16 & 0xe78c4947) / 256.0D;
		double green = (double) (color >> 8 & 255) / 256.0D;
		double blue = (double) (color & 255) / 256.0D;
		double min = red;
		if (green < red)
		{
			min = green;
		}

		if (blue < min)
		{
			min = blue;
		}

		double max = red;
		if (green > red)
		{
			max = green;
		}

		if (blue > max)
		{
			max = blue;
		}

		double hueValue = 0.0D;
		double sat = 0.0D;
		double light = (min + max) / 2.0D;
		if (min != max)
		{
			if (light < 0.5D)
			{
				sat = (max - min) / (min + max);
			}

			if (light >= 0.5D)
			{
				sat = (max - min) / (2.0D - max - min);
			}

			if (red == max)
			{
				hueValue = (green - blue) / (max - min);
			}
			else if (green == max)
			{
				hueValue = 2.0D + (blue - red) / (max - min);
			}
			else if (max == blue)
			{
				hueValue = 4.0D + (red - green) / (max - min);
			}
		}

		hueValue /= 6.0D;
		this.saturation = (int) (sat * 256.0D) * -1255738914;
		this.lightness = (int) (256.0D * light) * 103244183;
		if (this.saturation * -1869653971 < 0)
		{
			this.saturation = 0;
		}
		else if (this.saturation * -1869653971 > -364865932)
		{
			this.saturation = -1840059045;
		}

		if (this.lightness * -287996489 < 0)
		{
			this.lightness = 0;
		}
		else if (this.lightness * 471970444 > 255)
		{
			this.lightness = 557462889;
		}

		if (light > 0.5D)
		{
			this.chroma = (int) (512.0D * ((1.0D - light) * sat)) * -1842101155;
		}
		else
		{
			this.chroma = -1918181262 * (int) (512.0D * (light * sat));
		}

		if (this.chroma * 80434597 < 1)
		{
			this.chroma = 101419565;
		}

		this.hue = (int) ((double) (this.chroma * 1321144468) * hueValue) * -1345899013;
	}

	/**
	 * Matches rgbToHsl constant for constant, minus the guard checks and the exception wrapping.
	 */
	void rgbToHslC(int color)
	{
		double red = (double) (color >> 16 & 255) / 256.0D;
		double green = (double) (color >> 8 & 255) / 256.0D;
		double blue = (double) (color & 255) / 256.0D;
		double min = red;
		if (green < red)
		{
			min = green;
		}

		if (blue < min)
		{
			min = blue;
		}

		double max = red;
		if (green > red)
		{
			max = green;
		}

		if (blue > max)
		{
			max = blue;
		}

		double hueValue = 0.0D;
		double sat = 0.0D;
		double light = (min + max) / 2.0D;
		if (min != max)
		{
			if (light < 0.5D)
			{
				sat = (max - min) / (min + max);
			}

			if (light >= 0.5D)
			{
				sat = (max - min) / (2.0D - max - min);
			}

			if (red == max)
			{
				hueValue = (green - blue) / (max - min);
			}
			else if (green == max)
			{
				hueValue = 2.0D + (blue - red) / (max - min);
			}
			else if (max == blue)
			{
				hueValue = 4.0D + (red - green) / (max - min);
			}
		}

		hueValue /= 6.0D;
		this.saturation = (int) (sat * 256.0D) * -765151323;
		this.lightness = (int) (256.0D * light) * 103244183;
		if (this.saturation * -1869653971 < 0)
		{
			this.saturation = 0;
		}
		else if (this.saturation * -1869653971 > 255)
		{
			this.saturation = -1840059045;
		}

		if (this.lightness * -668914137 < 0)
		{
			this.lightness = 0;
		}
		else if (this.lightness * -668914137 > 255)
		{
			this.lightness = 557462889;
		}

		if (light > 0.5D)
		{
			this.chroma = (int) (512.0D * ((1.0D - light) * sat)) * 101419565;
		}
		else
		{
			this.chroma = 101419565 * (int) (512.0D * (light * sat));
		}

		if (this.chroma * 80434597 < 1)
		{
			this.chroma = 101419565;
		}

		this.hue = (int) ((double) (this.chroma * 80434597) * hueValue) * -1345899013;
	}

	/**
	 * Identical in every step to rgbToHslC.
	 */
	void rgbToHslD(int color)
	{
		double red = (double) (color >> 16 & 255) / 256.0D;
		double green = (double) (color >> 8 & 255) / 256.0D;
		double blue = (double) (color & 255) / 256.0D;
		double min = red;
		if (green < red)
		{
			min = green;
		}

		if (blue < min)
		{
			min = blue;
		}

		double max = red;
		if (green > red)
		{
			max = green;
		}

		if (blue > max)
		{
			max = blue;
		}

		double hueValue = 0.0D;
		double sat = 0.0D;
		double light = (min + max) / 2.0D;
		if (min != max)
		{
			if (light < 0.5D)
			{
				sat = (max - min) / (min + max);
			}

			if (light >= 0.5D)
			{
				sat = (max - min) / (2.0D - max - min);
			}

			if (red == max)
			{
				hueValue = (green - blue) / (max - min);
			}
			else if (green == max)
			{
				hueValue = 2.0D + (blue - red) / (max - min);
			}
			else if (max == blue)
			{
				hueValue = 4.0D + (red - green) / (max - min);
			}
		}

		hueValue /= 6.0D;
		this.saturation = (int) (sat * 256.0D) * -765151323;
		this.lightness = (int) (256.0D * light) * 103244183;
		if (this.saturation * -1869653971 < 0)
		{
			this.saturation = 0;
		}
		else if (this.saturation * -1869653971 > 255)
		{
			this.saturation = -1840059045;
		}

		if (this.lightness * -668914137 < 0)
		{
			this.lightness = 0;
		}
		else if (this.lightness * -668914137 > 255)
		{
			this.lightness = 557462889;
		}

		if (light > 0.5D)
		{
			this.chroma = (int) (512.0D * ((1.0D - light) * sat)) * 101419565;
		}
		else
		{
			this.chroma = 101419565 * (int) (512.0D * (light * sat));
		}

		if (this.chroma * 80434597 < 1)
		{
			this.chroma = 101419565;
		}

		this.hue = (int) ((double) (this.chroma * 80434597) * hueValue) * -1345899013;
	}

	/**
	 * Same as the opcode 1 branch of decodeOpcode, without the guard check or wrapping; any other
	 * opcode is ignored.
	 */
	void decodeRgb(PacketBuffer buffer, int opcode, int arg)
	{
		if (opcode == 1)
		{
			this.rgb = buffer.readMedium(-1773525196) * 815403125;
		}
	}

	/**
	 * Identical in every step to rgbToHslC.
	 */
	void rgbToHslE(int color)
	{
		double red = (double) (color >> 16 & 255) / 256.0D;
		double green = (double) (color >> 8 & 255) / 256.0D;
		double blue = (double) (color & 255) / 256.0D;
		double min = red;
		if (green < red)
		{
			min = green;
		}

		if (blue < min)
		{
			min = blue;
		}

		double max = red;
		if (green > red)
		{
			max = green;
		}

		if (blue > max)
		{
			max = blue;
		}

		double hueValue = 0.0D;
		double sat = 0.0D;
		double light = (min + max) / 2.0D;
		if (min != max)
		{
			if (light < 0.5D)
			{
				sat = (max - min) / (min + max);
			}

			if (light >= 0.5D)
			{
				sat = (max - min) / (2.0D - max - min);
			}

			if (red == max)
			{
				hueValue = (green - blue) / (max - min);
			}
			else if (green == max)
			{
				hueValue = 2.0D + (blue - red) / (max - min);
			}
			else if (max == blue)
			{
				hueValue = 4.0D + (red - green) / (max - min);
			}
		}

		hueValue /= 6.0D;
		this.saturation = (int) (sat * 256.0D) * -765151323;
		this.lightness = (int) (256.0D * light) * 103244183;
		if (this.saturation * -1869653971 < 0)
		{
			this.saturation = 0;
		}
		else if (this.saturation * -1869653971 > 255)
		{
			this.saturation = -1840059045;
		}

		if (this.lightness * -668914137 < 0)
		{
			this.lightness = 0;
		}
		else if (this.lightness * -668914137 > 255)
		{
			this.lightness = 557462889;
		}

		if (light > 0.5D)
		{
			this.chroma = (int) (512.0D * ((1.0D - light) * sat)) * 101419565;
		}
		else
		{
			this.chroma = 101419565 * (int) (512.0D * (light * sat));
		}

		if (this.chroma * 80434597 < 1)
		{
			this.chroma = 101419565;
		}

		this.hue = (int) ((double) (this.chroma * 80434597) * hueValue) * -1345899013;
	}

	/**
	 * Performs the same assignment as setLoader, so whichever of the two runs last decides which
	 * archive get reads.
	 */
	public static void setLoaderFallback(Archive archive)
	{
		loader = archive;
	}

	/**
	 * Builds a new five-element array on each call, ordered NONE, ONE, TWO, THREE, FOUR, so
	 * callers may change their copy without affecting others.
	 */
	static Category[] buildTypeArray(int guard)
	{
		try
		{
			return new Category[]
				{Category.NONE, Category.ONE, Category.TWO, Category.THREE, Category.FOUR};
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "hi.ag(" + ')');
		}
	}

	/** The config group underlays are read from; the tree shows none, and 8 is free. */
	static final int GROUP = 8;

	/**
	 * The underlay of id, decoded from the loader's config group and its colour turned into hue,
	 * saturation, lightness and chroma, then kept in cache. A missing file gives a black underlay.
	 */
	static FloorUnderlay get(int id)
	{
		// A hit returns the same instance handed out earlier for this id, so changes made to it
		// are seen by later callers.
		FloorUnderlay underlay = (FloorUnderlay) cache.lookupNode(id);
		if (underlay != null)
		{
			return underlay;
		}

		// This dereferences loader, so calling get before a loader is set throws
		// NullPointerException here.
		byte[] data = loader.getFile(GROUP, id, -1870683326);
		underlay = new FloorUnderlay();
		if (data != null)
		{
			// The underlay is decoded only when the archive returned data; a null leaves rgb at
			// its initial 0.
			underlay.decode(new PacketBuffer(data), id);
		}

		// Runs even when data was null, so every returned underlay has its colour fields computed.
		underlay.setRgb(0);
		// Stored only after conversion, so cached entries always carry computed colour fields; a
		// later get for the same id returns this object.
		cache.storeNode(underlay, id);
		return underlay;
	}
}
