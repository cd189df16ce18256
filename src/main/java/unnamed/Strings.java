/*
 * Gathers the client's fixed display texts as static fields, read wherever a screen draws them.
 * Most are single labels; several are split into numbered lines or sets, one per page or per
 * variant, because each line is drawn separately. The chat prefixes at the end are matched rather
 * than drawn, so their exact spelling matters to the parsing code.
 */
package unnamed;

/**
 * The client's fixed texts: the loading steps, the login and world-select screens, menu options
 * and the chat-box prefixes.
 */
public class Strings {
	// Loading steps, each shown under the loading bar; those ending in " - " get a percentage.
	static String startLoading = "Starting up";
	/**
	 * Each prefix ending in " - " is paired with the plain text after it for the same part, the
	 * first shown while that part loads and the second once it is in.
	 */
	static String loadingPercent = "Loading archives - ";
	static String archivesLoaded = "Archives loaded";
	/**
	 * Holds the text for the sound step, which has no percentage prefix of its own.
	 */
	static String loadingInterface = "Sound started";
	static String loadingFiles = "Loading fonts - ";
	static String loadingModels = "Fonts loaded";
	static String loadingMaps = "Loading title screen - ";
	static String loadingDone = "Title screen loaded";
	/**
	 * A step shown without a percentage and with no paired prefix.
	 */
	static String loadingMap = "Preparing the game world";
	static String loadingCache = "Loading configuration - ";
	static String loadingInterface2 = "Configuration loaded";
	static String loadingMenus = "Loading sprites - ";
	static String loadingGame = "Sprites loaded";
	static String loadingFailed = "Loading textures - ";
	static String loadingWorld = "Textures loaded";
	/**
	 * Holds the text for the input step, which, like the sound step, has no percentage prefix.
	 */
	static String loadingMusic2 = "Input started";
	static String huffmanProgress = "Loading chat codec - ";
	static String loadingHuffman = "Chat codec loaded";
	static String loadingVersion = "Loading game data - ";
	static String loadingBegin = "Game data loaded";
	static String loadingFinal = "Loading world map - ";
	static String loadingDone2 = "World map loaded";
	/** The box drawn over the game while the map loads. */
	static String loadingMessage = "Loading - please wait.";

	// The title screen.
	static String welcomeTitle = "Loading, please wait";
	/**
	 * Both prompts end in a space so the typed text can follow them directly.
	 */
	static String usernamePrompt = "Username: ";
	static String passwordPrefix = "Password: ";
	/** The welcome page (login index 0 and 10) and its two buttons. */
	static String createTitle = "Welcome";
	static String backLabel = "New user";
	static String nextLabel = "Existing user";
	/** The buttons of the warning page, the login page and the authenticator page. */
	static String confirmLabel = "Continue";
	static String cancelLabel = "Login";
	static String returnLabel = "Cancel";
	static String closeLabel = "Back";
	static String acknowledgeLabel = "OK";
	/** The check boxes under the login page's inputs. */
	static String recoveryHint = "Remember username";
	static String recoveryPrompt = "Hide username";
	/** The login page's help link: A when promptMode is 2, otherwise B. */
	static String modeHintA = "Having trouble logging in? Click here.";
	static String modeHintB = "Need help with your account? Click here.";
	static String footerLabel = "Can't log in? Click here.";
	/** The page for a failed login (login index 3); headerC holds a link in its middle. */
	static String headerA = "Incorrect username or password.";
	static String headerB = "Please try again.";
	static String headerC = "For more information see the login help page, which opens in your web browser.";
	static String buttonA = "Try again";
	static String buttonB = "Account help";
	/** The authenticator page (login index 4). */
	static String titleNew = "Authenticator";
	/**
	 * ownerLabel ends in a space for the typed code to follow; saveLabel and buttonC read as one
	 * sentence split over two lines.
	 */
	static String ownerLabel = "Code: ";
	static String saveLabel = "Do not ask for a code";
	static String buttonC = "on this computer:";
	/** The account help page (login index 5). */
	static String titleOther = "Account help";
	/**
	 * Has the same text as usernamePrompt but is a separate field for this page.
	 */
	static String promptOther = "Username: ";
	static String buttonD = "Submit";
	/** The date of birth notice (login indexes 7 and 32). */
	static String noticeTitle = "Date of birth required";
	static String noticeLine1 = "Your date of birth must be set";
	static String noticeLine2 = "before you can log in.";
	static String noticeAction = "Set date";
	/** The privacy notice (login index 8). */
	static String warningTitle = "Privacy notice";
	static String warningLine1 = "Please read the privacy notice";
	static String warningLine2 = "before you continue.";
	static String warningAction = "Read";
	/**
	 * The terms page (login index 12). termsText links its characters 0-29, 32-63 and 70-103;
	 * eulaText links its characters 0-33.
	 */
	static String infoLine1 = "To play you must accept";
	static String termsText = "our current terms & conditions, our privacy and cookies policies, and the end user licence for this game.";
	static String eulaText = "See the end user licence agreement.";
	/**
	 * Empty, so the page's fourth line shows nothing.
	 */
	static String infoLine4 = "";
	static String infoAccept = "Accept";
	static String infoDecline = "Decline";
	/** The unavailable account page (login index 13). */
	static String statusLine1 = "This account is not available";
	static String statusLine2 = "at the moment.";
	/** The account notice page (login index 14), one set per noticeType. */
	static String title0 = "Your account has been disabled.";
	static String subtitle0 = "Check your account history";
	static String hint0 = "to find out why.";
	static String title1 = "Your account has been locked.";
	static String subtitle1 = "Recover your account";
	static String hint1 = "to unlock it.";
	static String title2 = "Your account has an unpaid balance.";
	static String subtitle2 = "Settle the balance";
	static String hint2 = "to log in again.";
	static String modeButtonAlt = "Recover";
	static String modeButtonDefault = "Open page";
	/** The first button of the page for login index 33. */
	static String retryLabel = "More info";
	/** The three message lines before a login and after a web page was opened. */
	static String loginLine1 = "";
	static String loginLine2 = "Enter your username and password.";
	static String loginLine3 = "";
	static String linkOpenedLine1 = "";
	static String linkOpenedLine2 = "A page has opened in your web browser.";
	static String linkOpenedLine3 = "";
	/** The message lines for an authenticator code. */
	static String errorText = "";
	static String errorTitle = "Please enter a 6-digit code.";
	static String errorDetail = "";
	static String successText = "";
	static String successTitle = "Connecting to server...";
	static String successDetail = "";
	/** The warning page (login index 1) that some world types show before the login. */
	static String TITLE = "Warning!";
	static String LINE_1A = "";
	static String LINE_2A = "This world has rules of its own.";
	static String LINE_3A = "Do you want to continue?";
	static String LINE_1B = "This world has rules of its own";
	static String LINE_2B = "and a higher risk.";
	static String LINE_3B = "Do you want to continue?";
	static String LINE_1C = "This world has rules of its own.";
	static String LINE_2C = "";
	static String LINE_3C = "Do you want to continue?";
	static String LINE_1D = "This world has a higher risk.";
	static String LINE_2D = "";
	static String LINE_3D = "Do you want to continue?";
	static String accountHelpUrl = "https://support.gamehost.example/account-help";
	static String moreInfoUrl = "https://support.gamehost.example/login-help";

	// The world select screen and the world button under the login box.
	static String SELECT_TITLE = "Select a world";
	static String OPTION_TOP = "Members only world";
	static String OPTION_BOTTOM = "Free world";
	static String LABEL_A = "World";
	static String LABEL_B = "Players";
	static String LABEL_C = "Location";
	static String LABEL_D = "Type";
	static String FOOTER = "Cancel";
	static String NO_LEVEL = "OFF";
	static String HIGH_LEVEL = "FULL";
	/**
	 * The prefix of the world button's label, the same word as LABEL_A.
	 */
	static String versionPrefix = "World";
	static String hintWithSelection = "Loading...";
	static String hintNoSelection = "Click to switch";

	// Menus and interfaces.
	static String menuTitle = "Choose option";
	static String TEXT_WALK = "Walk here";
	static String TEXT_TAKE = "Take";
	static String TEXT_EXAMINE = "Examine";
	static String useText = "Use";
	/**
	 * A single space, put between two parts of a menu line.
	 */
	static String targetSeparator = " ";
	/**
	 * Starts with a space so that a count can be put directly in front of it.
	 */
	static String moreOptionsText = " more options";
	static String closeOption = "Close";
	static String continueOption = "Continue";
	/**
	 * Suffixes for amounts shortened to thousands and millions.
	 */
	static String thousandsSuffix = "K";
	static String millionsSuffix = "M";
	/** A widget's text when its label is missing. */
	static String DEFAULT_TEXT = "Unknown";
	/** The text of a widget whose action waits for the server. */
	static String HIGHLIGHT_TEXT = "Please wait...";
	/** The name suffix and examine text of members items on a free world. */
	static String SUFFIX = " (members)";
	static String DEFAULT_NAME = "Members only.";
	static String reloadMessage = "The interface will be reloaded.";
	static String statusMessage = "Your settings have changed.";

	// Chat prefixes, matched on the lower-cased line. A colour prefix picks colour code 0-12: 0-5
	// are palette colours, 6-8 flash, 9-11 glow and 12 runs through the hues. The pattern prefix
	// is followed by up to eight colour digits (0-9, a-z) and a ':'. The effect prefixes pick the
	// text effects 1-5.
	static String colorPrefix0 = "colour1:";
	static String colorPrefix1 = "colour2:";
	static String colorPrefix2 = "colour3:";
	static String colorPrefix3 = "colour4:";
	static String colorPrefix4 = "colour5:";
	static String colorPrefix5 = "colour6:";
	static String colorPrefix6 = "flash1:";
	static String colorPrefix7 = "flash2:";
	static String colorPrefix8 = "flash3:";
	static String colorPrefix9 = "glow1:";
	static String colorPrefix10 = "glow2:";
	static String colorPrefix11 = "glow3:";
	static String colorPrefix12 = "rainbow:";
	/**
	 * The pattern prefix has no ":" of its own because the colour digits come between it and the
	 * ":".
	 */
	static String patternPrefix = "pattern";
	/**
	 * effectPrefix1 to effectPrefix5 pick text effects 1 to 5 in the order listed.
	 */
	static String effectPrefix1 = "wave:";
	static String effectPrefix2 = "wobble:";
	static String effectPrefix3 = "shake:";
	static String effectPrefix4 = "scroll:";
	static String effectPrefix5 = "slide:";
}
