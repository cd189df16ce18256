/*
 * Defines nine speed constants, each pairing a byte id with a float factor, collects them into
 * VALUES and maps ids back to constants; sample and size both report the id. The class also holds
 * static helpers. One formats an amount as coloured text, one lays out a widget's children and
 * mounted interface using its scroll size, and one adds visible actors from actor.npcs to the
 * scene.
 */
package unnamed;

public class MoveSpeed implements Sampler {
	public static final MoveSpeed NONE = new MoveSpeed((byte) -1, 0.0F);
	public static final MoveSpeed SLOW = new MoveSpeed((byte) 0, 0.5F);
	static final MoveSpeed FAST;
	static final MoveSpeed FASTER;
	public static final MoveSpeed QUICK;
	public static final MoveSpeed NORMAL;
	static final MoveSpeed BRISK;
	static final MoveSpeed MEDIUM;
	static final MoveSpeed FAST_LEVEL;
	/**
	 * Not final; filled in the static block and read by fromId and both join methods.
	 */
	static MoveSpeed[] VALUES;
	static final int unusedLimit = 18;
	static final int sizeLimit = 29;
	static ChannelGroup typeCache;
	public final byte speedId;
	public final float speedFactor;

	static {
		// NONE and SLOW are already set by their own initialisers, which run first in textual
		// order; the other seven are set here.
		FAST = new MoveSpeed((byte) 6, 3.5F);
		FASTER = new MoveSpeed((byte) 7, 4.0F);
		QUICK = new MoveSpeed((byte) 2, 2.0F);
		NORMAL = new MoveSpeed((byte) 1, 1.0F);
		BRISK = new MoveSpeed((byte) 4, 2.5F);
		MEDIUM = new MoveSpeed((byte) 3, 1.5F);
		FAST_LEVEL = new MoveSpeed((byte) 5, 3.0F);
		// Built only after all nine constants are assigned; moving it earlier would leave nulls in
		// the array.
		VALUES = MoveSpeed.allSpeeds();
		Constants3.joinSpeedIds(1724065494);
	}

	// Inserts thousands separators and abbreviates long amounts with a suffix.
	static final String formatAmount(int amount, int check) {

		String result;
		try {
			String text = Integer.toString(amount);

			// Inserts the separator every three digits counting from the right, so 1234567 becomes
			// 1,234,567 when the separator is a comma.
			for (int i = text.length() - 3; i > 0; i -= 3) {
				text = text.substring(0, i) + GameConstants2.thousandsSeparator + text.substring(i);
			}

			// Length is measured after separators are added. With a one-character separator,
			// 10,000,000 (length 10) is the first amount shortened to millions: dropping eight
			// characters leaves 10, followed by the suffix and the full text in the amount
			// brackets.
			if (text.length() > 9) {
				if (check > -920420953) {
					result = " " + ColorTags.colorTag(65408, 1390828498) + text.substring(0, text.length() - 8) + Strings.millionsSuffix + " " + GameConstants2.amountOpen
							+ text + GameConstants2.amountClose + GameConstants2.colorEnd;
					return result;
				}

				throw new IllegalStateException();
			}

			// With a one-character separator, 100,000 (length 7) is the first amount shortened to
			// thousands, where dropping four characters leaves 100. Shorter amounts get only a
			// colour tag and the full text.
			if (text.length() > 6) {
				if (check > -920420953) {
					result = " " + ColorTags.colorTag(16777215, 1966672024) + text.substring(0, text.length() - 4) + Strings.thousandsSuffix + " " + GameConstants2.amountOpen
							+ text + GameConstants2.amountClose + GameConstants2.colorEnd;
					return result;
				}

				throw new IllegalStateException();
			}

			result = " " + ColorTags.colorTag(16776960, 1459965407) + text + GameConstants2.colorEnd;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jb.mx(" + ')');
		}

		return result;
	}

	/**
	 * Returns the id rather than the factor; size returns the same value.
	 */
	@Override
	public int sample(int check) {
		try {
			return this.speedId;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jb.aq(" + ')');
		}
	}

	MoveSpeed(byte idNumber, float speed) {
		this.speedId = idNumber;
		this.speedFactor = speed;
	}

	/**
	 * Each call builds a new array in the same order as VALUES, which is not id order. allSpeeds,
	 * allSpeedsOrdered and allSpeedsBackup return the same sequence.
	 */
	public static MoveSpeed[] allSpeedsCopy() {
		return new MoveSpeed[]{BRISK, SLOW, FAST, NORMAL, QUICK, FASTER, NONE, FAST_LEVEL, MEDIUM};
	}

	/**
	 * Joins the VALUES ids with a comma and space, then drops the trailing two characters, giving
	 * 4, 0, 6, 1, 2, 7, -1, 5, 3. An empty VALUES would make substring throw. describeSpeedIds
	 * does the same.
	 */
	static String joinSpeedIds() {
		StringBuilder sink = new StringBuilder();
		MoveSpeed[] values2 = VALUES;

		for (int i = 0; i < values2.length; ++i) {
			MoveSpeed speed = values2[i];
			sink.append(speed.speedId);
			sink.append(", ");
		}

		String str = sink.toString();
		return str.substring(0, str.length() - 2);
	}

	@Override
	public int size() {
		return this.speedId;
	}

	public static MoveSpeed[] allSpeeds() {
		return new MoveSpeed[]{BRISK, SLOW, FAST, NORMAL, QUICK, FASTER, NONE, FAST_LEVEL, MEDIUM};
	}

	/**
	 * Lays out the widgets parented to this widget's id, first in the given array, then in its
	 * children array when present, and last the interface mounted at that id in
	 * client.interfaceParents. The size passed down is the scroll width or height when nonzero,
	 * otherwise the plain width or height.
	 */
	static void addLocToScene(Widget2[] widgets, Widget2 widget, boolean resized, int check) {
		try {
			int width;
			if (0 != widget.scrollWidth * -1289302289) {
				if (check >= -1365784759) {
					return;
				}

				width = widget.scrollWidth * -1289302289;
			} else {
				width = widget.width * -616855855;
			}

			int height;
			if (0 != widget.scrollHeight * -117409281) {
				if (check >= -1365784759) {
					return;
				}

				height = widget.scrollHeight * -117409281;
			} else {
				height = widget.height * -1888969631;
			}

			ArchiveLoadState.layoutWidgets(widgets, widget.id * 765201367, width, height, resized, -1695472477);
			if (null != widget.children) {
				if (check >= -1365784759) {
					throw new IllegalStateException();
				}

				ArchiveLoadState.layoutWidgets(widget.children, widget.id * 765201367, width, height, resized, -817420882);
			}

			InterfaceParent parent = (InterfaceParent) client.interfaceParents.get(widget.id * 765201367);
			if (null != parent) {
				if (check >= -1365784759) {
					return;
				}

				FileStore.layoutInterface(parent.widgetId * -76246547, width, height, resized, (byte) 10);
			}

			if (widget.opcode * 650299475 == 1337 && check >= -1365784759) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jb.mk(" + ')');
		}
	}

	/**
	 * Linear search of VALUES by id. Ids are unique, so fromId(3) returns MEDIUM, and an id with
	 * no constant, such as 8, throws RuntimeException.
	 */
	public static MoveSpeed fromId(byte id) {
		MoveSpeed[] values = VALUES;

		for (int i = 0; i < values.length; ++i) {
			MoveSpeed speed = values[i];
			if (id == speed.speedId) {
				return speed;
			}
		}

		throw new RuntimeException("Could not find MoveSpeed with ID " + id);
	}

	/**
	 * Walks the first npcCount entries of npcIndices. Each actor must exist, be visible, match
	 * lowPriority and have a visible definition before it is added at its fine position. Its tile,
	 * the fine coordinates shifted right seven, must lie within the actor's sizeX and sizeY.
	 */
	static final void addActorsToScene(Actor actor, boolean lowPriority, int check) {
		try {
			for (int i = 0; i < actor.npcCount * -959579827; ++i) {
				SceneActor sceneActor = actor.npcs[actor.npcIndices[i]];
				if (sceneActor != null && sceneActor.isVisible(1756478951)) {
					if (check <= 1857759721) {
						throw new IllegalStateException();
					}

					if (lowPriority == sceneActor.definition.lowPriority) {
						if (check <= 1857759721) {
							throw new IllegalStateException();
						}

						if (sceneActor.definition.isVisible(-1222906230)) {
							if (check <= 1857759721) {
								throw new IllegalStateException();
							}

							int tileX = sceneActor.x * 1263197461 >> 7;
							int tileY = sceneActor.y * -1883460543 >> 7;
							if (tileX >= 0) {
								if (check <= 1857759721) {
									return;
								}

								if (tileX < actor.sizeX * 1019381583) {
									if (check <= 1857759721) {
										throw new IllegalStateException();
									}

									if (tileY >= 0) {
										if (check <= 1857759721) {
											throw new IllegalStateException();
										}

										if (tileY < actor.sizeY * 1628317125) {
											if (check <= 1857759721) {
												throw new IllegalStateException();
											}

											// Single-tile actors centred on a tile are added at most once per tile per cycle.
											if (sceneActor.size * -1333056533 == 1) {
												if (check <= 1857759721) {
													throw new IllegalStateException();
												}

												// A fine coordinate whose low seven bits equal 64
												// sits at a tile centre; for example 3264 gives tile
												// 25 with remainder 64.
												if ((sceneActor.x * 1263197461 & 127) == 64) {
													if (check <= 1857759721) {
														return;
													}

													if ((sceneActor.y * -1883460543 & 127) == 64) {
														if (check <= 1857759721) {
															throw new IllegalStateException();
														}

														if (client.renderCycle * 2005252973 == actor.tileCycles[tileX][tileY]) {
															continue;
														}

														// The first centred single-tile actor on a tile
														// stamps it, so later ones on that tile take the
														// continue above during this render cycle.
														actor.tileCycles[tileX][tileY] = client.renderCycle * 2005252973;
													}
												}
											}

											long tag = FileCache.packLocation(0, 0, 1, !sceneActor.definition.interactable, actor.npcIndices[i], actor.id * 2142034745, -299122487);
											sceneActor.lastCycle = client.cycle * -1411146413;
											actor.scene.addEntity(-1735177445 * actor.plane, sceneActor.x * 1263197461, sceneActor.y * -1883460543, GroundWriter.sampleHeight(actor,
													sceneActor.size * 583727808 - 64 + sceneActor.x * 1263197461, sceneActor.y * -1883460543 + (sceneActor.size * 583727808 - 64), actor.plane * -1735177445,
													(byte) -61),
													sceneActor.size * 583727808 - 64 + 60, sceneActor, sceneActor.orientation * 1878862993, tag, sceneActor.renderFlag);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "jb.jw(" + ')');
		}
	}

	public static MoveSpeed[] allSpeedsOrdered() {
		return new MoveSpeed[]{BRISK, SLOW, FAST, NORMAL, QUICK, FASTER, NONE, FAST_LEVEL, MEDIUM};
	}

	public static MoveSpeed[] allSpeedsBackup() {
		return new MoveSpeed[]{BRISK, SLOW, FAST, NORMAL, QUICK, FASTER, NONE, FAST_LEVEL, MEDIUM};
	}

	static String describeSpeedIds() {
		StringBuilder sink = new StringBuilder();
		MoveSpeed[] values = VALUES;

		for (int i = 0; i < values.length; ++i) {
			MoveSpeed speed = values[i];
			sink.append(speed.speedId);
			sink.append(", ");
		}

		String str = sink.toString();
		return str.substring(0, str.length() - 2);
	}
}
