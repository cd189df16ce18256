/*
 * Holds one kit definition: a list of body model ids, up to five equipment model ids, and paired
 * recolor and retexture tables, all decoded from an opcode stream. Static lookups read the kit's
 * file from group 3 of definitionArchive, decode it through readOpcodesTry and keep the result in
 * kitCache. The loaded checks call tryLoadFile on modelIndex for each needed id. The build methods
 * then load those ids from modelIndex, merge them into one ModelData, and apply recolors before
 * retextures. modelIndex and definitionArchive are static and shared, so they must be assigned
 * before any lookup or build can yield data.
 */
package unnamed;

import net.runelite.rs.api.RSKitDefinition;

public class KitDefinition extends DualLinkedNode implements RSKitDefinition {
	/**
	 * Body model ids from opcode 2. This stays null when the opcode is absent, which the loaded
	 * checks treat as ready and the body builders answer with null.
	 */
	int[] modelIds;

	/**
	 * Model store shared by all kits; both the loaded checks and the builders read model files
	 * from it.
	 */
	public static Archive modelIndex;

	/**
	 * Source of kit definition files; while it is null, lookups return only kits already held in
	 * kitCache.
	 */
	public static Archive definitionArchive;

	// Stored multiplied by an encoding key
	public int kitSlot;

	/**
	 * Replacement colours, index-aligned with recolorFrom. Both arrays are created together from
	 * one count, so paired indexing stays within both.
	 */
	short[] recolorTo;

	short[] recolorFrom;

	public static EvictingNodeCache kitCache;

	/**
	 * Source and target texture ids from opcode 41, paired by index like the recolor tables.
	 */
	short[] textureFrom;

	short[] textureTo;

	/**
	 * Equipment model ids, where -1 marks an empty entry that the equipment builders and checks
	 * skip.
	 */
	int[] equipIds;

    /**
     * Set only by opcode 3; nothing here clears it after decoding.
     */
    public boolean nonSelectable = false;

	public static final int defaultValue;

	static {
		modelIndex = null;
		definitionArchive = null;
		// Decoded kits are kept here keyed by kit id, so repeated lookups reuse one instance.
		kitCache = new EvictingNodeCache(64);
		defaultValue = 24;
	}

	/**
	 * Reads the payload of one opcode var2 from var1. An unknown opcode reads no payload, so its
	 * next byte is taken as the following opcode. The var3 byte gates the work: zero makes opcode
	 * 1 throw IllegalStateException, makes opcodes 2 and 40 throw when their count is nonzero, and
	 * makes 41 and 60 to 69 return without reading. Every caller in this class passes a nonzero
	 * byte, so all branches run normally.
	 */
	void decodeOpcode(PacketBuffer var1, int var2, byte var3) {
		try {
			if (var2 == 1) {
				if (var3 == 0) {
					throw new IllegalStateException();
				}

				// For example, a slot byte of 3 is stored as 3 * -261380651, with the int product
				// wrapping on overflow.
				this.kitSlot = var1.readUnsignedByte(152413513) * -261380651;
			} else if (2 == var2) {
				int var4 = var1.readUnsignedByte(-664474894);
				// The count is an unsigned byte, so a kit lists 0 to 255 models, each with an
				// unsigned short id.
				this.modelIds = new int[var4];

				for (int var5 = 0; var5 < var4; ++var5) {
					if (var3 == 0) {
						throw new IllegalStateException();
					}

					this.modelIds[var5] = var1.readUnsignedShort(-806514880);
				}
			} else if (var2 == 3) {
				this.nonSelectable = true;
			} else if (var2 == 40) {
				int var4 = var1.readUnsignedByte(1796771072);
				this.recolorFrom = new short[var4];
				this.recolorTo = new short[var4];

				for (int var5 = 0; var5 < var4; ++var5) {
					if (var3 == 0) {
						throw new IllegalStateException();
					}

					// Values are unsigned shorts narrowed to short, so values above 32767 are held
					// as negative numbers; for example, 40000 becomes -25536.
					this.recolorFrom[var5] = (short) var1.readUnsignedShort(-461145329);
					this.recolorTo[var5] = (short) var1.readUnsignedShort(-1320436429);
				}
			} else if (41 == var2) {
				if (var3 == 0) {
					return;
				}

				int var4 = var1.readUnsignedByte(-658483060);
				this.textureFrom = new short[var4];
				this.textureTo = new short[var4];

				for (int var5 = 0; var5 < var4; ++var5) {
					if (var3 == 0) {
						throw new IllegalStateException();
					}

					this.textureFrom[var5] = (short) var1.readUnsignedShort(-530965626);
					this.textureTo[var5] = (short) var1.readUnsignedShort(-1209171167);
				}
			} else if (var2 >= 60 && var2 < 70) {
				if (var3 == 0) {
					return;
				}

				// Opcode 60 + n writes equipment entry n, so opcode 62 fills equipIds[2].
				this.equipIds[var2 - 60] = var1.readUnsignedShort(-952036053);
			}

		} catch (RuntimeException var6) {
			// Any runtime failure is rethrown through ExceptionWrapper with a tag naming this
			// method.
			throw ExceptionWrapper.wrap(var6, "hq.ag(" + ')');
		}
	}

	/**
	 * Builds the equipment model. Non-empty equipIds entries are packed to the front of a
	 * five-element array, var6 counts them, and only that many are merged. With ids {-1, 7, -1, 9,
	 * -1}, var5 holds models 7 and 9 and var6 is 2. An argument of 597415700 makes it throw
	 * IllegalStateException.
	 */
	public ModelData getModelDataForSlot(int var1) {
		try {
			ModelData[] var5 = new ModelData[5];
			int var6 = 0;

			for (int var3 = 0; var3 < 5; ++var3) {
				if (var1 == 597415700) {
					throw new IllegalStateException();
				}

				if (this.equipIds[var3] != -1) {
					if (var1 == 597415700) {
						throw new IllegalStateException();
					}

					var5[var6++] = ModelData.load(modelIndex, this.equipIds[var3], 0);
				}
			}

			// When every entry is -1, the merge receives a count of zero.
			ModelData var4 = new ModelData(var5, var6);
			int var7;
			if (null != this.recolorFrom) {
				if (var1 == 597415700) {
					throw new IllegalStateException();
				}

				for (var7 = 0; var7 < this.recolorFrom.length; ++var7) {
					if (var1 == 597415700) {
						throw new IllegalStateException();
					}

					// Recolors run before retextures here and in each of the other builders.
					var4.recolor(this.recolorFrom[var7], this.recolorTo[var7]);
				}
			}

			if (this.textureFrom != null) {
				if (var1 == 597415700) {
					throw new IllegalStateException();
				}

				for (var7 = 0; var7 < this.textureFrom.length; ++var7) {
					if (var1 == 597415700) {
						throw new IllegalStateException();
					}

					var4.retexture(this.textureFrom[var7], this.textureTo[var7]);
				}
			}

			return var4;
		} catch (RuntimeException var8) {
			throw ExceptionWrapper.wrap(var8, "hq.aj(" + ')');
		}
	}

	/**
	 * Reports whether every non-empty equipment id is available in modelIndex. The loop continues
	 * after a miss, so tryLoadFile is still called for the remaining ids. An argument of 2 throws
	 * IllegalStateException on the first iteration.
	 */
	public boolean isEquipmentLoaded(byte var1) {
		try {
			boolean var2 = true;

			for (int var3 = 0; var3 < 5; ++var3) {
				if (var1 == 2) {
					throw new IllegalStateException();
				}

				if (-1 != this.equipIds[var3]) {
					if (var1 == 2) {
						throw new IllegalStateException();
					}

					if (!modelIndex.tryLoadFile(this.equipIds[var3], 0, -1775652915))
					{
						if (var1 == 2) {
							throw new IllegalStateException();
						}

						var2 = false;
					}
				}
			}

			return var2;
		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "hq.an(" + ')');
		}
	}

	/**
	 * Same opcode handling as decodeOpcode, without the gate byte or the exception wrapping.
	 */
	void decodeOpcodeLegacy(PacketBuffer var1, int var2) {
		if (var2 == 1) {
			this.kitSlot = var1.readUnsignedByte(956173212) * -261380651;
		} else if (2 == var2) {
			int var3 = var1.readUnsignedByte(-1282053589);
			this.modelIds = new int[var3];

			for (int var4 = 0; var4 < var3; ++var4) {
				this.modelIds[var4] = var1.readUnsignedShort(-826504550);
			}
		} else if (var2 == 3) {
			this.nonSelectable = true;
		} else if (var2 == 40) {
			int var3 = var1.readUnsignedByte(-349185713);
			this.recolorFrom = new short[var3];
			this.recolorTo = new short[var3];

			for (int var4 = 0; var4 < var3; ++var4) {
				this.recolorFrom[var4] = (short) var1.readUnsignedShort(-412177040);
				this.recolorTo[var4] = (short) var1.readUnsignedShort(-1227045732);
			}
		} else if (41 == var2) {
			int var3 = var1.readUnsignedByte(72960571);
			this.textureFrom = new short[var3];
			this.textureTo = new short[var3];

			for (int var4 = 0; var4 < var3; ++var4) {
				this.textureFrom[var4] = (short) var1.readUnsignedShort(-1720372449);
				this.textureTo[var4] = (short) var1.readUnsignedShort(-1549178163);
			}
		} else if (var2 >= 60 && var2 < 70) {
			this.equipIds[var2 - 60] = var1.readUnsignedShort(-463737721);
		}
	}

	/**
	 * Returns true when no body models were decoded. Otherwise it returns true only if tryLoadFile
	 * succeeds for every id, and it calls tryLoadFile for all of them. The argument must exceed
	 * 1360031689, or IllegalStateException is thrown.
	 */
	public boolean areModelsLoaded(int var1) {
		try {
			if (null == this.modelIds) {
				if (var1 <= 1360031689) {
					throw new IllegalStateException();
				}

				return true;
			} else {
				boolean var2 = true;

				for (int var3 = 0; var3 < this.modelIds.length; ++var3) {
					if (var1 <= 1360031689) {
						throw new IllegalStateException();
					}

					if (!modelIndex.tryLoadFile(this.modelIds[var3], 0, -1762934312))
					{
						if (var1 <= 1360031689) {
							throw new IllegalStateException();
						}

						var2 = false;
					}
				}

				return var2;
			}
		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "hq.ak(" + ')');
		}
	}

	/**
	 * Loads every body model and returns null when modelIds is null. A single model is not merged,
	 * so recolor and retexture are applied to the object that load returned; two or more models
	 * are merged into a new ModelData. The argument must be below -599136549, otherwise
	 * IllegalStateException is thrown.
	 */
	public ModelData getModelDataWithCheck(int var1) {
		try {
			if (null == this.modelIds) {
				if (var1 >= -599136549) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				ModelData[] var6 = new ModelData[this.modelIds.length];

				for (int var4 = 0; var4 < this.modelIds.length; ++var4) {
					var6[var4] = ModelData.load(modelIndex, this.modelIds[var4], 0);
				}

				ModelData var7;
				if (1 == var6.length) {
					if (var1 >= -599136549) {
						throw new IllegalStateException();
					}

					var7 = var6[0];
				} else {
					var7 = new ModelData(var6, var6.length);
				}

				int var8;
				if (null != this.recolorFrom) {
					for (var8 = 0; var8 < this.recolorFrom.length; ++var8) {
						if (var1 >= -599136549) {
							throw new IllegalStateException();
						}

						var7.recolor(this.recolorFrom[var8], this.recolorTo[var8]);
					}
				}

				if (this.textureFrom != null) {
					for (var8 = 0; var8 < this.textureFrom.length; ++var8) {
						if (var1 >= -599136549) {
							throw new IllegalStateException();
						}

						var7.retexture(this.textureFrom[var8], this.textureTo[var8]);
					}
				}

				return var7;
			}
		} catch (RuntimeException var9) {
			throw ExceptionWrapper.wrap(var9, "hq.ap(" + ')');
		}
	}

	/**
	 * Reads opcode bytes until a zero terminator and hands each one to decodeOpcode. The byte 114
	 * is nonzero, so no branch of decodeOpcode is gated.
	 */
	void readAllOpcodes(PacketBuffer var1) {
		while (true) {
			int var2 = var1.readUnsignedByte(-1382602924);
			if (0 == var2) {
				return;
			}

			this.decodeOpcode(var1, var2, (byte) 114);
		}
	}

	/**
	 * Returns the cached kit for id var0, or else decodes it from group 3 of definitionArchive. It
	 * returns null only when the kit is not cached and definitionArchive is unset. A missing file
	 * still yields a default kit with no models, and that default is cached, so later calls do not
	 * consult the archive again.
	 */
	public static KitDefinition getKit(int var0) {
		KitDefinition var1 = (KitDefinition) kitCache.lookupNode(var0);
		if (var1 != null) {
			return var1;
		} else if (definitionArchive == null) {
			return null;
		} else {
			byte[] var2 = definitionArchive.getFile(3, var0, -1847905002);
			var1 = new KitDefinition();
			if (null != var2) {
				var1.readOpcodesTry(new PacketBuffer(var2), -1017456597);
			}

			kitCache.storeNode(var1, var0);
			return var1;
		}
	}

	/**
	 * Same lookup as getKit; both share kitCache, so a kit stored by either one is returned by the
	 * other.
	 */
	public static KitDefinition getKitCached(int var0) {
		KitDefinition var1 = (KitDefinition) kitCache.lookupNode(var0);
		if (var1 != null) {
			return var1;
		} else if (definitionArchive == null) {
			return null;
		} else {
			byte[] var2 = definitionArchive.getFile(3, var0, 1491653717);
			var1 = new KitDefinition();
			if (null != var2) {
				var1.readOpcodesTry(new PacketBuffer(var2), -1165619184);
			}

			kitCache.storeNode(var1, var0);
			return var1;
		}
	}

	/**
	 * Forwards the two strings and five ints to WorldMapArea.queueMenuAction, passing false and -1
	 * for its extra parameters; var7 is not read.
	 */
	static final void addOption(String var0, String var1, int var2, int var3, int var4, int var5, int var6,
			byte var7) {
		try {
			WorldMapArea.queueMenuAction(var0, var1, var2, var3, var4, var5, var6, false, -1, 1469010370);
		} catch (RuntimeException var9) {
			throw ExceptionWrapper.wrap(var9, "hq.mt(" + ')');
		}
	}

	/**
	 * Same loop as readAllOpcodes, passing 25 as the gate byte.
	 */
	void readAllOpcodesB(PacketBuffer var1) {
		while (true) {
			int var2 = var1.readUnsignedByte(-143477076);
			if (0 == var2) {
				return;
			}

			this.decodeOpcode(var1, var2, (byte) 25);
		}
	}

	/**
	 * 261380651 is -1 times the slot key, so an undecoded kit holds slot -1 in stored form. All
	 * five equipment entries start empty.
	 */
	KitDefinition() {
		this.kitSlot = 261380651;
		this.equipIds = new int[] { -1, -1, -1, -1, -1 };
		this.nonSelectable = false;
	}

	/**
	 * Same loop as readAllOpcodes, passing -35 as the gate byte.
	 */
	void readAllOpcodesC(PacketBuffer var1) {
		while (true) {
			int var2 = var1.readUnsignedByte(-1478449628);
			if (0 == var2) {
				return;
			}

			this.decodeOpcode(var1, var2, (byte) -35);
		}
	}

	/**
	 * Same opcode handling as decodeOpcodeLegacy.
	 */
	void decodeOpcodeAlt(PacketBuffer var1, int var2) {
		if (var2 == 1) {
			this.kitSlot = var1.readUnsignedByte(814189505) * -261380651;
		} else if (2 == var2) {
			int var3 = var1.readUnsignedByte(-1897892220);
			this.modelIds = new int[var3];

			for (int var4 = 0; var4 < var3; ++var4) {
				this.modelIds[var4] = var1.readUnsignedShort(-1558487471);
			}
		} else if (var2 == 3) {
			this.nonSelectable = true;
		} else if (var2 == 40) {
			int var3 = var1.readUnsignedByte(-1513646941);
			this.recolorFrom = new short[var3];
			this.recolorTo = new short[var3];

			for (int var4 = 0; var4 < var3; ++var4) {
				this.recolorFrom[var4] = (short) var1.readUnsignedShort(-1614605744);
				this.recolorTo[var4] = (short) var1.readUnsignedShort(-438020171);
			}
		} else if (41 == var2) {
			int var3 = var1.readUnsignedByte(-797460320);
			this.textureFrom = new short[var3];
			this.textureTo = new short[var3];

			for (int var4 = 0; var4 < var3; ++var4) {
				this.textureFrom[var4] = (short) var1.readUnsignedShort(-2029158157);
				this.textureTo[var4] = (short) var1.readUnsignedShort(-835773687);
			}
		} else if (var2 >= 60 && var2 < 70) {
			this.equipIds[var2 - 60] = var1.readUnsignedShort(-1338071410);
		}
	}

	/**
	 * Gives the same result as areModelsLoaded, without the argument check.
	 */
	public boolean isModelListLoaded() {
		if (null == this.modelIds) {
			return true;
		} else {
			boolean var1 = true;

			for (int var2 = 0; var2 < this.modelIds.length; ++var2) {
			    if (!modelIndex.tryLoadFile(this.modelIds[var2], 0, 166048849)) {
			        var1 = false;
                }
			}

			return var1;
		}
	}

	/**
	 * Same opcode handling as decodeOpcodeLegacy.
	 */
	void decodeOpcodeAlt2(PacketBuffer var1, int var2) {
		if (var2 == 1) {
			this.kitSlot = var1.readUnsignedByte(-1588636561) * -261380651;
		} else if (2 == var2) {
			int var3 = var1.readUnsignedByte(-1947080990);
			this.modelIds = new int[var3];

			for (int var4 = 0; var4 < var3; ++var4) {
				this.modelIds[var4] = var1.readUnsignedShort(-1481538787);
			}
		} else if (var2 == 3) {
			this.nonSelectable = true;
		} else if (var2 == 40) {
			int var3 = var1.readUnsignedByte(1356296654);
			this.recolorFrom = new short[var3];
			this.recolorTo = new short[var3];

			for (int var4 = 0; var4 < var3; ++var4) {
				this.recolorFrom[var4] = (short) var1.readUnsignedShort(-2048747972);
				this.recolorTo[var4] = (short) var1.readUnsignedShort(-1843221188);
			}
		} else if (41 == var2) {
			int var3 = var1.readUnsignedByte(-1306266693);
			this.textureFrom = new short[var3];
			this.textureTo = new short[var3];

			for (int var4 = 0; var4 < var3; ++var4) {
				this.textureFrom[var4] = (short) var1.readUnsignedShort(-1175666436);
				this.textureTo[var4] = (short) var1.readUnsignedShort(-1972564810);
			}
		} else if (var2 >= 60 && var2 < 70) {
			this.equipIds[var2 - 60] = var1.readUnsignedShort(-585178468);
		}
	}

	/**
	 * The decode loop used by getKit and getKitCached. Gate byte 1 lets every opcode branch read
	 * its payload, and failures are wrapped with this method's tag.
	 */
	void readOpcodesTry(PacketBuffer var1, int var2) {
		try {
			while (true) {
				int var3 = var1.readUnsignedByte(1023734321);
				if (0 == var3) {
					return;
				}

				this.decodeOpcode(var1, var3, (byte) 1);
			}
		} catch (RuntimeException var4) {
			throw ExceptionWrapper.wrap(var4, "hq.ad(" + ')');
		}
	}

	/**
	 * Same body model build as getModelDataWithCheck, without the argument check.
	 */
	public ModelData buildModelData() {
		if (null == this.modelIds) {
			return null;
		} else {
			ModelData[] var4 = new ModelData[this.modelIds.length];

			ModelData var5;
			for (int var1 = 0; var1 < this.modelIds.length; ++var1) {
				var4[var1] = ModelData.load(modelIndex, this.modelIds[var1], 0);
			}

			if (1 == var4.length) {
				var5 = var4[0];
			} else {
				var5 = new ModelData(var4, var4.length);
			}

			int var2;
			if (null != this.recolorFrom) {
				for (var2 = 0; var2 < this.recolorFrom.length; ++var2) {
					var5.recolor(this.recolorFrom[var2], this.recolorTo[var2]);
				}
			}

			if (this.textureFrom != null) {
				for (var2 = 0; var2 < this.textureFrom.length; ++var2) {
					var5.retexture(this.textureFrom[var2], this.textureTo[var2]);
				}
			}

			return var5;
		}
	}

	/**
	 * Same steps as buildModelData; each call loads the models again from modelIndex.
	 */
	public ModelData buildModelDataCopy() {
		if (null == this.modelIds) {
			return null;
		} else {
			ModelData[] var4 = new ModelData[this.modelIds.length];

			ModelData var5;
			for (int var1 = 0; var1 < this.modelIds.length; ++var1) {
				var4[var1] = ModelData.load(modelIndex, this.modelIds[var1], 0);
			}

			if (1 == var4.length) {
				var5 = var4[0];
			} else {
				var5 = new ModelData(var4, var4.length);
			}

			int var2;
			if (null != this.recolorFrom) {
				for (var2 = 0; var2 < this.recolorFrom.length; ++var2) {
					var5.recolor(this.recolorFrom[var2], this.recolorTo[var2]);
				}
			}

			if (this.textureFrom != null) {
				for (var2 = 0; var2 < this.textureFrom.length; ++var2) {
					var5.retexture(this.textureFrom[var2], this.textureTo[var2]);
				}
			}

			return var5;
		}
	}

	/**
	 * Gives the same result as isEquipmentLoaded, without the argument check.
	 */
	public boolean areEquipSlotsLoaded() {
		boolean var1 = true;

		for (int var2 = 0; var2 < 5; ++var2) {
			if (-1 != this.equipIds[var2]) {
				if (!modelIndex.tryLoadFile(this.equipIds[var2], 0, -123737345))
				{
					var1 = false;
				}
			}
		}

		return var1;
	}

	/**
	 * Same check as areEquipSlotsLoaded.
	 */
	public boolean areEquipSlotsReady() {
        boolean var1 = true;

        for (int var2 = 0; var2 < 5; ++var2) {
            if (-1 != this.equipIds[var2]) {
                if (!modelIndex.tryLoadFile(this.equipIds[var2], 0, -1668061902))
                {
                    var1 = false;
                }
            }
        }

        return var1;
    }

	/**
	 * Same check, with the two conditions joined so a -1 entry never reaches tryLoadFile.
	 */
	public boolean areEquipSlotsCached() {
        boolean var1 = true;

        for (int var2 = 0; var2 < 5; ++var2) {
            if (-1 != this.equipIds[var2] && !modelIndex.tryLoadFile(this.equipIds[var2], 0, -1173771690)) {
                var1 = false;
            }
        }

        return var1;
    }

	/**
	 * Same build as getModelDataForSlot, without the argument check. A kit with no equipment still
	 * returns a ModelData built from zero parts.
	 */
	public ModelData buildEquipModel() {
		ModelData[] var3 = new ModelData[5];
		int var4 = 0;

		for (int var1 = 0; var1 < 5; ++var1) {
			if (this.equipIds[var1] != -1) {
				var3[var4++] = ModelData.load(modelIndex, this.equipIds[var1], 0);
			}
		}

		ModelData var5 = new ModelData(var3, var4);
		int var2;
		if (null != this.recolorFrom) {
			for (var2 = 0; var2 < this.recolorFrom.length; ++var2) {
				var5.recolor(this.recolorFrom[var2], this.recolorTo[var2]);
			}
		}

		if (this.textureFrom != null) {
			for (var2 = 0; var2 < this.textureFrom.length; ++var2) {
				var5.retexture(this.textureFrom[var2], this.textureTo[var2]);
			}
		}

		return var5;
	}

	/**
	 * Same build as buildEquipModel.
	 */
	public ModelData buildEquipModelB() {
		ModelData[] var3 = new ModelData[5];
		int var4 = 0;

		for (int var1 = 0; var1 < 5; ++var1) {
			if (this.equipIds[var1] != -1) {
				var3[var4++] = ModelData.load(modelIndex, this.equipIds[var1], 0);
			}
		}

		ModelData var5 = new ModelData(var3, var4);
		int var2;
		if (null != this.recolorFrom) {
			for (var2 = 0; var2 < this.recolorFrom.length; ++var2) {
				var5.recolor(this.recolorFrom[var2], this.recolorTo[var2]);
			}
		}

		if (this.textureFrom != null) {
			for (var2 = 0; var2 < this.textureFrom.length; ++var2) {
				var5.retexture(this.textureFrom[var2], this.textureTo[var2]);
			}
		}

		return var5;
	}

	/**
	 * Same build as buildEquipModel.
	 */
	public ModelData buildEquipModelC() {
        ModelData[] var3 = new ModelData[5];
        int var4 = 0;

        for (int var1 = 0; var1 < 5; ++var1) {
            if (this.equipIds[var1] != -1) {
                var3[var4++] = ModelData.load(modelIndex, this.equipIds[var1], 0);
            }
        }

        ModelData var5 = new ModelData(var3, var4);
        int var2;
        if (null != this.recolorFrom) {
            for (var2 = 0; var2 < this.recolorFrom.length; ++var2) {
                var5.recolor(this.recolorFrom[var2], this.recolorTo[var2]);
            }
        }

        if (this.textureFrom != null) {
            for (var2 = 0; var2 < this.textureFrom.length; ++var2) {
                var5.retexture(this.textureFrom[var2], this.textureTo[var2]);
            }
        }

        return var5;
    }

	/**
	 * Same build as buildEquipModel.
	 */
	public ModelData buildEquipModelD() {
        ModelData[] var3 = new ModelData[5];
        int var4 = 0;

        for (int var1 = 0; var1 < 5; ++var1) {
            if (this.equipIds[var1] != -1) {
                var3[var4++] = ModelData.load(modelIndex, this.equipIds[var1], 0);
            }
        }

        ModelData var5 = new ModelData(var3, var4);
        int var2;
        if (null != this.recolorFrom) {
            for (var2 = 0; var2 < this.recolorFrom.length; ++var2) {
                var5.recolor(this.recolorFrom[var2], this.recolorTo[var2]);
            }
        }

        if (this.textureFrom != null) {
            for (var2 = 0; var2 < this.textureFrom.length; ++var2) {
                var5.retexture(this.textureFrom[var2], this.textureTo[var2]);
            }
        }

        return var5;
    }

	/**
	 * Same loop as readAllOpcodes, passing -4 as the gate byte.
	 */
	void readAllOpcodesD(PacketBuffer var1) {
		while (true) {
			int var2 = var1.readUnsignedByte(-1013039441);
			if (0 == var2) {
				return;
			}

			this.decodeOpcode(var1, var2, (byte) -4);
		}
	}
}
