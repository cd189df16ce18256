/*
 * Holds spot animation definitions decoded from an opcode stream and turns each into a render
 * model. getDefinition and getDefinitionAlt check definitionCache first. On a miss they ask
 * definitionArchive for the bytes under 13 and the id, decode them with decodeFully, and cache the
 * result. loadModel and the buildModel methods share modelCache, keyed by the definition's id, and
 * build from modelArchive with the recolor and retexture pairs applied. getTransformedModel and
 * its sibling methods start from that model, animate or copy it, then scale and rotate the result.
 * setArchives must run before any cache miss, because both static archives are null until then.
 */
package unnamed;

import net.runelite.rs.api.RSModel;
import net.runelite.rs.api.RSSpotAnimationDefinition;

public class SpotAnimationDef extends DualLinkedNode implements RSSpotAnimationDefinition
{
	/**
	 * The animation sequence used by the model methods. When it reads back as -1, the base model
	 * is copied instead of animated.
	 */
	public int sequenceId = 1956592381;
	int modelId;
	int id;
	int offsetX;
	int offsetY;
	int resizeX;
	int resizeY;
	int rotation;
	/**
	 * recolorFrom and recolorTo are parallel arrays: entry i of one pairs with entry i of the
	 * other. Opcode 40 allocates both from one count. The build code walks recolorFrom's length
	 * and indexes recolorTo with it, so their lengths must match.
	 */
	short[] recolorFrom;
	short[] recolorTo;
	/**
	 * These form the retexture pair, filled only by opcode 41 and kept in step the same way as the
	 * recolor pair.
	 */
	short[] retextureFrom;
	short[] retextureTo;
	static Archive definitionArchive;
	static Archive modelArchive;
	/**
	 * Holds up to 64 definitions, keyed by the raw id passed to getDefinition.
	 */
	static EvictingNodeCache definitionCache = new EvictingNodeCache(64);
	/**
	 * Holds up to 30 built models, keyed by the definition's stored id rather than by modelId. Two
	 * definitions that share a model therefore each cache their own recolored build.
	 */
	static EvictingNodeCache modelCache = new EvictingNodeCache(30);
	static int instanceCount;
	static int loadCount;
	static final int sizeLimit = 30;

	/**
	 * Applies one opcode's value to this definition and reads from buffer only the bytes that
	 * opcode uses. Opcodes not listed read nothing. Each guard throws IllegalStateException when
	 * check is -1977585493 or above, except for opcodes 6 and 8, where it returns without reading.
	 * Every decode loop here passes a lower value, so the guards stay quiet. Opcode 5 has no
	 * guard.
	 */
	void decodeField(PacketBuffer buffer, int opcode, int check) {
		try {
			if(1 == opcode) {
				if(check >= -1977585493) {
					throw new IllegalStateException();
				}

				// Opcodes 1, 2, 4, 5 and 6 each read an unsigned short; opcodes 7 and 8 each read
				// an unsigned byte.
				this.modelId = buffer.readUnsignedShort(-912513803) * 53845787;
			} else if(2 == opcode) {
				if(check >= -1977585493) {
					throw new IllegalStateException();
				}

				this.sequenceId = buffer.readUnsignedShort(-1548233545) * -1956592381;
			} else if(4 == opcode) {
				if(check >= -1977585493) {
					throw new IllegalStateException();
				}

				this.resizeX = buffer.readUnsignedShort(-1484578435) * -114284081;
			} else if(5 == opcode) {
				this.resizeY = buffer.readUnsignedShort(-1843660413) * -46553197;
			} else if(6 == opcode) {
				if(check >= -1977585493) {
					return;
				}

				this.rotation = buffer.readUnsignedShort(-640118383) * 1271476269;
			} else if(7 == opcode) {
				if(check >= -1977585493) {
					throw new IllegalStateException();
				}

				this.offsetX = buffer.readUnsignedByte(-1410269821) * 1668273905;
			} else if(8 == opcode) {
				if(check >= -1977585493) {
					return;
				}

				this.offsetY = buffer.readUnsignedByte(-1091995524) * 991658369;
			} else if(40 == opcode) {
				if(check >= -1977585493) {
					throw new IllegalStateException();
				}

				// The layout is a one-byte count n, then n pairs of unsigned shorts (source then
				// replacement), each narrowed to short. A count of 0 leaves both arrays empty but
				// not null, so the build loops run zero times.
				int count = buffer.readUnsignedByte(-1876290607);
				this.recolorFrom = new short[count];
				this.recolorTo = new short[count];

				for(int index = 0; index < count; ++index) {
					if(check >= -1977585493) {
						throw new IllegalStateException();
					}

					this.recolorFrom[index] = (short)buffer.readUnsignedShort(-1661103906);
					this.recolorTo[index] = (short)buffer.readUnsignedShort(-1990499457);
				}
			} else if(41 == opcode) {
				if(check >= -1977585493) {
					throw new IllegalStateException();
				}

				// Opcode 41 uses the same layout as opcode 40 but fills the retexture pair.
				int count = buffer.readUnsignedByte(-1979277225);
				this.retextureFrom = new short[count];
				this.retextureTo = new short[count];

				for(int index = 0; index < count; ++index) {
					if(check >= -1977585493) {
						throw new IllegalStateException();
					}

					this.retextureFrom[index] = (short)buffer.readUnsignedShort(-2096572255);
					this.retextureTo[index] = (short)buffer.readUnsignedShort(-1141446616);
				}
			}

		} catch (RuntimeException ex) {
			// Any runtime failure, including a guard's exception, leaves here through
			// ExceptionWrapper with a method tag.
			throw ExceptionWrapper.wrap(ex, "hf.ak(" + ')');
		}
	}

	/**
	 * Decodes the same opcodes with the same byte layout as decodeField, but without the check
	 * guards or the exception wrapping.
	 */
	void decodeBasic(PacketBuffer buffer, int opcode) {
		if(1 == opcode) {
			this.modelId = buffer.readUnsignedShort(-1284202909) * 53845787;
		} else if(2 == opcode) {
			this.sequenceId = buffer.readUnsignedShort(-935237158) * -1956592381;
		} else if(4 == opcode) {
			this.resizeX = buffer.readUnsignedShort(-1067827182) * -114284081;
		} else if(5 == opcode) {
			this.resizeY = buffer.readUnsignedShort(-890918466) * -46553197;
		} else if(6 == opcode) {
			this.rotation = buffer.readUnsignedShort(-1683786499) * 1271476269;
		} else if(7 == opcode) {
			this.offsetX = buffer.readUnsignedByte(1345223381) * 1668273905;
		} else if(8 == opcode) {
			this.offsetY = buffer.readUnsignedByte(1372008617) * 991658369;
		} else if(40 == opcode) {
			int count = buffer.readUnsignedByte(-1006226980);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];

			for(int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short)buffer.readUnsignedShort(-2140307259);
				this.recolorTo[index] = (short)buffer.readUnsignedShort(-1093891625);
			}
		} else if(41 == opcode) {
			int count = buffer.readUnsignedByte(-1943734594);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];

			for(int index = 0; index < count; ++index) {
				this.retextureFrom[index] = (short)buffer.readUnsignedShort(-445353152);
				this.retextureTo[index] = (short)buffer.readUnsignedShort(-434049596);
			}
		}

	}

	/**
	 * Both archives must be set before getDefinition misses its cache or a model is built, since
	 * each of those paths calls into these statics.
	 */
	public static void setArchives(Archive spotAnimationDefinitions, Archive models) {
		definitionArchive = spotAnimationDefinitions;
		modelArchive = models;
	}

	/**
	 * Loads the cached base model through loadModel. It animates the model through the sequence
	 * definition when sequenceId reads other than -1 and frame is not -1; otherwise it copies it.
	 * Scale and rotate then act on that new result, never on the baseModel reference. Returns null
	 * when loadModel does. The guards throw when check is -1645317391 or above; getModel passes
	 * -1769947000, which is below that.
	 */
	public final Model getTransformedModel(int frame, int check) {
		try {
			Model baseModel = this.loadModel((byte) -40);
			if(baseModel == null) {
				return null;
			} else {
				Model model;
				if(this.sequenceId * 1664339371 != -1) {
					if(check >= -1645317391) {
						throw new IllegalStateException();
					}

					if(-1 != frame) {
						if(check >= -1645317391) {
							throw new IllegalStateException();
						}

						model = LazyDefinitionLoader.getSequenceDefinition(1664339371 * this.sequenceId, 1395559037).animate(baseModel, frame, 1281742568);
					} else {
						model = baseModel.copy(true);
					}
				} else {
					model = baseModel.copy(true);
				}

				// Scaling is skipped only when both resizeX and resizeY read back as 128. The X
				// value is passed as both the first and the third argument, so those two get the
				// same factor.
				if(128 == this.resizeX * 1294875951) {
					if(check >= -1645317391) {
						throw new IllegalStateException();
					}

					if(1858899611 * this.resizeY != 128) {
						if(check >= -1645317391) {
							throw new IllegalStateException();
						}

						model.scale(this.resizeX * 1294875951, 1858899611 * this.resizeY, 1294875951 * this.resizeX);
					}
				} else {
					model.scale(this.resizeX * 1294875951, 1858899611 * this.resizeY, 1294875951 * this.resizeX);
				}

				// A rotation of 90 calls rotate once, 180 calls it twice and 270 three times. A
				// rotation of 0, or any other value, leaves the model as it is.
				if(0 != this.rotation * 352886693) {
					if(this.rotation * 352886693 == 90) {
						if(check >= -1645317391) {
							throw new IllegalStateException();
						}

						model.rotate();
					}

					if(this.rotation * 352886693 == 180) {
						model.rotate();
						model.rotate();
					}

					if(270 == this.rotation * 352886693) {
						if(check >= -1645317391) {
							throw new IllegalStateException();
						}

						model.rotate();
						model.rotate();
						model.rotate();
					}
				}

				return model;
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hf.ap(" + ')');
		}
	}

	/**
	 * Returns the cached model for this definition's id. On a miss it loads ModelData for modelId,
	 * applies every recolor pair and then every retexture pair, builds the model and stores it
	 * under the id. When ModelData.load returns null, nothing is cached, so the next call tries
	 * the load again. The guards fire only when check equals 1; the callers here pass -40, 27,
	 * -111 and 74.
	 */
	public final Model loadModel(byte check) {
		try {
			Model model = (Model)modelCache.lookupNode(614834317 * this.id);
			if(model == null) {
				if(check == 1) {
					throw new IllegalStateException();
				}

				ModelData builder = ModelData.load(modelArchive, 1284875027 * this.modelId, 0);
				if(builder == null) {
					if(check == 1) {
						throw new IllegalStateException();
					}

					return null;
				}

				if(this.recolorFrom != null) {
					for(int index = 0; index < this.recolorFrom.length; ++index) {
						if(check == 1) {
							throw new IllegalStateException();
						}

						builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
					}
				}

				if(null != this.retextureFrom) {
					if(check == 1) {
						throw new IllegalStateException();
					}

					for(int index = 0; index < this.retextureFrom.length; ++index) {
						builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
					}
				}

				// With the constructor's zero offsets, the first two arguments come to 64 and 850.
				// Nonzero offsets shift them from those bases.
				model = builder.build(136469009 * this.offsetX + 64, -1006190975 * this.offsetY + 850, -30, -50, -30);
				// The key matches the lookup above. If the two differed, every call would rebuild
				// the model.
				modelCache.storeNode(model, this.id * 614834317);
			}

			return model;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hf.an(" + ')');
		}
	}

	/**
	 * On a cache miss, it creates a definition, sets its id, decodes it only when the archive
	 * returned bytes, and caches it in either case. An id with no data therefore yields a
	 * definition with constructor defaults rather than null, and is not fetched again until the
	 * cache evicts it or is cleared.
	 */
	public static SpotAnimationDef getDefinition(int definitionId) {
		SpotAnimationDef definition = (SpotAnimationDef)definitionCache.lookupNode(definitionId);
		if(null != definition) {
			return definition;
		} else {
			byte[] data = definitionArchive.getFile(13, definitionId, -686221804);
			definition = new SpotAnimationDef();
			// The id must be set before any model build, because modelCache stores and looks up by
			// it.
			definition.id = -996180272 * definitionId;
			if(null != data) {
				definition.decodeFully(new PacketBuffer(data), (byte) -121);
			}

			definitionCache.storeNode(definition, definitionId);
			return definition;
		}
	}

	/**
	 * Sets zero rotation and offsets and fixed resize values. The recolor and retexture arrays
	 * stay null until opcode 40 or 41 sets them, which makes the build code skip those loops.
	 */
	SpotAnimationDef() {
		this.resizeX = -1743460480;
		this.resizeY = -1663841920;
		this.rotation = 0;
		this.offsetX = 0;
		this.offsetY = 0;
	}

	/**
	 * Follows the same lookup flow as getDefinition, with its own constant on the stored id and
	 * its own check value. Both methods share definitionCache, so whichever runs first for an id
	 * decides the cached instance.
	 */
	public static SpotAnimationDef getDefinitionAlt(int definitionId) {
		SpotAnimationDef definition = (SpotAnimationDef)definitionCache.lookupNode(definitionId);
		if(null != definition) {
			return definition;
		} else {
			byte[] data = definitionArchive.getFile(13, definitionId, -580850395);
			definition = new SpotAnimationDef();
			definition.id = -731045307 * definitionId;
			if(null != data) {
				definition.decodeFully(new PacketBuffer(data), (byte) -63);
			}

			definitionCache.storeNode(definition, definitionId);
			return definition;
		}
	}

	/**
	 * Reads opcodes until a zero byte, consuming that terminator. Each nonzero opcode goes to
	 * decodeField with a check below its guard threshold.
	 */
	void decodeBlock(PacketBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(-180758407);
			if(opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, -2076034015);
		}
	}

	/**
	 * decodeBlock2, decodeBlock3 and decodeBlock4 repeat decodeBlock's loop with other check
	 * values, all below -1977585493.
	 */
	void decodeBlock2(PacketBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(-846584061);
			if(opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, -2028763608);
		}
	}

	void decodeBlock3(PacketBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(1460869427);
			if(opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, -2000969666);
		}
	}

	void decodeBlock4(PacketBuffer buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(793360295);
			if(opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, -2079659353);
		}
	}

	/**
	 * After this, the next lookup of any id decodes its definition again and the next model
	 * request rebuilds from modelArchive.
	 */
	public static void clearCaches() {
		definitionCache.clearAll();
		modelCache.clearAll();
	}

	/**
	 * This is the decode loop used by getDefinition and getDefinitionAlt. On the zero terminator
	 * it throws when check is 1 or more; both callers pass negative bytes and so return normally.
	 */
	void decodeFully(PacketBuffer buffer, byte check) {
		try {
			while(true) {
				int opcode = buffer.readUnsignedByte(-1591937664);
				if(opcode == 0) {
					if(check >= 1) {
						throw new IllegalStateException();
					}

					return;
				}

				this.decodeField(buffer, opcode, -1989651831);
			}
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hf.ag(" + ')');
		}
	}

	void decodeVariant(PacketBuffer buffer, int opcode) {
		if(1 == opcode) {
			this.modelId = buffer.readUnsignedShort(-846861247) * 53845787;
		} else if(2 == opcode) {
			this.sequenceId = buffer.readUnsignedShort(-800992350) * -1332560477;
		} else if(4 == opcode) {
			this.resizeX = buffer.readUnsignedShort(-2018994494) * -114284081;
		} else if(5 == opcode) {
			this.resizeY = buffer.readUnsignedShort(-1683347467) * 346549475;
		} else if(6 == opcode) {
			this.rotation = buffer.readUnsignedShort(-1059727767) * 1271476269;
		} else if(7 == opcode) {
			this.offsetX = buffer.readUnsignedByte(-1144803621) * 1668273905;
		} else if(8 == opcode) {
			this.offsetY = buffer.readUnsignedByte(620220850) * 1024894498;
		} else if(-258299288 == opcode) {
			int count = buffer.readUnsignedByte(1495430450);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];

			for(int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short)buffer.readUnsignedShort(-1599165564);
				this.recolorTo[index] = (short)buffer.readUnsignedShort(-1224529157);
			}
		} else if(41 == opcode) {
			int count = buffer.readUnsignedByte(278760645);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];

			for(int index = 0; index < count; ++index) {
				this.retextureFrom[index] = (short)buffer.readUnsignedShort(-766054248);
				this.retextureTo[index] = (short)buffer.readUnsignedShort(-407170786);
			}
		}

	}

	/**
	 * Runs the same steps as getTransformedModel without the guards. It animates when neither
	 * sequenceId nor frame is -1, otherwise copies. It then scales unless both resize values read
	 * back as 128, and rotates according to the rotation value.
	 */
	public final Model getAnimatedModel(int frame) {
		Model baseModel = this.loadModel((byte) 27);
		if(baseModel == null) {
			return null;
		} else {
			Model model;
			if(this.sequenceId * 1664339371 != -1 && -1 != frame) {
				model = LazyDefinitionLoader.getSequenceDefinition(1664339371 * this.sequenceId, 1689214683).animate(baseModel, frame, 1281742568);
			} else {
				model = baseModel.copy(true);
			}

			if(128 != this.resizeX * 1294875951 || 1858899611 * this.resizeY != 128) {
				model.scale(this.resizeX * 1294875951, 1858899611 * this.resizeY, 1294875951 * this.resizeX);
			}

			if(0 != this.rotation * 352886693) {
				if(this.rotation * 352886693 == 90) {
					model.rotate();
				}

				if(this.rotation * 352886693 == 180) {
					model.rotate();
					model.rotate();
				}

				if(270 == this.rotation * 352886693) {
					model.rotate();
					model.rotate();
					model.rotate();
				}
			}

			return model;
		}
	}

	/**
	 * Follows getAnimatedModel's order (load, animate or copy, scale, rotate) but with its own
	 * comparison constants.
	 */
	public final Model getAnimatedModelAlt(int frame) {
		Model baseModel = this.loadModel((byte) -111);
		if(baseModel == null) {
			return null;
		} else {
			Model model;
			if(this.sequenceId * 1991859083 != -1 && -1 != frame) {
				model = LazyDefinitionLoader.getSequenceDefinition(1664339371 * this.sequenceId, 1962519641).animate(baseModel, frame, 1281742568);
			} else {
				model = baseModel.copy(true);
			}

			if(-210409916 != this.resizeX * -77372600 || 1404726016 * this.resizeY != -882926292) {
				model.scale(this.resizeX * 1294875951, 1858899611 * this.resizeY, 1294875951 * this.resizeX);
			}

			if(0 != this.rotation * 352886693) {
				if(this.rotation * 352886693 == 90) {
					model.rotate();
				}

				if(this.rotation * 352886693 == 180) {
					model.rotate();
					model.rotate();
				}

				if(39541073 == this.rotation * 352886693) {
					model.rotate();
					model.rotate();
					model.rotate();
				}
			}

			return model;
		}
	}

	/**
	 * Uses the same steps and conditions as getAnimatedModel, and returns null only when loadModel
	 * does.
	 */
	public final Model getTexturedModel(int frame) {
		Model baseModel = this.loadModel((byte) 74);
		if(baseModel == null) {
			return null;
		} else {
			Model model;
			if(this.sequenceId * 1664339371 != -1 && -1 != frame) {
				model = LazyDefinitionLoader.getSequenceDefinition(1664339371 * this.sequenceId, 1435446113).animate(baseModel, frame, 1281742568);
			} else {
				model = baseModel.copy(true);
			}

			if(128 != this.resizeX * 1294875951 || 1858899611 * this.resizeY != 128) {
				model.scale(this.resizeX * 1294875951, 1858899611 * this.resizeY, 1294875951 * this.resizeX);
			}

			if(0 != this.rotation * 352886693) {
				if(this.rotation * 352886693 == 90) {
					model.rotate();
				}

				if(this.rotation * 352886693 == 180) {
					model.rotate();
					model.rotate();
				}

				if(270 == this.rotation * 352886693) {
					model.rotate();
					model.rotate();
					model.rotate();
				}
			}

			return model;
		}
	}

	void decodeExtended(PacketBuffer buffer, int opcode) {
		if(1 == opcode) {
			this.modelId = buffer.readUnsignedShort(-455244371) * 71242913;
		} else if(2 == opcode) {
			this.sequenceId = buffer.readUnsignedShort(-2064023930) * -1956592381;
		} else if(4 == opcode) {
			this.resizeX = buffer.readUnsignedShort(-1420270936) * -1746453210;
		} else if(5 == opcode) {
			this.resizeY = buffer.readUnsignedShort(-1454182927) * -46553197;
		} else if(6 == opcode) {
			this.rotation = buffer.readUnsignedShort(-1192134529) * 1271476269;
		} else if(7 == opcode) {
			this.offsetX = buffer.readUnsignedByte(1133163516) * -1508040921;
		} else if(8 == opcode) {
			this.offsetY = buffer.readUnsignedByte(-2098042622) * 991658369;
		} else if(40 == opcode) {
			int count = buffer.readUnsignedByte(2072441523);
			this.recolorFrom = new short[count];
			this.recolorTo = new short[count];

			for(int index = 0; index < count; ++index) {
				this.recolorFrom[index] = (short)buffer.readUnsignedShort(-1592623552);
				this.recolorTo[index] = (short)buffer.readUnsignedShort(-1182257967);
			}
		} else if(41 == opcode) {
			int count = buffer.readUnsignedByte(-1886288390);
			this.retextureFrom = new short[count];
			this.retextureTo = new short[count];

			for(int index = 0; index < count; ++index) {
				this.retextureFrom[index] = (short)buffer.readUnsignedShort(-1619558355);
				this.retextureTo[index] = (short)buffer.readUnsignedShort(-862826067);
			}
		}

	}

	/**
	 * Follows loadModel's cache-or-build path without the check argument. buildModel,
	 * buildModelCached, buildModelShaded, buildModelWithCache and loadModel all read and write
	 * modelCache under the same id key, so a model built by any one of them is returned by all.
	 */
	public final Model buildModel() {
		Model model = (Model)modelCache.lookupNode(614834317 * this.id);
		if(model == null) {
			ModelData builder = ModelData.load(modelArchive, 1284875027 * this.modelId, 0);
			if(builder == null) {
				return null;
			}

			if(this.recolorFrom != null) {
				for(int index = 0; index < this.recolorFrom.length; ++index) {
					builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
				}
			}

			if(null != this.retextureFrom) {
				for(int index = 0; index < this.retextureFrom.length; ++index) {
					builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
				}
			}

			model = builder.build(136469009 * this.offsetX + 64, -1006190975 * this.offsetY + 850, -30, -50, -30);
			modelCache.storeNode(model, this.id * 614834317);
		}

		return model;
	}

	public final Model buildModelCached() {
		Model model = (Model)modelCache.lookupNode(614834317 * this.id);
		if(model == null) {
			ModelData builder = ModelData.load(modelArchive, 1284875027 * this.modelId, 0);
			if(builder == null) {
				return null;
			}

			if(this.recolorFrom != null) {
				for(int index = 0; index < this.recolorFrom.length; ++index) {
					builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
				}
			}

			if(null != this.retextureFrom) {
				for(int index = 0; index < this.retextureFrom.length; ++index) {
					builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
				}
			}

			model = builder.build(136469009 * this.offsetX + 64, -1006190975 * this.offsetY + 850, -30, -50, -30);
			modelCache.storeNode(model, this.id * 614834317);
		}

		return model;
	}

	public final Model buildModelShaded() {
		Model model = (Model)modelCache.lookupNode(614834317 * this.id);
		if(model == null) {
			ModelData builder = ModelData.load(modelArchive, 1284875027 * this.modelId, 0);
			if(builder == null) {
				return null;
			}

			if(this.recolorFrom != null) {
				for(int index = 0; index < this.recolorFrom.length; ++index) {
					builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
				}
			}

			if(null != this.retextureFrom) {
				for(int index = 0; index < this.retextureFrom.length; ++index) {
					builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
				}
			}

			model = builder.build(136469009 * this.offsetX + 64, -1006190975 * this.offsetY + 850, -30, -50, -30);
			modelCache.storeNode(model, this.id * 614834317);
		}

		return model;
	}

	/**
	 * Empties the same two caches as clearCaches.
	 */
	public static void clearCachesAlt() {
		definitionCache.clearAll();
		modelCache.clearAll();
	}

	public final Model buildModelWithCache() {
		Model model = (Model)modelCache.lookupNode(614834317 * this.id);
		if(model == null) {
			ModelData builder = ModelData.load(modelArchive, 1284875027 * this.modelId, 0);
			if(builder == null) {
				return null;
			}

			if(this.recolorFrom != null) {
				for(int index = 0; index < this.recolorFrom.length; ++index) {
					builder.recolor(this.recolorFrom[index], this.recolorTo[index]);
				}
			}

			if(null != this.retextureFrom) {
				for(int index = 0; index < this.retextureFrom.length; ++index) {
					builder.retexture(this.retextureFrom[index], this.retextureTo[index]);
				}
			}

			model = builder.build(136469009 * this.offsetX + 64, -1006190975 * this.offsetY + 850, -30, -50, -30);
			modelCache.storeNode(model, this.id * 614834317);
		}

		return model;
	}

	/**
	 * Reads a length with readSmart, capped at 32767, and decodes that many bytes from the
	 * buffer's current position through the huffman decoder. It then advances offset by the amount
	 * decode reports and turns the bytes into text as Windows-1252. Any exception in these steps
	 * produces the placeholder, and offset is not moved back.
	 */
	public static String readString(PacketBuffer buffer, int check) {
		try {
			String result;
			try {
				int length = buffer.readSmart(1730023236);
				// For example, a length of 40000 becomes 32767. When check is -1338309999 or less,
				// the guard's IllegalStateException is caught by the inner handler, so an
				// over-long length yields the placeholder instead.
				if(length > 32767) {
					if(check <= -1338309999) {
						throw new IllegalStateException();
					}

					length = 32767;
				}

				byte[] bytes = new byte[length];
				buffer.offset += BufferStrings.huffman.decode(buffer.data, buffer.offset * -57914867, bytes, 0, length, 610105332) * 1422529733;
				result = Windows1252Codec.decodeCp1252(bytes, 0, length);
			} catch (Exception ex) {
				// placeholder text when the compressed string cannot be decoded
				result = "Cabbage";
			}

			return result;
		} catch (RuntimeException ex) {
			throw ExceptionWrapper.wrap(ex, "hf.ad(" + ')');
		}
	}

	/**
	 * Returns the sequence id in the same read-back form that the model methods compare with -1.
	 */
	public int getSequence() {
		return sequenceId * 1664339371;
	}

	/**
	 * This replaces only recolorFrom. Set recolorTo to the same length before the next build,
	 * because the build indexes recolorTo by recolorFrom's length. A model that is already cached
	 * keeps its old colors until modelCache drops it.
	 */
	public void setRecolorFrom(short[] recolorFrom) {
		this.recolorFrom = recolorFrom;
	}

	public void setRecolorTo(short[] recolorTo) {
		this.recolorTo = recolorTo;
	}
	/**
	 * Passes a check below getTransformedModel's threshold so its guards stay quiet. It can return
	 * null when the model data cannot be loaded.
	 */
	@Override
	public RSModel getModel(int frame) {
		return this.getTransformedModel(frame, -1769947000);
	}
}
