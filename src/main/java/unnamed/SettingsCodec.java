/*
 * Reads a setting value as an unsigned short from a PacketBuffer and writes it to a FileStore
 * through putValue. Each of the three read methods then skips one unsigned byte and reads a marker
 * byte, and unless that marker is 255 it steps the offset back and reads a long. The static
 * helpers handle the login screen state, turn a widget opcode into appearance changes or an
 * appearance packet, and compute 2 raised to value/256 + 7.
 */
package unnamed;

public class SettingsCodec extends PacketHandler {

	final SceneLayer owner;

	public static final int LIMIT = 51;

	public static final int KIND = 2;
	
	/**
	 * Holds a nonzero stored constant until a read replaces it.
	 */
	int settingValue = 1929595793;
	
	static final int WIDTH = 11;
	
	static final int SHIFT = 3;


	@Override
	void encodeTo(FileStore store, int seed) {
		try {
			store.putValue(1796418191 * this.settingValue, (byte) 0);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fj.ad(" + ')');
		}
	}

	static int powerOfTwo(int value, byte tag) {
		try {
			// A value of 0 gives 2^7 = 128 and 256 gives 256; values in between are truncated by
			// the int cast, for example 128 gives 181.
			return (int) Math.pow(2.0f, (float) value / 256.0f + 7.0f);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fj.bl(" + ')');
		}
	}

	SettingsCodec(SceneLayer layer) {
		this.owner = layer;
	}

	@Override
	void readState(PacketBuffer buffer) {
		this.settingValue = buffer.readUnsignedShort(-1792394716) * -1929595793;
		buffer.readUnsignedByte(527752177);
		// A marker of 255 ends the record with no long; any other marker is re-read as the first
		// byte of the long.
		if (buffer.readUnsignedByte(690491270) != 255) {
			// step back over the byte just read
			buffer.offset -= 1422529733;
			buffer.readLong(-394723969);
		}
	}

	@Override
	void decodeFrom(PacketBuffer buffer, int mode) {
		try {
			this.settingValue = buffer.readUnsignedShort(-516558485) * -1929595793;
			buffer.readUnsignedByte(-1630837607);
			if (buffer.readUnsignedByte(1307282441) != 255) {
				// In decodeFrom, a mode of 36173478 or more throws instead of reading the long.
				if (mode >= 36173478) {
					throw new IllegalStateException();
				}
				buffer.offset -= 1422529733;
				buffer.readLong(-129539963);
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fj.aq(" + ')');
		}
	}

	@Override
	void writeToAlt(FileStore store) {
		store.putValue(1796418191 * this.settingValue, (byte) 0);
	}

	@Override
	void writeTo(FileStore store) {
		store.putValue(1796418191 * this.settingValue, (byte) 0);
	}

	@Override
	void readHeader(PacketBuffer buffer) {
		this.settingValue = buffer.readUnsignedShort(-737745391) * -1929595793;
		buffer.readUnsignedByte(692563057);
		if (buffer.readUnsignedByte(1947272158) != 255) {
			buffer.offset -= 1422529733;
			buffer.readLong(-1460671144);
		}
	}

	/**
	 * When the launcher signs the player in, the login goes to index 10 and stops. Otherwise the
	 * response lines are set and the index becomes 2. clear wipes the password.
	 */
	static void updateLoginState(boolean clear, int guard) {
		try {
			// Three ClientHolder checks are tried in order, and any one that is true ends the
			// method at index 10 without touching the response lines or the username.
			if (ClientHolder.instance.isEnabled((byte) 90) || ClientHolder.instance.isActive(-190071007)) {
				PacketHandler.setLoginIndex(10, -1202060921);
				return;
			}
			// Any guard other than 1749388721 throws or returns at these checks, so callers pass
			// that value.
			if (guard != 1749388721) {
				throw new IllegalStateException();
			}
			if (ClientHolder.instance.isAvailable((short) 10530)) {
				if (guard != 1749388721) {
					throw new IllegalStateException();
				}
				PacketHandler.setLoginIndex(10, -1202060921);
				return;
			}
			ClientSettings.line1 = Strings.loginLine1;
			ClientSettings.line2 = Strings.loginLine2;
			ClientSettings.line3 = Strings.loginLine3;
			PacketHandler.setLoginIndex(2, -1202060921);
			if (clear) {
				if (guard != 1749388721) {
					return;
				}
				ClientSettings.password = "";
			}
			// A non-empty username that is already set skips the saved one; a null or empty
			// username falls through to the volume control's saved username.
			if (null != ClientSettings.username) {
				if (guard != 1749388721) {
					throw new IllegalStateException();
				}
				if (ClientSettings.username.length() > 0) {
					if (guard != 1749388721) {
						throw new IllegalStateException();
					}
					IndexComparator.updateLoginField((byte) -98);
					return;
				}
			}
			// getSavedUsername is called twice, once to test and once to assign; rememberUsername
			// records whether a saved username was found.
			if (Bounds.volumeControl.getSavedUsername(-1666709528) != null) {
				ClientSettings.username = Bounds.volumeControl.getSavedUsername(-1680170426);
				client.onUsernameChanged(-1);
				client.rememberUsername = true;
			} else {
				client.rememberUsername = false;
			}
			IndexComparator.updateLoginField((byte) -98);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fj.ai(" + ')');
		}
	}

	static final boolean handleClientMessage(Widget2 widget, int i) {
		try {
			int opcode = widget.opcode * 650299475;
			// Opcode 205 sets actionTimer and returns at once, so no other branch runs.
			if (opcode == 205) {
				client.actionTimer = -1000129386;
				return true;
			}
			if (opcode >= 300) {
				if (i >= 844315968) {
					throw new IllegalStateException();
				}
				if (opcode <= 313) {
					if (i >= 844315968) {
						throw new IllegalStateException();
					}
					// Opcodes 300 to 313 pick a part and a direction: 300 gives part 0 with false,
					// 301 part 0 with true, and 313 part 6 with true.
					final int idx = (opcode - 300) / 2;
					final int bit = opcode & 0x1;
					final CacheTableX table = client.appearance;
					final boolean z;
					if (bit == 1) {
						if (i >= 844315968) {
							throw new IllegalStateException();
						}
						z = true;
					} else {
						z = false;
					}
					table.cycleStyle(idx, z, 1685912193);
				}
			}
			if (opcode >= 314) {
				if (i >= 844315968) {
					throw new IllegalStateException();
				}
				if (opcode <= 323) {
					// Opcodes 314 to 323 work the same way for colours, for example 317 gives
					// index 1 with the low bit set.
					final int idx = (opcode - 314) / 2;
					final int bit = opcode & 0x1;
					final CacheTableX table = client.appearance;
					final boolean z;
					if (bit == 1) {
						if (i >= 844315968) {
							throw new IllegalStateException();
						}
						z = true;
					} else {
						z = false;
					}
					table.cycleColor(idx, z, 1899201076);
				}
			}
			// Opcodes 324 and 325 set the variant to 0 and 1 and then fall through to return
			// false.
			if (324 == opcode) {
				if (i >= 844315968) {
					throw new IllegalStateException();
				}
				client.appearance.setVariant(0, -771169671);
			}
			if (opcode == 325) {
				if (i >= 844315968) {
					throw new IllegalStateException();
				}
				client.appearance.setVariant(1, -771169671);
			}
			if (326 == opcode) {
				if (i >= 844315968) {
					throw new IllegalStateException();
				}
				// Only opcode 326 sends anything: the appearance is written into a
				// SUBMIT_APPEARANCE packet built with the writer's cipher, and the packet is
				// queued.
				final OutgoingPacket packet = ChatState.newBuffer(PacketType.SUBMIT_APPEARANCE, client.packetWriter.isaacCipher, (short) 9675);
				client.appearance.writeTo(packet.buffer, 942005621);
				client.packetWriter.queueNode(packet, (byte) 81);
				return true;
			}
			// Every opcode other than 205 and 326 returns false, even one that changed the
			// appearance.
			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "fj.ov(" + ')');
		}
	}

}
