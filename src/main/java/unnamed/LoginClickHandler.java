/*
 * Turns mouse presses, the live pointer position and queued key events on the login screens into
 * the action each screen's buttons, links, checkboxes and text fields call for. handleLoginClick
 * first handles world selection, the mute corner and start-up timing. Then, only in game states 10
 * and 11, it dispatches on ClientSettings.loginIndex to the block for the current screen; each
 * block hit-tests fixed boxes and drains the KeyQueue. Text such as username, password, the code
 * in SkeletonBone.label and the date digits lives in static fields, so input typed over many calls
 * builds up. Two small helpers rebuild the Matrix4 pool and set the count of a matching ground
 * object stack on one tile.
 */
package unnamed;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import net.runelite.rs.api.RSFaceNormal;

public class LoginClickHandler implements RSFaceNormal
{
	int scrollOffset;
	int scrollLimit;
	/**
	 * Holds the same text that the date checks below pass as a literal in their error messages.
	 */
	public static final String dateFormatMessage = "Please ensure date follows the format";
	static Sprite[] entries;
	static final int ROW_COUNT = 6;
	public static final int VERSION_CODE = 1011;
	int pendingFlags;

	/**
	 * Replaces the Matrix4 pool with a fresh array of capacity slots and marks it empty.
	 * poolCapacity keeps capacity multiplied by a fixed constant, and poolSize 0 means no slot is
	 * in use yet. The second argument is never read. A negative capacity makes the array
	 * allocation throw NegativeArraySizeException, a RuntimeException, which the catch rewraps.
	 */
	static void resetStorage(int capacity, int ignored)
	{
		try
		{
			Matrix4.poolCapacity = capacity * -1168327373;
			Matrix4.pool = new Matrix4[capacity];
			Matrix4.poolSize = 0;
		}
		catch (RuntimeException var3)
		{
			// Any runtime failure is rethrown through ExceptionWrapper.wrap with a fixed tag
			// string, so the wrapped report carries the place it came from.
			throw ExceptionWrapper.wrap(var3, "lk.aq(" + ')');
		}
	}

	LoginClickHandler()
	{
	}

	/**
	 * Sets the count of the first object stack on one tile whose id matches objectId. The tile is
	 * looked up by plane, then tileX, then tileY. A tile with no deque does nothing. A guard of
	 * zero or below returns before the walk starts. Indices outside the groundItems arrays throw
	 * ArrayIndexOutOfBoundsException, which is rewrapped below.
	 */
	static void applyToTileObjects(int plane, int tileX, int tileY, int objectId, int value, byte guard)
	{
		try
		{
			NodeDeque locationSet = SceneHolder.scene.groundItems[plane][tileX][tileY];
			if (null != locationSet)
			{
				if (guard <= 0)
				{
					return;
				}

				// The walk starts at firstNode and steps with pollNext until a null node, stopping
				// at the first match.
				for (ObjectStack objectStack = (ObjectStack) locationSet.firstNode(); objectStack != null; objectStack = (ObjectStack) locationSet.pollNext())
				{
					if (guard <= 0)
					{
						return;
					}

					// Only the low 15 bits of objectId take part in the comparison. For example,
					// objectId 0x8005 matches a stack whose scaled id is 5, and so does 0x0005.
					if ((objectId & 0x7fff) == -2050678185 * objectStack.id)
					{
						if (guard <= 0)
						{
							throw new IllegalStateException();
						}

						// Only the first matching stack is updated; the method returns at once, so
						// later stacks with the same id keep their counts.
						objectStack.setCount(value, 2072675346);
						return;
					}
				}
			}

		}
		catch (RuntimeException var7)
		{
			throw ExceptionWrapper.wrap(var7, "lk.kz(" + ')');
		}
	}

	// Handles mouse clicks and typed keys on the current login screen.
	static void handleLoginClick(ScriptRunner runner, ClippedFontRenderer font, ClippedFontRenderer largeFont, byte guard)
	{
		// This call sits outside the try, so a RuntimeException from it reaches the caller
		// unwrapped. It also runs on every call, even when world selection takes the input right
		// after.
		client.loginScreenClick(runner, font, largeFont);

		// guard is only ever compared with zero here. At zero, the first check reached either
		// throws IllegalStateException or returns, so all real handling needs a nonzero guard.
		try
		{
			// While world selection is open it takes all input and nothing below runs, not even
			// the mute corner or the timing fields.
			if (ClientSettings.worldSelectOpen)
			{
				WorldMapAreaDefinition.handleWorldSelectionInput(runner, 2079882661);
				return;
			}

			muteButton:
			{
				// The mute corner reacts to button 1, or to button 4 when alternateButtonMode is
				// off. In alternate mode, button 4 breaks out and skips the corner.
				if (MouseState.lastButton * 265354951 != 1)
				{
					if (ArrayTable.alternateButtonMode)
					{
						break muteButton;
					}

					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (4 != 265354951 * MouseState.lastButton)
					{
						break muteButton;
					}

					if (guard == 0)
					{
						throw new IllegalStateException();
					}
				}

				// The mute corner is the bottom-right area: at least 50 pixels in from the
				// 765-wide canvas edge (plus baseX) and at least 453 down.
				if (MouseState.lastPressedX * -1073372179 >= 765 + 48347693 * ClientSettings.baseX - 50 && -1849530853 * MouseState.lastPressedY >= 453)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					// isMuted is read on the field itself; the local only fixes which object
					// receives setMuted. The effect is a toggle: muted becomes unmuted and the
					// other way round.
					ArraySorter volumeControl = Bounds.volumeControl;
					boolean muted;
					if (!Bounds.volumeControl.isMuted((byte) -33))
					{
						if (guard == 0)
						{
							return;
						}

						muted = true;
					}
					else
					{
						muted = false;
					}

					volumeControl.setMuted(muted, (byte) 44);
					// Both follow-up calls run only after a toggle. The method then carries on, so
					// the same press is still tested against the current screen's boxes.
					CameraXState.refresh(-1935757196);
					WorldMapIcon.clearRegistry(403847596);
				}
			}

			// Game state 5 stops here, after world selection and the mute corner have had their
			// chance but before any timing field is touched.
			if (5 == client.gameState * 383910097)
			{
				return;
			}

			// A deadline of -1 means it is not yet set. It becomes 1000 past the current adjusted
			// time and is stored multiplied by a constant, as every ClientSettings timing field
			// is.
			if (5231889937501240551L * ClientSettings.deadline == -1L)
			{
				ClientSettings.deadline = (WorldMapRegion2.currentTimeAdjusted(-1119672011) + 1000L) * -3863846151650568489L;
			}

			// The time is sampled once, so firstReadyTime and the deadline comparison use the same
			// instant.
			long time = WorldMapRegion2.currentTimeAdjusted(-1119672011);

			if (AttackOptionType.isClientReady((byte) -1609375983))
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				if (-1L == 7259940804597753815L * ClientSettings.firstReadyTime)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					// firstReadyTime is written only while it still reads -1, so it keeps the
					// first call on which isClientReady returned true.
					ClientSettings.firstReadyTime = time * -3555205280478446617L;
					// The deadline is raised to firstReadyTime when readiness came later. Example:
					// a first call at time 4000 sets the deadline to 5000. Readiness first seen at
					// 5600 records 5600 and raises the deadline to 5600. Readiness seen at 4500
					// would leave it at 5000.
					if (ClientSettings.firstReadyTime * 7259940804597753815L > ClientSettings.deadline * 5231889937501240551L)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						ClientSettings.deadline = ClientSettings.firstReadyTime * -7258209952957665391L;
					}
				}
			}

			// Only game states 10 and 11 get past this point; every other state ends the call
			// here.
			if (383910097 * client.gameState != 10)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				if (11 != 383910097 * client.gameState)
				{
					if (guard == 0)
					{
						return;
					}

					return;
				}
			}

			// With the default language, the world-list button takes priority over the login
			// screens.
			if (ReferenceTable.LOGGED_IN == ScoreComparator.worldMap)
			{
				if (guard == 0)
				{
					return;
				}

				closeButton:
				{
					if (1 != 265354951 * MouseState.lastButton)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (ArrayTable.alternateButtonMode || 4 != 265354951 * MouseState.lastButton)
						{
							break closeButton;
						}

						if (guard == 0)
						{
							throw new IllegalStateException();
						}
					}

					// The world-list button is a 100 by 35 box whose top-left corner is (5 + baseX,
					// 463); both edges are inclusive.
					int left = 5 + ClientSettings.baseX * 48347693;
					int top = 463;
					int width = 100;
					int height = 35;
					if (MouseState.lastPressedX * -1073372179 >= left)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (-1073372179 * MouseState.lastPressedX <= left + width && MouseState.lastPressedY * -1849530853 >= top && -1849530853 * MouseState.lastPressedY <= top + height)
						{
							ArrayTable.close(-455981923);
							return;
						}
					}
				}

				// While a world-list fetch is pending, close is called on every pass, and without
				// returning, so this same call still handles login input.
				if (ArrayTable.pending != null)
				{
					if (guard == 0)
					{
						return;
					}

					ArrayTable.close(-205333815);
				}
			}

			// Button and coordinates come from the last press. When no button is recorded (0), the
			// live pointer position is used instead. This lets the hover flags on screen 2 follow
			// the pointer, and no click action can fire because every action below needs button 1.
			int button = MouseState.lastButton * 265354951;
			int x = MouseState.lastPressedX * -1073372179;
			int y = -1849530853 * MouseState.lastPressedY;
			if (0 == button)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				x = 480166059 * MouseState.mouseX;
				y = MouseState.mouseY * -167698723;
			}

			// Outside alternate mode, button 4 counts as a left click, matching the mute and
			// world-list checks above. In alternate mode it stays 4, and no screen below reacts to
			// it.
			if (!ArrayTable.alternateButtonMode)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				if (button == 4)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					button = 1;
				}
			}

			// Key events are consumed only by the block for the current loginIndex. Screens 9 and
			// 10 read currentKey without advancing the queue, and several screens never touch it
			// here.
			KeyQueue keys = GridFillTask.getSoundSystem(784571849);
			if (0 == -59444677 * ClientSettings.loginIndex)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				// Screen 0 drains every queued key but only remembers whether key code 84 appeared
				// among them; all other keys are discarded.
				boolean enterPressed = false;

				while (keys.advanceKeyQueue((byte) 32))
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (84 == keys.currentKey * -243119895)
					{
						enterPressed = true;
					}
				}

				// Buttons throughout are 150 by 40 with inclusive edges: center plus or minus 75
				// across and plus or minus 20 down. With centerXAlt 382 this button spans x
				// 227 to 377 and y 271 to 311.
				int newUserX = ClientSettings.centerXAlt * 3332333 - 80;
				int buttonY = 291;
				if (1 == button)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= newUserX - 75 && x <= newUserX + 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (y >= buttonY - 20)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y <= buttonY + 20)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								// The new-user button opens the account-creation page built on the
								// "secure" base URL. loginIndex is not changed, so the screen
								// stays at 0.
								WebLauncher.openUrl(ScriptRunner2.buildUrl("secure", true, (byte) -78) + "m=account-creation/g=oldscape/create_account_funnel.ws", true, "openjs", false, (byte) 0);
							}
						}
					}
				}

				// The existing-user button mirrors the new-user one at centerXAlt + 80. With
				// centerXAlt 382 it spans x 387 to 537 and y 271 to 311.
				int existingUserX = 3332333 * ClientSettings.centerXAlt + 80;
				existingUser:
				{
					if (1 == button && x >= existingUserX - 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x <= existingUserX + 75)
						{
							if (guard == 0)
							{
								return;
							}

							if (y >= buttonY - 20)
							{
								if (y <= buttonY + 20)
								{
									break existingUser;
								}

								if (guard == 0)
								{
									throw new IllegalStateException();
								}
							}
						}
					}

					// selectLoginScreen is reached either by the break above, when the press lands
					// inside the existing-user box, or by falling through with enterPressed set.
					// Any other case returns, so a miss without key 84 leaves the screen
					// unchanged.
					if (!enterPressed)
					{
						return;
					}
				}

				ArchiveLoadState.selectLoginScreen(788851463);
			}
			else if (1 == -59444677 * ClientSettings.loginIndex)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				// On screen 1, key 84 calls updateLoginState(false) and key 13 returns to screen
				// 0. Both keep draining the queue, so several such keys in one call each take
				// effect.
				while (keys.advanceKeyQueue((byte) 32))
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (84 == -243119895 * keys.currentKey)
					{
						if (guard == 0)
						{
							return;
						}

						SettingsCodec.updateLoginState(false, 1749388721);
						continue;
					}

					if (-243119895 * keys.currentKey == 13)
					{
						PacketHandler.setLoginIndex(0, -1202060921);
					}
				}

				// Both screen-1 buttons sit 30 pixels lower than on screen 0, at y 301 to 341. The
				// left one matches key 84 and the right one matches key 13.
				int leftButtonX = 3332333 * ClientSettings.centerXAlt - 80;
				int buttonY = 321;
				if (button == 1)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= leftButtonX - 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x <= 75 + leftButtonX)
						{
							if (guard == 0)
							{
								return;
							}

							if (y >= buttonY - 20)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								if (y <= 20 + buttonY)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									SettingsCodec.updateLoginState(false, 1749388721);
								}
							}
						}
					}
				}

				int rightButtonX = ClientSettings.centerXAlt * 3332333 + 80;
				if (1 == button && x >= rightButtonX - 75)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x <= rightButtonX + 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (y >= buttonY - 20)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y <= buttonY + 20)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								PacketHandler.setLoginIndex(0, -1202060921);
							}
						}
					}
				}
			}
			else if (-59444677 * ClientSettings.loginIndex == 2)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				// Rows step down 15 pixels from 253. The username row accepts y 241 to 254; after
				// the step to 268, the password row accepts y 256 to 269. A press at y 255 hits
				// neither row.
				int fieldY = 201;
				fieldY += 52;
				if (button == 1 && y >= fieldY - 12)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (y < fieldY + 2)
					{
						if (guard == 0)
						{
							return;
						}

						// A currentField of 0 is the username branch in the key loop below.
						ClientSettings.currentField = 0;
					}
				}

				fieldY += 15;
				if (1 == button && y >= fieldY - 12)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (y < 2 + fieldY)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						// This is the same value that keys 84 and 80 store from the username
						// field, so clicking the second row moves focus just as those keys do.
						ClientSettings.currentField = 213468309;
					}
				}

				fieldY += 15;
				int linkY = 361;
				if (null != Util.supportLink)
				{
					if (guard == 0)
					{
						return;
					}

					// The support link is centred on supportLink.minX, with half its width on each
					// side. Its band is y 346 to 360, top inclusive and bottom exclusive. Example:
					// a width of 100 and a centre of 400 give x 350 to 450. A null supportLink
					// skips the link entirely.
					int halfWidth = 2146983277 * Util.supportLink.width / 2;
					if (button == 1)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x >= 2063081713 * Util.supportLink.minX - halfWidth)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (x <= halfWidth + Util.supportLink.minX * 2063081713)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								if (y >= linkY - 15)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									if (y < linkY)
									{
										if (guard == 0)
										{
											return;
										}

										// promptMode 1 and 2 open different pages; any other value
										// makes the link do nothing.
										switch (920051483 * ClientSettings.promptMode)
										{
										case 1:
											WebLauncher.openUrl(Strings.accountHelpUrl, true, "openjs", false, (byte) 0);
											return;
										// Case 1 returns at once. Case 2 breaks out of the switch,
										// so the same press is still tested against the login
										// button, cancel button and checkboxes below.
										case 2:
											WebLauncher.openUrl("https://support.runescape.com/hc/en-gb", true, "openjs", false, (byte) 0);
											break;
										default:
											break;
										}
									}
								}
							}
						}
					}
				}

				// The login button spans y 301 to 341 and calls attemptLogin. It then returns, so
				// no later check or key in the queue is handled in this call.
				int loginButtonX = ClientSettings.centerXAlt * 3332333 - 80;
				int buttonY = 321;
				if (button == 1 && x >= loginButtonX - 75 && x <= loginButtonX + 75)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (y >= buttonY - 20 && y <= buttonY + 20)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						BaseFontHolder.attemptLogin(727611248);
						return;
					}
				}

				// This cancel button is placed from centerX rather than centerXAlt, unlike
				// the login button to its left.
				int cancelButtonX = ClientSettings.centerX * 769603281 + 180 + 80;
				if (button == 1)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= cancelButtonX - 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x <= 75 + cancelButtonX)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y >= buttonY - 20)
							{
								if (guard == 0)
								{
									return;
								}

								if (y <= buttonY + 20)
								{
									// Cancel returns to screen 0 and wipes what the login flow
									// gathered. That is the username (reported through
									// onUsernameChanged), the password, authAttempts and the code
									// in SkeletonBone.label. trustDevice goes back to true.
									PacketHandler.setLoginIndex(0, -1202060921);
									ClientSettings.username = "";
									client.onUsernameChanged(-1);
									ClientSettings.password = "";
									WorldSettings.authAttempts = 0;
									SkeletonBone.label = "";
									ClientSettings.trustDevice = true;
								}
							}
						}
					}
				}

				// The remember box starts 117 left of centerXAlt at y 277. Its width is
				// ParamMap.count and its height is checkboxHeight, with left and top edges
				// inclusive and right and bottom exclusive. The hover flag is recomputed on every
				// call, even when nothing is pressed.
				int rememberX = ClientSettings.centerXAlt * 3332333 - 117;
				int checkboxY = 277;
				boolean rememberHovered;
				if (x >= rememberX)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x < 1588295485 * ParamMap.count + rememberX)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (y >= checkboxY)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y < checkboxY + -1828915477 * LocDefinitionLoader.checkboxHeight)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								rememberHovered = true;
							}
							else
							{
								rememberHovered = false;
							}
						}
						else
						{
							rememberHovered = false;
						}
					}
					else
					{
						rememberHovered = false;
					}
				}
				else
				{
					rememberHovered = false;
				}

				ClientSettings.rememberHovered = rememberHovered;
				if (1 == button)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (ClientSettings.rememberHovered)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						boolean remember;
						// A click while hovered toggles rememberUsername. Turning it off also
						// clears the saved username if one exists; turning it on saves nothing
						// here.
						if (!client.rememberUsername)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							remember = true;
						}
						else
						{
							remember = false;
						}

						client.rememberUsername = remember;
						if (!client.rememberUsername)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (Bounds.volumeControl.getSavedUsername(116600886) != null)
							{
								if (guard == 0)
								{
									return;
								}

								Bounds.volumeControl.setSavedUsername(null, (byte) 8);
							}
						}
					}
				}

				// The store box has the same size as the remember box and sits 141 pixels to its
				// right, since it starts at centerXAlt + 24 instead of centerXAlt - 117.
				int storeX = ClientSettings.centerXAlt * 3332333 + 24;
				int storeY = 277;
				boolean storeHovered;
				if (x >= storeX)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x < 1588295485 * ParamMap.count + storeX)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (y >= storeY)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y < -1828915477 * LocDefinitionLoader.checkboxHeight + storeY)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								storeHovered = true;
							}
							else
							{
								storeHovered = false;
							}
						}
						else
						{
							storeHovered = false;
						}
					}
					else
					{
						storeHovered = false;
					}
				}
				else
				{
					storeHovered = false;
				}

				ClientSettings.storeUsernameHovered = storeHovered;
				if (1 == button)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (ClientSettings.storeUsernameHovered)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						ArraySorter volumeControl = Bounds.volumeControl;
						boolean stored;
						if (!Bounds.volumeControl.isEnabled(583089813))
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							stored = true;
						}
						else
						{
							stored = false;
						}

						// The stored flag is flipped, then read back. When it is now off, the
						// typed username, the saved username and playTrack are all handled in the
						// same click.
						volumeControl.setEnabled(stored, 1481400295);
						if (!Bounds.volumeControl.isEnabled(1943825117))
						{
							ClientSettings.username = "";
							client.onUsernameChanged(-1);
							Bounds.volumeControl.setSavedUsername(null, (byte) 8);
							Category.playTrack((byte) -92);
						}
					}
				}

				// Screen 2 keys are handled one at a time. Key 13 does the same reset as the
				// cancel button and moves on to the next queued key.
				while (keys.advanceKeyQueue((byte) 32))
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (keys.currentKey * -243119895 == 13)
					{
						PacketHandler.setLoginIndex(0, -1202060921);
						ClientSettings.username = "";
						client.onUsernameChanged(-1);
						ClientSettings.password = "";
						WorldSettings.authAttempts = 0;
						SkeletonBone.label = "";
						ClientSettings.trustDevice = true;
						continue;
					}

					if (1276208829 * ClientSettings.currentField == 0)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						char typed = keys.currentChar;
						int index = 0;
						while (index < ClientSettings.usernameCharset.length())
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (typed != ClientSettings.usernameCharset.charAt(index))
							{
								index++;
								continue;
							}

							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							break;
						}

						// Key code 85 removes the last username character; an empty username is
						// left as it is.
						if (keys.currentKey * -243119895 == 85 && ClientSettings.username.length() > 0)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							ClientSettings.username = ClientSettings.username.substring(0, ClientSettings.username.length() - 1);
							client.onUsernameChanged(-1);
						}

						// Keys 84 and 80 both move focus to the second field, and no other key
						// changes focus here.
						if (-243119895 * keys.currentKey != 84)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (-243119895 * keys.currentKey == 80)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								ClientSettings.currentField = 213468309;
							}
						}
						else
						{
							ClientSettings.currentField = 213468309;
						}

						// Any printable character is appended, whatever its key code, but only
						// while the username is shorter than 320 characters.
						if (SceneryBuilder.isPrintable(keys.currentChar, (byte) -95) && ClientSettings.username.length() < 320)
						{
							if (guard == 0)
							{
								return;
							}

							ClientSettings.username = ClientSettings.username + keys.currentChar;
							client.onUsernameChanged(-1);
						}

						continue;
					}

					if (1 == ClientSettings.currentField * 1276208829)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						passwordKeys:
						{
							// Key 85 with a non-empty password drops its last character and skips
							// the focus checks. With an empty password it falls through, where 85
							// matches neither 84 nor 80, so it leaves the block too.
							if (-243119895 * keys.currentKey == 85)
							{
								if (guard == 0)
								{
									return;
								}

								if (ClientSettings.password.length() > 0)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									ClientSettings.password = ClientSettings.password.substring(0, ClientSettings.password.length() - 1);
									break passwordKeys;
								}
							}

							if (84 != -243119895 * keys.currentKey)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								if (80 != keys.currentKey * -243119895)
								{
									break passwordKeys;
								}

								if (guard == 0)
								{
									return;
								}
							}

							// Keys 84 and 80 move focus back to the username field. Key 84 then
							// also starts a login attempt and ends the call, so any keys still
							// queued wait for a later call.
							ClientSettings.currentField = 0;
							if (84 == keys.currentKey * -243119895)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								BaseFontHolder.attemptLogin(-640939947);
								return;
							}
						}

						paste:
						{
							// A paste is recognised only when key code 67 arrives while key 82 or
							// key 87 is held down. Otherwise control skips to the single-character
							// handling below.
							if (!keys.isKeyDown(82, -95509134))
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								if (!keys.isKeyDown(87, -95509134))
								{
									break paste;
								}

								if (guard == 0)
								{
									throw new IllegalStateException();
								}
							}

							if (keys.currentKey * -243119895 == 67)
							{
								if (guard == 0)
								{
									return;
								}

								Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(ClientHolder.instance);
								// This is the room left under the 20-character password cap. The
								// clipboard contents are fetched first, but with 20 or more
								// characters already present they are never read and the key is
								// simply consumed.
								int remaining = 20 - ClientSettings.password.length();
								if (remaining > 0)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									try
									{
										String transferData = (String) contents.getTransferData(DataFlavor.stringFlavor);
										// Only as many clipboard characters as fit are checked and
										// appended. Example: with a 15-character password and an
										// 8-character clipboard, remaining is 5, min is 5, and
										// only the first five characters are tested and added.
										int min = Math.min(remaining, transferData.length());
										int charIndex = 0;
										while (charIndex < min)
										{
											if (guard == 0)
											{
												throw new IllegalStateException();
											}

											// Every character in the part to be pasted must pass
											// both isEncodable and isPrintable; the first one that
											// fails drops the whole paste and switches to screen
											// 3.
											if (Windows1252Codec.isEncodable(transferData.charAt(charIndex)))
											{
												if (guard == 0)
												{
													throw new IllegalStateException();
												}

												if (SceneryBuilder.isPrintable(transferData.charAt(charIndex), (byte) -111))
												{
													charIndex++;
													continue;
												}

												if (guard == 0)
												{
													throw new IllegalStateException();
												}
											}

											PacketHandler.setLoginIndex(3, -1202060921);
											return;
										}

										// The slice is appended only after every checked character
										// passed. A clipboard without string data, or a read
										// failure, is caught and leaves the password unchanged.
										ClientSettings.password = ClientSettings.password + transferData.substring(0, min);
									}
									catch (UnsupportedFlavorException | IOException e)
									{
									}
								}

								// continue stops the paste key's own character from also being
								// typed into the password.
								continue;
							}
						}

						// A typed character must be encodable, printable and fit under the
						// 20-character cap; otherwise it is dropped without any message.
						if (Windows1252Codec.isEncodable(keys.currentChar))
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (SceneryBuilder.isPrintable(keys.currentChar, (byte) -124))
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								if (ClientSettings.password.length() < 20)
								{
									ClientSettings.password = ClientSettings.password + keys.currentChar;
								}
							}
						}
					}
				}
			}
			else if (3 == ClientSettings.loginIndex * -59444677)
			{
				int textX = 180 + 769603281 * ClientSettings.centerX;
				// The link area is whatever font.textBounds reports for Strings.headerC around
				// (centerX + 180, 241). A press inside it opens the more-info page without
				// changing the screen.
				Area linkArea = font.textBounds(25, Strings.headerC.length() - 34, Strings.headerC, textX, 241);
				if (button == 1)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (linkArea.contains(x, y, 395722178))
					{
						WebLauncher.openUrl(Strings.moreInfoUrl, true, "openjs", false, (byte) 0);
					}
				}

				// The OK button spans y 256 to 296 and calls resetLoginScreen(false). The help
				// button below spans y 306 to 346 and ends the call after opening its page.
				int okButtonX = ClientSettings.centerX * 769603281 + 180;
				int okButtonY = 276;
				if (button == 1 && x >= okButtonX - 75)
				{
					if (guard == 0)
					{
						return;
					}

					if (x <= 75 + okButtonX)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (y >= okButtonY - 20)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y <= okButtonY + 20)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								PriorityComparator.resetLoginScreen(false, (byte) 11);
							}
						}
					}
				}

				int helpButtonX = 769603281 * ClientSettings.centerX + 180;
				int helpButtonY = 326;
				if (button == 1)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= helpButtonX - 75 && x <= 75 + helpButtonX)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (y >= helpButtonY - 20)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y <= 20 + helpButtonY)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								WebLauncher.openUrl(Strings.accountHelpUrl, true, "openjs", false, (byte) 0);
								return;
							}
						}
					}
				}
			}
			else if (-59444677 * ClientSettings.loginIndex == 4)
			{
				// On screen 4, Continue sits at centerX + 100, y 301 to 341. It submits the
				// entered code through submitNumericInput and ends the call.
				int continueX = ClientSettings.centerX * 769603281 + 180 - 80;
				int buttonY = 321;
				if (1 == button)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= continueX - 75)
					{
						if (guard == 0)
						{
							return;
						}

						if (x <= continueX + 75)
						{
							if (guard == 0)
							{
								return;
							}

							if (y >= buttonY - 20 && y <= 20 + buttonY)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								LabelSizeLevel.submitNumericInput(151913896);
								return;
							}
						}
					}
				}

				if (1 == button)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					// The trust toggle area runs from x centerX + 171 to centerX + 310 and y 263
					// to 296, with every edge inclusive. Each click inside flips trustDevice.
					if (x >= 769603281 * ClientSettings.centerX + 180 - 9)
					{
						if (guard == 0)
						{
							return;
						}

						if (x <= 130 + (180 + ClientSettings.centerX * 769603281))
						{
							if (guard == 0)
							{
								return;
							}

							if (y >= 263)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								if (y <= 296)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									boolean trust;
									if (!ClientSettings.trustDevice)
									{
										if (guard == 0)
										{
											throw new IllegalStateException();
										}

										trust = true;
									}
									else
									{
										trust = false;
									}

									ClientSettings.trustDevice = trust;
								}
							}
						}
					}
				}

				if (button == 1)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					// The help link is 68 pixels wide, centred at centerX + 180, over y 351 to
					// 363. Opening it does not end the call.
					if (x >= 180 + ClientSettings.centerX * 769603281 - 34 && x <= 34 + (180 + 769603281 * ClientSettings.centerX))
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (y >= 351)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y <= 363)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								WebLauncher.openUrl(Strings.accountHelpUrl, true, "openjs", false, (byte) 0);
							}
						}
					}
				}

				// Cancel at centerX + 260 clears the login data as screen 2's cancel does, except
				// that trustDevice keeps its value.
				int cancelX = ClientSettings.centerX * 769603281 + 180 + 80;
				if (button == 1)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= cancelX - 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x <= 75 + cancelX)
						{
							if (guard == 0)
							{
								return;
							}

							if (y >= buttonY - 20)
							{
								if (guard == 0)
								{
									return;
								}

								if (y <= buttonY + 20)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									PacketHandler.setLoginIndex(0, -1202060921);
									ClientSettings.username = "";
									client.onUsernameChanged(-1);
									ClientSettings.password = "";
									WorldSettings.authAttempts = 0;
									SkeletonBone.label = "";
								}
							}
						}
					}
				}

				while (keys.advanceKeyQueue((byte) 32))
				{
					if (guard == 0)
					{
						return;
					}

					// validChar is set only when the typed character occurs in
					// ClientSettings.otpCharset; the scan stops at the first match.
					boolean validChar = false;
					int index = 0;
					while (index < ClientSettings.otpCharset.length())
					{
						if (guard == 0)
						{
							return;
						}

						if (keys.currentChar != ClientSettings.otpCharset.charAt(index))
						{
							index++;
							continue;
						}

						if (guard == 0)
						{
							return;
						}

						validChar = true;
						break;
					}

					// Key 13 cancels with the same clearing as the button, then the loop carries
					// on with any remaining keys.
					if (-243119895 * keys.currentKey == 13)
					{
						PacketHandler.setLoginIndex(0, -1202060921);
						ClientSettings.username = "";
						client.onUsernameChanged(-1);
						ClientSettings.password = "";
						WorldSettings.authAttempts = 0;
						SkeletonBone.label = "";
					}
					else
					{
						if (85 == -243119895 * keys.currentKey)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (SkeletonBone.label.length() > 0)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								SkeletonBone.label = SkeletonBone.label.substring(0, SkeletonBone.label.length() - 1);
							}
						}

						// Key 84 submits like the Continue button and returns, leaving the rest of
						// the queue for a later call.
						if (keys.currentKey * -243119895 == 84)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							LabelSizeLevel.submitNumericInput(516899459);
							return;
						}

						if (validChar)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							// The code holds at most 6 characters. More valid characters are
							// ignored, and characters outside otpCharset never get in.
							if (SkeletonBone.label.length() < 6)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								SkeletonBone.label = SkeletonBone.label + keys.currentChar;
							}
						}
					}
				}
			}
			else if (ClientSettings.loginIndex * -59444677 == 5)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				// On screen 5, the left button calls WorldSettings.confirm and ends the call. The
				// right one, at centerX + 260, calls updateLoginState(true). Both span y 301 to
				// 341.
				int recoverX = 180 + 769603281 * ClientSettings.centerX - 80;
				int buttonY = 321;
				if (1 == button)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= recoverX - 75 && x <= 75 + recoverX)
					{
						if (guard == 0)
						{
							return;
						}

						if (y >= buttonY - 20)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y <= 20 + buttonY)
							{
								WorldSettings.confirm((byte) 67);
								return;
							}
						}
					}
				}

				int backX = 80 + (769603281 * ClientSettings.centerX + 180);
				if (button == 1)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= backX - 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x <= backX + 75)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y >= buttonY - 20 && y <= buttonY + 20)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								SettingsCodec.updateLoginState(true, 1749388721);
							}
						}
					}
				}

				int linkY = 361;
				if (WorldMapSection.cache != null)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					// The geometry matches screen 2's support link but is measured from
					// WorldMapSection.cache. It opens a page on the secure base URL, and a null
					// cache skips the check.
					int halfWidth = WorldMapSection.cache.width * 2146983277 / 2;
					if (1 == button)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x >= 2063081713 * WorldMapSection.cache.minX - halfWidth)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (x <= halfWidth + WorldMapSection.cache.minX * 2063081713)
							{
								if (guard == 0)
								{
									return;
								}

								if (y >= linkY - 15 && y < linkY)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									WebLauncher.openUrl(ScriptRunner2.buildUrl("secure", true, (byte) -68) + "m=weblogin/g=oldscape/cant_log_in", true, "openjs", false, (byte) 0);
								}
							}
						}
					}
				}

				while (keys.advanceKeyQueue((byte) 32))
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					// Here usernameCharset decides which characters may be typed, whereas screen 2
					// accepts any printable character.
					boolean validChar = false;
					int index = 0;
					while (index < ClientSettings.usernameCharset.length())
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (keys.currentChar != ClientSettings.usernameCharset.charAt(index))
						{
							index++;
							continue;
						}

						if (guard == 0)
						{
							return;
						}

						validChar = true;
						break;
					}

					// Key 13 calls updateLoginState(true) and skips the other key handling for
					// that event; the loop goes on with the next key.
					if (13 == -243119895 * keys.currentKey)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						SettingsCodec.updateLoginState(true, 1749388721);
					}
					else
					{
						if (85 == keys.currentKey * -243119895)
						{
							if (guard == 0)
							{
								return;
							}

							if (ClientSettings.username.length() > 0)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								ClientSettings.username = ClientSettings.username.substring(0, ClientSettings.username.length() - 1);
								client.onUsernameChanged(-1);
							}
						}

						if (keys.currentKey * -243119895 == 84)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							// Key 84 confirms just as the left button does and ends the call.
							WorldSettings.confirm((byte) 73);
							return;
						}

						if (validChar)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							// Valid characters are appended only while the username is shorter
							// than 320 characters, the same cap as on screen 2.
							if (ClientSettings.username.length() < 320)
							{
								ClientSettings.username = ClientSettings.username + keys.currentChar;
								client.onUsernameChanged(-1);
							}
						}
					}
				}
			}
			else if (ClientSettings.loginIndex * -59444677 == 6)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				// On screen 6, key 84 and key 13 each call updateLoginState(true), once per such
				// key in the queue; every other key is dropped.
				while (keys.advanceKeyQueue((byte) 32))
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (84 != -243119895 * keys.currentKey)
					{
						if (guard == 0)
						{
							return;
						}

						if (13 != keys.currentKey * -243119895)
						{
							continue;
						}
					}

					SettingsCodec.updateLoginState(true, 1749388721);
				}

				int buttonY = 321;
				if (1 == button)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					// Only y 301 to 341 is checked, so a left press anywhere across the width of
					// that band counts.
					if (y >= buttonY - 20)
					{
						if (guard == 0)
						{
							return;
						}

						if (y <= buttonY + 20)
						{
							SettingsCodec.updateLoginState(true, 1749388721);
						}
					}
				}
			}
			else if (-59444677 * ClientSettings.loginIndex == 7)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				// Date entry runs only when dobEntryEnabled is set and dobLocked is clear. That
				// branch always ends the call before the buttons further down, which serve every
				// other case.
				if (WorldComparator.dobEntryEnabled)
				{
					if (guard == 0)
					{
						return;
					}

					if (!client.dobLocked)
					{
						// The digit field spans x from centerXAlt - 150 to centerXAlt + 155
						// (fieldLeft plus 305) and y 231 to 271, with edges inclusive.
						int fieldLeft = 3332333 * ClientSettings.centerXAlt - 150;
						int fieldRight = 25 + (240 + fieldLeft) + 40;
						int fieldTop = 231;
						int fieldBottom = fieldTop + 40;
						if (1 == button && x >= fieldLeft)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (x <= fieldRight)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								if (y >= fieldTop)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									if (y <= fieldBottom)
									{
										if (guard == 0)
										{
											throw new IllegalStateException();
										}

										// Picks the digit box under the cursor; wider gaps follow the day and month boxes.
										int boxX = fieldLeft;
										int digit = 0;
										while (true)
										{
											int selected;
											if (digit < 8)
											{
												if (guard == 0)
												{
													throw new IllegalStateException();
												}

												// Each box is 30 wide. Gaps are 20 after boxes 1 and
												// 3 and 5 elsewhere, and a press in a gap selects
												// the box that follows. Example with fieldLeft 0 and
												// x 100: box 0 ends at 30, next start 35; box 1 ends
												// at 65, next start 85; 100 is not past 115, so box
												// 2 is chosen.
												if (x > boxX + 30)
												{
													boxX += 30;
													int nextX = boxX;
													int gap;
													if (1 != digit)
													{
														if (guard == 0)
														{
															throw new IllegalStateException();
														}

														if (3 != digit)
														{
															gap = 5;
														}
														else
														{
															if (guard == 0)
															{
																return;
															}

															gap = 20;
														}
													}
													else
													{
														gap = 20;
													}

													boxX = nextX + gap;
													digit++;
													continue;
												}

												if (guard == 0)
												{
													throw new IllegalStateException();
												}

												selected = digit;
											}
											else
											{
												// Running past the eighth box selects box 0. Within
												// the field's right edge the scan stops at box 7 at
												// the latest, because box 7 starts at fieldLeft +
												// 275 and ends at fieldLeft + 305.
												selected = 0;
											}

											// dateCursor keeps the box index multiplied by a
											// constant. The key loop below moves one box by adding
											// or subtracting that same constant.
											ClientSettings.dateCursor = -155793997 * selected;
											break;
										}
									}
								}
							}
						}

						int submitX = ClientSettings.centerX * 769603281 + 180 - 80;
						int buttonY = 321;
						if (1 == button && x >= submitX - 75 && x <= 75 + submitX && y >= buttonY - 20)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y <= 20 + buttonY)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								boolean dateValid;
								validation:
								{
									Date date;
									try
									{
										// Strict parsing of the eight digits as ddMMyyyy, plus a
										// fixed hour of "12", turns an impossible day or month
										// into a ParseException instead of rolling it over into
										// the next month.
										SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
										format.setLenient(false);
										StringBuilder builder = new StringBuilder();
										String[] digits = ClientSettings.dateDigits;
										int index = 0;
										while (true)
										{
											Date parsed;
											if (index < digits.length)
											{
												if (guard == 0)
												{
													throw new IllegalStateException();
												}

												// A null slot is an unfilled box. The screen stays
												// at 7, the not-populated message is shown, and date
												// ends up null, which counts as invalid below.
												String part = digits[index];
												if (part != null)
												{
													builder.append(part);
													index++;
													continue;
												}

												if (guard == 0)
												{
													return;
												}

												PacketHandler.setLoginIndex(7, -1202060921);
												VerticalAlignment.setFontNames("Date not valid.", "Please ensure all characters are populated.", "", -466506512);
												parsed = null;
											}
											else
											{
												builder.append("12");
												parsed = format.parse(builder.toString());
											}

											date = parsed;
											break;
										}
									}
									catch (ParseException e)
									{
										// A digit string that does not form a real date shows the
										// format message. The screen stays at 7, and the press is
										// then still tested against the back button.
										PacketHandler.setLoginIndex(7, -1202060921);
										VerticalAlignment.setFontNames("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", -994142709);
										dateValid = false;
										break validation;
									}

									if (date == null)
									{
										if (guard == 0)
										{
											throw new IllegalStateException();
										}

										dateValid = false;
									}
									else
									{
										// Cutoff is today's date 13 years back (Calendar field 1
										// is YEAR), moved one day forward (5 is DAY_OF_MONTH) and
										// set to midnight (11 to 14 clear the hour through the
										// millisecond). A birth date at 12:00 falls before it
										// exactly when it is on or before today's date 13 years
										// ago.
										Calendar cutoff = Calendar.getInstance();
										cutoff.set(1, cutoff.get(1) - 13);
										cutoff.set(5, cutoff.get(5) + 1);
										cutoff.set(11, 0);
										cutoff.set(12, 0);
										cutoff.set(13, 0);
										cutoff.set(14, 0);
										boolean oldEnough = date.before(cutoff.getTime());
										// earliest is the first day of January 1900 (field 2 is
										// MONTH, 0 is January) but keeps the current time of day.
										// A parsed noon on that first day is therefore after it
										// only when the current time is before noon.
										Calendar earliest = Calendar.getInstance();
										earliest.set(2, 0);
										earliest.set(5, 1);
										earliest.set(1, 1900);
										if (!date.after(earliest.getTime()))
										{
											if (guard == 0)
											{
												throw new IllegalStateException();
											}

											PacketHandler.setLoginIndex(7, -1202060921);
											VerticalAlignment.setFontNames("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", -1391280466);
											dateValid = false;
										}
										else
										{
											if (!oldEnough)
											{
												if (guard == 0)
												{
													throw new IllegalStateException();
												}

												// Being too young still counts as a valid entry:
												// dobValue gets a fixed value instead of a day
												// count, and the game state still advances.
												GridFillTask.dobValue = -2045269571;
											}
											else
											{
												// Otherwise dobValue is the day number since the
												// Unix epoch minus 11745, stored multiplied by a
												// constant. Integer division drops the part of a
												// day.
												GridFillTask.dobValue = (int) (date.getTime() / 86400000L - 11745L) * -1687660989;
											}

											dateValid = true;
										}
									}
								}

								if (dateValid)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									// A valid date moves the game to state 50 and ends the call.
									// An invalid one leaves screen 7 with its message and goes on
									// to the back button and the keys.
									ClanMember.updateGameState(50, (byte) 78);
									return;
								}
							}
						}

						int backX = 80 + (769603281 * ClientSettings.centerX + 180);
						if (1 == button)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (x >= backX - 75)
							{
								if (guard == 0)
								{
									return;
								}

								if (x <= backX + 75 && y >= buttonY - 20)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									if (y <= buttonY + 20)
									{
										if (guard == 0)
										{
											throw new IllegalStateException();
										}

										// Back gives dateDigits a fresh set of 8 empty slots and
										// calls updateLoginState(true). dateCursor is left where
										// it was.
										ClientSettings.dateDigits = new String[8];
										SettingsCodec.updateLoginState(true, 1749388721);
									}
								}
							}
						}

						while (keys.advanceKeyQueue((byte) 32))
						{
							if (guard == 0)
							{
								return;
							}

							// Key 101 clears the current box without moving the cursor.
							if (101 == keys.currentKey * -243119895)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								ClientSettings.dateDigits[1139372411 * ClientSettings.dateCursor] = null;
							}

							if (85 == -243119895 * keys.currentKey)
							{
								if (guard == 0)
								{
									return;
								}

								// On an empty box, backspace first steps back one box (not past
								// box 0) and then clears it. On a filled box it clears that box
								// and stays there.
								if (null == ClientSettings.dateDigits[1139372411 * ClientSettings.dateCursor])
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									if (1139372411 * ClientSettings.dateCursor > 0)
									{
										if (guard == 0)
										{
											return;
										}

										ClientSettings.dateCursor -= -155793997;
									}
								}

								ClientSettings.dateDigits[ClientSettings.dateCursor * 1139372411] = null;
							}

							if (keys.currentChar >= '0')
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								if (keys.currentChar <= '9')
								{
									if (guard == 0)
									{
										return;
									}

									// A digit fills the current box and moves forward one box. At
									// box 7 the cursor stays, so later digits overwrite the last
									// box.
									ClientSettings.dateDigits[1139372411 * ClientSettings.dateCursor] = "" + keys.currentChar;
									if (ClientSettings.dateCursor * 1139372411 < 7)
									{
										ClientSettings.dateCursor -= 155793997;
									}
								}
							}

							// Key 84 runs the same validation as the submit button. It returns
							// whatever the result, so keys still queued wait for a later call.
							if (84 == -243119895 * keys.currentKey)
							{
								if (guard == 0)
								{
									return;
								}

								boolean dateValid;
								validation:
								{
									Date date;
									try
									{
										SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyHH", Locale.ENGLISH);
										format.setLenient(false);
										StringBuilder builder = new StringBuilder();
										String[] digits = ClientSettings.dateDigits;
										int index = 0;
										while (true)
										{
											Date parsed;
											if (index < digits.length)
											{
												if (guard == 0)
												{
													throw new IllegalStateException();
												}

												String part = digits[index];
												if (part != null)
												{
													builder.append(part);
													index++;
													continue;
												}

												if (guard == 0)
												{
													throw new IllegalStateException();
												}

												PacketHandler.setLoginIndex(7, -1202060921);
												VerticalAlignment.setFontNames("Date not valid.", "Please ensure all characters are populated.", "", -863129523);
												parsed = null;
											}
											else
											{
												builder.append("12");
												parsed = format.parse(builder.toString());
											}

											date = parsed;
											break;
										}
									}
									catch (ParseException e)
									{
										PacketHandler.setLoginIndex(7, -1202060921);
										VerticalAlignment.setFontNames("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", -39429586);
										dateValid = false;
										break validation;
									}

									if (null == date)
									{
										if (guard == 0)
										{
											return;
										}

										dateValid = false;
									}
									else
									{
										Calendar cutoff = Calendar.getInstance();
										cutoff.set(1, cutoff.get(1) - 13);
										cutoff.set(5, cutoff.get(5) + 1);
										cutoff.set(11, 0);
										cutoff.set(12, 0);
										cutoff.set(13, 0);
										cutoff.set(14, 0);
										boolean oldEnough = date.before(cutoff.getTime());
										Calendar earliest = Calendar.getInstance();
										earliest.set(2, 0);
										earliest.set(5, 1);
										earliest.set(1, 1900);
										if (!date.after(earliest.getTime()))
										{
											if (guard == 0)
											{
												throw new IllegalStateException();
											}

											PacketHandler.setLoginIndex(7, -1202060921);
											VerticalAlignment.setFontNames("Date not valid.", "Please ensure date follows the format", "DD/MM/YYYY and is after 01/01/1900", -475064413);
											dateValid = false;
										}
										else
										{
											if (!oldEnough)
											{
												if (guard == 0)
												{
													throw new IllegalStateException();
												}

												GridFillTask.dobValue = -2045269571;
											}
											else
											{
												GridFillTask.dobValue = (int) (date.getTime() / 86400000L - 11745L) * -1687660989;
											}

											dateValid = true;
										}
									}
								}

								if (dateValid)
								{
									ClanMember.updateGameState(50, (byte) 65);
								}

								return;
							}
						}

						// Once the queue is drained the call ends, so the open-page and back
						// buttons below never act during date entry.
						return;
					}
				}

				// Without date entry, the left button opens the date-of-birth page on the secure
				// base URL, shows the link-opened lines and moves to screen 6. The right button
				// calls updateLoginState(true).
				int openX = 769603281 * ClientSettings.centerX + 180 - 80;
				int buttonY = 321;
				if (1 == button)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= openX - 75)
					{
						if (guard == 0)
						{
							return;
						}

						if (x <= 75 + openX)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y >= buttonY - 20)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								if (y <= buttonY + 20)
								{
									if (guard == 0)
									{
										return;
									}

									WebLauncher.openUrl(ScriptRunner2.buildUrl("secure", true, (byte) -36) + "m=dob/set_dob.ws", true, "openjs", false, (byte) 0);
									VerticalAlignment.setFontNames(Strings.linkOpenedLine1, Strings.linkOpenedLine2, Strings.linkOpenedLine3, -1078773080);
									PacketHandler.setLoginIndex(6, -1202060921);
									return;
								}
							}
						}
					}
				}

				int backX = 80 + (180 + ClientSettings.centerX * 769603281);
				if (1 == button && x >= backX - 75)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x <= 75 + backX)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (y >= buttonY - 20)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y <= 20 + buttonY)
							{
								if (guard == 0)
								{
									return;
								}

								SettingsCodec.updateLoginState(true, 1749388721);
							}
						}
					}
				}
			}
			else if (8 == ClientSettings.loginIndex * -59444677)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				// Screen 8 has the same two-button layout. The left button opens the privacy page,
				// shows the link-opened lines and moves to screen 6; the right one calls
				// updateLoginState(true).
				int privacyX = 180 + ClientSettings.centerX * 769603281 - 80;
				int buttonY = 321;
				if (1 == button)
				{
					if (guard == 0)
					{
						return;
					}

					if (x >= privacyX - 75)
					{
						if (guard == 0)
						{
							return;
						}

						if (x <= 75 + privacyX)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y >= buttonY - 20)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								if (y <= buttonY + 20)
								{
									WebLauncher.openUrl("https://www.jagex.com/terms/privacy", true, "openjs", false, (byte) 0);
									VerticalAlignment.setFontNames(Strings.linkOpenedLine1, Strings.linkOpenedLine2, Strings.linkOpenedLine3, -997564358);
									PacketHandler.setLoginIndex(6, -1202060921);
									return;
								}
							}
						}
					}
				}

				int backX = 769603281 * ClientSettings.centerX + 180 + 80;
				if (button == 1)
				{
					if (guard == 0)
					{
						return;
					}

					if (x >= backX - 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x <= 75 + backX)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y >= buttonY - 20 && y <= 20 + buttonY)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								SettingsCodec.updateLoginState(true, 1749388721);
							}
						}
					}
				}
			}
			else if (ClientSettings.loginIndex * -59444677 == 9)
			{
				int okX = ClientSettings.centerX * 769603281 + 180;
				int okY = 311;
				// currentKey is read without advancing the queue, so it holds whatever event was
				// last current. Key 84 or 13, or a press in the OK box (centerX + 180 ± 75, y 291
				// to 331), calls resetLoginScreen(false); any other input returns first.
				if (keys.currentKey * -243119895 != 84)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (-243119895 * keys.currentKey != 13)
					{
						if (button != 1)
						{
							return;
						}

						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x < okX - 75)
						{
							return;
						}

						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x > 75 + okX || y < okY - 20)
						{
							return;
						}

						if (guard == 0)
						{
							return;
						}

						if (y > okY + 20)
						{
							return;
						}

						if (guard == 0)
						{
							throw new IllegalStateException();
						}
					}
				}

				PriorityComparator.resetLoginScreen(false, (byte) 115);
			}
			else if (10 == -59444677 * ClientSettings.loginIndex)
			{
				int worldX = 180 + ClientSettings.centerX * 769603281;
				int worldTop = 209;
				// Key 84, or a press in the box from x centerX + 71 to centerX + 289 and y 209 to
				// 277, restores the normal login lines and style. It also calls
				// setClientMode(false) and moves the game to state 20.
				if (-243119895 * keys.currentKey != 84)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (button != 1)
					{
						return;
					}

					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x < worldX - 109)
					{
						return;
					}

					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x > worldX + 109)
					{
						return;
					}

					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (y < worldTop)
					{
						return;
					}

					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (y > 68 + worldTop)
					{
						return;
					}

					if (guard == 0)
					{
						throw new IllegalStateException();
					}
				}

				VerticalAlignment.setFontNames(Strings.loginLine1, Strings.loginLine2, Strings.loginLine3, -762175670);
				client.loginStyle = Style.NORMAL;
				ConfigLoader.setClientMode(false, (short) 3284);
				ClanMember.updateGameState(20, (byte) 65);
			}
			else if (ClientSettings.loginIndex * -59444677 == 12)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				int textX = ClientSettings.centerXAlt * 3332333;
				int textY = 233;
				Area termsArea = largeFont.textBounds(0, 30, Strings.termsText, textX, textY);
				Area privacyArea = largeFont.textBounds(32, 32, Strings.termsText, textX, textY);
				Area eulaArea = largeFont.textBounds(70, 34, Strings.termsText, textX, textY);
				textY += 17;
				Area eulaLineArea = largeFont.textBounds(0, 34, Strings.eulaText, textX, textY);
				if (button == 1)
				{
					if (termsArea.contains(x, y, -2060008927))
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						WebLauncher.openUrl("https://www.jagex.com/terms", true, "openjs", false, (byte) 0);
					}
					else if (privacyArea.contains(x, y, -679503207))
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						WebLauncher.openUrl("https://www.jagex.com/terms/privacy", true, "openjs", false, (byte) 0);
					}
					else if (!eulaArea.contains(x, y, -1528155381))
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (eulaLineArea.contains(x, y, 314627053))
						{
							if (guard == 0)
							{
								return;
							}

							WebLauncher.openUrl("https://www.jagex.com/en-GB/legal/eula-runescape-oldschool", true, "openjs", false, (byte) 0);
						}
					}
					else
					{
						WebLauncher.openUrl("https://www.jagex.com/en-GB/legal/eula-runescape-oldschool", true, "openjs", false, (byte) 0);
					}
				}

				int acceptX = 3332333 * ClientSettings.centerXAlt - 80;
				int buttonY = 311;
				if (button == 1)
				{
					if (guard == 0)
					{
						return;
					}

					if (x >= acceptX - 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x <= acceptX + 75)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y >= buttonY - 20 && y <= buttonY + 20)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								// Accepting records client.termsVersion through setTermsVersion
								// and then resets the login screen with true.
								Bounds.volumeControl.setTermsVersion(client.termsVersion * 1602400867, -1663331385);
								PriorityComparator.resetLoginScreen(true, (byte) 49);
							}
						}
					}
				}

				int declineX = 80 + ClientSettings.centerXAlt * 3332333;
				if (button == 1 && x >= declineX - 75)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x <= declineX + 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (y >= buttonY - 20)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y <= buttonY + 20)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								// Declining writes loginIndex directly, not through setLoginIndex,
								// and then reports it through client.loginIndex(-1).
								ClientSettings.loginIndex = -1588843945;
								client.loginIndex(-1);
							}
						}
					}
				}
			}
			else if (13 == -59444677 * ClientSettings.loginIndex)
			{
				if (guard == 0)
				{
					return;
				}

				// Screen 13 has a single OK box centred on centerXAlt, over y 301 to 341, which
				// resets the login screen with true.
				int okX = 3332333 * ClientSettings.centerXAlt;
				int okY = 321;
				if (button == 1 && x >= okX - 75 && x <= 75 + okX)
				{
					if (guard == 0)
					{
						return;
					}

					if (y >= okY - 20)
					{
						if (guard == 0)
						{
							return;
						}

						if (y <= 20 + okY)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							PriorityComparator.resetLoginScreen(true, (byte) 127);
						}
					}
				}
			}
			else if (14 == ClientSettings.loginIndex * -59444677)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				String url = "";
				// noticeType picks the page for the open button; any other value goes straight
				// back through updateLoginState(false).
				switch (ClientSettings.noticeType * -782608359)
				{
				case 0:
					url = "https://secure.runescape.com/m=offence-appeal/account-history";
					break;
				case 1:
					url = "https://secure.runescape.com/m=accountappeal/passwordrecovery";
					break;
				case 2:
					url = "https://support.runescape.com/hc/en-gb/articles/207256855-Settle-an-Unpaid-Balance";
					break;
				default:
					SettingsCodec.updateLoginState(false, 1749388721);
					break;
				}

				// The open button spans y 256 to 296. It opens the chosen page, shows the
				// link-opened lines, moves to screen 6 and ends the call.
				int openX = 769603281 * ClientSettings.centerX + 180;
				int openY = 276;
				if (button == 1 && x >= openX - 75)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x <= openX + 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (y >= openY - 20)
						{
							if (guard == 0)
							{
								return;
							}

							if (y <= openY + 20)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								WebLauncher.openUrl(url, true, "openjs", false, (byte) 0);
								VerticalAlignment.setFontNames(Strings.linkOpenedLine1, Strings.linkOpenedLine2, Strings.linkOpenedLine3, -282593668);
								PacketHandler.setLoginIndex(6, -1202060921);
								return;
							}
						}
					}
				}

				int backX = 180 + ClientSettings.centerX * 769603281;
				// The back button spans y 306 to 346 and calls updateLoginState(false), the same
				// call an unknown noticeType makes on entry.
				int backY = 326;
				if (1 == button && x >= backX - 75)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x <= 75 + backX && y >= backY - 20)
					{
						if (guard == 0)
						{
							return;
						}

						if (y <= backY + 20)
						{
							if (guard == 0)
							{
								return;
							}

							SettingsCodec.updateLoginState(false, 1749388721);
						}
					}
				}
			}
			else if (24 == ClientSettings.loginIndex * -59444677)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				// Screen 24 has one OK box at centerX + 180, over y 281 to 321, which calls
				// resetLoginScreen(false).
				int okX = 180 + ClientSettings.centerX * 769603281;
				int okY = 301;
				if (1 == button)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= okX - 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x <= 75 + okX)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y >= okY - 20)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								if (y <= 20 + okY)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									PriorityComparator.resetLoginScreen(false, (byte) 83);
								}
							}
						}
					}
				}
			}
			else if (ClientSettings.loginIndex * -59444677 == 32)
			{
				if (guard == 0)
				{
					throw new IllegalStateException();
				}

				// Screen 32 repeats screen 7's buttons without date entry. The left one opens the
				// date-of-birth page and moves to screen 6; the right one calls
				// updateLoginState(true).
				int openX = 180 + ClientSettings.centerX * 769603281 - 80;
				int buttonY = 321;
				if (1 == button)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= openX - 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x <= 75 + openX)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y >= buttonY - 20 && y <= 20 + buttonY)
							{
								if (guard == 0)
								{
									throw new IllegalStateException();
								}

								WebLauncher.openUrl(ScriptRunner2.buildUrl("secure", true, (byte) -28) + "m=dob/set_dob.ws", true, "openjs", false, (byte) 0);
								VerticalAlignment.setFontNames(Strings.linkOpenedLine1, Strings.linkOpenedLine2, Strings.linkOpenedLine3, -1156652056);
								PacketHandler.setLoginIndex(6, -1202060921);
								return;
							}
						}
					}
				}

				int backX = ClientSettings.centerX * 769603281 + 180 + 80;
				if (button == 1)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x >= backX - 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (x <= backX + 75)
						{
							if (guard == 0)
							{
								return;
							}

							if (y >= buttonY - 20)
							{
								if (guard == 0)
								{
									return;
								}

								if (y <= buttonY + 20)
								{
									if (guard == 0)
									{
										throw new IllegalStateException();
									}

									SettingsCodec.updateLoginState(true, 1749388721);
								}
							}
						}
					}
				}
			}
			else if (ClientSettings.loginIndex * -59444677 == 33)
			{
				if (guard == 0)
				{
					return;
				}

				// Screen 33 opens the more-info page from the upper box (y 256 to 296) without
				// changing screen. The lower box (y 306 to 346) calls updateLoginState(true).
				int openX = 180 + ClientSettings.centerX * 769603281;
				int openY = 276;
				if (button == 1 && x >= openX - 75)
				{
					if (guard == 0)
					{
						throw new IllegalStateException();
					}

					if (x <= openX + 75)
					{
						if (guard == 0)
						{
							throw new IllegalStateException();
						}

						if (y >= openY - 20)
						{
							if (guard == 0)
							{
								throw new IllegalStateException();
							}

							if (y <= openY + 20)
							{
								WebLauncher.openUrl(Strings.moreInfoUrl, true, "openjs", false, (byte) 0);
							}
						}
					}
				}

				int backX = 180 + ClientSettings.centerX * 769603281;
				int backY = 326;
				if (1 == button && x >= backX - 75 && x <= 75 + backX)
				{
					if (guard == 0)
					{
						return;
					}

					if (y >= backY - 20 && y <= backY + 20)
					{
						SettingsCodec.updateLoginState(true, 1749388721);
					}
				}
			}

		}
		catch (RuntimeException var39)
		{
			// Runtime failures from any screen are rethrown through ExceptionWrapper.wrap with
			// this method's fixed tag; exceptions from loginScreenClick never reach this catch.
			throw ExceptionWrapper.wrap(var39, "lk.ap(" + ')');
		}
	}
}
