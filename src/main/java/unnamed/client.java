package unnamed;

import java.applet.Applet;
import java.util.ArrayList;
import java.util.HashMap;

import net.runelite.api.clan.ClanRank;
import net.runelite.api.events.AfterRenderWidgetLayer;
import net.runelite.api.events.BeforeRenderWidgetLayer;
import net.runelite.api.events.CameraPitchChanged;
import net.runelite.api.events.CameraPitchTargetChanged;
import net.runelite.api.events.ClanMemberManagerChanged;
import net.runelite.api.events.ClientStarted;
import net.runelite.api.events.GameStateChanged;
import net.runelite.api.events.GrandExchangeOfferChanged;
import net.runelite.api.events.GuestClanChannelChanged;
import net.runelite.api.events.LoginIndexChanged;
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
import net.runelite.rs.api.RSIterableNodeHashTable;
import net.runelite.rs.api.RSLoginType;
import net.runelite.rs.api.RSUsername;

/**
 * The game client: the applet, and the client's global state. Ints and longs are stored
 * multiplied, as their readers expect. The hooks tell the modding host of changes through its
 * callbacks.
 */
public class client extends Applet {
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
	/** Read as archiveLoadIndex * 1393048613. */
	static int archiveLoadIndex;
	static ArrayList archiveLoadStates = new ArrayList();
	/** Read as archiveLoadTotal * 266342933. */
	static int archiveLoadTotal;
	static Archive[] archives = new Archive[21];
	static int[] baseStats = new int[SkillTable.SKILL_COUNT];
	/** Read as baseX * -2144931763. */
	static int baseX;
	/** Read as cameraFastSpeed * 1539316607. */
	static int cameraFastSpeed;
	/** Read as cameraFocusMode * -1880847825. */
	static int cameraFocusMode;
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
	/** Read as chatEffectsMode * -1109325709. */
	static int chatEffectsMode;
	static int chatFilterMode;
	static String chatFilterText = "";
	static Widget2 clickedWidget;
	/** Read as clientFlags * -420267913. */
	static int clientFlags;
	/** Read as clientMode * -1099081089. */
	static int clientMode;
	/** Read as clientType * 1934712737. */
	static int clientType;
	/** Read as clockTime * -1069174027776292633L. */
	static long clockTime;
	static int[] currentStats = new int[SkillTable.SKILL_COUNT];
	/** Read as currentTableId * 571114373. */
	static int currentTableId = 198378163;
	static boolean debugZ;
	static boolean demoMode;
	/** Read as destinationX * 2100059549. */
	static int destinationX;
	/** Read as destinationY * -1879112413. */
	static int destinationY;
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
	static boolean[] drawn = new boolean[100];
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
	static boolean fullRedraw;
	/** Read as gameState * 383910097. */
	static int gameState;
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
	static NodeHashTable2 interfaceParents = new NodeHashTable2(8);
	static boolean isDraggingWidget;
	static boolean isInstanced;
	static boolean isMembers;
	static boolean isMenuOpen;
	static boolean isSpellSelected;
	/** Read as itemSelectionState * -583841881. */
	static int itemSelectionState;
	static NodeHashTable keyedNodes;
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
	static StateKind loadingStep;
	static int loadingTicks;
	/** Read as localPlayerIndex * 1043322835. */
	static int localPlayerIndex;
	static NodeDeque locationSet;
	static int loginRetries;
	static Style loginStyle;
	static int loginTimer;
	static int logoutTimer;
	static boolean lowCpu;
	static boolean lowMemory;
	/** Read as mapIconsUpdateCycle * 1890787249. */
	static int mapIconsUpdateCycle;
	static Sprite[] markerColors;
	/** Read as markerCount * -1261127601. */
	static int markerCount;
	static int[] markerOffsetX;
	static int[] markerOffsetY;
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
	/** Read as mouseWheelRotation * -101179887. */
	static int mouseWheelRotation;
	static boolean needsRedraw;
	static GrandExchangeOffer[] offers = new GrandExchangeOffer[8];
	static int opcodeState;
	static int[][] overheadTextCharColors;
	static int[] overheadTextColors;
	/** Read as overheadTextCount * -804657147. */
	static int overheadTextCount;
	static int[] overheadTextCyclesLeft;
	static int[] overheadTextEffects;
	static int[] overheadTextHalfWidths;
	static int[] overheadTextHeights;
	static int[] overheadTextPalette = new int[6];
	static String[] overheadTexts;
	static int[] overheadTextXs;
	static int[] overheadTextYs;
	static boolean overlayEnabled;
	/** Read as overridePlane * 2061659125. */
	static int overridePlane = -2005837917;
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
	static String[] playerMenuActions = new String[8];
	static boolean playerModerator;
	/** Read as playerNameFlags * -44084715. */
	static int playerNameFlags;
	static boolean[] playerOptionsPriorities = new boolean[8];
	static Widget2 positionedWidget;
	static int progress;
	/** Read as publicChatMode * 1760374075. */
	static int publicChatMode;
	static byte[] randomDat;
	static boolean ready;
	/** Read as rebootTimer * -792048985. */
	static int rebootTimer;
	static boolean regionLoadPending;
	static boolean rememberUsername;
	/** Read as removedNpcCount * 605542881. */
	static int removedNpcCount;
	static int[] removedNpcIndices;
	/** Read as renderCycle * 2005252973. */
	static int renderCycle;
	static boolean renderSelf = true;
	static boolean resetAllVarps;
	static boolean resizable;
	static boolean retriedOnce;
	static boolean[] rootHasViewport = new boolean[100];
	/** Read as rootInterfaceId * 17753643. */
	static int rootInterfaceId = -1425844355;
	/** Read as rootWidgetCount * -1895328209. */
	static int rootWidgetCount;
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
	static int[] shapeLayers;
	static boolean showLoadingMessage;
	static boolean showLoadingMessages;
	static boolean showMouseCross;
	static boolean showMouseOverText;
	static boolean socketClosed;
	/** Read as soundEffectCount * 395295339. */
	static int soundEffectCount;
	static int[] soundEffectDelays = new int[50];
	static int[] soundEffectIds = new int[50];
	static int[] soundEffectLocations = new int[50];
	static int[] soundEffectLoops = new int[50];
	static int[] soundEffectRanges = new int[50];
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
	/** Read as tooltipDelay * 1814579321. */
	static int tooltipDelay;
	static int tradeChatMode;
	/** Read as updatedNpcCount * -1148233249. */
	static int updatedNpcCount;
	static int[] updatedNpcIndices;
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

	public RSUsername createName(String name, RSLoginType loginType) {
		return new CacheEntry2(name, (LoginType) loginType);
	}

	public boolean isClientThread() {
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

	/** Ready once the applet is on the screen. */
	boolean isReady(int guard) {
		return this.isShowing();
	}

	void onStartup(int guard) {
		this.callbacks.post(new ClientStarted());
	}

	static void post(Object event) {
		ClientHolder.instance.getCallbacks().post(event);
	}

	static void afterRandomDatServerPacket(PacketBuffer buffer, int offset) {
		post(new RandomDatReceived(randomDat));
	}

	/** Fills the given rectangle of the viewport with colour. */
	static void clearColorBuffer(int x, int y, int width, int height, int colour) {
		Rasterizer2.fillRectangle(x, y, width, height, colour);
	}

	static void drawTitleHook(ClippedFontRenderer primary, ClippedFontRenderer secondary, ClippedFontRenderer tertiary) {
		post(new TitleScreenDrawing());
	}

	static void preRenderWidgetLayer(Widget2[] widgets, int parentId, int left, int top, int right, int bottom, int x, int y, int scroll) {
		post(new BeforeRenderWidgetLayer(widgets, parentId));
	}

	static void postRenderWidgetLayer(Widget2[] widgets, int parentId, int left, int top, int right, int bottom, int x, int y, int scroll) {
		post(new AfterRenderWidgetLayer(widgets, parentId));
	}

	static void clanMemberManagerChanged(int index) {
		post(new ClanMemberManagerChanged(index));
	}

	static void gameStateChanged(int index) {
		post(new GameStateChanged(index));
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
		post(new SettingsChanged(index));
	}

	static void worldSelectionScreenToggled(int index) {
		post(new WorldSelectionScreenToggled(index));
	}

	static void setLeftTitleSprite(int index) {
		post(new TitleSpriteChanged(true));
	}

	static void setRightTitleSprite(int index) {
		post(new TitleSpriteChanged(false));
	}
}
