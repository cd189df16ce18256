/*
 * Moves a value along a path over time. The constructor fits a circle through a start, middle and
 * end point. Each sampler turns the progress from getValue into a position: the circle samplers
 * sweep the angle from startAngle to endAngle around the centre, while the linear samplers blend
 * the stored start and end fields.
 */
package unnamed;

public class ArcPath extends AnimationManager
{
	@Override
	public int sampleX()
	{
		double progress = this.getValue(-588117783);
		// A progress of 0 returns the scaled start term and 1 returns the scaled end term, with
		// values in between on the straight line joining them.
		return (int)Math.round((double)(1651361859 * start) + progress * (double)(end * 773906829 - 1651361859 * start));
	}

	@Override
	public int sampleZ()
	{
		double angle = this.getValue(-1320523411) * (endAngle - startAngle) + startAngle;
		return (int)Math.round(centerX + radius * Math.cos(angle));
	}

	@Override
	public int sampleY()
	{
		double progress = this.getValue(538436713);
		double angle = startAngle + progress * (endAngle - startAngle);
		return (int)Math.round(centerY + radius * Math.sin(angle));
	}

	@Override
	public int sampleYAlt()
	{
		double progress = this.getValue(-408187251);
		double angle = startAngle + progress * (endAngle - startAngle);
		return (int)Math.round(centerY + radius * Math.sin(angle));
	}

	@Override
	public int sampleXAlt()
	{
		double progress = this.getValue(-907433377);
		return (int)Math.round((double)(1651361859 * start) + progress * (double)(end * 773906829 - 1651361859 * start));
	}

	@Override
	public int sampleXOffset()
	{
		double progress = this.getValue(-2037162579);
		return (int)Math.round((double)(-71206040 * start) + progress * (double)(end * -239366080 - 1939656502 * start));
	}

	@Override
	public int interpolateZ(int unused)
	{
		// Any runtime failure is rethrown through ExceptionWrapper.wrap with a tag for this
		// method; the int argument is never read.
		try
		{
			double angle = this.getValue(1207550874) * (endAngle - startAngle) + startAngle;
			return (int)Math.round(centerX + radius * Math.cos(angle));
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "tl.aq(" + ')');
		}
	}

	@Override
	public int interpolateX(int unused)
	{
		try
		{
			double progress = this.getValue(-1407942331);
			return (int)Math.round((double)(1651361859 * start) + progress * (double)(end * 773906829 - 1651361859 * start));
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "tl.ag(" + ')');
		}
	}

	@Override
	public int interpolateY(int unused)
	{
		try
		{
			double progress = this.getValue(676442810);
			double angle = startAngle + progress * (endAngle - startAngle);
			return (int)Math.round(centerY + radius * Math.sin(angle));
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "tl.ad(" + ')');
		}
	}

	public ArcPath(int startX, int startY, int startValue, int endX, int endY, int endValue, int midX, int midY, int startTime, int duration)
	{
		super(startTime, duration);
		centerX = 0.0D;
		centerY = 0.0D;
		radius = 0.0D;
		startAngle = 0.0D;
		endAngle = 0.0D;
		start = 376357995 * startValue;
		end = endValue * 177883461;
		// Cross-multiplying avoids dividing by a slope. For example, (0,0),(1,1),(2,2) gives 1*1
		// == 1*1, so it is treated as a line, and with radius 0 the samplers return the end point.
		if ((midY - startY) * (endX - midX) == (endY - midY) * (midX - startX)) //If 3 points in a straight line
		{
			centerX = (double)endX;
			centerY = (double)endY;
		}
		else
		{
			// the centre is where the perpendicular bisectors of the two chords meet
			double firstMidX = (float)(startX + midX) / 2.0D;
			double firstMidY = (float)(startY + midY) / 2.0D;
			double secondMidX = (float)(midX + endX) / 2.0D;
			double secondMidY = (float)(midY + endY) / 2.0D;
			// Each slope is the negative reciprocal of its chord's slope. For example, start
			// (1,0), mid (0,1) and end (-1,0) give slopes 1 and -1, then centre (0,0) and radius
			// 1.
			double firstSlope = -1.0D * (double)(midX - startX) / (double)(midY - startY);
			double secondSlope = (double)(endX - midX) * -1.0D / (double)(endY - midY);
			centerX = (secondMidY + (firstSlope * firstMidX - secondSlope * secondMidX) - firstMidY) / (firstSlope - secondSlope);
			centerY = (centerX - firstMidX) * firstSlope + firstMidY;
			radius = Math.sqrt(Math.pow(centerX - (double)startX, 2.0D) + Math.pow(centerY - (double)startY, 2.0D));
			startAngle = Math.atan2((double)startY - centerY, (double)startX - centerX);
			double midAngle = Math.atan2((double)midY - centerY, (double)midX - centerX);
			endAngle = Math.atan2((double)endY - centerY, (double)endX - centerX);
			// The sweep passes the middle point only if its angle lies between the end angles;
			// above, 0 <= pi/2 <= pi holds.
			boolean midOnArc = startAngle <= midAngle && midAngle <= endAngle || endAngle <= midAngle && midAngle <= startAngle;
			if (!midOnArc)
			{
				// Moves the end a full turn the other way. For example, mid (0,-1) gives angles 0,
				// -pi/2 and pi, so endAngle becomes -pi and the sweep passes -pi/2.
				endAngle += Math.PI * (startAngle - endAngle > 0.0D ? 2.0D : -2.0D);
			}

		}
	}

	double endAngle;

	double centerX;

	double centerY;

	int start = 0;

	double radius;

	double startAngle;

	int end = 0;
}
