/*
 * Supplies PlatformInfo values by index, plus a default and current one.
 */
package unnamed;

public interface SegmentProvider
{
	PlatformInfo getItem(int index);

	PlatformInfo getDefault();

	PlatformInfo getCurrent();
}
