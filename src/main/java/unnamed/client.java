/*
 * Runs the client: main loads a settings file into an applet stub and opens a window, init reads
 * the parameters, and setUp opens the frame buffer, input listeners, disk store, preferences and
 * downloaders. cycle advances the client one tick and frame draws it, each choosing its work by
 * gameState: loading, login screens, the login exchange, scene building, or play. Most static ints
 * and longs hold multiplied values, so each read multiplies by the constant its comment gives. A
 * small script machine runs interface scripts over the shared int and string stacks in
 * ExecutionStack and hands opcodes of 100 and up to family handlers. The static hooks forward
 * client events to the host's callbacks through the single instance set in main.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Properties;

import net.runelite.api.clan.ClanRank;
import net.runelite.api.events.AfterRenderWidgetLayer;
import net.runelite.api.events.AmbientSoundEffectCreated;
import net.runelite.api.events.BeforeRenderWidgetLayer;
import net.runelite.api.events.CameraPitchChanged;
import net.runelite.api.events.CameraPitchTargetChanged;
import net.runelite.api.events.ClanMemberManagerChanged;
import net.runelite.api.events.ClientStarted;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GrandExchangeOfferChanged;
import net.runelite.api.events.GuestClanChannelChanged;
import net.runelite.api.events.LoginIndexChanged;
import net.runelite.api.events.LoginScreenClicked;
import net.runelite.api.events.MenuOptionsChanged;
import net.runelite.api.events.PlayerOptionsChanged;
import net.runelite.api.events.RandomDatReceived;
import net.runelite.api.events.ResizeableChanged;
import net.runelite.api.events.ServerTicksChanged;
import net.runelite.api.events.SettingsChanged;
import net.runelite.api.events.SoundEffectCountChanged;
import net.runelite.api.events.TempMenuActionChanged;
import net.runelite.api.events.TitleScreenDrawing;
import net.runelite.api.events.TitleSpriteChanged;
import net.runelite.api.events.UsernameChanged;
import net.runelite.api.events.WorldSelectionScreenToggled;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.hooks.Logger;
import net.runelite.api.worldmap.WorldMap;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSLoginType;
import net.runelite.rs.api.RSPacketWriter;
import net.runelite.rs.api.RSUsername;
import net.runelite.rs.api.RSWidget;

/**
 * The game client: the applet, and the client's global state. Ints and longs are stored
 * multiplied, as their readers expect. The hooks tell the modding host of changes through its
 * callbacks.
 */
public class client extends ScriptRunner implements RSClient {
	/** The game cycle, read as cycle * 271071563. */
	static int cycle;
	/** The interface group open at the root, read as rootGroupId * -800310153. */
	static int rootGroupId;
	/** The root interface slots that must be redrawn, one for each of the 100 slots. */
	static boolean[] rootWidgetDirty = new boolean[100];
	/** Read as actionTimer * 1498709847. */
	static int actionTimer;
	/** Read as activeWidgetId * 958782045. */
	static int activeWidgetId;
	/** The local player's appearance as the character designer edits it. */
	static CacheTableX appearance = new CacheTableX();
	/** Read as archiveLoadIndex * 1393048613. */
	static int archiveLoadIndex;
	static ArrayList archiveLoadStates = new ArrayList();
	/** Read as archiveLoadTotal * 266342933. */
	static int archiveLoadTotal;
	static Archive[] archives = new Archive[21];
	/**
	 * One entry per skill; currentStats, statBoosts and statExperience are sized by the same
	 * SkillTable.SKILL_COUNT.
	 */
	static int[] baseStats = new int[SkillTable.SKILL_COUNT];
	/** Read as baseX * -2144931763. */
	static int baseX;
	/** Read as cameraFastSpeed * 1539316607. */
	static int cameraFastSpeed;
	/** Read as cameraFocusMode * -1880847825. */
	static int cameraFocusMode;
	/**
	 * While true, updateCamera leaves the yaw and pitch targets alone, so the arrow keys do
	 * nothing.
	 */
	static boolean cameraLocked;
	/** Read as cameraPitchTarget * 575410377. */
	static int cameraPitchTarget;
	/** Read as cameraSetting * -1684016557. */
	static int cameraSetting;
	/** Read as cameraSpeed * -834414311. */
	static int cameraSpeed;
	/** Read as cameraYawTarget * -781326059. */
	static int cameraYawTarget;
	static int chatCycle;
	/**
	 * The inventories, skills and varps changed since the last game cycle, which queues the
	 * handlers 1414, 1415 and 1407 of the open interfaces that watch them (SocialEvents).
	 */
	static final HashSet<Integer> changedInventories = new HashSet<Integer>();
	static final HashSet<Integer> changedStats = new HashSet<Integer>();
	/**
	 * settingsChanged adds every varp index it reports to the host here too; a set stores an index
	 * changed twice in one cycle only once.
	 */
	static final HashSet<Integer> changedVarps = new HashSet<Integer>();
	/** Read as chatEffectsMode * -1109325709. */
	static int chatEffectsMode;
	static int chatFilterMode;
	static String chatFilterText = "";
	/**
	 * The clan channels the player is in, slot 0 the player's own clan; the guest channel is
	 * CharCodec.guestClanChannel. The slot travels in packets as one byte, so there is one slot for
	 * each value a byte carries.
	 */
	static FileStore[] clanChannels = new FileStore[256];
	/** The settings of the clan in the same slot of clanChannels. */
	static PacketWriter2[] clanSettings = new PacketWriter2[256];
	static Widget2 clickedWidget;
	/** Read as clientFlags * -420267913. */
	static int clientFlags;
	/** Read as clientMode * -1099081089. */
	static int clientMode;
	/** Read as clientType * 1934712737. */
	static int clientType;
	/** The user's id, -1 while unknown. Read as userId * -1069174027776292633L. */
	static long userId = 2572332247549834537L;
	/** The script the interpreter is running; cleared when a run ends. */
	static ScriptArgs currentScript;
	static int[] currentStats = new int[SkillTable.SKILL_COUNT];
	/** Read as currentTableId * 571114373. */
	static int currentTableId = 198378163;
	/** The curve mode that ConfigLoader.updateLoading picks from the settings. */
	static CurveMode curveMode;
	static boolean debugZ;
	static boolean demoMode;
	/** Read as destinationX * 2100059549. */
	static int destinationX;
	/** Read as destinationY * -1879112413. */
	static int destinationY;
	/** Whether there is a frame buffer to draw message boxes on (VorbisFloor1.drawMessageBox). */
	static boolean displayEnabled;
	static boolean dobLocked;
	static Widget2 dragBoundsWidget;
	/** Read as dragBoundsX * -979253241. */
	static int dragBoundsX;
	/** Read as dragBoundsY * 857685933. */
	static int dragBoundsY;
	/** Read as dragOffsetX * -1867510069. */
	static int dragOffsetX;
	/** Read as dragOffsetY * 85940377. */
	static int dragOffsetY;
	static int dragState;
	/** Read as drawMode * 552032687. */
	static int drawMode;
	/**
	 * Cleared together with rootWidgetDirty at the end of each in-game frame.
	 */
	static boolean[] drawn = new boolean[100];
	/** The text field that keys are typed into. */
	static InputHandler editSession = new InputHandler();
	/** Read as elapsedCycles * 805610763. */
	static int elapsedCycles;
	static boolean extendedResponses;
	static boolean fancyMode;
	/** Read as flushCycle * -1066680585. */
	static int flushCycle;
	/** Read as followedEntityIndex * 1913368221. */
	static int followedEntityIndex = -143673269;
	static short fovHorizontal = 256;
	static short fovVertical = 256;
	/** Read as fps * -843017577. */
	static int fps;
	static boolean freeCamera;
	/**
	 * Makes the next frame draw everything; openRoot, fitToCanvas and copy$drawWidgets set it, and
	 * frame sets it before drawing the root and clears it after.
	 */
	static boolean fullRedraw;
	/** Read as gameState * 383910097. */
	static int gameState;
	/**
	 * Holds the DbTable indexes copy$getDbTable reads, keyed by id, with 64 passed as the cache's
	 * capacity.
	 */
	static EvictingNodeCache groupCache = new EvictingNodeCache(64);
	static boolean hasFocus;
	/** Read as highlightMode * 292950689. */
	static int highlightMode;
	/** Read as highlightTarget * 2114293145. */
	static int highlightTarget;
	/** Read as hintArrowHeight * 428573965. */
	static int hintArrowHeight;
	/** Read as hintArrowOffsetX * -1228994625. */
	static int hintArrowOffsetX;
	/** Read as hintArrowOffsetY * -1120647239. */
	static int hintArrowOffsetY;
	/** Read as hintArrowX * -1793171387. */
	static int hintArrowX;
	/** Read as hintArrowY * 1114391019. */
	static int hintArrowY;
	/** Read as hoverTicks * -690678063. */
	static int hoverTicks;
	static int idleTicks;
	static int[][][] instanceChunkTemplates = new int[4][13][13];
	/**
	 * Sub-interfaces opened inside components, each keyed by the hash of the component it is
	 * opened in; getContainer walks the buckets to find the component hosting a group.
	 */
	static NodeHashTable2 interfaceParents = new NodeHashTable2(8);
	static boolean isDraggingWidget;
	static boolean isInstanced;
	static boolean isMembers;
	static boolean isMenuOpen;
	static boolean isSpellSelected;
	/** Read as itemSelectionState * -583841881. */
	static int itemSelectionState;
	/** The keys held, pressed and released, as the key listener records them. */
	static KeyQueue keyQueue = new KeyQueue();
	/** Widget flags by widget (NodeLookup.getWidgetFlags). */
	static NodeHashTable keyedNodes = new NodeHashTable(512);
	static long lastFrameTime;
	static long lastInteractionTime;
	static long lastLoginTime;
	static HashMap loadedEntries;
	/** Read as loadError * 1576916745. */
	static int loadError;
	static int loadingCount;
	static boolean loadingDone;
	static int loadingMarker;
	static int loadingPlane;
	static int loadingStage;
	static StateKind loadingStep = StateKind.OPEN_CORE_ARCHIVES;
	static int loadingTicks;
	/** Read as localPlayerIndex * 1043322835. */
	static int localPlayerIndex;
	static NodeDeque locationSet;
	static int loginRetries;
	/** The game state that the login in progress was started for. */
	static LoginTarget loginState = new LoginTarget();
	static Style loginStyle;
	static int loginTimer;
	static int logoutTimer;
	/**
	 * Comes from the lowcpu parameter in init; while it is true, shouldRenderLoginScreenFire
	 * answers false.
	 */
	static boolean lowCpu;
	static boolean lowMemory;
	/** Read as mapIconsUpdateCycle * 1890787249. */
	static int mapIconsUpdateCycle;
	static Sprite[] markerColors;
	/** Read as markerCount * -1261127601. */
	static int markerCount;
	static int[] markerOffsetX;
	static int[] markerOffsetY;
	/**
	 * Each menu array has 500 slots, which is the most entries any of them can hold.
	 */
	static String[] menuActions = new String[500];
	static boolean[] menuForceLeftClick = new boolean[500];
	static int[] menuIdentifiers = new int[500];
	static int[] menuIds = new int[500];
	static int[] menuItemIds = new int[500];
	static int[] menuOpcodes = new int[500];
	/** Read as menuOptionsCount * -1361024685. */
	static int menuOptionsCount;
	static String[] menuTargets = new String[500];
	static int[] menuXs = new int[500];
	static int[] menuYs = new int[500];
	/** Read as minimapState * 419900219. */
	static int minimapState;
	/** Read as minimumPitch * -676006897. */
	static int minimumPitch;
	/** Read as missingCount * -1563699817. */
	static int missingCount;
	static int mouseCrossState;
	/** Samples the mouse once input starts (loading step INIT_INPUT); null until then. */
	static MouseRecorder mouseRecorder;
	/** Read as mouseWheelRotation * -101179887. */
	static int mouseWheelRotation;
	/**
	 * loadScene sets this before each step of the main map load and waits another cycle for as
	 * long as the load leaves it set.
	 */
	static boolean needsRedraw;
	/** How NPCs are offered the attack option; the session reset puts it back to USE. */
	static AttackOptionType npcAttackOption = AttackOptionType.USE;
	static GrandExchangeOffer[] offers = new GrandExchangeOffer[8];
	static {
		// Every slot gets an empty offer while the class loads, so a slot holds an offer from the
		// start.
		for (int i = 0; i < offers.length; ++i) {
			offers[i] = new GrandExchangeOffer();
		}
	}
	static int opcodeState;
	/** At most 50 overhead texts are laid out a frame; the drawer leaves out the rest. */
	static int[][] overheadTextCharColors = new int[50][];
	static int[] overheadTextColors = new int[50];
	/** Read as overheadTextCount * -804657147. */
	static int overheadTextCount;
	static int[] overheadTextCyclesLeft = new int[50];
	static int[] overheadTextEffects = new int[50];
	static int[] overheadTextHalfWidths = new int[50];
	static int[] overheadTextHeights = new int[50];
	/** The colours of chat colour codes 0 to 5 (the prefixes colour1: to colour6:): yellow, red, green, cyan, purple, white. */
	static int[] overheadTextPalette = {16776960, 16711680, 65280, 65535, 16711935, 16777215};
	static String[] overheadTexts = new String[50];
	static int[] overheadTextXs = new int[50];
	static int[] overheadTextYs = new int[50];
	static boolean overlayEnabled;
	/** Read as overridePlane * 2061659125. */
	static int overridePlane = -2005837917;
	/** The connection to the game server. */
	static PacketWriter packetWriter = new PacketWriter();
	/**
	 * Drained in gameCycle after scriptEvents, each event run by VarpBits.runScript with the same
	 * limits.
	 */
	static NodeDeque pendingActions = new NodeDeque();
	/** Read as pendingChild * 531417221. */
	static int pendingChild;
	static ArrayList pendingItems = new ArrayList();
	static boolean pendingMusicRefresh;
	/** Read as pendingObjects * -517985415. */
	static int pendingObjects;
	/** Read as pendingRedrawCycle * -268706829. */
	static int pendingRedrawCycle;
	/** Read as pendingSlot * 307705673. */
	static int pendingSlot;
	static Widget2 pendingWidget;
	/** How players are offered the attack option; the session reset puts it back to USE. */
	static AttackOptionType playerAttackOption = AttackOptionType.USE;
	static String[] playerMenuActions = new String[8];
	static boolean playerModerator;
	/** Read as playerNameFlags * -44084715. */
	static int playerNameFlags;
	static boolean[] playerOptionsPriorities = new boolean[8];
	static Widget2 positionedWidget;
	static int progress;
	/** Read as publicChatMode * 1760374075. */
	static int publicChatMode;
	/**
	 * Stays null until openDiskStore finds at least 24 bytes in random.dat;
	 * afterRandomDatServerPacket posts whatever it holds, null included.
	 */
	static byte[] randomDat;
	static boolean ready;
	/** Read as rebootTimer * -792048985. */
	static int rebootTimer;
	/**
	 * While this is set, loadScene loads through MapRegionLoader and waits until that loader
	 * clears it.
	 */
	static boolean regionLoadPending;
	static boolean rememberUsername;
	/** Read as removedNpcCount * 605542881. */
	static int removedNpcCount;
	/** As many slots as the world view's NPC list. */
	static int[] removedNpcIndices = new int[65536];
	/** Read as renderCycle * 2005252973. */
	static int renderCycle;
	static boolean renderSelf = true;
	static boolean resetAllVarps;
	static boolean resizable;
	static boolean retriedOnce;
	/** Sorts the exchange history by world for script op 3916. */
	static OfferOwnWorldComparator reverseComparator = new OfferOwnWorldComparator();
	static boolean[] rootHasViewport = new boolean[100];
	/** Read as rootInterfaceId * 17753643. */
	static int rootInterfaceId = -1425844355;
	/** The event of the script run that VarpBits.runScript started last. */
	static MenuEvent rootScriptEvent;
	/** Read as rootWidgetCount * -1895328209. */
	static int rootWidgetCount;
	/**
	 * Position and size of each of the 100 root slots, indexed like rootWidgetDirty.
	 */
	static int[] rootWidgetHeights = new int[100];
	static int[] rootWidgetWidths = new int[100];
	static int[] rootWidgetXs = new int[100];
	static int[] rootWidgetYs = new int[100];
	/** Read as runEnergy * 964069107. */
	static int runEnergy;
	/** Read as savedAlternateSpriteId * 1026081245. */
	static int savedAlternateSpriteId;
	/** Read as savedSpriteId * 1197048315. */
	static int savedSpriteId = -1943101747;
	static boolean sceneLoaded;
	/**
	 * Queued script events; gameCycle runs all of them in order, including any added while it
	 * runs, before it turns to pendingActions.
	 */
	static NodeDeque scriptEvents = new NodeDeque();
	static boolean scrollbarGrabbed;
	/** Read as scrollbarGrabMargin * -1310205335. */
	static int scrollbarGrabMargin;
	/** Read as scrollbarHighlightColor * -464481199. */
	static int scrollbarHighlightColor;
	/** Read as scrollbarShadowColor * 1145616963. */
	static int scrollbarShadowColor;
	/** Read as scrollbarThumbColor * 1732969453. */
	static int scrollbarThumbColor;
	/** Read as scrollbarTrackColor * -877751007. */
	static int scrollbarTrackColor;
	/** Read as seed * 5654752889437794873L. */
	static long seed = -8541870903271267337L;
	static String selectedPrefix;
	static String selectedSpellActionName;
	static String selectedSpellName;
	/** Read as serverMode * -939925291. */
	static int serverMode;
	static int[] shakeAmplitude = new int[5];
	static int[] shakeCycle = new int[5];
	static int[] shakeJitter = new int[5];
	static int[] shakeSpeed = new int[5];
	static boolean[] shaking = new boolean[5];
	/** The scene layer of each loc shape (walls, wall decorations, game objects, the ground), as SceneryBuilder.placeInScene places them. */
	static int[] shapeLayers = {0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
	static boolean showLoadingMessage;
	static boolean showLoadingMessages;
	static boolean showMouseCross;
	static boolean showMouseOverText;
	/**
	 * Set when flushing the packet queue in cycle throws; in game state 30 it is cleared again and
	 * SplineUtil.processClientUpdate runs.
	 */
	static boolean socketClosed;
	/** Read as soundEffectCount * 395295339. */
	static int soundEffectCount;
	static int[] soundEffectDelays = new int[50];
	static int[] soundEffectIds = new int[50];
	static int[] soundEffectLocations = new int[50];
	static int[] soundEffectLoops = new int[50];
	static int[] soundEffectRanges = new int[50];
	static SoundEffect[] soundEffects = new SoundEffect[50];
	/** Read as staffLevel * -1441000797. */
	static int staffLevel;
	static int[] statBoosts = new int[SkillTable.SKILL_COUNT];
	static int stateCounter;
	static int[] statExperience = new int[SkillTable.SKILL_COUNT];
	static boolean tapToDrop;
	/** Read as targetIndex * 72526637. */
	static int targetIndex;
	/** Read as targetPlayer * -2002022847. */
	static int targetPlayer;
	/** Read as targetType * 1949011067. */
	static int targetType;
	/** Read as termsVersion * 1602400867. */
	static int termsVersion;
	/** Read as textDrawX * -1922466759. */
	static int textDrawX;
	/** Read as textDrawY * -2146996983. */
	static int textDrawY;
	static boolean textInputEnabled;
	/** Draws the text of the focused input field. */
	static ScrollWidget textInputRenderer = new ScrollWidget();
	/** Read as tooltipDelay * 1814579321. */
	static int tooltipDelay;
	static int tradeChatMode;
	/** Read as updatedNpcCount * -1148233249. */
	static int updatedNpcCount;
	/**
	 * Sized like removedNpcIndices, with one slot for each index of the world view's NPC list.
	 */
	static int[] updatedNpcIndices = new int[65536];
	/** Read as viewportHeight * 1941814151. */
	static int viewportHeight;
	/** Read as viewportOffsetX * -1428310161. */
	static int viewportOffsetX;
	/** Read as viewportOffsetY * 1351329335. */
	static int viewportOffsetY;
	static Widget2 viewportWidget;
	/** Read as viewportWidth * -769669001. */
	static int viewportWidth;
	/** Read as viewportX * 1682068127. */
	static int viewportX;
	/** Read as viewportY * -17675013. */
	static int viewportY;
	/** Read as viewportZoom * -736483307. */
	static int viewportZoom;
	/** Read as weight * 1047853455. */
	static int weight;
	static boolean widgetDragMoved;
	/** Read as worldId * 1545207573. */
	static int worldId;
	/** The host of the world the client logs in to: the one chosen from the world list, else the settings' game host. */
	static String worldHost;
	/**
	 * The zoom values the wheel changes in updateCamera; every change is clamped between the
	 * matching Min and Max, which are 1 and 32767 as set here.
	 */
	static short zoomHeight = 256;
	static short zoomHeightMax = 32767;
	static short zoomHeightMin = 1;
	static short zoomWidth = 320;
	static short zoomWidthMax = 32767;
	static short zoomWidthMin = 1;

	/** The login type that names are normalised with; the names built without one use it too. */
	LoginType loginType = LoginType.TYPE_4;
	/** The thread that runs the client's loop; the start sets it. */
	Thread clientThread;
	/** The host's callbacks and logger; the start sets them. */
	Callbacks callbacks;
	Logger logger;
	/** Whether the main scene maps textures exactly at every pixel (CameraMath2.highQuality). */
	boolean highQuality;
	/**
	 * The tokens that the launcher which started the client passes in the environment, null when
	 * it passed none: with them the player is signed in already, and the login screen offers to
	 * play instead of asking for a name and password (login index 10).
	 */
	final String launcherAccessToken = System.getenv(SecureRandomTask.JX_ACCESS_TOKEN_KEY);
	final String launcherRefreshToken = System.getenv(MapRegionUtil.refreshTokenKey);

	/** The keyboard's listener; the loop hands its records on each cycle. */
	final KeyHandler keyHandler = new KeyHandler();
	/** The mouse wheel's listener. */
	final MouseWheelHandler mouseWheel = new MouseWheelHandler();
	/** Where the update server is, from the settings. */
	String updateHost;
	int updatePort;
	/** The connection to the update server being opened, null when none is. */
	GameTask updateConnection;
	/** When a failed connection to the update server may be tried again. */
	long updateRetryTime;

	/**
	 * Starts the client in a window of its own: the settings file (args[0], else client.properties)
	 * gives the applet's parameters.
	 */
	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		// The first argument names the settings file, else client.properties in the working
		// directory; a missing file throws out of main as an IOException.
		try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : "client.properties")) {
			settings.load(in);
		}
		// The callbacks and logger are set before init, and ClientHolder.instance is the object
		// the static post helper reaches, so it must be set before any hook fires.
		client game = new client();
		game.callbacks = new Callbacks();
		game.callbacks.setPrintEvents(Boolean.parseBoolean(settings.getProperty("events")));
		game.logger = new Logger();
		ClientHolder.instance = game;
		// Applet.getParameter goes to the stub, so the stub must be in place before init reads the
		// parameters.
		game.setStub(new AppletHost(settings, game));
		game.init();
		Frame frame = new Frame("Game client");
		frame.add(game);
		frame.pack();
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent event) {
				game.destroy();
				try {
					// Gives the loop thread up to five seconds to end after destroy before the VM
					// exits; an interrupt just cuts the wait short.
					game.loopThread.join(5000L);
				} catch (InterruptedException e) {
				}
				System.exit(0);
			}
		});
		frame.setVisible(true);
		// The window is shown and packed before start; fitToCanvas does nothing while the canvas
		// has no size.
		game.start();
	}

	/** Reads the applet's parameters into the client's settings and makes the canvas. */
	@Override
	public void init() {
		super.init();
		// The parsed world number is stored multiplied, like the other int fields; a missing or
		// non-numeric world parameter makes parseInt throw NumberFormatException.
		worldId = Integer.parseInt(this.getParameter("world")) * -714909635;
		// Boolean.parseBoolean answers false for a missing parameter, so members, lowmem and
		// lowcpu are off unless set to true.
		isMembers = Boolean.parseBoolean(this.getParameter("members"));
		lowMemory = Boolean.parseBoolean(this.getParameter("lowmem"));
		lowCpu = Boolean.parseBoolean(this.getParameter("lowcpu"));
		worldHost = this.getParameter("game.host");
		LoginExchange.port = Integer.parseInt(this.getParameter("game.port"));
		// The modulus is parsed as hexadecimal; without the parameter LoginExchange.modulus keeps
		// whatever it held.
		if (this.getParameter("rsa.modulus") != null) {
			LoginExchange.modulus = new BigInteger(this.getParameter("rsa.modulus"), 16);
		}
		this.updateHost = this.getParameter("update.host");
		// update.port, like world and game.port, must be present and numeric, or init throws.
		this.updatePort = Integer.parseInt(this.getParameter("update.port"));
	}

	/**
	 * Before the loop: the frame buffer, the input listeners, the disk store with random.dat and
	 * the preferences, the task worker and the downloader, in the order their readers need them.
	 */
	@Override
	void setUp() throws IOException {
		// Records the running thread so that isClientThread can answer callers on other threads.
		this.clientThread = Thread.currentThread();
		// Makes the frame buffer if the canvas already has a size; frame calls fitToCanvas again
		// each frame, so the buffer appears once it does.
		this.fitToCanvas();
		this.attachInput();
		// The directory comes from the cache parameter; a missing parameter makes the File
		// constructor throw NullPointerException.
		openDiskStore(new File(this.getParameter("cache")));
		// Must be set before readPreferences, which reads its storeName.
		WidgetEventTask.pendingCache = EventQueue.PRIMARY;
		// A missing or unreadable preferences file gives an empty buffer rather than an exception.
		Bounds.volumeControl = new ArraySorter(new PacketBuffer(readPreferences()));
		// The task worker and the downloader exist before the first cycle, which calls
		// renderBuffer.processPending and, through connectUpdateServer, opens sockets on the
		// worker.
		ScriptRunner.taskWorker = new TaskWorker();
		BufferSize.renderBuffer = new ResourceDownloader();
		// The tree holds no build number for the fetcher's agent string.
		LocaleData.locale = new HttpFetcher(Boolean.getBoolean(GroundWriter.DISABLE_BOUNCY_CASTLE_PROPERTY), 0);
	}

	/** Registers the mouse, wheel and key listeners on the canvas. */
	void attachInput() {
		HeapQueue.attachListeners(this.canvas, 0);
		this.mouseWheel.attach(this.canvas, (byte) 0);
		// ChatMessageList.configCache refers to the same wheel handler object that this.mouseWheel
		// holds.
		ChatMessageList.configCache = this.mouseWheel;
		this.keyHandler.attach(this.canvas);
		// AWT delivers key events only to a component that has focus, so the canvas asks for focus
		// once its listeners are on.
		this.canvas.requestFocus();
	}

	/**
	 * Opens the disk store in directory: the data file, an index file for each of the archives 0
	 * to 21 and one for the master index; and random.dat, whose 24 bytes are read if it has them.
	 */
	static void openDiskStore(File directory) throws IOException {
		// mkdirs makes the directory and any missing parents, and leaves an existing directory as
		// it is.
		directory.mkdirs();
		FileCache.initDirectory(directory);
		WidgetEvents.cacheDir = directory;
		// cache.dat is the data file that the master index Archive2 below reads through.
		Caches.dataFile = new BufferedFile(new AccessFile(new File(directory, "cache.dat"), "rw", -1L), 5200, 0);
		PacketHandler.handlers = new BufferedFile[22];
		// Opens cache.idx0 to cache.idx21, one for each of the 22 handler slots, with the same
		// length argument as the master index.
		for (int index = 0; index < PacketHandler.handlers.length; ++index) {
			PacketHandler.handlers[index] = new BufferedFile(new AccessFile(new File(directory, "cache.idx" + index), "rw", 6000000L), 6000, 0);
		}
		// Counter.count holds the number of index files, 22, in stored form.
		Counter.count = PacketHandler.handlers.length * 1509386733;
		BufferedFile masterIndex = new BufferedFile(new AccessFile(new File(directory, "cache.idx255"), "rw", 6000000L), 6000, 0);
		MouseState.indexFile = new Archive2(255, Caches.dataFile, masterIndex, 1000000);
		// random.dat is opened with 25 as its length argument, but 24 bytes are read, and only
		// when the file already holds that many; a fresh file leaves randomDat null.
		HorizontalAlignment.randomFileStore = new BufferedFile(new AccessFile(new File(directory, "random.dat"), "rw", 25L), 24, 0);
		if (HorizontalAlignment.randomFileStore.getLength(0) >= 24L) {
			randomDat = new byte[24];
			HorizontalAlignment.randomFileStore.readBlock(randomDat, 0, 24, 0);
		}
	}

	/** The bytes of the preferences file, none if it cannot be read. */
	static byte[] readPreferences() {
		try {
			// Opens the preferences file of the store picked in setUp; any exception from opening,
			// reading or closing becomes an empty array.
			AccessFile file = CountComparator.openPreferencesFile("", WidgetEventTask.pendingCache.storeName, true, 1511539322);
			try {
				byte[] data = new byte[(int) file.lengthChecked(0)];
				// Loops because one read may return fewer bytes than asked for; a negative count
				// means the file ended early, and the partial data is dropped.
				for (int offset = 0; offset < data.length; ) {
					int read = file.readChecked(data, offset, data.length - offset, 0);
					if (read < 0) {
						return new byte[0];
					}
					offset += read;
				}
				return data;
			} finally {
				// Runs on every way out of the inner try, the early return included.
				file.closeFileChecked(false, (byte) 0);
			}
		} catch (Exception e) {
			return new byte[0];
		}
	}

	/**
	 * One tick: it advances the cycle counter, takes this tick's key and wheel input, runs queued
	 * client scripts and keeps the update connection going, then acts by game state. States 0 and
	 * 5 load, 5, 10 and 11 run the login screen, 20, 40, 45 and 50 step the login exchange, 25
	 * builds the scene, and 30 reads server packets and plays. Packets are flushed in 25 and 30, a
	 * login exchange left open outside its states is closed, and pending actions and the varc
	 * auto-save run last.
	 */
	@Override
	void cycle() {
		// The counter is advanced in its stored, multiplied form.
		cycle += -154761117;
		ClanMember.resetSettings((byte) 0);
		// Input is collected at the start of the tick, so every later step of the tick sees the
		// same input.
		this.keyHandler.deliver();
		mouseWheelRotation = this.mouseWheel.valueAt(0) * -1712942351;
		ClientScript.processQueue(0);
		// When processPending answers false, connectUpdateServer is called to start, finish or
		// retry a connection.
		if (!BufferSize.renderBuffer.processPending((byte) 0)) {
			this.connectUpdateServer();
		}
		// The state is read once for the branches below; where a change made during the tick
		// matters, gameState is read again.
		int state = gameState * 383910097;
		// State 5 both goes on loading and runs the login screen in the same tick.
		if (state == 0 || state == 5) {
			VarpBits.updateLoading(0);
		}
		if (state == 5 || state == 10 || state == 11) {
			LoginClickHandler.handleLoginClick(this, SceneUtil.firstEntry, Fonts.overheadFont, (byte) 1);
		} else if (state == 20 || state == 40 || state == 45 || state == 50) {
			LoginExchange.step();
		} else if (state == 25) {
			this.loadScene();
		} else if (state == 30) {
			ServerPackets.read();
			// ServerPackets.read can change the game state, so gameCycle runs only while the state
			// is still 30.
			if (gameState * 383910097 == 30) {
				this.gameCycle();
			}
		}
		// In states 25 and 30, a keep-alive is sent and the outgoing queue is flushed each tick; a
		// flush failure only sets socketClosed.
		if (state == 25 || state == 30) {
			AsyncLoader.sendKeepAlive(false, (byte) 0);
			try {
				packetWriter.flushQueue(0);
			} catch (IOException e) {
				socketClosed = true;
			}
			// A closed socket is acted on only in state 30; in state 25 the flag stays set until
			// the state reaches 30.
			if (socketClosed && gameState * 383910097 == 30) {
				socketClosed = false;
				SplineUtil.processClientUpdate(0);
			}
		}
		// Uses the state read at the start of the tick: a login exchange still open outside states
		// 20, 40, 45 and 50 is closed.
		if (LoginExchange.stage != 0 && state != 20 && state != 40 && state != 45 && state != 50) {
			LoginExchange.close();
		}
		SelectionManager.stepActions();
		// The shared varc pool may not exist yet; once it does, it gets a chance to save every
		// tick.
		if (CacheArchive.sharedPool != null) {
			CacheArchive.sharedPool.autoSaveIfDue(0);
		}
	}

	/**
	 * One cycle in the game, after the server's messages: the actors, the camera, the
	 * sound effects and area sounds, the mouse on the interfaces, the menu and the scene, then the
	 * script events the cycle queued.
	 */
	void gameCycle() {
		ActorUpdater.updateActors(SceneHolder.scene);
		this.updateCamera();
		ThreadSleep.updateSoundEffects((byte) 0);
		if (SoundCache.sharedBuffer != null) {
			// Area sounds update around the local player's position on the scene's current plane,
			// and only while there is a local player.
			AudioEffect.updateEffects(SceneHolder.scene.plane * -1735177445, SoundCache.sharedBuffer.getX(0), SoundCache.sharedBuffer.getY(0), 1, (byte) 0);
		}
		SocialEvents.cycle();
		if (VertexNormal.cache != null) {
			VertexNormal.cache.reset(0);
		}
		GameInput.cycle();
		// removeFirst is called until the deque is empty, so events queued while this loop runs
		// are run in the same tick, each limited to 500000 instructions and calls nested 50 deep.
		for (MenuEvent event; (event = (MenuEvent) scriptEvents.removeFirst()) != null; ) {
			VarpBits.runScript(event, 500000, 50, 0);
		}
		// pendingActions run only after every script event, including those the script events
		// queued.
		for (MenuEvent event; (event = (MenuEvent) pendingActions.removeFirst()) != null; ) {
			VarpBits.runScript(event, 500000, 50, 0);
		}
	}

	/**
	 * The camera looks at the local player, from the yaw and pitch the arrow keys turn (unless the
	 * server has locked it), at the zoom the wheel sets while the mouse is over the viewport.
	 */
	void updateCamera() {
		// With no local player the whole update is skipped, so arrow keys and the wheel have no
		// effect this tick.
		BufferUtils player = SoundCache.sharedBuffer;
		if (player == null) {
			return;
		}
		// The player's position goes into the focus fields in stored form, with the ground height
		// sampled at that point on the current plane.
		int x = player.getX(0);
		int y = player.getY(0);
		ScriptCommands.commandCounter = x * 697578279;
		OutgoingPacket.spareCount = y * 390710743;
		ScriptValueEncoder.focusHeight = GroundWriter.sampleHeight(SceneHolder.scene, x, y, SceneHolder.scene.plane * -1735177445, (byte) 0) * 942662331;
		if (!cameraLocked) {
			int yaw = cameraYawTarget * -781326059;
			int pitch = cameraPitchTarget * 575410377;
			// Each held key moves the yaw by 24 or the pitch by 12 per tick; holding both keys of
			// a pair cancels out.
			if (keyQueue.isKeyDown(96, -95509134)) {
				yaw -= 24;
			}
			if (keyQueue.isKeyDown(97, -95509134)) {
				yaw += 24;
			}
			if (keyQueue.isKeyDown(98, -95509134)) {
				pitch += 12;
			}
			if (keyQueue.isKeyDown(99, -95509134)) {
				pitch -= 12;
			}
			// The yaw wraps into 0 to 2047, so -24 becomes 2024; the pitch is clamped to 128 to
			// 383, so 380 plus 12 stays at 383.
			cameraYawTarget = (yaw & 2047) * 457383485;
			cameraPitchTarget = Math.max(128, Math.min(383, pitch)) * 156043641;
		}
		// Mouse coordinates are made relative to the viewport, and zoom changes only when the
		// wheel moved while the mouse was inside viewportWidth by viewportHeight from that origin.
		int mouseX = MouseState.mouseX * 480166059 - viewportOffsetX * -1428310161;
		int mouseY = MouseState.mouseY * -167698723 - viewportOffsetY * 1351329335;
		int notches = mouseWheelRotation * -101179887;
		if (notches != 0 && mouseX >= 0 && mouseY >= 0 && mouseX < viewportWidth * -769669001 && mouseY < viewportHeight * 1941814151) {
			// Each notch takes 16 from the height and 20 from the width, within the min and max:
			// two notches from 256 and 320 give 224 and 280, and a negative count zooms the other
			// way.
			zoomHeight = (short) Math.max(zoomHeightMin, Math.min(zoomHeightMax, zoomHeight - 16 * notches));
			zoomWidth = (short) Math.max(zoomWidthMin, Math.min(zoomWidthMax, zoomWidth - 20 * notches));
		}
	}

	/**
	 * Opens group as the root interface: lays it out at the canvas size, runs its open handlers
	 * and tells the host (WidgetLoaded), as a sub-interface's opening does.
	 */
	static void openRoot(int group) {
		// Both root fields take the group, each multiplied by its own constant.
		rootInterfaceId = group * 1425844355;
		rootGroupId = group * -885236409;
		// The group is laid out at the full canvas size before its load is posted, and fullRedraw
		// makes the next frame draw everything.
		FileStore.layoutInterface(group, CachePaths.screenWidth * 1184752429, QueryCallable.instanceCount * -836714351, false, (byte) 0);
		AsyncLoader.postWidgetLoaded(group, 0);
		fullRedraw = true;
	}

	/**
	 * Game state 25: builds the scene of the regions a rebuild asked for, a step a cycle, until
	 * it is built, then the client is in the game again. A sub-world's rebuild loads through
	 * MapRegionLoader until it clears regionLoadPending; the main one through
	 * MusicPatchMixer.loadMapRegions, whose last step, after MAP_COMPLETE, clears needsRedraw.
	 */
	void loadScene() {
		if (regionLoadPending) {
			MapRegionLoader.loadMapRegion(ChatState.cache, 0);
			// The flag is read again after the step; the state moves on only once the loader has
			// cleared it.
			if (regionLoadPending) {
				return;
			}
		} else {
			// Set before the step, so a flag still set after it means the main load has not
			// finished; the load's last step clears it.
			needsRedraw = true;
			MusicPatchMixer.loadMapRegions((byte) 1);
			if (needsRedraw) {
				return;
			}
		}
		// Reached only in a tick where the load finished; ClanMember.updateGameState moves the
		// client to state 30.
		ClanMember.updateGameState(30, (byte) 100);
	}

	/**
	 * Opens a connection to the update server on the task worker and hands it to the downloader
	 * once it is open. A failed attempt is tried again a second later.
	 */
	void connectUpdateServer() {
		// Three cases: with no connection, one is opened once the retry time has passed; a ready
		// one is handed to the downloader; a failed one is dropped, and the next try waits a
		// second.
		if (this.updateConnection == null) {
			if (System.currentTimeMillis() >= this.updateRetryTime) {
				this.updateConnection = ScriptRunner.taskWorker.openSocket(this.updateHost, this.updatePort);
			}
		} else if (this.updateConnection.state == GameTask.STATE_READY) {
			Socket socket = (Socket) this.updateConnection.result;
			try {
				// The flag tells the downloader whether gameState is below 30.
				BufferSize.renderBuffer.attachStream(new BufferedNetSocket(socket, 5000), gameState * 383910097 < 30, (byte) 1);
			} catch (IOException e) {
				// If attaching fails, the socket is closed, any error while closing is ignored,
				// and the next try waits a second.
				try {
					socket.close();
				} catch (IOException closeFailed) {
				}
				this.updateRetryTime = System.currentTimeMillis() + 1000L;
			}
			// Cleared after success and failure alike, so the next call starts from no connection.
			this.updateConnection = null;
		} else if (this.updateConnection.state == GameTask.STATE_FAILED) {
			this.updateConnection = null;
			this.updateRetryTime = System.currentTimeMillis() + 1000L;
		}
	}

	/**
	 * While loading, the bar with the stage's text and percent; on the title and login screens,
	 * those screens; while the scene is built, the loading box over the last frame; then the frame
	 * as it stands.
	 */
	@Override
	void frame() {
		// The frame buffer is rebuilt first if the canvas has changed size, so everything below
		// draws at the current size.
		this.fitToCanvas();
		int state = gameState * 383910097;
		if (state == 30) {
			// In game the root interface is drawn in full each frame, with the menu drawn over it.
			int root = rootInterfaceId * 17753643;
			if (root != -1) {
				fullRedraw = true;
				copy$drawWidgets(root, 0, 0, CachePaths.screenWidth * 1184752429, QueryCallable.instanceCount * -836714351, 0, 0, -1, 0);
			}
			GameInput.drawMenu();
			fullRedraw = false;
			// The dirty and drawn marks cover one frame, and start empty for the next.
			Arrays.fill(rootWidgetDirty, false);
			Arrays.fill(drawn, false);
		} else if (state == 25) {
			// State 25 draws the loading message over whatever the buffer last held.
			VorbisFloor1.drawMessageBox(Strings.loadingMessage, false, (byte) 70);
		} else if (state == 5 || state == 10 || state == 11 || state == 20 || state == 50) {
			LoginRenderer.drawLoginScreen(FloorUnderlay.fontRenderer, SceneUtil.firstEntry, Fonts.overheadFont, (byte) 0);
		} else if (state == 0) {
			// State 0 draws in a fixed 765 by 503 area: a black background, then a bar 30 high at
			// 232, 234 whose width is ClientSettings.loadingPercent, inside a white outline 301 by
			// 31.
			Rasterizer2.fillRectangle(0, 0, 765, 503, 0);
			Rasterizer2.fillRectangle(232, 234, ClientSettings.loadingPercent * 965123131, 30, 9179409);
			Graphics graphics = Screen.rasterBuffer.image.getGraphics();
			graphics.setColor(Color.WHITE);
			graphics.drawRect(231, 233, 301, 31);
			// The status text is centred on x 382 by subtracting half its width, so a string 60
			// pixels wide starts at 352.
			graphics.drawString(ClientSettings.statusText, 382 - graphics.getFontMetrics().stringWidth(ClientSettings.statusText) / 2, 254);
			graphics.dispose();
		}
		// The buffer is put on the screen once, after whichever state drew into it.
		Screen.rasterBuffer.draw(0, 0, 0);
	}

	/**
	 * At the start and after the window has changed size: a frame buffer of the canvas's size (the
	 * title screen's fire is blended into it too), the viewport fitted again (up to 765 * 503 in
	 * the fixed mode) and the root interface laid out again.
	 */
	void fitToCanvas() {
		int width = this.canvas.getWidth();
		int height = this.canvas.getHeight();
		// Nothing changes while the canvas has no size or matches the current buffer; && binds
		// before ||, so the sizes are compared only when a buffer exists.
		if (width <= 0 || height <= 0 || Screen.rasterBuffer != null && width == Screen.rasterBuffer.width && height == Screen.rasterBuffer.height) {
			return;
		}
		// A new buffer replaces the old, and CharEntry.sprite is built over the new buffer's pixel
		// array.
		Screen.rasterBuffer = new Screen(width, height, this.canvas);
		displayEnabled = true;
		CharEntry.sprite = new Sprite(Screen.rasterBuffer.pixels, width, height);
		// The viewport is fitted within 7680 by 2160 when resizable and 765 by 503 otherwise, and
		// then the open root is laid out again at the new screen size.
		this.setViewport(resizable ? 7680 : 765, resizable ? 2160 : 503, 0);
		int root = rootInterfaceId * 17753643;
		if (root != -1) {
			FileStore.layoutInterface(root, CachePaths.screenWidth * 1184752429, QueryCallable.instanceCount * -836714351, true, (byte) 0);
		}
		fullRedraw = true;
	}

	/** Writes what the disk store still holds and closes the connections. */
	@Override
	void shutDown() {
		// Each step is skipped if setUp never got that far, since renderBuffer and dataFile stay
		// null until it sets them.
		if (BufferSize.renderBuffer != null) {
			BufferSize.renderBuffer.closeStreamForce((byte) 0);
		}
		if (Caches.dataFile != null) {
			MouseRecorder.flushAll(0);
		}
	}

	public Callbacks getCallbacks() {
		return this.callbacks;
	}

	public Logger getLogger() {
		return this.logger;
	}

	public ClanRank getClanRankFromRs(byte rank) {
		return new ClanRank(rank);
	}

	public RSLoginType getLoginType() {
		return this.loginType;
	}

	/**
	 * The type is cast to LoginType, so an RSLoginType of any other class throws
	 * ClassCastException.
	 */
	public RSUsername createName(String name, RSLoginType loginType) {
		return new CacheEntry2(name, (LoginType) loginType);
	}

	public boolean isClientThread() {
		// Compares against the thread that setUp recorded, so every thread gets false before setUp
		// runs.
		return Thread.currentThread() == this.clientThread;
	}

	public boolean isLowCpu() {
		return lowCpu;
	}

	/** The title screen's fire is left out in low-CPU mode, as the sound update is. */
	public boolean shouldRenderLoginScreenFire() {
		return !lowCpu;
	}

	public RSIterableNodeHashTable createIterableNodeHashTable(int size) {
		return new NodeHashTable(size);
	}

	/** The loaded interface groups by group id; null before the interfaces are set up. */
	public RSWidget[][] getWidgets() {
		return Mode.renderer == null ? null : Mode.renderer.getWidgets();
	}

	public RSPacketWriter getPacketWriter() {
		return packetWriter;
	}

	public WorldMap getWorldMap() {
		// The map is the object in VertexNormal.cache, which can be null; gameCycle checks it for
		// null before use.
		return VertexNormal.cache;
	}

	/** The launcher gave an access token. */
	boolean isEnabled(byte guard) {
		return this.launcherAccessToken != null;
	}

	/** The launcher gave a refresh token, for which a new access token can be had. */
	boolean isActive(int guard) {
		return this.launcherRefreshToken != null;
	}

	/** The launcher signs the player in: it gave either token. */
	boolean isAvailable(short guard) {
		return this.isEnabled((byte) 0) || this.isActive(0);
	}

	/**
	 * Fits a component whose position or size a script has just set into its container again:
	 * its parent, the component that its interface is opened in, or the canvas.
	 */
	void onWidgetChanged(Widget2 widget, int guard) {
		// With no container, the canvas size is used, the same size openRoot lays the root out at.
		Widget2 container = getContainer(widget);
		int width;
		int height;
		if (container == null) {
			width = CachePaths.screenWidth * 1184752429;
			height = QueryCallable.instanceCount * -836714351;
		} else {
			// Children are laid out in the scrolled size where there is one, as addLocToScene does.
			width = container.scrollWidth * -1289302289 != 0 ? container.scrollWidth * -1289302289 : container.width * -616855855;
			// A container 200 wide with scrollWidth 0 gives 200; the same container with
			// scrollWidth 500 gives 500.
			height = container.scrollHeight * -117409281 != 0 ? container.scrollHeight * -117409281 : container.height * -1888969631;
		}
		// Both calls get the same container size.
		WorldMapSectionData.updateMovement(widget, width, height, false, 1894068330);
		SecureRandomTask.positionWidget(widget, width, height, -1864161567);
	}

	/** The component that a component is laid out in; null for the root interface's own components. */
	static Widget2 getContainer(Widget2 widget) {
		// A component with a parent is laid out in that parent, so only a group's top-level
		// components need the search below.
		int parentId = widget.parentId * 222435761;
		if (parentId != -1) {
			return Mode.renderer.getWidgetInternal(parentId, 1939229777);
		}
		// The buckets are walked directly, so that a walk of interfaceParents that a script runs
		// inside keeps its place. Each parent is keyed by the component its interface is opened in.
		int groupId = widget.groupId * -1645523529;
		for (DoublyLinkedNode bucket : interfaceParents.buckets) {
			for (DoublyLinkedNode node = bucket.next; node != bucket; node = node.next) {
				// The first parent keyed for this group wins; a group opened nowhere falls through
				// to null, which onWidgetChanged takes to mean the canvas.
				if (((InterfaceParent) node).widgetId * -76246547 == groupId) {
					return Mode.renderer.getWidgetInternal((int) node.hash, 1939229777);
				}
			}
		}
		return null;
	}

	/** Ready once the applet is on the screen. */
	boolean isReady(int guard) {
		return this.isShowing();
	}

	void onStartup(int guard) {
		// Posts through this instance's own callbacks rather than the static post helper.
		this.callbacks.post(new ClientStarted());
	}

	static void post(Object event) {
		// Every static hook posts through the instance that main set, which must be set before any
		// hook fires.
		ClientHolder.instance.getCallbacks().post(event);
	}

	static void afterRandomDatServerPacket(PacketBuffer buffer, int offset) {
		// Posts the current randomDat, which is null when random.dat held fewer than 24 bytes.
		post(new RandomDatReceived(randomDat));
	}

	/** Fills the given rectangle of the viewport with colour. */
	static void clearColorBuffer(int x, int y, int width, int height, int colour) {
		Rasterizer2.fillRectangle(x, y, width, height, colour);
	}

	static void drawTitleHook(ClippedFontRenderer primary, ClippedFontRenderer secondary, ClippedFontRenderer tertiary) {
		post(new TitleScreenDrawing());
	}

	static void loginScreenClick(ScriptRunner runner, ClippedFontRenderer font, ClippedFontRenderer largeFont) {
		post(new LoginScreenClicked());
	}

	static void onAmbientSoundEffect(int plane, int x, int y, LocDefinition definition, int kind) {
		// The event takes x and y first and plane last, the reverse of this method's order, with
		// the sound id read from its stored form.
		post(new AmbientSoundEffectCreated(x, y, plane, definition.ambientSoundId * 328856131));
	}

	static void preRenderWidgetLayer(Widget2[] widgets, int parentId, int left, int top, int right, int bottom, int x, int y, int scroll) {
		// The before and after hooks bracket the drawing of one widget layer, passing only the
		// widget array and parentId on.
		post(new BeforeRenderWidgetLayer(widgets, parentId));
	}

	static void postRenderWidgetLayer(Widget2[] widgets, int parentId, int left, int top, int right, int bottom, int x, int y, int scroll) {
		post(new AfterRenderWidgetLayer(widgets, parentId));
	}

	static void clanMemberManagerChanged(int index) {
		post(new ClanMemberManagerChanged(index));
	}

	static void gameStateChanged(int index) {
		// The event carries both index and the current game state, read from gameState.
		post(new GameStateChanged(index, gameState * 383910097));
	}

	static void loginIndex(int index) {
		post(new LoginIndexChanged(index));
	}

	static void onCameraPitchChanged(int index) {
		post(new CameraPitchChanged(index));
	}

	static void onCameraPitchTargetChanged(int index) {
		post(new CameraPitchTargetChanged(index));
	}

	static void onGrandExchangeOffersChanged(int index) {
		post(new GrandExchangeOfferChanged(index));
	}

	static void onGuestClanChannelChanged(int index) {
		post(new GuestClanChannelChanged(index));
	}

	static void onMenuOptionsChanged(int index) {
		post(new MenuOptionsChanged(index));
	}

	static void onServerTicksChanged(int index) {
		post(new ServerTicksChanged(index));
	}

	static void onTempMenuActionChanged(int index) {
		post(new TempMenuActionChanged(index));
	}

	static void onUsernameChanged(int index) {
		post(new UsernameChanged(index));
	}

	static void playerOptionsChanged(int index) {
		post(new PlayerOptionsChanged(index));
	}

	static void queuedSoundEffectCountChanged(int index) {
		post(new SoundEffectCountChanged(index));
	}

	static void resizeChanged(int index) {
		post(new ResizeableChanged(index));
	}

	static void settingsChanged(int index) {
		// Marks the varp for the interfaces watching it and tells the host; a varp changed twice
		// in one cycle is kept once in the set.
		changedVarps.add(index);
		post(new SettingsChanged(index));
	}

	static void worldSelectionScreenToggled(int index) {
		post(new WorldSelectionScreenToggled(index));
	}

	static void setLeftTitleSprite(int index) {
		// The left title sprite posts true and the right one posts false.
		post(new TitleSpriteChanged(true));
	}

	static void setRightTitleSprite(int index) {
		post(new TitleSpriteChanged(false));
	}

	/**
	 * Runs a script event: the first handler value is the id of the script to run. first is the
	 * most instructions the run may take and second the deepest its calls may nest. A script not
	 * in the cache yet does not run.
	 */
	static void copy$runScript(MenuEvent event, int first, int second, int guard) {
		// handler[0] must be an Integer; any other type throws ClassCastException here, before the
		// run's fault handling starts.
		ScriptArgs script = DefinitionLoader2.loadDefinition((Integer) event.handler[0], 1064262327);
		if (script != null) {
			copy$runScriptLogic(event, script, first, second, guard);
		}
	}

	/**
	 * The script machine: runs script for event until it returns. The event's widget becomes
	 * ClientUtil.scriptState and its target widget ExecutionStack.activeWidget, and the handler
	 * values after the script id fill the script's arguments, each int and each string to the
	 * next argument of its kind, with the event's values in place of MenuEvent's placeholders.
	 * Opcodes below 100 are run here (see ScriptArgs); the others go to the handlers of their
	 * families. A run of more than maxOps instructions or calls nested deeper than maxDepth is
	 * stopped as a fault. A fault is reported and ends the run, with the stacks back where the run
	 * found them, and the client goes on.
	 * The outermost run starts with empty stacks and leaves the script's results on them; a run
	 * started during another one works above its stacks and leaves them as they were. A request
	 * to close the open interface is carried out when the outermost run ends.
	 */
	static void copy$runScriptLogic(MenuEvent event, ScriptArgs script, int maxOps, int maxDepth, int guard) {
		// The outermost run resets both stack tops, discarding anything an earlier run left.
		if (ExecutionStack.runDepth == 0) {
			CurvePoint.instanceCount = 0;
			QueueDrainer.sequence = 0;
		}

		// The stack tops on entry, in plain form; after a fault, and at the end of a nested run,
		// the tops go back to these.
		int intBase = CurvePoint.instanceCount * -408274121;
		int stringBase = QueueDrainer.sequence * -1132619759;
		// The context of any enclosing run is saved so that the finally block can put it back.
		Widget2 outerWidget = ClientUtil.scriptState;
		Widget2 outerActiveWidget = ExecutionStack.activeWidget;
		int outerCount = ExecutionStack.count;
		ScriptArgs outerScript = client.currentScript;
		// The frames of the callers of the running script.
		ScriptArgs[] callerScripts = new ScriptArgs[maxDepth];
		int[] callerPcs = new int[maxDepth];
		int[][] callerIntLocals = new int[maxDepth][];
		String[][] callerStringLocals = new String[maxDepth][];
		int depth = 0;
		int pc = -1;
		int ops = 0;
		int opcode = -1;
		// runDepth rises before the try, and the finally lowers it on every way out, a fault
		// included.
		++ExecutionStack.runDepth;
		try {
			ClientUtil.scriptState = event.widget;
			ExecutionStack.activeWidget = event.targetWidget;
			ExecutionStack.count = event.stackIndex * -932238697;
			client.currentScript = script;

			// Arguments fill the entry script's locals in order, with ints and strings counted
			// apart: a handler of id, 5, "a", 7 gives int locals 5 and 7 and string local "a".
			int[] intLocals = new int[script.intLocalCount];
			String[] stringLocals = new String[script.stringLocalCount];
			Object[] arguments = event.handler;
			int intArgument = 0;
			int stringArgument = 0;
			// Starts at 1 because handler[0] is the script id.
			for (int index = 1; index < arguments.length; ++index) {
				if (arguments[index] instanceof Integer) {
					int value = (Integer) arguments[index];
					// Placeholder values are replaced by the event's own data; any other int
					// passes through unchanged.
					switch (value) {
						case MenuEvent.WIDGET_ID:
							value = event.widget.id * 765201367;
							break;
						case MenuEvent.WIDGET_INDEX:
							value = event.widget.childIndex * 1114547637;
							break;
						case MenuEvent.MOUSE_X:
							value = event.mouseX;
							break;
						case MenuEvent.MOUSE_Y:
							value = event.mouseY;
							break;
						case MenuEvent.OP_INDEX:
							value = event.opIndex;
							break;
						case MenuEvent.TARGET_ID:
							// Without a target widget, the target placeholders become -1.
							value = event.targetWidget != null ? event.targetWidget.id * 765201367 : -1;
							break;
						case MenuEvent.TARGET_INDEX:
							value = event.targetWidget != null ? event.targetWidget.childIndex * 1114547637 : -1;
							break;
						case MenuEvent.KEY_CODE:
							value = event.keyCode;
							break;
						case MenuEvent.KEY_CHAR:
							value = event.keyChar;
							break;
					}

					// More int arguments than the script has int locals throws
					// ArrayIndexOutOfBoundsException, a RuntimeException, so the run ends as a
					// fault.
					intLocals[intArgument++] = value;
				} else {
					// A non-Integer argument is cast to String; any other type throws
					// ClassCastException, which is also a fault.
					stringLocals[stringArgument++] = (String) arguments[index];
				}
			}

			while (true) {
				// Every instruction counts, calls and returns too, and the check comes before the
				// fetch, so at most maxOps instructions run.
				if (++ops > maxOps) {
					throw new RuntimeException("script ran over " + maxOps + " instructions");
				}

				// pc starts at -1 and is raised before each fetch, so it rests on the current
				// instruction: a JUMP of 2 at pc 10 sets pc to 12 and the next fetch is 13.
				opcode = script.opcodes[++pc];
				int operand = script.intOperands[pc];
				if (opcode >= 100) {
					// Opcodes of 100 and up go to the family handlers with operand == 1 as their
					// flag, and an answer of 2 means no handler knows the opcode.
					if (runScriptOpcode(opcode, script, operand == 1) == 2) {
						throw new IllegalStateException("unknown script opcode " + opcode);
					}
					continue;
				}

				// RETURN at depth 0 ends the run; deeper, it restores the caller's frame, whose pc
				// still points at its CALL, so the next fetch is the instruction after it.
				if (opcode == ScriptArgs.RETURN) {
					if (depth == 0) {
						break;
					}

					--depth;
					script = callerScripts[depth];
					pc = callerPcs[depth];
					intLocals = callerIntLocals[depth];
					stringLocals = callerStringLocals[depth];
					// The freed frame slots are nulled so the finished callee's frame is not kept
					// in these arrays.
					callerScripts[depth] = null;
					callerIntLocals[depth] = null;
					callerStringLocals[depth] = null;
					client.currentScript = script;
					continue;
				}

				if (opcode == ScriptArgs.CALL) {
					// A callee that is not loaded is a fault, whereas an entry script that is not
					// loaded is simply skipped by copy$runScript.
					ScriptArgs callee = DefinitionLoader2.loadDefinition(operand, 1064262327);
					if (callee == null) {
						throw new IllegalStateException("script " + operand + " is not loaded");
					}

					if (depth >= maxDepth) {
						throw new RuntimeException("script calls nested deeper than " + maxDepth);
					}

					int[] calleeIntLocals = new int[callee.intLocalCount];
					String[] calleeStringLocals = new String[callee.stringLocalCount];
					// The top callee.intArgCount ints are popped as a block and become the
					// callee's first int locals in push order: pushing 3 then 4 for two arguments
					// gives locals 3 and 4.
					CurvePoint.instanceCount -= callee.intArgCount * 603613831;
					for (int index = 0; index < callee.intArgCount; ++index) {
						calleeIntLocals[index] = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + index];
					}

					QueueDrainer.sequence -= callee.stringArgCount * 396253425;
					for (int index = 0; index < callee.stringArgCount; ++index) {
						calleeStringLocals[index] = ExecutionStack.stringStack[QueueDrainer.sequence * -1132619759 + index];
					}

					// The caller's frame is saved with pc at the CALL, and the callee starts at pc
					// -1 so that its first fetch is instruction 0.
					callerScripts[depth] = script;
					callerPcs[depth] = pc;
					callerIntLocals[depth] = intLocals;
					callerStringLocals[depth] = stringLocals;
					++depth;
					script = callee;
					pc = -1;
					intLocals = calleeIntLocals;
					stringLocals = calleeStringLocals;
					client.currentScript = script;
					continue;
				}

				// Branches and arithmetic share one path, because each pops two ints.
				if (opcode >= ScriptArgs.BRANCH_EQUAL && opcode <= ScriptArgs.BRANCH_GREATER_OR_EQUAL
						|| opcode >= ScriptArgs.ADD && opcode <= ScriptArgs.MODULO) {
					// Two ints, the first pushed on the left.
					CurvePoint.instanceCount -= 1207227662;
					int left = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
					int right = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
					boolean taken = false;
					int result = 0;
					switch (opcode) {
						case ScriptArgs.BRANCH_EQUAL:
							taken = left == right;
							break;
						case ScriptArgs.BRANCH_NOT_EQUAL:
							taken = left != right;
							break;
						case ScriptArgs.BRANCH_LESS:
							taken = left < right;
							break;
						case ScriptArgs.BRANCH_GREATER:
							taken = left > right;
							break;
						case ScriptArgs.BRANCH_LESS_OR_EQUAL:
							taken = left <= right;
							break;
						case ScriptArgs.BRANCH_GREATER_OR_EQUAL:
							taken = left >= right;
							break;
						case ScriptArgs.ADD:
							result = left + right;
							break;
						case ScriptArgs.SUBTRACT:
							result = left - right;
							break;
						case ScriptArgs.MULTIPLY:
							result = left * right;
							break;
						case ScriptArgs.DIVIDE:
							// Dividing by zero throws ArithmeticException, a RuntimeException,
							// which ends the run as a fault; the remainder below does the same.
							result = left / right;
							break;
						// Any other opcode of the arithmetic range takes the remainder.
						default:
							result = left % right;
					}

					// opcode >= ADD picks arithmetic, which pushes its result back; a taken branch
					// adds operand to pc, so a branch at pc 20 with operand 5 resumes at 26.
					if (opcode >= ScriptArgs.ADD) {
						ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = result;
					} else if (taken) {
						pc += operand;
					}
					continue;
				}

				switch (opcode) {
					case ScriptArgs.PUSH_INT:
						// A push raises the top first and then fills the slot just below the new
						// top.
						ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = operand;
						break;
					case ScriptArgs.PUSH_STRING:
						ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = script.stringOperands[pc];
						break;
					case ScriptArgs.POP_INT:
						CurvePoint.instanceCount -= 603613831;
						break;
					case ScriptArgs.POP_STRING:
						QueueDrainer.sequence -= 396253425;
						break;
					case ScriptArgs.LOAD_INT:
						ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = intLocals[operand];
						break;
					case ScriptArgs.STORE_INT:
						// A pop lowers the top first and then reads the slot it now points at.
						intLocals[operand] = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
						break;
					case ScriptArgs.LOAD_STRING:
						ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = stringLocals[operand];
						break;
					case ScriptArgs.STORE_STRING:
						stringLocals[operand] = ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759];
						break;
					case ScriptArgs.JUMP:
						pc += operand;
						break;
					case ScriptArgs.SWITCH: {
						// A value with no case leaves pc alone, so execution goes on with the next
						// instruction; a matching case jumps by its offset, as JUMP does.
						int value = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
						Integer offset = (Integer) script.switches[operand].get(value);
						if (offset != null) {
							pc += offset;
						}
						break;
					}
					case ScriptArgs.JOIN_STRINGS: {
						// Pops operand strings and pushes their concatenation in push order, so
						// "a", "b", "c" with operand 3 gives "abc"; a null string is appended as
						// "null".
						QueueDrainer.sequence -= operand * 396253425;
						StringBuilder joined = new StringBuilder();
						for (int index = 0; index < operand; ++index) {
							joined.append(ExecutionStack.stringStack[QueueDrainer.sequence * -1132619759 + index]);
						}
						ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = joined.toString();
						break;
					}
					case ScriptArgs.GET_VARP:
						// Varps are read and written directly in VarpBits.varpValues, while
						// varbits go through getVarbit and setVarbit.
						ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = VarpBits.varpValues[operand];
						break;
					case ScriptArgs.SET_VARP:
						VarpBits.varpValues[operand] = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
						break;
					case ScriptArgs.GET_VARBIT:
						ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = VarpBits.getVarbit(operand);
						break;
					case ScriptArgs.SET_VARBIT:
						VarpBits.setVarbit(operand, ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121]);
						break;
					case ScriptArgs.GET_VARC_INT:
						// Client varcs live in CacheArchive.sharedPool; if it is null, the access
						// throws NullPointerException and the run ends as a fault.
						ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = CacheArchive.sharedPool.getIntVarc(operand);
						break;
					case ScriptArgs.SET_VARC_INT:
						CacheArchive.sharedPool.setIntVarc(operand, ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121], (byte) 0);
						break;
					case ScriptArgs.GET_VARC_STRING:
						ExecutionStack.stringStack[(QueueDrainer.sequence += 396253425) * -1132619759 - 1] = CacheArchive.sharedPool.getStringVarc(operand);
						break;
					case ScriptArgs.SET_VARC_STRING:
						CacheArchive.sharedPool.setStringVarc(operand, ExecutionStack.stringStack[(QueueDrainer.sequence -= 396253425) * -1132619759], 0);
						break;
					case ScriptArgs.NEW_ARRAY: {
						// Replaces array slot operand with a new zeroed array of the popped
						// length; a negative length throws NegativeArraySizeException, a fault.
						int length = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
						ExecutionStack.arrays[operand] = new int[length];
						ExecutionStack.arrayLengths[operand] = length;
						break;
					}
					case ScriptArgs.GET_ARRAY: {
						// Pops an index and pushes that element; an index outside the array ends
						// the run as a fault.
						int index = ExecutionStack.intStack[(CurvePoint.instanceCount -= 603613831) * -408274121];
						ExecutionStack.intStack[(CurvePoint.instanceCount += 603613831) * -408274121 - 1] = ExecutionStack.arrays[operand][index];
						break;
					}
					case ScriptArgs.SET_ARRAY: {
						// Pops the index and value together, with the index pushed first.
						CurvePoint.instanceCount -= 1207227662;
						int index = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121];
						ExecutionStack.arrays[operand][index] = ExecutionStack.intStack[CurvePoint.instanceCount * -408274121 + 1];
						break;
					}
					default:
						// An opcode below 100 that none of these cases handles is a fault.
						throw new IllegalStateException("unknown script opcode " + opcode);
				}
			}

			// A close requested during the run is carried out only when the outermost run ends
			// normally; a fault clears the request instead.
			if (ExecutionStack.runDepth == 1 && ExecutionStack.closePending) {
				ExecutionStack.closePending = false;
				WidgetEventTask.flushPendingEvents((byte) 1);
			}
		} catch (RuntimeException e) {
			// Only RuntimeExceptions are caught: the fault is logged with the last opcode, and the
			// stacks are cut back to where this run found them. An Error passes on through the
			// finally.
			ErrorLogger.log("script fault at opcode " + opcode, e, 0);
			CurvePoint.instanceCount = intBase * 603613831;
			QueueDrainer.sequence = stringBase * 396253425;
			ExecutionStack.closePending = false;
		} finally {
			// runDepth is lowered first, so the check below asks whether an enclosing run remains;
			// if one does, this run's results are dropped from the stacks.
			--ExecutionStack.runDepth;
			ClientUtil.scriptState = outerWidget;
			ExecutionStack.activeWidget = outerActiveWidget;
			ExecutionStack.count = outerCount;
			client.currentScript = outerScript;
			if (ExecutionStack.runDepth > 0) {
				CurvePoint.instanceCount = intBase * 603613831;
				QueueDrainer.sequence = stringBase * 396253425;
			}
		}
	}

	/**
	 * Hands a script opcode of 100 or more to the handler of its family, with the guard that
	 * handler takes. Opcodes 2000 to 2999 are the 1000s acting on a widget whose id is popped, and
	 * the 1000s handlers take them too, but for the 2500s and 2800s, which have handlers of their
	 * own. Answers 1 when the opcode was run, 2 when no handler knows it.
	 */
	static int runScriptOpcode(int opcode, ScriptArgs script, boolean active) {
		// The family is the hundreds: opcode 1205 is family 12, while 2105 becomes 11 and goes to
		// the same handler as 1105; families 25 and 28 keep their own handlers.
		int family = opcode / 100;
		if (family >= 20 && family < 30 && family != 25 && family != 28) {
			family -= 10;
		}

		// Families 1 and 2 share a handler, and any family without a case answers 2.
		switch (family) {
			case 1:
			case 2:
				return DbTableDefinition.executeOpcode(opcode, script, active, -387580854);
			case 10:
				return CurveMode.applyWidgetOp(opcode, script, active, 387425710);
			case 11:
				return ResourceDownloader.runScriptOp(opcode, script, active, 1583020934);
			case 12:
				return CommandExecutor.executeCommand(opcode, script, active, 1180419232);
			case 14:
				return AsyncLoader.runScriptCommand(opcode, script, active, (byte) 9);
			case 15:
				return AnimLoadThreadFactory.pushWidgetField(opcode, script, active, -1372940051);
			case 16:
				return MusicPatchNode.executeInstruction(opcode, script, active, 1037726402);
			case 18:
				return RouteStrategyBase.executeComponentStringOp(opcode, script, active, -1393024656);
			case 19:
				return ScriptOpcodes.executeScriptOp(opcode, script, active, (byte) 0);
			case 25:
				return RestQueryTask.runComponentOpcode(opcode, script, active, 1946097413);
			case 28:
				return SceneRotation.runStringOp(opcode, script, active, -1875344852);
			case 31:
				return ScriptCommands.executeCommand(opcode, script, active, 629419551);
			case 32:
				return RouteOptionStrategy.executeOptionOp(opcode, script, active, (byte) 57);
			case 33:
				return ClientScript.runOpcode(opcode, script, active, 813553046);
			case 34:
				return MapDecorationType.runEnumOp(opcode, script, active, 1739510209);
			case 35:
				return WorldMapLabelDefinition.runKeyStateOp(opcode, script, active, -580326229);
			case 36:
				return ScriptOpcodeSet.executeOpcode(opcode, script, active, 2123126465);
			case 37:
				return ClanOps.execute(opcode, script, active);
			case 39:
				return ScriptRunner3.executeOpcode(opcode, script, active, 2064970127);
			case 42:
				return ScriptRunner2.executeOp(opcode, script, active, 455061970);
			case 50:
				return ChatOps.execute(opcode, script, active);
			case 53:
				return QueryCallable.runVmOpcodeA(opcode, script, active, (byte) 37);
			case 55:
				return PacketWriter.executeVarOp(opcode, script, active, 290447619);
			case 56:
				return UserComparator2.runOpcode(opcode, script, active, (byte) 10);
			case 62:
				return QueueDrainer.executeScriptOp(opcode, script, active, 1675620731);
			case 66:
				return PathFinder.runClientScript(opcode, script, active, 656489867);
			case 68:
				return Decimator.copyNameToStack(opcode, script, active, 830954716);
			case 71:
				return NodeComparator.updateState(opcode, script, active, -1829477953);
			case 75:
				return ScriptOpHandler.executeScriptOp(opcode, script, active, -120443566);
			case 80:
				return QueryCallable.runVmOpcodeB(opcode, script, active, 1460891250);
			default:
				return 2;
		}
	}

	/**
	 * Draws interface group groupId at x, y, clipped to left, top, right, bottom. rootIndex is the
	 * root slot of the widget it is drawn in, or -1 for a top-level draw, which numbers the root
	 * slots afresh. A group that is not loaded yet is drawn on a later frame: its slot, or every
	 * slot for a top-level draw, is marked for redraw.
	 */
	static void copy$drawWidgets(int groupId, int left, int top, int right, int bottom, int x, int y, int rootIndex, int guard) {
		if (Mode.renderer.loadWidgets(groupId, 1468124361)) {
			// Only a top-level draw resets rootWidgetCount, so nested draws keep numbering root
			// slots after the outer ones.
			if (rootIndex == -1) {
				client.rootWidgetCount = 0;
			}

			Widget2[] widgets = Mode.renderer.widgets[groupId];
			// An empty group is loaded with no widgets.
			if (widgets != null) {
				WidgetRenderer.drawWidgetTree(widgets, -1, left, top, right, bottom, x, y, rootIndex, (byte) 1);
			}
		} else if (rootIndex != -1) {
			client.rootWidgetDirty[rootIndex] = true;
		} else {
			client.fullRedraw = true;
		}
	}

	/** Runs the open handlers of the widgets of group groupId; nothing while it is not loaded. */
	static void copy$runWidgetOnLoadListener(int groupId, int guard) {
		if (!Mode.renderer.loadWidgets(groupId, 1468124361)) {
			return;
		}

		Widget2[] widgets = Mode.renderer.widgets[groupId];
		if (widgets == null) {
			return;
		}

		// Widgets run in array order, each open handler as a separate run with the same limits as
		// queued events; the event has no target widget, so target placeholders read -1.
		for (int index = 0; index < widgets.length; ++index) {
			Widget2 widget = widgets[index];
			if (widget != null && widget.openHandler != null) {
				MenuEvent event = new MenuEvent();
				event.widget = widget;
				event.handler = widget.openHandler;
				VarpBits.runScript(event, 500000, 50, 0);
			}
		}
	}

	/** The DB table index of group id: from groupCache, else read from the DB index archive. */
	static DbTable copy$getDbTable(int id, int guard) {
		// On a miss the table is built from WorldMapSectionData.cacheLoader and stored under id,
		// so later calls for the same id get that object while it stays in the cache.
		DbTable table = (DbTable) client.groupCache.get(id);
		if (table == null) {
			table = new DbTable(WorldMapSectionData.cacheLoader, id);
			client.groupCache.put(table, id);
		}

		return table;
	}
}
