package unnamed;

/** The client's build type: 33 for a release candidate, 34 for a work in progress. */
public class BuildInfo {
	/** Read as buildType * -191524709. */
	static int buildType;
}
