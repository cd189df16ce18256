/*
 * Holds a current and a previous name as CacheEntry2 handles and exposes them as display text, as
 * RSUsername values and as a sort order. drawEntityNames draws every actor's 2D overlay in a fixed
 * order: other players and NPCs first, then the local player, then the followed player. It then
 * moves queued overhead texts upward so none overlaps an earlier one, and draws each with a colour
 * mode and an effect mode. setNamesAndNotify is the one setter that posts a NameableNameChanged
 * event through the client callbacks once both fields are written.
 */
package unnamed;

import net.runelite.api.events.NameableNameChanged;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSUser;
import net.runelite.rs.api.RSUsername;

public class NameHolder implements Comparable, RSUser {

	// Draws the 2D overlays of all actors, then lays out and draws their overhead texts.
	// The guard parameter is an opaque check value; the matching value aborts drawing.
	static final void drawEntityNames(Actor scene, int x, int y, int width, int height, int guard) {
		try {
			// Reset before the actor passes, since the text layout loop below reads
			// overheadTextCount only after all drawActor calls are done.
			client.overheadTextCount = 0;
			boolean targetFound = false;
			int targetPos = -1;
			int selfPos = -1;
			int playerCount = 1390831493 * scene.playerIndexList.activeCount;
			int[] playerIndices = scene.playerIndexList.activeIndices;

			int index;
			NumberUtil entity;
			// One index covers players first and then NPCs: below playerCount it maps through
			// playerIndices, above through npcIndices at index - playerCount. With 3 players and 2
			// NPCs, index 4 reads npcIndices[1].
			for(index = 0; index < playerCount + scene.npcCount * -959579827; ++index) {
				if(guard == -546288789) {
					return;
				}

				if(index < playerCount) {
					if(guard == -546288789) {
						throw new IllegalStateException();
					}

					entity = scene.players[playerIndices[index]];
					// The followed player is skipped here and drawn after every other actor,
					// keeping its loop position in targetPos. This test runs before the self test,
					// so a followed local player is treated as the target.
					if(client.followedEntityIndex * 1913368221 == playerIndices[index]) {
						if(guard == -546288789) {
							throw new IllegalStateException();
						}

						targetFound = true;
						targetPos = index;
						continue;
					}

					// The local player is held back and drawn after the loop, and only when
					// client.renderSelf is set.
					if(SoundCache.sharedBuffer == entity) {
						selfPos = index;
						continue;
					}
				} else {
					entity = scene.npcs[scene.npcIndices[index - playerCount]];
				}

				CountComparator.drawActor(scene, entity, index, x, y, width, height, (byte)42);
			}

			if(client.renderSelf) {
				if(guard == -546288789) {
					throw new IllegalStateException();
				}

				if(selfPos != -1) {
					if(guard == -546288789) {
						throw new IllegalStateException();
					}

					CountComparator.drawActor(scene, SoundCache.sharedBuffer, selfPos, x, y, width, height, (byte)2);
				}
			}

			if(targetFound) {
				CountComparator.drawActor(scene, scene.players[1913368221 * client.followedEntityIndex], targetPos, x, y, width, height, (byte) -40);
			}

			// Each text is placed against texts 0..index-1, which are already final, so earlier
			// entries keep their place and only later ones move.
			for(index = 0; index < -804657147 * client.overheadTextCount; ++index) {
				if(guard == -546288789) {
					throw new IllegalStateException();
				}

				int textX = client.overheadTextXs[index];
				int textY = client.overheadTextYs[index];
				int halfWidth = client.overheadTextHalfWidths[index];
				int textHeight = client.overheadTextHeights[index];

				// Push the text upwards until it no longer overlaps any text placed before it.
				boolean moved = true;
				// Repeats because moving above one text can create an overlap with another; each
				// move sets textY strictly lower, to another text's top, so the loop ends.
				// Example: text x=200, y=100, half 30, height 12 against other x=210, y=95, half
				// 20, height 12: 102>83, 88<97, 170<230, 230>190, 83<100, so textY becomes 83; the
				// next pass fails 83<83 and stops.
				while(moved) {
					if(guard == -546288789) {
						return;
					}

					moved = false;

					for(int other = 0; other < index; ++other) {
						if(guard == -546288789) {
							throw new IllegalStateException();
						}

						if(textY + 2 > client.overheadTextYs[other] - client.overheadTextHeights[other]) {
							if(guard == -546288789) {
								throw new IllegalStateException();
							}

							if(textY - textHeight < 2 + client.overheadTextYs[other] && textX - halfWidth < client.overheadTextXs[other] + client.overheadTextHalfWidths[other]) {
								if(guard == -546288789) {
									return;
								}

								if(halfWidth + textX > client.overheadTextXs[other] - client.overheadTextHalfWidths[other] && client.overheadTextYs[other] - client.overheadTextHeights[other] < textY) {
									textY = client.overheadTextYs[other] - client.overheadTextHeights[other];
									moved = true;
								}
							}
						}
					}
				}

				// The moved Y is written back so texts laid out later test against the final
				// position, not the queued one.
				client.textDrawX = client.overheadTextXs[index] * -1941720567;
				client.overheadTextYs[index] = textY;
				client.textDrawY = textY * 1999253817;
				String text = client.overheadTexts[index];
				// A nonzero chatEffectsMode takes the else branch: a plain drawString in one fixed
				// colour, ignoring per-text colours, effects and character colours.
				if(0 == -1109325709 * client.chatEffectsMode) {
					if(guard == -546288789) {
						throw new IllegalStateException();
					}

					// Default colour, kept for codes above 12; codes below 6 index
					// overheadTextPalette instead.
					int color = 16776960;
					if(client.overheadTextColors[index] < 6) {
						if(guard == -546288789) {
							return;
						}

						color = client.overheadTextPalette[client.overheadTextColors[index]];
					}

					if(6 == client.overheadTextColors[index]) {
						boolean flashOn;
						// Codes 6 to 8 switch between two colours every 10 render cycles:
						// renderCycle % 20 below 10 picks the first. At cycle 13 the second one is
						// used.
						if(client.renderCycle * 2005252973 % 20 < 10) {
							if(guard == -546288789) {
								throw new IllegalStateException();
							}

							flashOn = true;
						} else {
							flashOn = false;
						}

						color = flashOn ? 16711680 : 16776960;
					}

					if(client.overheadTextColors[index] == 7) {
						if(guard == -546288789) {
							throw new IllegalStateException();
						}

						boolean flashOn;
						if(client.renderCycle * 2005252973 % 20 < 10) {
							if(guard == -546288789) {
								throw new IllegalStateException();
							}

							flashOn = true;
						} else {
							flashOn = false;
						}

						color = flashOn ? 255 : 65535;
					}

					if(client.overheadTextColors[index] == 8) {
						if(guard == -546288789) {
							throw new IllegalStateException();
						}

						boolean flashOn;
						if(client.renderCycle * 2005252973 % 20 < 10) {
							if(guard == -546288789) {
								return;
							}

							flashOn = true;
						} else {
							flashOn = false;
						}

						color = flashOn ? 45056 : 8454016;
					}

					int value;
					if(9 == client.overheadTextColors[index]) {
						if(guard == -546288789) {
							return;
						}

						// value counts elapsed cycles as 150 minus cycles left and falls into
						// three 50-cycle bands. Example: 120 cycles left gives value 30, so color
						// = 16711680 + 1280*30 = 16750080. A value of 150 or more keeps the
						// earlier colour.
						value = 150 - client.overheadTextCyclesLeft[index];
						if(value < 50) {
							color = 16711680 + 1280 * value;
						} else if(value < 100) {
							color = 16776960 - 327680 * (value - 50);
						} else if(value < 150) {
							color = 65280 + (value - 100) * 5;
						}
					}

					if(client.overheadTextColors[index] == 10) {
						value = 150 - client.overheadTextCyclesLeft[index];
						if(value < 50) {
							if(guard == -546288789) {
								throw new IllegalStateException();
							}

							color = 16711680 + value * 5;
						} else if(value < 100) {
							if(guard == -546288789) {
								throw new IllegalStateException();
							}

							color = 16711935 - (value - 50) * 327680;
						} else if(value < 150) {
							if(guard == -546288789) {
								throw new IllegalStateException();
							}

							color = 255 + 327680 * (value - 100) - 5 * (value - 100);
						}
					}

					if(client.overheadTextColors[index] == 11) {
						if(guard == -546288789) {
							return;
						}

						value = 150 - client.overheadTextCyclesLeft[index];
						if(value < 50) {
							if(guard == -546288789) {
								throw new IllegalStateException();
							}

							color = 16777215 - value * 327685;
						} else if(value < 100) {
							color = 65280 + 327685 * (value - 50);
						} else if(value < 150) {
							if(guard == -546288789) {
								throw new IllegalStateException();
							}

							color = 16777215 - (value - 100) * 327680;
						}
					}

					if(12 == client.overheadTextColors[index]) {
						if(guard == -546288789) {
							throw new IllegalStateException();
						}

						// Code 12 builds per-character colours once and caches them in
						// overheadTextCharColors, so later frames reuse the array. hue spreads
						// 0..64 over the text: for 4 characters, character 1 gets hue 16 and
						// palette index 16<<10 | 0x3C0 = 17344. Empty text yields an empty array.
						if(client.overheadTextCharColors[index] == null) {
							if(guard == -546288789) {
								return;
							}

							value = text.length();
							client.overheadTextCharColors[index] = new int[value];

							for(int charIndex = 0; charIndex < value; ++charIndex) {
								if(guard == -546288789) {
									throw new IllegalStateException();
								}

								float hue = (float)charIndex / (float)value * 64.0F;
								client.overheadTextCharColors[index][charIndex] = CameraMath2.colorPalette[(int)hue << 10 | 0x380 | 0x40];
							}
						}
					}

					// Each effect code 0 to 5 selects exactly one draw call, since all tests read
					// the same field; any other code draws nothing.
					if(client.overheadTextEffects[index] == 0) {
						if(guard == -546288789) {
							return;
						}

						Fonts.overheadFont.drawCentered(text, x + client.textDrawX * -1922466759, y + client.textDrawY * -2146996983, color, 0, client.overheadTextCharColors[index]);
					}

					if(client.overheadTextEffects[index] == 1) {
						if(guard == -546288789) {
							throw new IllegalStateException();
						}

						Fonts.overheadFont.drawCenteredWave(text, client.textDrawX * -1922466759 + x, y + client.textDrawY * -2146996983, color, 0, client.renderCycle * 2005252973, client.overheadTextCharColors[index]);
					}

					if(2 == client.overheadTextEffects[index]) {
						if(guard == -546288789) {
							throw new IllegalStateException();
						}

						Fonts.overheadFont.drawCenteredWobble(text, x + -1922466759 * client.textDrawX, y + -2146996983 * client.textDrawY, color, 0, 2005252973 * client.renderCycle, client.overheadTextCharColors[index]);
					}

					if(3 == client.overheadTextEffects[index]) {
						if(guard == -546288789) {
							throw new IllegalStateException();
						}

						Fonts.overheadFont.drawCenteredShake(text, client.textDrawX * -1922466759 + x, -2146996983 * client.textDrawY + y, color, 0, 2005252973 * client.renderCycle, 150 - client.overheadTextCyclesLeft[index], client.overheadTextCharColors[index]);
					}

					if(client.overheadTextEffects[index] == 4) {
						if(guard == -546288789) {
							throw new IllegalStateException();
						}

						// The scroll offset grows from 0 toward measureWidth+100 over 150 cycles
						// inside a 100-pixel clip centred on textDrawX. Example: width 60, value
						// 75 gives 75*160/150 = 80, so the text starts 30 pixels left of centre.
						// setClip then restores the full viewport for later texts.
						value = (150 - client.overheadTextCyclesLeft[index]) * (Fonts.overheadFont.measureWidth(text) + 100) / 150;
						Rasterizer2.narrowClip(-50 + x + client.textDrawX * -1922466759, y, x + 50 + client.textDrawX * -1922466759, height + y);
						Fonts.overheadFont.drawLeftAligned(text, x + client.textDrawX * -1922466759 + 50 - value, y + client.textDrawY * -2146996983, color, 0, client.overheadTextCharColors[index]);
						Rasterizer2.setClip(x, y, width + x, height + y);
					}

					if(client.overheadTextEffects[index] == 5) {
						if(guard == -546288789) {
							throw new IllegalStateException();
						}

						// yOffset runs from -25 to -1 in the first 25 cycles, stays 0 in the
						// middle and rises from 1 after cycle 125. The clip band reaches from
						// ascent+1 above the baseline to 5 below, so text slides in from above and
						// out below; value 10 gives yOffset -15.
						value = 150 - client.overheadTextCyclesLeft[index];
						int yOffset = 0;
						if(value < 25) {
							if(guard == -546288789) {
								throw new IllegalStateException();
							}

							yOffset = value - 25;
						} else if(value > 125) {
							yOffset = value - 125;
						}

						Rasterizer2.narrowClip(x, y + client.textDrawY * -2146996983 - Fonts.overheadFont.ascent - 1, width + x, 5 + (y + -2146996983 * client.textDrawY));
						Fonts.overheadFont.drawCentered(text, x + client.textDrawX * -1922466759, y + client.textDrawY * -2146996983 + yOffset, color, 0, client.overheadTextCharColors[index]);
						Rasterizer2.setClip(x, y, width + x, y + height);
					}
				} else {
					Fonts.overheadFont.drawString(text, x + -1922466759 * client.textDrawX, y + client.textDrawY * -2146996983, 16776960, 0);
				}
			}

		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sk.jy(" + ')');
		}
	}
	CacheEntry2 prevName;

	CacheEntry2 name;

	/**
	 * A null new name throws before any field changes, while a null previous name is allowed.
	 * setNamesUnchecked behaves the same.
	 */
	void setNames(CacheEntry2 newName, CacheEntry2 newPrevName) {
		if(newName == null) {
			throw new NullPointerException();
		}
		name = newName;
		prevName = newPrevName;
	}
	NameHolder() {

	}

	/**
	 * All four of these getters return the same current name field.
	 */
	public CacheEntry2 getNameHandle() {
		return name;
	}

	public CacheEntry2 getNameRef() {
		return name;
	}

	public CacheEntry2 getNameAlias() {
		return name;
	}

	public CacheEntry2 getNameCopy() {
		return name;
	}

	public CacheEntry2 getNameObject(int guard) {
		try {
			return name;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sk.bj(" + ')');
		}
	}

	void setNamesUnchecked(CacheEntry2 newName, CacheEntry2 newPrevName) {
		if(newName == null) {
			throw new NullPointerException();
		}
		name = newName;
		prevName = newPrevName;
	}

	public String getNameText() {
		// A missing name reads as the empty string rather than null.
		return name == null ? "" : name.getDisplayName(-1710079134);
	}

	public String getNameDisplay() {
		return name == null ? "" : name.getDisplayName(1103662693);
	}

	public String getPrevNameText() {
		return prevName == null ? "" : prevName.getDisplayName(-2047038600);
	}

	public String getNameString(int guard) {
		try {
			if(name == null) {
				if(guard == 780168640) {
					throw new IllegalStateException();
				}
				return "";
			}
			return name.getDisplayName(-1449830296);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sk.be(" + ')');
		}
	}

	public String getPrevNameString(int guard) {
		try {
			if(prevName == null) {
				if(guard >= 1161546093) {
					throw new IllegalStateException();
				}
				return "";
			}
			return prevName.getDisplayName(563667123);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sk.bm(" + ')');
		}
	}


	/**
	 * Posts the change event only after both fields are assigned, so listeners see the new pair.
	 */
	void setNamesAndNotify(CacheEntry2 newName, CacheEntry2 newPrevName, int guard) {
		try {
			if(newName == null) {
				throw new NullPointerException();
			}
			name = newName;
			prevName = newPrevName;
			onPrevNameChanged(-1);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sk.bo(" + ')');
		}
	}
	/**
	 * Orders holders by CacheEntry2.compareKeys on the current names; a null name on this holder
	 * makes the call throw.
	 */
	public int compareName(NameHolder other, byte guard) {
		try {
			return name.compareKeys(other.name, -1705978487);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sk.ad(" + ')');
		}
	}

	public int compareToObject(Object other) {
		return this.compareName(((NameHolder)other), (byte)-102);
	}

	/**
	 * The cast means any argument that is not a NameHolder throws ClassCastException.
	 */
	@Override
	public int compareTo(Object other) {
		try {
			return this.compareName(((NameHolder)other), (byte)-93);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "sk.compareTo(" + ')');
		}
	}

	public int compareNameTo(NameHolder other) {
		return name.compareKeys(other.name, -1668453122);
	}

	public int compareNameOrder(NameHolder other) {
		return name.compareKeys(other.name, -1701973067);
	}

	public int compareNameKey(NameHolder other) {
		return name.compareKeys(other.name, -2057939891);
	}

	@Override
	public String getName() {
	  // Dereferences the current name, so a null name throws here, whereas getPrevName returns
	  // null when there is no previous name.
	  return this.getRsName().getName();
	}

	public String getPrevName() {
	  RSUsername rsPrevName = this.getRsPrevName();
	  return rsPrevName == null ? null : rsPrevName.getName();
	}

	/**
	 * The client instance must be an RSClient for the cast; the event carries this holder.
	 */
	public void onPrevNameChanged(int guard) {
	  ((RSClient) ClientHolder.instance).getCallbacks().post(new NameableNameChanged(this));
	}

	@Override
	public RSUsername getRsName() {
	  return name;
	}

	public RSUsername getRsPrevName() {
	  return prevName;
	}
}
