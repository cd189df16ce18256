package unnamed;

// Instances are numbered in the order they are created.
public class StateKind {

	static final StateKind STATE_2;

	static final StateKind STATE_9;

	static final StateKind STATE_11;

	static final StateKind STATE_3;

	static final StateKind STATE_12;

	static final StateKind STATE_5;

	static final StateKind STATE_6;

	static final StateKind STATE_4;

	static final StateKind STATE_8;

	static final StateKind STATE_1;

	static final StateKind STATE_10;

	static final StateKind STATE_0;

	static final StateKind STATE_7;

	static final StateKind STATE_13;

	static final StateKind STATE_14;

	static final StateKind STATE_15;

	static final StateKind STATE_16;

	static final StateKind STATE_17;

	public static final int DEFAULT_CODE = 6;

	static final int ENTRY_LIMIT = 45;

	StateKind() {
	}

	static {
		// Created in numeric order STATE_0 to STATE_17, whatever the field declaration order
		// above, so creation order follows the name suffix. No equals override is shown, so each
		// constant compares by identity.
		STATE_0 = new StateKind();
		STATE_1 = new StateKind();
		STATE_2 = new StateKind();
		STATE_3 = new StateKind();
		STATE_4 = new StateKind();
		STATE_5 = new StateKind();
		STATE_6 = new StateKind();
		STATE_7 = new StateKind();
		STATE_8 = new StateKind();
		STATE_9 = new StateKind();
		STATE_10 = new StateKind();
		STATE_11 = new StateKind();
		STATE_12 = new StateKind();
		STATE_13 = new StateKind();
		STATE_14 = new StateKind();
		STATE_15 = new StateKind();
		STATE_16 = new StateKind();
		STATE_17 = new StateKind();
	}

}
