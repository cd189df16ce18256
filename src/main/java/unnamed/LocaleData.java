/*
 * Two shared statics with no behaviour: a web content requester and a list of numbers.
 */
package unnamed;

import java.util.ArrayList;

/**
 * The requester that interface components fetch web content through, and a list of numbers
 * WebLauncher fills.
 */
public class LocaleData {
	static UrlLoader locale;
	static ArrayList zoomLevels = new ArrayList();
}
