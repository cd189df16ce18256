/*
 * Reads and writes varbits, which are bit fields packed inside entries of varpValues and located
 * by a VarpBitDefinition, using the width masks that the static initializer puts in bitMasks. The
 * two read methods share one algorithm, and so do the five write methods; they differ only in the
 * second argument passed to VarpBitDefinition.varbitComposition. The class also dispatches script
 * events in runScript and drives client startup in updateLoading. updateLoading is a state machine
 * keyed on client.loadingStep: each call does one step of work and passes the next step to
 * ComparatorSet.setCurrentScreen. Several methods rethrow any RuntimeException wrapped by
 * ExceptionWrapper.wrap with a fixed label.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.runelite.api.widgets.JavaScriptCallback;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSNetFileRequest;
import net.runelite.rs.api.RSScriptEvent;
import net.runelite.rs.api.RSVarps;

/**
 * Both interfaces are implemented, but the constructor below always throws, so the shown behaviour
 * is reached through static members.
 */
public class VarpBits implements RSNetFileRequest, RSVarps
{
	/**
	 * Holds the current value of each varp: 5000 entries, allocated zeroed in the static block.
	 * The varbit readers and writers index it with the definition's index, so that index must stay
	 * below 5000.
	 */
	public static int[] varpValues;
	public static int[] varpCache;
	/**
	 * Holds width masks for bit fields. A field covering bits shift through endBit inclusive is
	 * endBit - shift + 1 bits wide and uses bitMasks[endBit - shift].
	 */
	static int[] bitMasks;
	static final int reservedValue = 56;

	/**
	 * Constructing this class always throws Error, so no instance comes from this constructor.
	 */
	VarpBits() throws Throwable {
		throw new Error();
	}

	/**
	 * Returns the client's location set itself, not a copy, so callers see later changes to it.
	 * Any RuntimeException is rethrown through ExceptionWrapper.wrap with a fixed label.
	 */
	public static NodeDeque getLocationSet(int guard) {
		try {
			return client.locationSet;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "no.je(" + ')');
		}
	}

	/** The queue of widget script events that the client runs in turn. */
	static NodeDeque getEventQueue(int guard) {
		return client.scriptEvents;
	}

	/**
	 * The definition from varbitComposition gives the varp index and the field's low and high bit;
	 * the varp is shifted right by the low bit and masked to the field width. For example, shift 4
	 * and endBit 7 select bitMasks[3] = 15, so a varp of 0x1A3 yields (0x1A3 >> 4) & 15 = 10.
	 */
	public static int getVarbit(int varbitId) {
		VarpBitDefinition definition = VarpBitDefinition.varbitComposition(varbitId, -1668488438);
		int index = definition.index * -403599393;
		int shift = definition.shift * -957731269;
		int endBit = definition.endBit * -989672663;
		// endBit must not be below shift and may be at most 31 above it; otherwise this lookup
		// throws ArrayIndexOutOfBoundsException.
		int mask = bitMasks[endBit - shift];
		// The arithmetic shift copies the sign bit into the high positions, but the mask drops
		// them. With shift 28 and endBit 31, a negative varp still yields a value from 0 to 15.
		return varpValues[index] >> shift & mask;
	}

	/**
	 * Performs the same read as getVarbit; only the second argument passed to varbitComposition
	 * differs.
	 */
	public static int getVarbitValue(int varbitId) {
		VarpBitDefinition definition = VarpBitDefinition.varbitComposition(varbitId, -988799345);
		int index = definition.index * -403599393;
		int shift = definition.shift * -957731269;
		int endBit = definition.endBit * -989672663;
		int mask = bitMasks[endBit - shift];
		return varpValues[index] >> shift & mask;
	}

	/**
	 * Writes a varbit in place and leaves every other bit of the varp unchanged.
	 */
	public static void setVarbit(int varbitId, int value) {
		VarpBitDefinition definition = VarpBitDefinition.varbitComposition(varbitId, 1191644319);
		int index = -403599393 * definition.index;
		int shift = definition.shift * -957731269;
		int endBit = -989672663 * definition.endBit;
		int mask = bitMasks[endBit - shift];
		// A value that doesn't fit the field is stored as 0, not truncated. With a 4-bit field
		// (mask 15), writing 20 or -1 stores 0, while 15 is kept.
		if (value < 0 || value > mask) {
			value = 0;
		}

		// The mask is moved to the field's position, so ~mask clears exactly the field and the
		// shifted value, masked again, fills it. For example, with shift 4 the mask 15 becomes
		// 0xF0, and writing 3 into a varp of 0x1FF gives (0x1FF & ~0xF0) | 0x30 = 0x13F.
		mask <<= shift;
		varpValues[index] = varpValues[index] & ~mask | value << shift & mask;
	}

	/**
	 * Performs the same write as setVarbit, including storing 0 for out-of-range values; only the
	 * second argument to varbitComposition differs.
	 */
	public static void setVarbitValue(int varbitId, int value) {
		VarpBitDefinition definition = VarpBitDefinition.varbitComposition(varbitId, -828463534);
		int index = -403599393 * definition.index;
		int shift = definition.shift * -957731269;
		int endBit = -989672663 * definition.endBit;
		int mask = bitMasks[endBit - shift];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= shift;
		varpValues[index] = varpValues[index] & ~mask | value << shift & mask;
	}

	static {
		bitMasks = new int[32];
		int bitValue = 2;

		// bitMasks[n] has the lowest n + 1 bits set
		for (int bit = 0; bit < 32; ++bit) {
			bitMasks[bit] = bitValue - 1;
			// Doubling 2^31 wraps bitValue to 0 on the last pass, and 0 - 1 gives -1, so
			// bitMasks[31] has all 32 bits set.
			bitValue += bitValue;
		}

		// Both arrays start as 5000 zeros, so every varbit reads 0 until something writes it.
		varpCache = new int[5000];
		varpValues = new int[5000];
	}

	/**
	 * Tests bit number bit + 1 of flags, not bit number bit.
	 */
	public static boolean isFlagSet(int flags, int bit, byte guard) {
		try {
			// Addition binds tighter than the shift, so this is flags >> (1 + bit). For flags = 4
			// and bit = 1 the shift is 2 and the result is 1; for bit = 0 the result is 0.
			if (0 != (flags >> 1 + bit & 1)) {
				// A set bit returns true only when guard is greater than 1; otherwise
				// IllegalStateException is raised here and rethrown wrapped by the catch below.
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				return true;
			}

			return false;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "no.aq(" + ')');
		}
	}

	/**
	 * Performs the same write as setVarbit, with out-of-range values stored as 0; only the
	 * varbitComposition argument differs.
	 */
	public static void updateVarbit(int varbitId, int value) {
		VarpBitDefinition definition = VarpBitDefinition.varbitComposition(varbitId, -251458796);
		int index = -403599393 * definition.index;
		int shift = definition.shift * -957731269;
		int endBit = -989672663 * definition.endBit;
		int mask = bitMasks[endBit - shift];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= shift;
		varpValues[index] = varpValues[index] & ~mask | value << shift & mask;
	}

	/**
	 * Performs the same write as setVarbit, with out-of-range values stored as 0; only the
	 * varbitComposition argument differs.
	 */
	public static void storeVarbit(int varbitId, int value) {
		VarpBitDefinition definition = VarpBitDefinition.varbitComposition(varbitId, 1995168627);
		int index = -403599393 * definition.index;
		int shift = definition.shift * -957731269;
		int endBit = -989672663 * definition.endBit;
		int mask = bitMasks[endBit - shift];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= shift;
		varpValues[index] = varpValues[index] & ~mask | value << shift & mask;
	}

	/**
	 * Runs a script event. A JavaScriptCallback in the first argument slot is called directly in
	 * Java; anything else goes to the client's own interpreter together with first and second.
	 */
	static void runScript(MenuEvent rootScriptEvent, int first, int second, int unused) {
		Object[] arguments = ((RSScriptEvent) rootScriptEvent).getArguments();
		// The assert runs only when assertions are enabled. Without it, an empty argument array
		// makes the instanceof check below throw ArrayIndexOutOfBoundsException.
		assert arguments != null && arguments.length > 0;

		// Exceptions from the callback are logged through the client logger and not rethrown, so a
		// failing callback doesn't reach the caller.
		if (arguments[0] instanceof JavaScriptCallback) {
			try {
				((JavaScriptCallback) arguments[0]).run((RSScriptEvent) rootScriptEvent);
			} catch (Exception ex) {
				((RSClient) ClientHolder.instance).getLogger().error("Error in JavaScriptCallback", ex);
			}

		} else {
			try {
				// The event is stored on the client before copy$runScript is called, and it stays
				// set afterwards; the finally block resets only currentScript.
				client.rootScriptEvent = rootScriptEvent;
				client.copy$runScript(rootScriptEvent, first, second, 2102354700);
			} finally {
				// currentScript is cleared even when the interpreter throws, so a failed run
				// leaves no current script set.
				client.currentScript = null;
			}

		}
	}

	// Advances the client's startup loading sequence by one step
	static void updateLoading(int guard) {
		// Most branches first compare guard with -124417801 and return or throw
		// IllegalStateException when it is at or below that value, so callers pass a larger guard
		// for the steps to do their work. A waiting step only reports progress. A finished step
		// reports progress and passes the next step to ComparatorSet.setCurrentScreen, so reaching
		// the end takes many calls.
		try {
			// Opens seven archives (IconType 4, 6, 8, 10, 13, 14 and 15) and moves to
			// AWAIT_CORE_ARCHIVES. OPEN_GAME_ARCHIVES opens the other values from TYPE_0 to
			// TYPE_21, so together the two steps cover each of those values once.
			if (client.loadingStep == StateKind.OPEN_CORE_ARCHIVES) {
				if (guard <= -124417801) {
					return;
				}
				Matrix4.helper = TextComponent.createRenderer(IconType.TYPE_4.value * -429016759, false, true, true, false, 1722600163);
				MusicArchives.musicTracks = TextComponent.createRenderer(IconType.TYPE_6.value * -429016759, true, true, true, false, 2089666078);
				AsyncLoader.archive = TextComponent.createRenderer(-429016759 * IconType.TYPE_8.value, false, true, true, false, 472080129);
				WorldMapRegion3.worldMapCache = TextComponent.createRenderer(-429016759 * IconType.TYPE_10.value, false, true, true, false, 1631838670);
				ChatMessageList.archive = TextComponent.createRenderer(-429016759 * IconType.TYPE_13.value, true, false, true, false, 244089968);
				WorldMapSectionData.cacheLoader = TextComponent.createRenderer(-429016759 * IconType.TYPE_14.value, false, true, true, false, 2068220239);
				CacheTableU.musicPatches = TextComponent.createRenderer(-429016759 * IconType.TYPE_15.value, false, true, true, false, 1975274804);
				ClientSettings.setLoadingProgress(20, Strings.startLoading, -1582861135);
				ComparatorSet.setCurrentScreen(StateKind.AWAIT_CORE_ARCHIVES, (byte) 57);
			} else if (StateKind.AWAIT_CORE_ARCHIVES == client.loadingStep) {
				if (guard <= -124417801) {
					throw new IllegalStateException();
				}
				// The weights 53, 5, 36, 1, 1, 3 and 1 sum to 100, so the total reaches 100 when
				// every archive reports 100. Integer division rounds each term down: sprites at 50
				// add 50 * 36 / 100 = 18.
				int progress = 0;
				progress += (Matrix4.helper.getProgress(1800800765) * 53) / 100;
				progress += (MusicArchives.musicTracks.getProgress(421508357) * 5) / 100;
				progress += (AsyncLoader.archive.getProgress(-194057807) * 36) / 100;
				progress += (WorldMapRegion3.worldMapCache.getProgress(597878919) * 1) / 100;
				progress += (ChatMessageList.archive.getProgress(1581904417) * 1) / 100;
				progress += (WorldMapSectionData.cacheLoader.getProgress(945845674) * 3) / 100;
				progress += (CacheTableU.musicPatches.getProgress(-1837404886) * 1) / 100;
				// Only an exact 100 advances the step; a total of 0 leaves the previous loading
				// text as it was.
				if (progress != 100) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					if (progress != 0) {
						if (guard <= -124417801) {
							throw new IllegalStateException();
						}
						ClientSettings.setLoadingProgress(30, Strings.loadingPercent + progress + "%", -2104138455);
					}
				} else {
					// On completion, five of the archives are passed to addChatMessage with their
					// labels; then progress goes to 40 and the step to INIT_AUDIO.
					CountComparator.addChatMessage(Matrix4.helper, "Sound FX", -320658812);
					CountComparator.addChatMessage(MusicArchives.musicTracks, "Music Tracks", -320658812);
					CountComparator.addChatMessage(AsyncLoader.archive, "Sprites", -320658812);
					CountComparator.addChatMessage(WorldMapSectionData.cacheLoader, "Music Samples", -320658812);
					CountComparator.addChatMessage(CacheTableU.musicPatches, "Music Patches", -320658812);
					ClientSettings.setLoadingProgress(40, Strings.archivesLoaded, -1449056887);
					ComparatorSet.setCurrentScreen(StateKind.INIT_AUDIO, (byte) -27);
				}
			} else if (client.loadingStep == StateKind.INIT_AUDIO) {
				if (guard <= -124417801) {
					throw new IllegalStateException();
				}
				boolean highMemory;
				// The high-memory flag passed to the audio format is the inverse of
				// client.lowMemory.
				if (!client.lowMemory) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					highMemory = true;
				} else {
					highMemory = false;
				}
				HorizontalAlignment.setAudioFormat(22050, highMemory, 2, -1336022419);
				ArrayList streams = new ArrayList(3);
				TaskWorker taskWorker = ScriptRunner.taskWorker;
				int bufferSize = 2048;
				// A zero sample rate throws outside the player try block. The fallback below
				// doesn't catch it; the outer catch wraps it, and setCurrentScreen is not reached,
				// so the step stays at INIT_AUDIO.
				if (0 == PcmPlayer.sampleRate * 228258009) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					throw new IllegalStateException();
				} else {
					if (bufferSize < 256) {
						if (guard <= -124417801) {
							throw new IllegalStateException();
						}
						bufferSize = 256;
					}

					PcmPlayer player;
					// Any Throwable while creating or registering the player falls back to a plain
					// new PcmPlayer, so audio setup still continues. This includes the
					// IllegalArgumentException thrown when slot 0 is occupied.
					try {
						PcmPlayer created = AudioPlayerProvider.defaultPlayer.createPlayer();
						int channels;
						if (PcmPlayer.stereo) {
							if (guard <= -124417801) {
								throw new IllegalStateException();
							}
							channels = 2;
						} else {
							channels = 1;
						}

						// The buffer holds 256 samples per channel: 256 ints for mono and 512 for
						// stereo.
						created.buffer = new int[256 * channels];
						created.writeOffset = bufferSize * 1444272053;
						created.onFlush(-1354681235);
						// The expression 1024 + (bufferSize & -1024) rounds bufferSize down to a
						// multiple of 1024 and adds 1024. For 2048 that gives 3072; the stored
						// value is checked against the 16384 limit before onSeek.
						created.position = 996081143 * (1024 + (bufferSize & -1024));
						if (-1554328633 * created.position > 16384) {
							if (guard <= -124417801) {
								throw new IllegalStateException();
							}
							created.position = -1082277888;
						}

						created.onSeek(-1554328633 * created.position, (byte) -1);
						// The shared mixer is created only once and only when Level.instanceCount
						// is positive. A single-thread scheduler then runs it every 10
						// milliseconds.
						if (Level.instanceCount * -2095821695 > 0) {
							if (guard <= -124417801) {
								throw new IllegalStateException();
							}
							if (null == PcmPlayer.mixer) {
								if (guard <= -124417801) {
									throw new IllegalStateException();
								}
								PcmPlayer.mixer = new PlayerPool();
								PcmPlayer.executor = Executors.newScheduledThreadPool(1);
								PcmPlayer.executor.scheduleAtFixedRate(PcmPlayer.mixer, 0L, 10L, TimeUnit.MILLISECONDS);
							}
						}

						// Slot 0 of the mixer must be empty. If another player already holds it,
						// IllegalArgumentException is thrown and the catch below installs a plain
						// PcmPlayer.
						if (PcmPlayer.mixer != null) {
							if (PcmPlayer.mixer.players[0] != null) {
								if (guard <= -124417801) {
									throw new IllegalStateException();
								}
								throw new IllegalArgumentException();
							}

							PcmPlayer.mixer.players[0] = created;
						}

						player = created;
					} catch (Throwable ex) {
						player = new PcmPlayer();
					}

					EventDispatcher.activePlayer = player;
					// MoveSpeed.typeCache becomes the first stream inside the group that is later
					// set as the active player's output.
					MoveSpeed.typeCache = new ChannelGroup();
					ChannelGroup group = new ChannelGroup();
					group.addStream(MoveSpeed.typeCache);

					// Exactly three stream entries are created. Each goes both into the group
					// played by the active player and into the list handed to setSources.
					for (int n = 0; n < 3; ++n) {
						if (guard <= -124417801) {
							throw new IllegalStateException();
						}
						RequestEntry entry = new RequestEntry(EventDispatcher.activePlayer);
						entry.configure(9, 128, -1098221381);
						group.addStream(entry);
						streams.add(entry);
					}

					EventDispatcher.activePlayer.setOutputAt(group, -1119313536);
					// setSources receives the archives labelled Music Patches, Music Samples and
					// Sound FX above, together with the list holding the same three entries that
					// play through the group.
					SelectionManager.setSources(CacheTableU.musicPatches, WorldMapSectionData.cacheLoader, Matrix4.helper, streams);
					ShadeCache.spriteSheet = new Decimator(22050, PcmPlayer.sampleRate * 228258009);
					ClientSettings.setLoadingProgress(60, Strings.loadingInterface, -1223799286);
					ComparatorSet.setCurrentScreen(StateKind.LOAD_TITLE_RESOURCES, (byte) -31);
				}
			} else if (StateKind.LOAD_TITLE_RESOURCES == client.loadingStep) {
				if (guard <= -124417801) {
					throw new IllegalStateException();
				}
				// The resource loader is created once and reused on every later call while this
				// step waits.
				if (ExceptionWrapper.resourceLoader == null) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					ExceptionWrapper.resourceLoader = new ResourceLoader(AsyncLoader.archive, ChatMessageList.archive);
				}

				// total is the number of names from getFileNames. load is called again on each
				// call until it returns at least that many entries.
				int total = TextUtil.getFileNames((byte) 93).length;
				client.loadedEntries = ExceptionWrapper.resourceLoader.load(TextUtil.getFileNames((byte) 103), 2109260045);
				if (client.loadedEntries.size() < total) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					// Shows the percentage of entries loaded; for example, 3 of 4 gives 300 / 4 =
					// 75%.
					ClientSettings.setLoadingProgress(80, Strings.loadingFiles + (client.loadedEntries.size() * 100) / total + "%", -430310949);
				} else {
					// These casts assume the entries at the three indices are ClippedFontRenderer instances.
					SceneUtil.firstEntry = (ClippedFontRenderer) client.loadedEntries.get(TextUtil.INDEX_A);
					FloorUnderlay.fontRenderer = (ClippedFontRenderer) client.loadedEntries.get(TextUtil.INDEX_B);
					Fonts.overheadFont = (ClippedFontRenderer) client.loadedEntries.get(TextUtil.INDEX_C);
					// The right-click menu is written in the font of the status text above it.
					FriendLoginUpdate.font = Fonts.overheadFont;
					Screens.loadedSprites = ExceptionWrapper.resourceLoader.load(-992133429);
					ClientSettings.setLoadingProgress(80, Strings.loadingModels, -648743080);
					ComparatorSet.setCurrentScreen(StateKind.COUNT_TITLE_FILES, (byte) -18);
				}
			} else if (StateKind.COUNT_TITLE_FILES == client.loadingStep) {
				if (guard <= -124417801) {
					return;
				}
				Archive worldMapCache = WorldMapRegion3.worldMapCache;
				Archive spriteArchive = AsyncLoader.archive;
				int found = 0;
				String[] names = ClientSettings.defaultEntries;

				int n;
				// Counts files already present in three name lists. The third list counts a name
				// only when getGroupId locates it and hasFile confirms it.
				for (n = 0; n < names.length; ++n) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					String name = names[n];
					if (worldMapCache.hasFile(name, "", (byte) 109)) {
						if (guard <= -124417801) {
							return;
						}
						++found;
					}
				}

				names = ClientSettings.extraEntries;

				for (n = 0; n < names.length; ++n) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					String name = names[n];
					if (spriteArchive.hasFile(name, "", (byte) 43)) {
						++found;
					}
				}

				names = ClientSettings.optionalNames;

				for (n = 0; n < names.length; ++n) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					String name = names[n];
					if (spriteArchive.getGroupId(name, (byte) 4) != -1) {
						if (spriteArchive.hasFile(name, "", (byte) 120)) {
							if (guard <= -124417801) {
								throw new IllegalStateException();
							}
							++found;
						}
					}
				}

				// For example, 9 found out of 12 required shows 900 / 12 = 75%. found can never be
				// below a required count of 0, so that case goes straight to the else branch and
				// the division never sees zero.
				int loaded = found;
				int required = SceneUtil.countMatchingNames(AsyncLoader.archive, -1696918894);
				if (loaded < required) {
					if (guard <= -124417801) {
						return;
					}
					ClientSettings.setLoadingProgress(90, Strings.loadingMaps + (loaded * 100) / required + "%", -1727331255);
				} else {
					ClientSettings.setLoadingProgress(100, Strings.loadingDone, -1433509497);
					// When RegionLoader.loaded is set, game state 5 is requested and loading jumps
					// to LOGIN_SCREEN, skipping the game archive steps. Otherwise loading
					// continues with OPEN_GAME_ARCHIVES.
					if (RegionLoader.loaded) {
						ClanMember.updateGameState(5, (byte) 108);
						ComparatorSet.setCurrentScreen(StateKind.LOGIN_SCREEN, (byte) 67);
					} else {
						ComparatorSet.setCurrentScreen(StateKind.OPEN_GAME_ARCHIVES, (byte) -52);
					}
				}
			} else if (StateKind.LOGIN_SCREEN == client.loadingStep) {
				if (guard <= -124417801) {
					return;
				}
				// LOGIN_SCREEN requests game state 10 on each call and doesn't pick another step
				// itself.
				ClanMember.updateGameState(10, (byte) 54);
			} else if (StateKind.OPEN_GAME_ARCHIVES == client.loadingStep) {
				if (guard <= -124417801) {
					throw new IllegalStateException();
				}
				// Opens the remaining fifteen archives. CharValidator.dataStore is created through
				// the createRenderer overload that takes one more boolean argument.
				ScriptRunner2.scriptState = TextComponent.createRenderer(IconType.TYPE_0.value * -429016759, false, true, true, false, 430278792);
				ColorTable.skeletons = TextComponent.createRenderer(-429016759 * IconType.TYPE_1.value, false, true, true, false, 207831796);
				RouteOptionStrategy.routeCache = TextComponent.createRenderer(IconType.TYPE_2.value * -429016759, true, false, true, false, 212868941);
				LoginFireAnimation.sharedHolder = TextComponent.createRenderer(IconType.TYPE_3.value * -429016759, false, true, true, false, 826346474);
				ArchiveRegistry.mapsArchive = TextComponent.createRenderer(-429016759 * IconType.TYPE_5.value, true, true, true, false, 352444757);
				WorldMapSectionKind.sharedStore = TextComponent.createRenderer(-429016759 * IconType.TYPE_7.value, false, true, true, false, 1375257981);
				DefinitionLoader2.resourceHandle = TextComponent.createRenderer(-429016759 * IconType.TYPE_9.value, false, true, true, false, 1404262349);
				ResourceDownloader.lastGroup = TextComponent.createRenderer(IconType.TYPE_11.value * -429016759, false, true, true, false, 1501481995);
				ArchiveProvider.cacheGroup = TextComponent.createRenderer(-429016759 * IconType.TYPE_12.value, false, true, true, false, 1261797029);
				CameraSettings.settings = TextComponent.createRenderer(IconType.TYPE_17.value * -429016759, true, true, true, false, 244225794);
				VolumeSync.cache = TextComponent.createRenderer(-429016759 * IconType.TYPE_18.value, false, true, true, false, 1875742325);
				PackedStringCodec.cacheFrame = TextComponent.createRenderer(-429016759 * IconType.TYPE_19.value, false, true, true, false, -9587302);
				CacheTableX.worldMapGround = TextComponent.createRenderer(IconType.TYPE_20.value * -429016759, false, true, true, false, 547998575);
				ExtraArchives.archive = TextComponent.createRenderer(-429016759 * IconType.TYPE_21.value, false, true, true, false, 754523587);
				CharValidator.dataStore = TextComponent.createRenderer(-429016759 * IconType.TYPE_16.value, false, true, true, true, true, -1251813792);
				ClientSettings.setLoadingProgress(20, Strings.startLoading, -989943326);
				ComparatorSet.setCurrentScreen(StateKind.AWAIT_GAME_ARCHIVES, (byte) -33);
			} else if (StateKind.AWAIT_GAME_ARCHIVES == client.loadingStep) {
				// This branch has no guard check at its start. The fourteen weights below sum to
				// 99, and CameraSettings.settings adds the final 1 only when both
				// isFinishedChecked and isLoadComplete hold, so the total can reach 100 only once
				// that archive is fully ready.
				int progress = 0;
				progress += (ScriptRunner2.scriptState.getProgress(-474778529) * 5) / 100;
				progress += (ColorTable.skeletons.getProgress(476415921) * 2) / 100;
				progress += (RouteOptionStrategy.routeCache.getProgress(-291036676) * 1) / 100;
				progress += (LoginFireAnimation.sharedHolder.getProgress(679469224) * 1) / 100;
				progress += (ArchiveRegistry.mapsArchive.getProgress(-991482154) * 10) / 100;
				progress += (WorldMapSectionKind.sharedStore.getProgress(216987940) * 65) / 100;
				progress += (DefinitionLoader2.resourceHandle.getProgress(-1422043963) * 1) / 100;
				progress += (ResourceDownloader.lastGroup.getProgress(1088984425) * 1) / 100;
				progress += (ArchiveProvider.cacheGroup.getProgress(-913848643) * 6) / 100;
				progress += (PackedStringCodec.cacheFrame.getProgress(690167550) * 1) / 100;
				progress += (VolumeSync.cache.getProgress(1681721692) * 2) / 100;
				progress += (CacheTableX.worldMapGround.getProgress(1264523194) * 2) / 100;
				progress += (ExtraArchives.archive.getProgress(-1001733003) * 1) / 100;
				progress += (CharValidator.dataStore.getProgress(-218452525) * 1) / 100;
				int settingsReady;
				if (CameraSettings.settings.isFinishedChecked(-1673749871)) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					if (CameraSettings.settings.isLoadComplete(2092899285)) {
						if (guard <= -124417801) {
							throw new IllegalStateException();
						}
						settingsReady = 1;
					} else {
						settingsReady = 0;
					}
				} else {
					settingsReady = 0;
				}

				int total = progress + settingsReady;
				if (100 != total) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					if (total != 0) {
						if (guard <= -124417801) {
							throw new IllegalStateException();
						}
						ClientSettings.setLoadingProgress(30, Strings.loadingPercent + total + "%", -897842160);
					}
				} else {
					CountComparator.addChatMessage(ScriptRunner2.scriptState, "Animations", -320658812);
					CountComparator.addChatMessage(ColorTable.skeletons, "Skeletons", -320658812);
					CountComparator.addChatMessage(ArchiveRegistry.mapsArchive, "Maps", -320658812);
					CountComparator.addChatMessage(WorldMapSectionKind.sharedStore, "Models", -320658812);
					CountComparator.addChatMessage(ResourceDownloader.lastGroup, "Music Jingles", -320658812);
					CountComparator.addChatMessage(PackedStringCodec.cacheFrame, "World Map", -320658812);
					CountComparator.addChatMessage(VolumeSync.cache, "World Map Geography", -320658812);
					CountComparator.addChatMessage(CacheTableX.worldMapGround, "World Map Ground", -320658812);
					// GraphicsDefaultsConfig.instance is built here from the settings archive.
					// LOAD_SPRITES reads its sprite ids, so this step must complete first.
					GraphicsDefaultsConfig.instance = new GraphicsDefaultsConfig();
					GraphicsDefaultsConfig.instance.loadDefaults(CameraSettings.settings, (byte) 1);
					ClientSettings.setLoadingProgress(30, Strings.archivesLoaded, -1610693011);
					ComparatorSet.setCurrentScreen(StateKind.INIT_SCENE, (byte) 36);
				}
			} else if (StateKind.INIT_SCENE == client.loadingStep) {
				if (guard <= -124417801) {
					return;
				}
				// The scene is 104 by 104 and uses the draw distance from Bounds.volumeControl;
				// the minimap sprite is 512 by 512 pixels.
				SceneHolder.scene = new Actor(-1, 104, 104, Bounds.volumeControl.getDrawDistance(-973938080));
				MinimapRenderer.minimap = new Sprite(512, 512);
				ClientSettings.setLoadingProgress(30, Strings.loadingMap, -1923355380);
				ComparatorSet.setCurrentScreen(StateKind.LOAD_DEFINITIONS, (byte) -3);
			} else if (client.loadingStep == StateKind.LOAD_DEFINITIONS) {
				if (guard <= -124417801) {
					throw new IllegalStateException();
				}
				// Waits first for routeCache, which most of the definition loaders wired below
				// read, and then for ExtraArchives.archive.
				if (!RouteOptionStrategy.routeCache.isLoadComplete(2092275588)) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					ClientSettings.setLoadingProgress(40, Strings.loadingCache + RouteOptionStrategy.routeCache.getAverageProgress(1169612876) + "%", -997811738);
				} else if (!ExtraArchives.archive.isLoadComplete(2051396467)) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					// While ExtraArchives.archive is still loading, the figure shown is 80 plus a
					// sixth of cacheGroup's average progress; for example, 80 + 60 / 6 = 90%.
					ClientSettings.setLoadingProgress(40, Strings.loadingCache + (80 + ArchiveProvider.cacheGroup.getAverageProgress(1756260637) / 6) + "%", -539799657);
				} else {
					// Once both archives are complete, the definition types receive their
					// archives. Most take routeCache; model data comes from
					// WorldMapSectionKind.sharedStore.
					FloorOverlayDefinition.archive = RouteOptionStrategy.routeCache;
					FloorUnderlay.setLoader(RouteOptionStrategy.routeCache);
					KitDefinition.definitionArchive = RouteOptionStrategy.routeCache;
					KitDefinition.modelIndex = WorldMapSectionKind.sharedStore;
					WavThreadFactory.activeCount = KitDefinition.definitionArchive.getFileCount(3, 1610075391) * 933363247;
					LocDefinition.archive = RouteOptionStrategy.routeCache;
					LocDefinition.modelArchive = WorldMapSectionKind.sharedStore;
					LocDefinition.lowMemory = client.lowMemory;
					CacheTableC.archive = RouteOptionStrategy.routeCache;
					CacheTableB.secondary = WorldMapSectionKind.sharedStore;
					DbTableDefinition.archive = RouteOptionStrategy.routeCache;
					ScoreComparator.setupContext(RouteOptionStrategy.routeCache, WorldMapSectionKind.sharedStore, client.isMembers, SceneUtil.firstEntry, -1850652416);
					ArchiveLoadState.installGlobals(RouteOptionStrategy.routeCache, ScriptRunner2.scriptState, ColorTable.skeletons, 346869431);
					SpotAnimationDef.setArchives(RouteOptionStrategy.routeCache, WorldMapSectionKind.sharedStore);
					VarpBitDefinition.archive = RouteOptionStrategy.routeCache;
					CameraSettings.archive = RouteOptionStrategy.routeCache;
					CameraSettings.varpCount = CameraSettings.archive.getFileCount(16, 1684092730) * -378271861;
					Mode.renderer = new WidgetCache(LoginFireAnimation.sharedHolder, WorldMapSectionKind.sharedStore, AsyncLoader.archive, ChatMessageList.archive, CharValidator.dataStore);
					CurveLoadTask.setSessionKey(RouteOptionStrategy.routeCache, -2004109183);
					EnumDefinition.archive = RouteOptionStrategy.routeCache;
					MapOverlayLoader.archive = RouteOptionStrategy.routeCache;
					CachePaths.init(RouteOptionStrategy.routeCache, -1576997866);
					PcmPlayer.setHandler(RouteOptionStrategy.routeCache, (byte) 1);
					MiscUtils.installDbTableArchive(RouteOptionStrategy.routeCache, (byte) 3);
					DbRow.archive = RouteOptionStrategy.routeCache;
					ScriptRunner3.runtimeState = new IndexedCache(WidgetEventTask.pendingCache, 54, ScoreComparator.worldMap, RouteOptionStrategy.routeCache);
					PlayerType.typeCache = new IndexedCache(WidgetEventTask.pendingCache, 47, ScoreComparator.worldMap, RouteOptionStrategy.routeCache);
					CacheArchive.sharedPool = new VarcStore();
					HitSplatDefinition.setArchives(RouteOptionStrategy.routeCache, AsyncLoader.archive, ChatMessageList.archive);
					HealthBarDefinition.primary = RouteOptionStrategy.routeCache;
					HealthBarDefinition.secondary = AsyncLoader.archive;
					Archive elementArchive = RouteOptionStrategy.routeCache;
					MapElementDefinition.archive = AsyncLoader.archive;
					// Map element definitions are built only if routeCache reports complete.
					// Otherwise the array keeps its previous contents, and the step still advances
					// to LOAD_SPRITES.
					if (!elementArchive.isLoadComplete(2066033270)) {
						if (guard <= -124417801) {
							throw new IllegalStateException();
						}
					} else {
						MapElementDefinition.instanceCount = elementArchive.getFileCount(35, 1439226562) * -1147445081;
						MapElementDefinition.instances = new MapElementDefinition[-731625705 * MapElementDefinition.instanceCount];

						// Creates one definition per file id in group 35. An id whose getFile
						// returns null keeps a freshly constructed definition with no decoded data
						// and no bounds expansion.
						for (int id = 0; id < MapElementDefinition.instanceCount * -731625705; ++id) {
							if (guard <= -124417801) {
								throw new IllegalStateException();
							}
							byte[] data = elementArchive.getFile(35, id, 457908796);
							MapElementDefinition.instances[id] = new MapElementDefinition(id);
							if (null != data) {
								if (guard <= -124417801) {
									return;
								}
								MapElementDefinition.instances[id].decodeAll(new PacketBuffer(data), 891006214);
								MapElementDefinition.instances[id].expandBounds(-1010949943);
							}
						}
					}

					ClientSettings.setLoadingProgress(50, Strings.loadingInterface2, -2023406329);
					ComparatorSet.setCurrentScreen(StateKind.LOAD_SPRITES, (byte) -27);
				}
			} else if (StateKind.LOAD_SPRITES == client.loadingStep) {
				if (guard <= -124417801) {
					return;
				}
				// loaded counts slots that were already non-null when this call began. A slot
				// filled during this call is counted on the next call, so the step needs at least
				// two calls, and a load that returned null is tried again.
				int loaded = 0;
				if (null == ArrayTable.titleSpriteTable) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					ArrayTable.titleSpriteTable = SpriteLoader2.loadFirstSprite(AsyncLoader.archive, GraphicsDefaultsConfig.instance.titleSprite * -1250608515, 0);
				} else {
					++loaded;
				}

				if (CachePaths.footerSprites == null) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					CachePaths.footerSprites = SpriteLoader2.loadFirstSprite(AsyncLoader.archive, GraphicsDefaultsConfig.instance.titleFont * 1708643547, 0);
				} else {
					++loaded;
				}

				if (Transform.vertexBuffers == null) {
					ItemSprite[] sprites;
					// When the archive read succeeds, the loaded sprite data is copied into one
					// ItemSprite per entry, then SpriteLoader2.clearCaches runs.
					if (!SkeletonBone.readBuffer(AsyncLoader.archive, GraphicsDefaultsConfig.instance.buttonSprite * 982727179, 0, 145522420)) {
						if (guard <= -124417801) {
							throw new IllegalStateException();
						}
						sprites = null;
					} else {
						ItemSprite[] created = new ItemSprite[-1853843341 * SpriteLoader2.count];

						for (int n = 0; n < -1853843341 * SpriteLoader2.count; ++n) {
							if (guard <= -124417801) {
								throw new IllegalStateException();
							}
							ItemSprite sprite = created[n] = new ItemSprite();
							sprite.canvasWidth = SpriteLoader2.canvasWidth * 432701269;
							sprite.canvasHeight = 596356767 * SpriteLoader2.canvasHeight;
							sprite.offsetX = IndexComparator.indexes[n];
							sprite.offsetY = PackedStringCodec.indexTable[n];
							sprite.width = SpriteLoader2.widths[n];
							sprite.height = RegionUtil.regionFlags[n];
							sprite.palette = SpriteLoader2.palette;
							sprite.pixels = SpriteLoader2.pixelData[n];
						}

						SpriteLoader2.clearCaches();
						sprites = created;
					}

					Transform.vertexBuffers = sprites;
				} else {
					++loaded;
				}

				if (null == LoginClickHandler.entries) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					LoginClickHandler.entries = SpriteLoader2.loadSpritesA(AsyncLoader.archive, 271674167 * GraphicsDefaultsConfig.instance.buttonHoverSprite, 0);
				} else {
					++loaded;
				}

				if (null == EventHandler.pendingSet) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					EventHandler.pendingSet = SpriteLoader2.loadSpritesA(AsyncLoader.archive, GraphicsDefaultsConfig.instance.scrollbarSprite * 1340799213, 0);
				} else {
					++loaded;
				}

				if (null == QueueDrainer.keyTable) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					QueueDrainer.keyTable = SpriteLoader2.loadSpritesA(AsyncLoader.archive, GraphicsDefaultsConfig.instance.scrollbarThumb * 1940473067, 0);
				} else {
					++loaded;
				}

				if (SceneryBuilder.sceneryCache == null) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					SceneryBuilder.sceneryCache = SpriteLoader2.loadSpritesA(AsyncLoader.archive, GraphicsDefaultsConfig.instance.checkboxSprite * -161342641, 0);
				} else {
					++loaded;
				}

				if (null == PlayerSyncReader.cachedSprites) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					PlayerSyncReader.cachedSprites = SpriteLoader2.loadSpritesA(AsyncLoader.archive, GraphicsDefaultsConfig.instance.sliderSprite * 956929989, 0);
				} else {
					++loaded;
				}

				if (null == MarkerSprites.icons) {
					MarkerSprites.icons = SpriteLoader2.loadSpritesA(AsyncLoader.archive, 1448669761 * GraphicsDefaultsConfig.instance.dropdownSprite, 0);
				} else {
					++loaded;
				}

				// Builds UrlRequest.slots from the tooltip sprite with the same
				// copy-then-clearCaches sequence as vertexBuffers. A failed read leaves the slot
				// null, so a later call tries again.
				if (null == UrlRequest.slots) {
					if (guard <= -124417801) {
						return;
					}
					ItemSprite[] sprites;
					if (!SkeletonBone.readBuffer(AsyncLoader.archive, 1408313799 * GraphicsDefaultsConfig.instance.tooltipSprite, 0, 145522420)) {
						if (guard <= -124417801) {
							return;
						}
						sprites = null;
					} else {
						ItemSprite[] created = new ItemSprite[-1853843341 * SpriteLoader2.count];

						for (int n = 0; n < -1853843341 * SpriteLoader2.count; ++n) {
							ItemSprite sprite = created[n] = new ItemSprite();
							sprite.canvasWidth = SpriteLoader2.canvasWidth * 432701269;
							sprite.canvasHeight = 596356767 * SpriteLoader2.canvasHeight;
							sprite.offsetX = IndexComparator.indexes[n];
							sprite.offsetY = PackedStringCodec.indexTable[n];
							sprite.width = SpriteLoader2.widths[n];
							sprite.height = RegionUtil.regionFlags[n];
							sprite.palette = SpriteLoader2.palette;
							sprite.pixels = SpriteLoader2.pixelData[n];
						}

						// clearCaches runs only after every entry has been copied out of
						// SpriteLoader2's static arrays, which the loop reads by index.
						SpriteLoader2.clearCaches();
						sprites = created;
					}

					UrlRequest.slots = sprites;
				} else {
					++loaded;
				}

				if (PathFinder.sharedBuffers == null) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					PathFinder.sharedBuffers = SpriteLoader2.loadFrames(AsyncLoader.archive, -1621222091 * GraphicsDefaultsConfig.instance.iconSprite, 0);
				} else {
					++loaded;
				}

				// Eleven filled slots are needed to advance. The percentage shown divides by 12;
				// for example, 6 filled gives 600 / 12 = 50%.
				if (loaded < 11) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					ClientSettings.setLoadingProgress(70, Strings.loadingMenus + (100 * loaded) / 12 + "%", -1390243578);
				} else {
					BaseFont.fontBuffer = PathFinder.sharedBuffers;
					CachePaths.footerSprites.prepare();
					// red, green and blue are each random integers from -10 to 10, and shared is
					// one from -20 to 20. Each channel offset applied to the first vertexBuffers
					// sprite therefore lies between -30 and 30.
					int red = ((int) (Math.random() * 21.0D)) - 10;
					int green = ((int) (Math.random() * 21.0D)) - 10;
					int blue = ((int) (Math.random() * 21.0D)) - 10;
					int shared = ((int) (Math.random() * 41.0D)) - 20;
					Transform.vertexBuffers[0].setOffset(red + shared, shared + green, shared + blue);
					ClientSettings.setLoadingProgress(60, Strings.loadingGame, -2034750974);
					ComparatorSet.setCurrentScreen(StateKind.INIT_TEXTURES, (byte) 8);
				}
			} else if (StateKind.INIT_TEXTURES == client.loadingStep) {
				if (guard <= -124417801) {
					return;
				}
				if (!DefinitionLoader2.resourceHandle.isLoadComplete(2040491504)) {
					if (guard <= -124417801) {
						return;
					}
					ClientSettings.setLoadingProgress(70, Strings.loadingFailed + "0%", -1473463757);
				} else {
					CacheArchive textureArchive = DefinitionLoader2.resourceHandle;
					CacheArchive spriteArchive = AsyncLoader.archive;
					double volume = Bounds.volumeControl.getVolumeLevel((short) 30058);
					int size;
					// The texture size is 64 in low-memory mode and 128 otherwise.
					if (client.lowMemory) {
						if (guard <= -124417801) {
							throw new IllegalStateException();
						}
						size = 64;
					} else {
						size = 128;
					}

					Bounds.spriteLoader = new TileOverlay(textureArchive, spriteArchive, 20, volume, size);
					CameraMath2.register(Bounds.spriteLoader);
					CameraMath2.setZoom(Bounds.volumeControl.getVolumeLevel((short) 23480));
					ComparatorSet.setCurrentScreen(StateKind.AWAIT_TEXTURES, (byte) 3);
				}
			} else if (client.loadingStep == StateKind.AWAIT_TEXTURES) {
				// Stays in AWAIT_TEXTURES, showing getLoadPercent, until it reports at least 100.
				// Like AWAIT_GAME_ARCHIVES, this branch has no guard check at its start.
				int percent = Bounds.spriteLoader.getLoadPercent(1112949135);
				if (percent < 100) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					ClientSettings.setLoadingProgress(80, Strings.loadingFailed + percent + "%", -1442699206);
				} else {
					ClientSettings.setLoadingProgress(90, Strings.loadingWorld, -1030664172);
					ComparatorSet.setCurrentScreen(StateKind.INIT_INPUT, (byte) 74);
				}
			} else if (StateKind.INIT_INPUT == client.loadingStep) {
				if (guard <= -124417801) {
					throw new IllegalStateException();
				}
				// The recorder is stored on the client before startThreadChecked runs it on the
				// shared task worker.
				client.mouseRecorder = new MouseRecorder();
				ScriptRunner.taskWorker.startThreadChecked(client.mouseRecorder, 10, 1363206566);
				ClientSettings.setLoadingProgress(92, Strings.loadingMusic2, -1109679951);
				ComparatorSet.setCurrentScreen(StateKind.LOAD_HUFFMAN, (byte) -62);
			} else if (StateKind.LOAD_HUFFMAN == client.loadingStep) {
				if (guard <= -124417801) {
					throw new IllegalStateException();
				}
				// Until the huffman file is present, the screen shows a fixed 0%. Once the file
				// appears, the codec is built from takeFile.
				if (!WorldMapRegion3.worldMapCache.hasFile("huffman", "", (byte) 21)) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					ClientSettings.setLoadingProgress(94, Strings.huffmanProgress + 0 + "%", -496202314);
				} else {
					BufferStrings.huffman = new HuffmanCodec(WorldMapRegion3.worldMapCache.takeFile("huffman", "", 1566439854));
					ClientSettings.setLoadingProgress(94, Strings.loadingHuffman, -1019709563);
					ComparatorSet.setCurrentScreen(StateKind.AWAIT_REMAINING_ARCHIVES, (byte) -5);
				}
			} else if (StateKind.AWAIT_REMAINING_ARCHIVES == client.loadingStep) {
				if (guard <= -124417801) {
					return;
				}
				// Archives are checked one at a time in a fixed order, each with its own scale.
				// sharedHolder and dataStore show four fifths of their average (50 gives 40%),
				// cacheGroup shows 80 plus a sixth (60 gives 90%), and ChatMessageList shows 96
				// plus a fiftieth (100 gives 98%).
				if (!LoginFireAnimation.sharedHolder.isLoadComplete(2125451194)) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					ClientSettings.setLoadingProgress(96, Strings.loadingVersion + LoginFireAnimation.sharedHolder.getAverageProgress(-1803325676) * 4 / 5 + "%", -859956942);
				} else if (!CharValidator.dataStore.isLoadComplete(2097598609)) {
					if (guard <= -124417801) {
						return;
					}
					ClientSettings.setLoadingProgress(96, Strings.loadingVersion + CharValidator.dataStore.getAverageProgress(1737065957) * 4 / 5 + "%", -788957129);
				} else if (!ArchiveProvider.cacheGroup.isLoadComplete(2084527705)) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					ClientSettings.setLoadingProgress(96, Strings.loadingVersion + (80 + ArchiveProvider.cacheGroup.getAverageProgress(-1583611722) / 6) + "%", -446961633);
				} else if (!ChatMessageList.archive.isLoadComplete(2086234170)) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					ClientSettings.setLoadingProgress(96, Strings.loadingVersion + (96 + ChatMessageList.archive.getAverageProgress(-264488422) / 50) + "%", -1896151124);
				} else {
					ClientSettings.setLoadingProgress(98, Strings.loadingBegin, -1568382211);
					// version.dat is optional: when it is present, one unsigned byte is read from
					// it, and the step advances either way.
					if (ArchiveProvider.cacheGroup.hasFile("version.dat", "", 1919198164)) {
						if (guard <= -124417801) {
							throw new IllegalStateException();
						}
						PacketBuffer version = new PacketBuffer(ArchiveProvider.cacheGroup.takeFile("version.dat", "", 1451524562));
						version.readUnsignedByte(-940550355);
					}

					ComparatorSet.setCurrentScreen(StateKind.LOAD_WORLD_MAP, (byte) 24);
				}
			} else if (client.loadingStep == StateKind.LOAD_WORLD_MAP) {
				if (guard <= -124417801) {
					throw new IllegalStateException();
				}
				// Waits only when the archive has groups and its PRIMARY group, whose area
				// definitions the renderer reads first, is not ready yet.
				// An archive with no groups skips straight to the renderer.
				if (PackedStringCodec.cacheFrame.getGroupCount(470760679) > 0 && !PackedStringCodec.cacheFrame.isGroupReady(PackedStringCodec.cacheFrame.getGroupId(MapArchiveGroup.PRIMARY.groupName, (byte) 4), (byte) 0)) {
					if (guard <= -124417801) {
						throw new IllegalStateException();
					}
					// The progress shown is the PRIMARY group's progress divided by 10; for
					// example, a getGroupProgress of 450 shows 45%.
					ClientSettings.setLoadingProgress(100, Strings.loadingFinal + PackedStringCodec.cacheFrame.getGroupProgress(PackedStringCodec.cacheFrame.getGroupId(MapArchiveGroup.PRIMARY.groupName, (byte) 4), 1858448112) / 10 + "%", -1955997605);
				} else {
					// The resource cache is created and initialised only once, by the first call
					// that reaches this branch. It is built from the world map archives, the
					// overhead font, the loaded entries and the vertexBuffers sprites filled in
					// LOAD_SPRITES.
					if (VertexNormal.cache == null) {
						if (guard <= -124417801) {
							throw new IllegalStateException();
						}
						VertexNormal.cache = new ResourceCache();
						VertexNormal.cache.init(PackedStringCodec.cacheFrame, VolumeSync.cache, CacheTableX.worldMapGround, Fonts.overheadFont, client.loadedEntries, Transform.vertexBuffers, 25208224);
					}

					ClientSettings.setLoadingProgress(100, Strings.loadingDone2, -1266660518);
					// With RegionLoader.loaded set, loading finishes through FINISH_LOADING;
					// otherwise it returns to LOGIN_SCREEN. loadingDone is cleared on both paths.
					if (RegionLoader.loaded) {
						if (guard <= -124417801) {
							throw new IllegalStateException();
						}
						ComparatorSet.setCurrentScreen(StateKind.FINISH_LOADING, (byte) -97);
					} else {
						ComparatorSet.setCurrentScreen(StateKind.LOGIN_SCREEN, (byte) -29);
					}

					client.loadingDone = false;
				}
			} else if (StateKind.FINISH_LOADING == client.loadingStep) {
				if (guard <= -124417801) {
					return;
				}
				// FINISH_LOADING requests game state 20 and runs the start screen script on each
				// call; it doesn't pick another step.
				FloorUnderlay.initialized = false;
				ClanMember.updateGameState(20, (byte) 84);
				ScriptRunner2.execute(ScriptRunner2.startScreen, 296708301);
			}
		} catch (RuntimeException ex) {
			// Any RuntimeException from any step is rethrown wrapped by ExceptionWrapper.wrap with
			// a fixed label.
			throw ExceptionWrapper.wrap(ex, "no.ht(" + ')');
		}
	}

	/**
	 * Performs the same write as setVarbit, with out-of-range values stored as 0; only the
	 * varbitComposition argument differs.
	 */
	public static void writeVarbit(int varbitId, int value) {
		VarpBitDefinition definition = VarpBitDefinition.varbitComposition(varbitId, 1315485764);
		int index = definition.index * -403599393;
		int shift = definition.shift * -957731269;
		int endBit = definition.endBit * -989672663;
		int mask = bitMasks[endBit - shift];
		if (value < 0 || value > mask) {
			value = 0;
		}

		mask <<= shift;
		varpValues[index] = varpValues[index] & ~mask | value << shift & mask;
	}
}
