/*
 * Builds HTTP request headers for HttpsURLConnection requests, alongside two unrelated statics: an
 * easing function and a flush-state setter. Header edits go into the headers map. Accept is never
 * set directly; it is rebuilt from acceptQualities each time a quality is stored, by removing the
 * old value and formatting the sorted types with q weights. Authorization helpers format the
 * scheme name and a value and store them through putHeaderChecked, which ignores null or empty
 * names. The apply methods copy every map entry onto a connection, so they belong after all edits
 * and before the connection is opened.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

public class Interpolation {
	public static final String CONTENT_TYPE_HEADER = "Content-Type";
	static final String ACCEPT_HEADER = "Accept";
	/**
	 * Header name to value. This is a HashMap, so the order in which headers are applied to a
	 * connection is unspecified.
	 */
	final Map headers;
	/**
	 * Content type to weight, each clamped to 0..1 when stored; this map is the only source of the
	 * Accept header.
	 */
	final Map acceptQualities;
	static final String AUTHORIZATION_HEADER = "Authorization";
	/**
	 * Locale.ROOT fixes '.' as the separator, and the two-digit maximum overrides the pattern's
	 * three: 0.5 formats as "0.5" and 0.333 as "0.33".
	 */
	final DecimalFormat qualityFormat;

	/**
	 * Replaces any existing Content-Type with the type's readMimeType string.
	 */
	public void putContentType(ContentType var1, byte var2) {
		try {
			this.headers.put(CONTENT_TYPE_HEADER, var1.readMimeType(1519560120));
		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "rw.av(" + ')');
		}
	}

	/**
	 * setRequestProperty replaces any value already set for the same key, and throws
	 * IllegalStateException once the connection is connected.
	 */
	public void applyHeadersWithFlag(HttpsURLConnection var1, int var2) {
		try {
			Iterator var3 = this.headers.entrySet().iterator();
			while (var3.hasNext()) {
				Entry var4 = (Entry) var3.next();
				var1.setRequestProperty((String) var4.getKey(), (String) var4.getValue());
			}
		} catch (RuntimeException var5) {
			throw ExceptionWrapper.wrap(var5, "rw.aq(" + ')');
		}
	}

	// Maps the progress var0 / var1 (clamped to 0..1) through the easing curve selected by var2.
	static double ease(int var0, int var1, int var2, byte var3) {
		try {
			double var4;
			if (var1 > 0) {
				if (var3 >= 5) {
					throw new IllegalStateException();
				}

				var4 = (double) Math.max(0.0F, Math.min(1.0F, (float) var0 / (float) var1));
			} else {
				var4 = 1.0D;
			}

			double var6 = var4;
			if (var6 > 0.0D) {
				if (var3 >= 5) {
					throw new IllegalStateException();
				}
			}

			if (var6 > 0.0D && var6 < 1.0D) {
				switch (var2) {
					case 0:
						return var6;
					case 1:
						return 1.0D - Math.cos(var6 * 3.141592653589793D / 2.0D);
					case 2:
						return Math.sin(var6 * 3.141592653589793D / 2.0D);
					case 3:
						return -(Math.cos(var6 * 3.141592653589793D) - 1.0D) / 2.0D;
					case 4:
						return var6 * var6;
					case 5:
						return 1.0D - (1.0D - var6) * (1.0D - var6);
					case 6:
						double var48;
						if (var6 < 0.5D) {
							if (var3 >= 5) {
								throw new IllegalStateException();
							}

							var48 = var6 * 2.0D * var6;
						} else {
							var48 = 1.0D - Math.pow(var6 * -2.0D + 2.0D, 2.0D) / 2.0D;
						}

						return var48;
					case 7:
						return var6 * var6 * var6;
					case 8:
						return 1.0D - Math.pow(1.0D - var6, 3.0D);
					case 9:
						double var47;
						if (var6 < 0.5D) {
							if (var3 >= 5) {
								throw new IllegalStateException();
							}

							var47 = var6 * 4.0D * var6 * var6;
						} else {
							var47 = 1.0D - Math.pow(var6 * -2.0D + 2.0D, 3.0D) / 2.0D;
						}

						return var47;
					case 10:
						return var6 * var6 * var6 * var6;
					case 11:
						return 1.0D - Math.pow(1.0D - var6, 4.0D);
					case 12:
						double var46;
						if (var6 < 0.5D) {
							if (var3 >= 5) {
								throw new IllegalStateException();
							}

							var46 = var6 * var6 * var6 * 8.0D * var6;
						} else {
							var46 = 1.0D - Math.pow(var6 * -2.0D + 2.0D, 4.0D) / 2.0D;
						}

						return var46;
					case 13:
						return var6 * var6 * var6 * var6 * var6;
					case 14:
						return 1.0D - Math.pow(1.0D - var6, 5.0D);
					case 15:
						double var45;
						if (var6 < 0.5D) {
							var45 = var6 * var6 * var6 * var6 * 16.0D * var6;
						} else {
							var45 = 1.0D - Math.pow(var6 * -2.0D + 2.0D, 5.0D) / 2.0D;
						}

						return var45;
					case 16:
						return Math.pow(2.0D, var6 * 10.0D - 10.0D);
					case 17:
						return 1.0D - Math.pow(2.0D, var6 * -10.0D);
					case 18:
						double var41;
						if (var6 < 0.5D) {
							if (var3 >= 5) {
								throw new IllegalStateException();
							}

							var41 = Math.pow(2.0D, 20.0D * var6 - 10.0D) / 2.0D;
						} else {
							var41 = (2.0D - Math.pow(2.0D, var6 * -20.0D + 10.0D)) / 2.0D;
						}

						return var41;
					case 19:
						return 1.0D - Math.sqrt(1.0D - Math.pow(var6, 2.0D));
					case 20:
						return Math.sqrt(1.0D - Math.pow(var6 - 1.0D, 2.0D));
					case 21:
						double var44;
						if (var6 < 0.5D) {
							if (var3 >= 5) {
								throw new IllegalStateException();
							}

							var44 = (1.0D - Math.sqrt(1.0D - Math.pow(2.0D * var6, 2.0D))) / 2.0D;
						} else {
							var44 = (Math.sqrt(1.0D - Math.pow(var6 * -2.0D + 2.0D, 2.0D)) + 1.0D) / 2.0D;
						}

						return var44;
					case 22:
						double var43 = 1.70158D;
						double var42 = 2.70158D;
						// Back easing dips below zero: at 0.25 it gives 2.70158 * 0.015625 -
						// 1.70158 * 0.0625 ≈ -0.064, so cases 22-27 can return values outside
						// 0..1.
						return var6 * (var6 * var42 * var6) - var43 * var6 * var6;
					case 23:
						double var40 = 1.70158D;
						double var8 = 2.70158D;
						return 1.0D + var8 * Math.pow(var6 - 1.0D, 3.0D) + 1.70158D * Math.pow(var6 - 1.0D, 2.0D);
					case 24:
						double var13 = 1.70158D;
						// 2.5949095 is 1.70158 * 1.525, and 7.189819 below is 2 * (2.5949095 + 1),
						// so the first branch is (2t)^2 * ((c + 1) * 2t - c) / 2.
						double var15 = 2.5949095D;
						double var10000;
						if (var6 < 0.5D) {
							if (var3 >= 5) {
								throw new IllegalStateException();
							}

							double var24 = Math.pow(2.0D * var6, 2.0D);
							double var26 = 7.189819D;
							var10000 = var24 * (var26 * var6 - var15) / 2.0D;
						} else {
							var10000 = (Math.pow(2.0D * var6 - 2.0D, 2.0D) * ((var15 + 1.0D) * (var6 * 2.0D - 2.0D) + var15) + 2.0D) / 2.0D;
						}

						return var10000;
					case 25:
						// 2.0943951023931953 is 2π/3, the angular step of the elastic oscillation.
						double var38 = 2.0943951023931953D;
						return -Math.pow(2.0D, 10.0D * var6 - 10.0D) * Math.sin((var6 * 10.0D - 10.75D) * 2.0943951023931953D);
					case 26:
						return Math.pow(2.0D, var6 * -10.0D) * Math.sin(2.0943951023931953D * (var6 * 10.0D - 0.75D)) + 1.0D;
					case 27:
						// 1.3962634015954636 is 2π/4.5, the in-out elastic's angular step.
						double var37 = 1.3962634015954636D;
						double var39 = Math.sin((20.0D * var6 - 11.125D) * 1.3962634015954636D);
						double var10002;
						if (var6 < 0.5D) {
							if (var3 >= 5) {
								throw new IllegalStateException();
							}

							double var12 = Math.pow(2.0D, 20.0D * var6 - 10.0D);
							var10002 = -(var12 * var39) / 2.0D;
						} else {
							double var14 = Math.pow(2.0D, -20.0D * var6 + 10.0D);
							var10002 = var14 * var39 / 2.0D + 1.0D;
						}

						return var10002;
					default:
						return var6;
				}
			}

			if (var6 <= 0.0D && var3 >= 5) {
				throw new IllegalStateException();
			}

			// Reached only at the endpoints: progress of 0 or below returns 0, and anything else
			// returns 1.
			return var6 <= 0.0D ? 0.0D : 1.0D;
		} catch (RuntimeException var36) {
			throw ExceptionWrapper.wrap(var36, "rw.au(" + ')');
		}
	}

	public void setBasicAuth(String var1) {
		this.setAuthorizationWith(AuthScheme.BASIC, var1, -1848315902);
	}

	/**
	 * Returns the map itself, so edits by callers change what later apply calls send.
	 */
	public Map getHeaders() {
		return this.headers;
	}

	// Joins the accepted media types, sorted, with a ";q=" weight for any below 1.
	String buildAcceptString(byte var1) {
		try {
			List var2 = new ArrayList(this.acceptQualities.entrySet());
			Collections.sort(var2, new QualityComparator(this));
			StringBuilder var3 = new StringBuilder();
			Iterator var4 = var2.iterator();

			while (var4.hasNext()) {
				if (var1 != -1) {
					throw new IllegalStateException();
				}

				Entry var5 = (Entry) var4.next();
				if (var3.length() > 0) {
					if (var1 != -1) {
						throw new IllegalStateException();
					}

					var3.append(",");
				}

				var3.append(((ContentType) var5.getKey()).readMimeType(189547429));
				float var6 = ((Float) var5.getValue()).floatValue();
				if (var6 < 1.0F) {
					if (var1 != -1) {
						throw new IllegalStateException();
					}

					String var7 = this.qualityFormat.format((double) var6);
					var3.append(";q=").append(var7);
				}
			}

			return var3.toString();
		} catch (RuntimeException var8) {
			throw ExceptionWrapper.wrap(var8, "rw.ah(" + ')');
		}
	}

	/**
	 * Storing a type again replaces its weight. Out-of-range weights are clamped, so 1.5 becomes
	 * 1.0 and -0.2 becomes 0.0, and the Accept header is rebuilt at once.
	 */
	void setAcceptQuality(ContentType var1, float var2) {
		this.acceptQualities.put(var1, Math.max(0.0F, Math.min(1.0F, var2)));
		this.refreshAcceptHeader((short) -742);
	}

	/**
	 * Gives the same result as buildAcceptString; buildAcceptValueB, C and D repeat the same
	 * steps.
	 */
	String buildAcceptValueA() {
		List var1 = new ArrayList(this.acceptQualities.entrySet());
		Collections.sort(var1, new QualityComparator(this));
		StringBuilder var2 = new StringBuilder();
		Iterator var3 = var1.iterator();

		while (var3.hasNext()) {
			Entry var4 = (Entry) var3.next();
			if (var2.length() > 0) {
				var2.append(",");
			}

			var2.append(((ContentType) var4.getKey()).readMimeType(895794901));
			float var5 = ((Float) var4.getValue()).floatValue();
			if (var5 < 1.0F) {
				String var6 = this.qualityFormat.format((double) var5);
				var2.append(";q=").append(var6);
			}
		}

		return var2.toString();
	}

	/**
	 * Removing first means an emptied quality map leaves no Accept header rather than a stale one.
	 */
	void updateAcceptHeader() {
		this.headers.remove(ACCEPT_HEADER);
		if (!this.acceptQualities.isEmpty()) {
			this.headers.put(ACCEPT_HEADER, this.buildAcceptString((byte) -1));
		}
	}

	void setAcceptQualityAlt(ContentType var1, float var2) {
		this.acceptQualities.put(var1, Math.max(0.0F, Math.min(1.0F, var2)));
		this.refreshAcceptHeader((short) -3069);
	}

	/**
	 * Adds the type at full weight, so no q parameter is written for it.
	 */
	public void addAcceptType(ContentType var1, int var2) {
		try {
			this.setAcceptQualityInternal(var1, 1.0F, 608660319);
		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "rw.ai(" + ')');
		}
	}

	public Interpolation() {
		this.headers = new HashMap();
		this.acceptQualities = new HashMap();
		this.qualityFormat = new DecimalFormat("#,##0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));
		this.qualityFormat.setMaximumFractionDigits(2);
	}

	/**
	 * Rebuilds unless var1 is 3100. Every call in this class passes another value, so Accept is
	 * rebuilt whenever any quality is stored.
	 */
	void refreshAcceptHeader(short var1) {
		try {
			this.headers.remove(ACCEPT_HEADER);
			if (!this.acceptQualities.isEmpty() && var1 != 3100) {
				this.headers.put(ACCEPT_HEADER, this.buildAcceptString((byte) -1));
			}
		} catch (RuntimeException var3) {
			throw ExceptionWrapper.wrap(var3, "rw.au(" + ')');
		}
	}

	/**
	 * Null or empty names are ignored.
	 */
	public void removeHeader(String var1) {
		if (null != var1 && !var1.isEmpty()) {
			this.headers.remove(var1);
		}

	}

	/**
	 * Performs the same copy as applyHeadersWithFlag; applyHeadersB and applyHeadersC do so too.
	 */
	public void applyHeadersA(HttpsURLConnection var1) {
		for (Entry var4 : (Set<Entry>) this.headers.entrySet()) {
			var1.setRequestProperty((String) var4.getKey(), (String) var4.getValue());
		}

	}

	public void applyHeadersB(HttpsURLConnection var1) {
		Iterator var2 = this.headers.entrySet().iterator();
		while (var2.hasNext()) {
			Entry var5 = (Entry) var2.next();
			var1.setRequestProperty((String) var5.getKey(), (String) var5.getValue());
		}
	}

	public void applyHeadersC(HttpsURLConnection var1) {
		for (Entry var4 : (Set<Entry>) this.headers.entrySet()) {
			var1.setRequestProperty((String) var4.getKey(), (String) var4.getValue());
		}
	}

	String buildAcceptValueB() {
		List var1 = new ArrayList(this.acceptQualities.entrySet());
		Collections.sort(var1, new QualityComparator(this));
		StringBuilder var2 = new StringBuilder();
		Iterator var3 = var1.iterator();

		while (var3.hasNext()) {
			Entry var4 = (Entry) var3.next();
			if (var2.length() > 0) {
				var2.append(",");
			}

			var2.append(((ContentType) var4.getKey()).readMimeType(873969013));
			float var5 = ((Float) var4.getValue()).floatValue();
			if (var5 < 1.0F) {
				String var6 = this.qualityFormat.format((double) var5);
				var2.append(";q=").append(var6);
			}
		}

		return var2.toString();
	}

	public Map getHeadersView() {
		return this.headers;
	}

	public Map getHeadersChecked(int var1) {
		try {
			return this.headers;
		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "rw.ad(" + ')');
		}
	}

	/**
	 * A null value is stored as an empty string, and a repeated name replaces the old value.
	 */
	public void putHeader(String var1, String var2) {
		if (null != var1 && !var1.isEmpty()) {
			this.headers.put(var1, var2 != null ? var2 : "");
		}

	}

	public void putHeaderAlt(String var1, String var2) {
		if (null != var1 && !var1.isEmpty()) {
			this.headers.put(var1, var2 != null ? var2 : "");
		}

	}

	/**
	 * Acts like putHeader, but a non-null name throws IllegalStateException when var3 is
	 * -139644005 or lower. The Authorization helpers here pass positive values.
	 */
	public void putHeaderChecked(String var1, String var2, int var3) {
		try {
			if (null != var1) {
				if (var3 <= -139644005) {
					throw new IllegalStateException();
				}

				if (!var1.isEmpty()) {
					this.headers.put(var1, var2 != null ? var2 : "");
				}
			}

		} catch (RuntimeException var5) {
			throw ExceptionWrapper.wrap(var5, "rw.ag(" + ')');
		}
	}

	void setAuthorizationA(AuthScheme var1, String var2) {
		this.putHeaderChecked(AUTHORIZATION_HEADER, String.format("%s %s", var1.getSchemeName(721554029), var2), 921144454);
	}

	void setAuthorizationB(AuthScheme var1, String var2) {
		this.putHeaderChecked(AUTHORIZATION_HEADER, String.format("%s %s", var1.getSchemeName(1677354809), var2), 1310424838);
	}

	void setAuthorizationC(AuthScheme var1, String var2) {
		this.putHeaderChecked(AUTHORIZATION_HEADER, String.format("%s %s", var1.getSchemeName(-50454335), var2), 449085606);
	}

	public void setBasicAuthAlt(String var1) {
		this.setAuthorizationWith(AuthScheme.BASIC, var1, -2039197191);
	}

	public void setBearerAuthAlt(String var1, int var2) {
		try {
			this.setAuthorizationWith(AuthScheme.BEARER, var1, -1896631359);
		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "rw.aj(" + ')');
		}
	}

	public void setBasicAuthDirect(String var1) {
		this.setAuthorizationWith(AuthScheme.BASIC, var1, -1982486869);
	}

	public void setBearerAuth(String var1) {
		this.setAuthorizationWith(AuthScheme.BEARER, var1, -1910150470);
	}

	public void setContentType(ContentType var1) {
		this.headers.put(CONTENT_TYPE_HEADER, var1.readMimeType(993806532));
	}

	public void removeContentType() {
		this.headers.remove(CONTENT_TYPE_HEADER);
	}

	public void addAcceptTypeDefault(ContentType var1) {
		this.setAcceptQualityInternal(var1, 1.0F, -277953681);
	}

	/**
	 * Stores the scheme name, a space and var2 under Authorization. String.format writes a null
	 * var2 as the text "null", so the empty-string substitution never applies here.
	 */
	void setAuthorizationWith(AuthScheme var1, String var2, int var3) {
		try {
			this.putHeaderChecked(AUTHORIZATION_HEADER, String.format("%s %s", var1.getSchemeName(193474009), var2), 208011614);
		} catch (RuntimeException var5) {
			throw ExceptionWrapper.wrap(var5, "rw.ap(" + ')');
		}
	}

	public void removeContentTypeChecked(int var1) {
		try {
			this.headers.remove(CONTENT_TYPE_HEADER);
		} catch (RuntimeException var3) {
			throw ExceptionWrapper.wrap(var3, "rw.ab(" + ')');
		}
	}

	/**
	 * The path used by both addAcceptType methods; it clamps and rebuilds just like
	 * setAcceptQuality.
	 */
	void setAcceptQualityInternal(ContentType var1, float var2, int var3) {
		try {
			this.acceptQualities.put(var1, Math.max(0.0F, Math.min(1.0F, var2)));
			this.refreshAcceptHeader((short) 7823);
		} catch (RuntimeException var5) {
			throw ExceptionWrapper.wrap(var5, "rw.ae(" + ')');
		}
	}

	/**
	 * Only a non-null, non-empty name is removed, and a non-null name throws IllegalStateException
	 * unless var2 exceeds 1496039646.
	 */
	public void removeHeaderChecked(String var1, int var2) {
		try {
			if (null != var1) {
				if (var2 <= 1496039646) {
					throw new IllegalStateException();
				}

				if (!var1.isEmpty()) {
					this.headers.remove(var1);
				}
			}

		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "rw.ak(" + ')');
		}
	}

	String buildAcceptValueC() {
		List var1 = new ArrayList(this.acceptQualities.entrySet());
		Collections.sort(var1, new QualityComparator(this));
		StringBuilder var2 = new StringBuilder();
		Iterator var3 = var1.iterator();

		while (var3.hasNext()) {
			Entry var4 = (Entry) var3.next();
			if (var2.length() > 0) {
				var2.append(",");
			}

			var2.append(((ContentType) var4.getKey()).readMimeType(977655986));
			float var5 = ((Float) var4.getValue()).floatValue();
			if (var5 < 1.0F) {
				String var6 = this.qualityFormat.format((double) var5);
				var2.append(";q=").append(var6);
			}
		}

		return var2.toString();
	}

	/**
	 * Returns the same live map as getHeaders, so changes through it alter what the apply methods
	 * send.
	 */
	public Map getHeadersCopy() {
		return this.headers;
	}

	public void setBasicAuthAltInt(String var1, int var2) {
		try {
			this.setAuthorizationWith(AuthScheme.BASIC, var1, -1981766213);
		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "rw.an(" + ')');
		}
	}

	String buildAcceptValueD() {
		List var1 = new ArrayList(this.acceptQualities.entrySet());
		Collections.sort(var1, new QualityComparator(this));
		StringBuilder var2 = new StringBuilder();
		Iterator var3 = var1.iterator();

		while (var3.hasNext()) {
			Entry var4 = (Entry) var3.next();
			if (var2.length() > 0) {
				var2.append(",");
			}

			var2.append(((ContentType) var4.getKey()).readMimeType(1219567391));
			float var5 = ((Float) var4.getValue()).floatValue();
			if (var5 < 1.0F) {
				String var6 = this.qualityFormat.format((double) var5);
				var2.append(";q=").append(var6);
			}
		}

		return var2.toString();
	}

	/**
	 * Stores a value derived from client.cycle in client.flushCycle and sets
	 * SortableEntry.pendingFlush, so one call sets both.
	 */
	static final void updateFlushState(int var0) {
		try {
			client.flushCycle = client.cycle * 1694973773;
			SortableEntry.pendingFlush = true;
		} catch (RuntimeException var3) {
			throw ExceptionWrapper.wrap(var3, "rw.of(" + ')');
		}
	}
}
