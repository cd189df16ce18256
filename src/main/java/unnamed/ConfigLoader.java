/*
 * Loads a versioned JSON configuration into an OverlayMessage, either from a URL fetched through a
 * UrlLoader or from text passed in, and exposes its lists, bounds and keyed properties. A URL load
 * creates a request and sets the state to 0. Callers then call a polling method (advance, update,
 * tick, step or dispatch) over and over: it handles the response while the state is 0 and waits on
 * each entry's own download while it is 1. Responses below version 2 are merged into the current
 * content, while version 2 goes through the shared CompressionUtil and the content is replaced by
 * what is stored under the label. The state and version fields are both held scaled, so each read
 * multiplies them back before comparing. Many methods take a guard argument that only decides
 * whether an IllegalStateException is thrown, and they wrap runtime failures through
 * ExceptionWrapper with a short tag.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigLoader {
	/**
	 * Key used to look up the content after a version-2 response; only the URL-load methods set
	 * it, and only when they are given a non-empty label.
	 */
	String label;
	/**
	 * Kept scaled; the actual state is state * 1575492419.
	 */
	int state = 1857566357;
	/**
	 * These codes are compared against the unscaled state: the polling methods act only on
	 * STATE_LOADING and STATE_READY, and the parse methods report success for any code below 3.
	 */
	final static int STATE_LOADING = 0;
	final static int STATE_READY = 1;
	public final static int STATE_DONE = 2;
	final static int STATE_FAILED = 6;
	/**
	 * Holds the last URL string given to a load method; it is stored before parsing, so it keeps a
	 * malformed value too.
	 */
	String url;
	/**
	 * Current content: filled in place by responses below version 2 and replaced whole after a
	 * version-2 response.
	 */
	OverlayMessage data;
	/**
	 * Kept scaled; the actual version is version * 407404605.
	 */
	int version;
	/**
	 * Set together with loader by initLoader, openLoader and prepareLoader.
	 */
	String source;
	Loader loader;
	/**
	 * Pending fetch; processResponse acts only while this is non-null, and a handled response or a
	 * failed fetch sets it back to null.
	 */
	UrlRequest request;
	/**
	 * Equals the default that getIntParam and findInt return for a missing key.
	 */
	public final static int NO_VALUE = -1;

	/** Starts with empty content, which a body of version 0 or 1 is loaded into. */
	ConfigLoader() {
		this.data = new OverlayMessage();
	}

	/**
	 * Returns false for a null or empty url, a null worker or a malformed URL, and true once a
	 * request exists; for a non-null url any guard other than 1277915291 throws.
	 */
	public boolean beginUrlLoad(String url, String label, UrlLoader worker, int guard) {
		try {
			if (null != url) {
				if (guard != 1277915291) {
					throw new IllegalStateException();
				}
				if (!url.isEmpty()) {
					if (worker == null) {
						if (guard != 1277915291) {
							throw new IllegalStateException();
						}
						return false;
					}
					// Drops any earlier pending request so that only the new response is handled.
					this.clearRequest(-517106591);
					try {
						this.url = url;
						this.request = worker.request(new URL(this.url), -1030332140);
						// Zero stays zero under the scaling, so the unscaled state is
						// STATE_LOADING and the next poll calls processResponse.
						this.state = 0;
					} catch (MalformedURLException e) {
						this.clearRequest(1415682098);
						// A malformed URL leaves no request and stores a separate scaled code,
						// while url already holds the bad string.
						this.state = 1159669164;
						return false;
					}
					// label must not be null here; an empty label keeps whatever label was set
					// before.
					if (!label.isEmpty()) {
						if (guard != 1277915291) {
							throw new IllegalStateException();
						}
						this.label = label;
					}
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			// Callers see only what ExceptionWrapper builds from the failure and this method's
			// tag.
			throw ExceptionWrapper.wrap(e, "is.ad(" + ')');
		}
	}

	public Loader getLoader(int guard) {
		try {
			return this.loader;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.aq(" + ')');
		}
	}

	/**
	 * Replaces any earlier loader with a new one from LoaderFactory and initializes it with source
	 * and the two strings; guard is not read.
	 */
	public void initLoader(String source, String first, String second, byte guard) {
		try {
			this.loader = LoaderFactory.create((byte)115);
			this.source = source;
			this.loader.initialize(this.source, first, second, 1863245478);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.ag(" + ')');
		}
	}

	/**
	 * Returns the list held by data itself, so later in-place loads show through the returned
	 * reference, while a version-2 load that replaces data does not.
	 */
	public ArrayList getPrimaryEntries(byte guard) {
		try {
			return this.data.images;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.av(" + ')');
		}
	}

	public ArrayList getExtras(byte guard) {
		try {
			return this.data.behaviours;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.ab(" + ')');
		}
	}

	public ArrayList getGroups(int guard) {
		try {
			return this.data.labels;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.ai(" + ')');
		}
	}

	public String getTitle(int guard) {
		try {
			return this.data.endpoint;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.ae(" + ')');
		}
	}

	public float[] getWeights(int guard) {
		try {
			return this.data.clickBounds;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.au(" + ')');
		}
	}

	/**
	 * getDisplayTitle, getLabelText and getDisplayName also read data.getMessageIdOrDefault, each
	 * with its own argument.
	 */
	public String getName(byte guard) {
		try {
			return this.data.getMessageIdOrDefault(-942660188);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.ah(" + ')');
		}
	}

	/**
	 * Null when the key is absent, and also when the key maps to null.
	 */
	public String findStringValue(String key) {
		return (String)(this.data.stringProperties.containsKey(key) ? this.data.stringProperties.get(key) : null);
	}

	/**
	 * Picks the client's curve mode from the client settings.
	 */
	static final void setClientMode(boolean enabled, short guard) {
		try {
			// Enabled: modern settings choose STEP and all others SMOOTH; a guard of 200 or less
			// throws, but only on the modern path.
			if (enabled) {
				CurveMode mode;
				if (ClientSettings.modern) {
					if (guard <= 200) {
						throw new IllegalStateException();
					}
					mode = CurveMode.STEP;
				} else {
					mode = CurveMode.SMOOTH;
				}
				client.curveMode = mode;
			} else {
				// Disabled: NONE if the volume control reports the mode id as enabled, LINEAR
				// otherwise.
				client.curveMode = Bounds.volumeControl.isEnabled(ClientSettings.modeId, 1515420889) ? CurveMode.NONE : CurveMode.LINEAR;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.iq(" + ')');
		}
	}

	/**
	 * Waits until every entry's request has finished, then records whether any of them returned data.
	 */
	void checkItemsReady(int guard) {
		try {
			// First pass: an entry whose target has not completed ends the call with the state
			// unchanged, so a later poll checks again; entries without a target are skipped.
			Iterator iterator = this.data.images.iterator();
			WidgetEvents entry;
			while (iterator.hasNext()) {
				entry = (WidgetEvents)iterator.next();
				if (null != entry.target) {
					// A guard of 109380095 or more returns at the first entry that has a target,
					// before any check is made.
					if (guard >= 109380095) {
						return;
					}
					if (!entry.target.isComplete((short)-8220)) {
						if (guard >= 109380095) {
							return;
						}
						return;
					}
				}
			}
			// Second pass: the first target that returned a non-empty byte array stores one scaled
			// code and ends the call.
			iterator = this.data.images.iterator();
			while (iterator.hasNext()) {
				entry = (WidgetEvents)iterator.next();
				if (entry.target != null) {
					byte[] bytes = entry.target.getBytesForIndex(-727375603);
					if (null != bytes) {
						if (guard >= 109380095) {
							throw new IllegalStateException();
						}
						if (bytes.length > 0) {
							if (guard >= 109380095) {
								throw new IllegalStateException();
							}
							this.state = 579834582;
							return;
						}
					}
				}
			}
			// Reached when every target finished without bytes, or when the entry list is empty,
			// since then both loops are skipped; the request is dropped and a different code is
			// stored.
			this.clearRequest(-1630247540);
			this.state = -697897193;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.ac(" + ')');
		}
	}

	/**
	 * Passes every version to loadMessageGuarded, with no version-2 branch as the response path
	 * has; returns true when the unscaled state ends below 3.
	 */
	public boolean parseVersioned(String text, UrlLoader worker, short guard) {
		try {
			try {
				// text.getBytes() uses the platform default charset; an
				// UnsupportedEncodingException stores a failure code, and the return value then
				// follows that code.
				JSONObject json = new JsonContent(text.getBytes()).jsonFor((byte)65);
				try {
					// A missing or non-integer version drops the request, stores a failure code
					// and returns false at once.
					this.version = json.getInt("version") * -1725425899;
				} catch (Exception e) {
					this.clearRequest(-2044410327);
					this.state = 1739503746;
					return false;
				}
				if (!this.data.loadMessageGuarded(json, this.version * 407404605, worker, -1317018004)) {
					if (guard >= 3134) {
						throw new IllegalStateException();
					}
					this.state = 1739503746;
				}
				int next;
				// Entries still need their own downloads, so STATE_READY sends polling to
				// checkItemsReady; no entries gives STATE_DONE.
				if (this.data.images.size() > 0) {
					if (guard >= 3134) {
						throw new IllegalStateException();
					}
					next = STATE_READY;
				} else {
					next = STATE_DONE;
				}
				this.state = next * -1857566357;
			} catch (UnsupportedEncodingException e) {
				this.state = 1739503746;
			}
			boolean result;
			// For example, STATE_DONE (2) gives true and STATE_FAILED (6) gives false.
			if (1575492419 * this.state < 3) {
				if (guard >= 3134) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.al(" + ')');
		}
	}

	/**
	 * Same steps as parseVersioned, without guard checks.
	 */
	public boolean parseConfig(String text, UrlLoader worker) {
		try {
			JSONObject json = new JsonContent(text.getBytes()).jsonFor((byte)126);
			try {
				this.version = json.getInt("version") * -1725425899;
			} catch (Exception e) {
				this.clearRequest(-515150137);
				this.state = 1739503746;
				return false;
			}
			if (!this.data.loadMessageGuarded(json, this.version * 407404605, worker, -28214059)) {
				this.state = 1739503746;
			}
			this.state = -1857566357 * (this.data.images.size() > 0 ? STATE_READY : STATE_DONE);
		} catch (UnsupportedEncodingException e) {
			this.state = 1739503746;
		}
		return 1575492419 * this.state < 3;
	}

	/**
	 * Does nothing while the request is null or still running, so it can be called on every poll;
	 * a guard of 999384334 throws at the first check.
	 */
	void processResponse(UrlLoader worker, int guard) {
		try {
			if (null != this.request) {
				if (guard == 999384334) {
					throw new IllegalStateException();
				}
				if (this.request.isComplete((short)-8990)) {
					byte[] bytes = this.request.getBytesForIndex(212629804);
					// A completed request that has no bytes counts as a failed fetch.
					if (bytes == null) {
						if (guard == 999384334) {
							throw new IllegalStateException();
						}
						this.clearRequest(876176854);
						this.state = 1159669164;
						return;
					}
					try {
						JSONObject json = new JsonContent(bytes).jsonFor((byte)31);
						// Null JSON returns with the request still set, so the next poll handles
						// the same response again.
						if (null == json) {
							if (guard == 999384334) {
								throw new IllegalStateException();
							}
							return;
						}
						try {
							this.version = json.getInt("version") * -1725425899;
						} catch (Exception e) {
							this.clearRequest(1067072587);
							this.state = 1739503746;
							return;
						}
						// Versions 0 and 1 merge into the existing content and version 2 takes the
						// decoder path; higher versions load nothing but still reach the state
						// update below.
						if (this.version * 407404605 < 2) {
							if (guard == 999384334) {
								throw new IllegalStateException();
							}
							if (!this.data.loadMessageGuarded(json, 407404605 * this.version, worker, 18197983)) {
								if (guard == 999384334) {
									throw new IllegalStateException();
								}
								this.state = 1739503746;
							}
						} else if (2 == this.version * 407404605) {
							if (guard == 999384334) {
								// On this branch a guard of 999384334 returns instead of throwing,
								// which skips the decode.
								return;
							}
							CompressionUtil decoder = CompressionUtil.INSTANCE;
							// decodeInto fills the shared CompressionUtil instance, and lookup
							// then fetches the content stored under this.label, which replaces
							// data.
							decoder.decodeInto(json, 407404605 * this.version, worker, -665193983);
							this.data = decoder.lookup(this.label, (short)8221);
							if (null != this.data) {
								if (guard == 999384334) {
									throw new IllegalStateException();
								}
								this.checkItemsReady(-1984620970);
								this.state = -1857566357 * STATE_READY;
							} else {
								// Nothing is stored under the label: data is now null, the
								// entry-count step below is skipped and this code remains.
								this.state = -118062611;
							}
						}
					} catch (UnsupportedEncodingException e) {
						this.clearRequest(-1848273734);
						this.state = 1739503746;
						return;
					}
					// Whenever data exists, the entry count decides the final state and replaces
					// any code set above.
					if (null != this.data) {
						if (guard == 999384334) {
							throw new IllegalStateException();
						}
						int next;
						if (this.data.images.size() > 0) {
							if (guard == 999384334) {
								throw new IllegalStateException();
							}
							next = STATE_READY;
						} else {
							next = STATE_DONE;
						}
						this.state = next * -1857566357;
					}
					// With the request cleared, later polls return at once until a new load
					// starts.
					this.request = null;
					return;
				}
				if (guard == 999384334) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.ax(" + ')');
		}
	}

	/**
	 * Same handling as processResponse, without guard checks.
	 */
	void handleResponse(UrlLoader worker) {
		if (null != this.request && this.request.isComplete((short)-31584)) {
			byte[] bytes = this.request.getBytesForIndex(290172724);
			if (bytes == null) {
				this.clearRequest(214730676);
				this.state = 1159669164;
				return;
			}
			try {
				JSONObject json = new JsonContent(bytes).jsonFor((byte)9);
				if (null == json) {
					return;
				}
				try {
					this.version = json.getInt("version") * -1725425899;
				} catch (Exception e) {
					this.clearRequest(-1661562941);
					this.state = 1739503746;
					return;
				}
				if (this.version * 407404605 < 2) {
					if (!this.data.loadMessageGuarded(json, 407404605 * this.version, worker, -1985516027)) {
						this.state = 1739503746;
					}
				} else if (2 == this.version * 407404605) {
					CompressionUtil decoder = CompressionUtil.INSTANCE;
					decoder.decodeInto(json, 407404605 * this.version, worker, 1756744166);
					this.data = decoder.lookup(this.label, (short)8221);
					if (null != this.data) {
						this.checkItemsReady(-451655136);
						this.state = -1857566357 * STATE_READY;
					} else {
						this.state = -118062611;
					}
				}
			} catch (UnsupportedEncodingException e) {
				this.clearRequest(-653653607);
				this.state = 1739503746;
				return;
			}
			if (null != this.data) {
				this.state = -1857566357 * (this.data.images.size() > 0 ? STATE_READY : STATE_DONE);
			}
			this.request = null;
		}
	}

	/**
	 * Same handling as processResponse, without guard checks.
	 */
	void applyResponse(UrlLoader worker) {
		if (null != this.request && this.request.isComplete((short)-14889)) {
			byte[] bytes = this.request.getBytesForIndex(-1730137573);
			if (bytes == null) {
				this.clearRequest(1482134527);
				this.state = 1159669164;
				return;
			}
			try {
				JSONObject json = new JsonContent(bytes).jsonFor((byte)77);
				if (null == json) {
					return;
				}
				try {
					this.version = json.getInt("version") * -1725425899;
				} catch (Exception e) {
					this.clearRequest(-245825904);
					this.state = 1739503746;
					return;
				}
				if (this.version * 407404605 < 2) {
					if (!this.data.loadMessageGuarded(json, 407404605 * this.version, worker, 75328960)) {
						this.state = 1739503746;
					}
				} else if (2 == this.version * 407404605) {
					CompressionUtil decoder = CompressionUtil.INSTANCE;
					decoder.decodeInto(json, 407404605 * this.version, worker, -303888134);
					this.data = decoder.lookup(this.label, (short)8221);
					if (null != this.data) {
						this.checkItemsReady(-2077032992);
						this.state = -1857566357 * STATE_READY;
					} else {
						this.state = -118062611;
					}
				}
			} catch (UnsupportedEncodingException e) {
				this.clearRequest(-1788963168);
				this.state = 1739503746;
				return;
			}
			if (null != this.data) {
				this.state = -1857566357 * (this.data.images.size() > 0 ? STATE_READY : STATE_DONE);
			}
			this.request = null;
		}
	}

	/**
	 * guard is not read; clearPending, resetRequest and dropRequest do the same.
	 */
	void clearRequest(int guard) {
		try {
			this.request = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.az(" + ')');
		}
	}

	/**
	 * Acts on the unscaled state: 0 (STATE_LOADING) handles the response and 1 (STATE_READY)
	 * checks entry downloads; STATE_DONE, STATE_FAILED and other codes do nothing.
	 */
	public void advance(UrlLoader worker) {
		switch(this.state * 1575492419) {
		case 0:
			this.processResponse(worker, 1275682282);
			break;
		case 1:
			this.checkItemsReady(-826212899);
		}

	}

	/**
	 * Same as advance. This method, tick, step and dispatch each pass guard values that trip
	 * neither processResponse's check nor checkItemsReady's check.
	 */
	public void update(UrlLoader worker) {
		switch(this.state * 1575492419) {
		case 0:
			this.processResponse(worker, -298298147);
			break;
		case 1:
			this.checkItemsReady(-1883372093);
		}

	}

	public void tick(UrlLoader worker) {
		switch(this.state * 1575492419) {
		case 0:
			this.processResponse(worker, -73664015);
			break;
		case 1:
			this.checkItemsReady(-1328034184);
		}

	}

	public void step(UrlLoader worker, int guard) {
		try {
			switch(this.state * 1575492419) {
			case 0:
				this.processResponse(worker, -1355714398);
				break;
			case 1:
				this.checkItemsReady(-1081327423);
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.ak(" + ')');
		}
	}

	public void dispatch(UrlLoader worker) {
		switch(this.state * 1575492419) {
		case 0:
			this.processResponse(worker, 1862328147);
			break;
		case 1:
			this.checkItemsReady(-1261849851);
		}

	}

	/**
	 * A missing key gives -1, the same as NO_VALUE; a key stored with a null value throws when
	 * unboxed.
	 */
	public int getIntParam(String key, int guard) {
		try {
			return this.data.intProperties.containsKey(key) ? (Integer)this.data.intProperties.get(key) : -1;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.an(" + ')');
		}
	}

	public String findString(String key) {
		return (String)(this.data.stringProperties.containsKey(key) ? this.data.stringProperties.get(key) : null);
	}

	public String getStringParam(String key, int guard) {
		try {
			Object value;
			if (this.data.stringProperties.containsKey(key)) {
				// Throws only when the key is present and the guard equals 687763990.
				if (guard == 687763990) {
					throw new IllegalStateException();
				}
				value = this.data.stringProperties.get(key);
			} else {
				value = null;
			}

			return (String)value;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.aj(" + ')');
		}
	}

	/**
	 * Returns the unscaled state, for example 0 while a URL load is still in progress.
	 */
	public int getState(byte guard) {
		try {
			return this.state * 1575492419;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.ap(" + ')');
		}
	}

	public int getStateValue() {
		return this.state * 1575492419;
	}

	/**
	 * Linear search of MoveSpeed.VALUES by speedId, where the first match wins. No match throws a
	 * RuntimeException naming the id, which the catch below then wraps. A guard of -1350959673
	 * throws on the first pass and never fires when VALUES is empty.
	 */
	public static MoveSpeed findMoveSpeedById(byte id, int guard) {
		try {
			MoveSpeed[] speeds = MoveSpeed.VALUES;

			for(int index = 0; index < speeds.length; ++index) {
				if (guard == -1350959673) {
					throw new IllegalStateException();
				}

				MoveSpeed speed = speeds[index];
				if (id == speed.speedId) {
					return speed;
				}
			}

			throw new RuntimeException("Could not find MoveSpeed with ID " + id);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "is.ak(" + ')');
		}
	}

	public float[] getWeightValues() {
		return this.data.clickBounds;
	}

	public String getDisplayTitle() {
		return this.data.getMessageIdOrDefault(-5438290);
	}

	public ArrayList getEntryList() {
		return this.data.labels;
	}

	public String getLabelText() {
		return this.data.getMessageIdOrDefault(1344396155);
	}

	public ArrayList getEntries() {
		return this.data.images;
	}

	void clearPending() {
		this.request = null;
	}

	void resetRequest() {
		this.request = null;
	}

	void dropRequest() {
		this.request = null;
	}

	public int findInt(String key) {
		return this.data.intProperties.containsKey(key) ? (Integer)this.data.intProperties.get(key) : -1;
	}

	public String getDisplayName() {
		return this.data.getMessageIdOrDefault(-873881748);
	}

	/**
	 * Returns the entries list (images), the same object as getEntries and getEntryItems, not the
	 * labels list that getEntryList returns.
	 */
	public ArrayList getGroupList() {
		return this.data.images;
	}

	public ArrayList getEntryItems() {
		return this.data.images;
	}

	public ArrayList getExtraList() {
		return this.data.behaviours;
	}

	/**
	 * Waits until every entry's request has finished, then records whether any of them returned data.
	 */
	void checkDownloads() {
		// Same two passes as checkItemsReady without a guard; an empty entry list skips both loops
		// and takes the final branch.
		for (WidgetEvents entry : (ArrayList<WidgetEvents>) this.data.images) {
			if (null != entry.target && !entry.target.isComplete((short)-17875)) {
				return;
			}
		}

		for (WidgetEvents entry : (ArrayList<WidgetEvents>) this.data.images) {
			if (entry.target != null) {
				byte[] bytes = entry.target.getBytesForIndex(568524846);
				if (null != bytes && bytes.length > 0) {
					this.state = 579834582;
					return;
				}
			}
		}

		this.clearRequest(883159917);
		this.state = -697897193;
	}

	/**
	 * Same steps as parseConfig.
	 */
	public boolean parseConfigText(String text, UrlLoader worker) {
		try {
			JSONObject json = new JsonContent(text.getBytes()).jsonFor((byte)56);
			try {
				this.version = json.getInt("version") * -1725425899;
			} catch (Exception e) {
				this.clearRequest(-539014179);
				this.state = 1739503746;
				return false;
			}
			if (!this.data.loadMessageGuarded(json, this.version * 407404605, worker, 272485125)) {
				this.state = 1739503746;
			}
			this.state = -1857566357 * (this.data.images.size() > 0 ? STATE_READY : STATE_DONE);
		} catch (UnsupportedEncodingException e) {
			this.state = 1739503746;
		}
		return 1575492419 * this.state < 3;
	}

	/**
	 * Same flow as beginUrlLoad without the guard; a null or empty url returns false before the
	 * worker is checked, and a malformed URL stores its own scaled code.
	 */
	public boolean startUrlLoad(String url, String label, UrlLoader worker) {
		if (null != url && !url.isEmpty()) {
			if (worker == null) {
				return false;
			} else {
				this.clearRequest(449274041);

				try {
					this.url = url;
					this.request = worker.request(new URL(this.url), 453504829);
					this.state = 0;
				} catch (MalformedURLException e) {
					this.clearRequest(-1309671536);
					this.state = -404036916;
					return false;
				}

				if (!label.isEmpty()) {
					this.label = label;
				}

				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same flow as startUrlLoad, storing the same malformed-URL code as beginUrlLoad.
	 */
	public boolean loadUrl(String url, String label, UrlLoader worker) {
		if (null != url && !url.isEmpty()) {
			if (worker == null) {
				return false;
			} else {
				this.clearRequest(-265597375);

				try {
					this.url = url;
					this.request = worker.request(new URL(this.url), 950688218);
					this.state = 0;
				} catch (MalformedURLException e) {
					this.clearRequest(-1400347850);
					this.state = 1159669164;
					return false;
				}

				if (!label.isEmpty()) {
					this.label = label;
				}

				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same flow as startUrlLoad, with yet another scaled code for a malformed URL.
	 */
	public boolean fetchUrl(String url, String label, UrlLoader worker) {
		if (null != url && !url.isEmpty()) {
			if (worker == null) {
				return false;
			} else {
				this.clearRequest(673642318);

				try {
					this.url = url;
					this.request = worker.request(new URL(this.url), -1098880075);
					this.state = 0;
				} catch (MalformedURLException e) {
					this.clearRequest(1737081168);
					this.state = 623050428;
					return false;
				}

				if (!label.isEmpty()) {
					this.label = label;
				}

				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * Same as initLoader with a different factory argument; prepareLoader below differs only in
	 * that argument as well.
	 */
	public void openLoader(String source, String first, String second) {
		this.loader = LoaderFactory.create((byte)-10);
		this.source = source;
		this.loader.initialize(this.source, first, second, 1540619023);
	}

	public void prepareLoader(String source, String first, String second) {
		this.loader = LoaderFactory.create((byte)4);
		this.source = source;
		this.loader.initialize(this.source, first, second, 1342491422);
	}

	/**
	 * Null until initLoader, openLoader or prepareLoader has run.
	 */
	public Loader getCurrentLoader() {
		return this.loader;
	}
}
