package unnamed;

// Instances are numbered in the order they are created.
// They are the steps of the client's start-up loading, which VarpBits.updateLoading walks.
public class StateKind {

	static final StateKind INIT_AUDIO;

	static final StateKind LOAD_DEFINITIONS;

	static final StateKind INIT_TEXTURES;

	static final StateKind LOAD_TITLE_RESOURCES;

	static final StateKind AWAIT_TEXTURES;

	static final StateKind LOGIN_SCREEN;

	static final StateKind OPEN_GAME_ARCHIVES;

	static final StateKind COUNT_TITLE_FILES;

	static final StateKind INIT_SCENE;

	static final StateKind AWAIT_CORE_ARCHIVES;

	static final StateKind LOAD_SPRITES;

	static final StateKind OPEN_CORE_ARCHIVES;

	static final StateKind AWAIT_GAME_ARCHIVES;

	static final StateKind INIT_INPUT;

	static final StateKind LOAD_HUFFMAN;

	static final StateKind AWAIT_REMAINING_ARCHIVES;

	static final StateKind LOAD_WORLD_MAP;

	static final StateKind FINISH_LOADING;

	public static final int DEFAULT_CODE = 6;

	static final int ENTRY_LIMIT = 45;

	StateKind() {
	}

	static {
		// Created in step order, OPEN_CORE_ARCHIVES to FINISH_LOADING, whatever the field
		// declaration order above. No equals override is shown, so each constant compares by
		// identity.
		OPEN_CORE_ARCHIVES = new StateKind();
		AWAIT_CORE_ARCHIVES = new StateKind();
		INIT_AUDIO = new StateKind();
		LOAD_TITLE_RESOURCES = new StateKind();
		COUNT_TITLE_FILES = new StateKind();
		LOGIN_SCREEN = new StateKind();
		OPEN_GAME_ARCHIVES = new StateKind();
		AWAIT_GAME_ARCHIVES = new StateKind();
		INIT_SCENE = new StateKind();
		LOAD_DEFINITIONS = new StateKind();
		LOAD_SPRITES = new StateKind();
		INIT_TEXTURES = new StateKind();
		AWAIT_TEXTURES = new StateKind();
		INIT_INPUT = new StateKind();
		LOAD_HUFFMAN = new StateKind();
		AWAIT_REMAINING_ARCHIVES = new StateKind();
		LOAD_WORLD_MAP = new StateKind();
		FINISH_LOADING = new StateKind();
	}

}
