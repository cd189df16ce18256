/*
 * describes a shape as one horizontal span per row, given by a start column and a width, and
 * answers whether a point falls inside it
 */
package unnamed;

import net.runelite.rs.api.RSSpriteMask;

public class SpriteMask extends DualLinkedNode implements RSSpriteMask {

	/**
	 * the flag argument is ignored. xWidths must be at least as long as xStarts, since rows are
	 * bounded by xStarts alone
	 */
	SpriteMask(int pixelWidth, int pixelHeight, int[] xWidths, int[] xStarts, int flag) {
		this.width = pixelWidth * 1709993539;
		this.height = pixelHeight * -1151594883;
		this.xWidths = xWidths;
		this.xStarts = xStarts;
	}

	/**
	 * true when row indexes xStarts and x lies from start to start plus width, both ends included,
	 * so start 3 with width 4 accepts x from 3 to 7. A flag of 8 throws IllegalStateException
	 */
	public boolean containsPixel(int x, int row, byte flag) {
		try {
			if (row >= 0) {
				if (flag == 8) {
					throw new IllegalStateException();
				}

				if (row < this.xStarts.length) {
					if (flag == 8) {
						throw new IllegalStateException();
					}

					int start = this.xStarts[row];
					if (x >= start) {
						if (flag == 8) {
							throw new IllegalStateException();
						}

						if (x <= this.xWidths[row] + start) {
							if (flag == 8) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "nw.aq(" + ')');
		}
	}
	
	/**
	 * the same test as containsPixel without the flag; containsRowB and containsRowC are identical
	 * to it
	 */
	public boolean containsRowA(int width, int row) {
		if (row >= 0 && row < this.xStarts.length) {
			final int dx = this.xStarts[row];
			if (width >= dx && width <= this.xWidths[row] + dx) 
				return true;
		}
		return false;
	}

	public boolean containsRowB(int width, int row) {
		if (row >= 0 && row < this.xStarts.length) {
			final int dx = this.xStarts[row];
			if (width >= dx && width <= this.xWidths[row] + dx) 
				return true;
		}
		return false;
	}

	public boolean containsRowC(int width, int row) {
		if (row >= 0 && row < this.xStarts.length) {
			final int dx = this.xStarts[row];
			if (width >= dx && width <= this.xWidths[row] + dx) 
				return true;
		}
		return false;
	}

	public final int width;

	public final int height;

	public final int[] xWidths;
	public final int[] xStarts;

	static final int FLAG = 7;
	
	@Override
	public int getWidth()
	{
		return width * -8597909;
	}

	@Override
	public int getHeight()
	{
		return height * 1301306069;
	}

	public int[] getXWidths()
	{
		return xWidths;
	}

	public int[] getXStarts()
	{
		return xStarts;
	}

	public boolean contains(int i, int i1)
	{
		// passes a flag other than 8, so this test never throws on the flag
		return containsPixel(i, i1, (byte) -62);
	}
}
