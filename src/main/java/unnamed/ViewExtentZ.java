package unnamed;

/**
 * Holds one value of the mouse-pick ray test that SceneClipper and WorldMapRegion run against a
 * model's bounding box.
 */
public class ViewExtentZ {
	/**
	 * Half the extent of the ray segment along the axis its yaw rotation ends on; stored
	 * * -1506229221 and read * 41907731.
	 */
	static int extentY;
}
