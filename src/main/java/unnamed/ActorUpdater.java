/*
 * Advances the movement-driven animation state of players and NPCs once per cycle and reports each
 * frame change. updateActors first steps every sub-world towards its waypoint, then hands the
 * top-level view and each sub-world's view to updateViewActors, which moves each actor and then
 * passes it to updateActor. updateActor works through three parts in a fixed order: the sequence
 * in targetId, the spot animations linked to the actor, and the main animation in animationId,
 * then counts down animationPause. Each frame change goes to LabelSizeLevel.updateLabelState
 * together with the actor's x and y and whether the actor is SoundCache.sharedBuffer. computeScale
 * is a standalone formula on a zoom value.
 */
package unnamed;

public class ActorUpdater extends DualLinkedNode
{
	static final int DEFAULT_STEP = 8;
	static AbstractSocketStream sharedBuffer;
	byte headerSize;
	CacheArchive archive;
	int checksum;
	static final int MAX_STEPS = 69;

	// Advances the frames of the actor's sequences and linked spot animations.
	static final void updateActor(NumberUtil actor, byte mode)
	{
		// Every guard on mode at or below 86 either throws or returns early; updateViewActors
		// passes 127, so with that value none of them fire.
		try
		{
			// dirty is cleared first and set again only from the main animation's flagResult on
			// its frames path, so every other path through this method leaves it false.
			actor.dirty = false;
			// The frames path of the target sequence breaks out of this block, which skips the
			// frame-count path below and the clearing of targetId.
			targetBlock:
			{
				// The target sequence is only stepped while targetId holds a sequence; a missing
				// definition, or one that takes neither path, clears targetId below.
				if (actor.targetId * 449533137 != -1)
				{
					LabelHolder seqDef = LazyDefinitionLoader.getSequenceDefinition(actor.targetId * 449533137, 329440870);
					if (seqDef != null)
					{
						if (mode <= 86)
						{
							throw new IllegalStateException();
						}

						// A definition that fails this hasFlag check and has frames takes the
						// timed path; any other definition falls through to the second hasFlag
						// check further down.
						if (!seqDef.hasFlag(-944765563))
						{
							if (mode <= 86)
							{
								return;
							}

							if (seqDef.frames != null)
							{
								if (mode <= 86)
								{
									throw new IllegalStateException();
								}

								// The per-frame timer grows before it is compared, so a frame
								// stays on screen until the timer exceeds that frame's entry in
								// durations.
								actor.subCounter -= 2031263819;

								if (actor.frameIndex * 1662201195 < seqDef.frames.length)
								{
									if (mode <= 86)
									{
										throw new IllegalStateException();
									}

									// durations is indexed with the same frameIndex that the check
									// above keeps below frames.length, so durations has to be at
									// least as long as frames.
									if (actor.subCounter * 2107627165 > seqDef.durations[actor.frameIndex * 1662201195])
									{
										if (mode <= 86)
										{
											throw new IllegalStateException();
										}

										// The timer restarts and frameIndex moves on to the next
										// frame, and only this new frame is reported; a cycle that
										// does not reach the duration reports nothing.
										actor.subCounter = -2031263819;
										actor.frameIndex -= 1177315517;
										int frame = actor.frameIndex * 1662201195;
										int x = actor.x * 1263197461;
										int y = actor.y * -1883460543;
										boolean isShared;
										if (actor == SoundCache.sharedBuffer)
										{
											if (mode <= 86)
											{
												return;
											}

											isShared = true;
										}
										else
										{
											isShared = false;
										}

										LabelSizeLevel.updateLabelState(seqDef, frame, x, y, isShared, -210290307);
									}
								}

								// Past the last frame, a positive skipCount pulls frameIndex back
								// by an amount taken from skipCount, and a looping sequence also
								// counts a completed loop in subCounter2. All three counters
								// restart at zero once subCounter2 reaches totalLength or the
								// pulled-back index falls outside the frames. With no skipCount,
								// only the timer and index restart and subCounter2 is kept.
								if (actor.frameIndex * 1662201195 >= seqDef.frames.length)
								{
									if (mode <= 86)
									{
										throw new IllegalStateException();
									}

									if (seqDef.skipCount * -922081079 > 0)
									{
										if (mode <= 86)
										{
											return;
										}

										actor.frameIndex -= seqDef.skipCount * 2053258139;

										if (seqDef.looping)
										{
											if (mode <= 86)
											{
												throw new IllegalStateException();
											}

											actor.subCounter2 -= 24947893;
										}

										if (actor.frameIndex * 1662201195 >= 0)
										{
											if (mode <= 86)
											{
												return;
											}

											if (actor.frameIndex * 1662201195 < seqDef.frames.length)
											{
												if (mode <= 86)
												{
													throw new IllegalStateException();
												}

												if (seqDef.looping)
												{
													if (mode <= 86)
													{
														throw new IllegalStateException();
													}

													if (actor.subCounter2 * -237232541 >= seqDef.totalLength * -1041319035)
													{
														if (mode <= 86)
														{
															throw new IllegalStateException();
														}

														actor.subCounter = 0;
														actor.frameIndex = 0;
														actor.subCounter2 = 0;
													}
												}
											}
											else
											{
												actor.subCounter = 0;
												actor.frameIndex = 0;
												actor.subCounter2 = 0;
											}
										}
										else
										{
											actor.subCounter = 0;
											actor.frameIndex = 0;
											actor.subCounter2 = 0;
										}
									}
									else
									{
										actor.subCounter = 0;
										actor.frameIndex = 0;
									}

									// The frame is reported after the wrap, so when the sequence
									// restarts, frame zero is sent in the same cycle.
									LabelSizeLevel.updateLabelState(seqDef, actor.frameIndex * 1662201195, actor.x * 1263197461,
											actor.y * -1883460543, SoundCache.sharedBuffer == actor, -1240249710);
								}
								break targetBlock;
							}
						}

						// On this path frameIndex moves on every cycle with no per-frame
						// durations, and getFrameCount sets the bound instead of frames.length.
						if (seqDef.hasFlag(10240843))
						{
							actor.frameIndex -= 1177315517;
							int frameCount = seqDef.getFrameCount((byte) -22);
							if (actor.frameIndex * 1662201195 < frameCount)
							{
								if (mode <= 86)
								{
									throw new IllegalStateException();
								}

								int frame = actor.frameIndex * 1662201195;
								int x = 1263197461 * actor.x;
								int y = actor.y * -1883460543;
								boolean isShared;
								if (SoundCache.sharedBuffer == actor)
								{
									if (mode <= 86)
									{
										throw new IllegalStateException();
									}

									isShared = true;
								}
								else
								{
									isShared = false;
								}

								LabelSizeLevel.updateLabelState(seqDef, frame, x, y, isShared, -617654818);
							}
							else
							{
								// The wrap follows the same rules as the timed path above, with
								// frames.length replaced by frameCount.
								if (-922081079 * seqDef.skipCount > 0)
								{
									if (mode <= 86)
									{
										throw new IllegalStateException();
									}

									actor.frameIndex -= 2053258139 * seqDef.skipCount;

									if (seqDef.looping)
									{
										if (mode <= 86)
										{
											throw new IllegalStateException();
										}

										actor.subCounter2 -= 24947893;
									}

									if (actor.frameIndex * 1662201195 >= 0)
									{
										if (mode <= 86)
										{
											throw new IllegalStateException();
										}

										if (actor.frameIndex * 1662201195 < frameCount)
										{
											if (seqDef.looping)
											{
												if (mode <= 86)
												{
													throw new IllegalStateException();
												}

												if (actor.subCounter2 * -237232541 >= seqDef.totalLength * -1041319035)
												{
													if (mode <= 86)
													{
														throw new IllegalStateException();
													}

													actor.frameIndex = 0;
													actor.subCounter = 0;
													actor.subCounter2 = 0;
												}
											}
										}
										else
										{
											actor.frameIndex = 0;
											actor.subCounter = 0;
											actor.subCounter2 = 0;
										}
									}
									else
									{
										actor.frameIndex = 0;
										actor.subCounter = 0;
										actor.subCounter2 = 0;
									}
								}
								else
								{
									actor.subCounter = 0;
									actor.frameIndex = 0;
								}

								int frame = actor.frameIndex * 1662201195;
								int x = actor.x * 1263197461;
								int y = actor.y * -1883460543;
								boolean isShared;
								if (SoundCache.sharedBuffer == actor)
								{
									if (mode <= 86)
									{
										throw new IllegalStateException();
									}

									isShared = true;
								}
								else
								{
									isShared = false;
								}

								LabelSizeLevel.updateLabelState(seqDef, frame, x, y, isShared, 1976545811);
							}
						}
						else
						{
							// A definition that takes neither path ends the target sequence.
							actor.targetId = -1275692081;
						}
					}
					else
					{
						// An id with no sequence definition ends the target sequence in the same
						// way.
						actor.targetId = -1275692081;
					}
				}
			}

			NodeIterator effectList = new NodeIterator(actor.getLinkedEffects((byte) 14));

			for (SpotAnimData spotAnimData = (SpotAnimData) effectList.next(); spotAnimData != null; spotAnimData = (SpotAnimData) effectList.next())
			{
				if (mode <= 86)
				{
					throw new IllegalStateException();
				}

				// Effects with id -1 are skipped but stay in the list, so they neither count down
				// nor reduce graphicsCount.
				if (spotAnimData.id * 1338996301 != -1)
				{
					if (mode <= 86)
					{
						throw new IllegalStateException();
					}

					// An effect is not stepped until client.cycle reaches its offset, so a delayed
					// effect stays on its frame until then.
					if (client.cycle * 271071563 < -1381954875 * spotAnimData.offset)
					{
						if (mode <= 86)
						{
							return;
						}
					}
					else
					{
						// The spot animation definition names the sequence to play; -1 means there
						// is none, so the effect is removed at once and the graphicsCount change
						// is reported.
						int spotAnimInt = DefinitionLoader.loadDefinition(1338996301 * spotAnimData.id, -1523122796).sequenceId * 1664339371;
						if (spotAnimInt == -1)
						{
							if (mode <= 86)
							{
								throw new IllegalStateException();
							}

							spotAnimData.removeFromList();
							actor.graphicsCount -= -1926186537;
							actor.onGraphicsCountChanged(-1);
						}
						else
						{
							// The frame is clamped so it is never negative before it is used to
							// index durations and compared with the frame count.
							spotAnimData.frame = Math.max(587967313 * spotAnimData.frame, 0) * -876053071;
							LabelHolder spotSeqDef = LazyDefinitionLoader.getSequenceDefinition(spotAnimInt, 1667858505);
							if (null != spotSeqDef && null != spotSeqDef.frames)
							{
								if (mode <= 86)
								{
									throw new IllegalStateException();
								}

								if (!spotSeqDef.hasFlag(-362042647))
								{
									if (mode <= 86)
									{
										return;
									}

									// The same per-frame timer rule as the target sequence
									// applies: the frame only moves on once cycle exceeds its
									// duration.
									spotAnimData.cycle -= 948738839;
									if (spotAnimData.frame * 587967313 < spotSeqDef.frames.length)
									{
										if (mode <= 86)
										{
											throw new IllegalStateException();
										}

										if (spotAnimData.cycle * -1227115687 > spotSeqDef.durations[587967313 * spotAnimData.frame])
										{
											if (mode <= 86)
											{
												throw new IllegalStateException();
											}

											spotAnimData.cycle = -948738839;
											spotAnimData.frame -= 876053071;
											int frame = spotAnimData.frame * 587967313;
											int x = actor.x * 1263197461;
											int y = actor.y * -1883460543;
											boolean isShared;
											if (SoundCache.sharedBuffer == actor)
											{
												if (mode <= 86)
												{
													throw new IllegalStateException();
												}

												isShared = true;
											}
											else
											{
												isShared = false;
											}

											LabelSizeLevel.updateLabelState(spotSeqDef, frame, x, y, isShared, 1044853462);
										}
									}

									// Spot animations never loop: once the frame passes the last
									// one, the effect is removed and graphicsCount is lowered.
									if (spotAnimData.frame * 587967313 >= spotSeqDef.frames.length)
									{
										spotAnimData.removeFromList();
										actor.graphicsCount -= -1926186537;
										actor.onGraphicsCountChanged(-1);
									}
									// continue keeps an effect that took the timed path out of the
									// frame-count path and the removal below.
									continue;
								}
							}

							// A null definition, or one that passes neither hasFlag check, ends up
							// in the final removal branch.
							if (null != spotSeqDef && spotSeqDef.hasFlag(-681879244))
							{
								if (mode <= 86)
								{
									throw new IllegalStateException();
								}

								spotAnimData.frame -= 876053071;
								int frameCount = spotSeqDef.getFrameCount((byte) -36);
								if (587967313 * spotAnimData.frame < frameCount)
								{
									if (mode <= 86)
									{
										throw new IllegalStateException();
									}

									int frame = spotAnimData.frame * 587967313;
									int x = actor.x * 1263197461;
									int y = actor.y * -1883460543;
									boolean isShared;
									if (actor == SoundCache.sharedBuffer)
									{
										if (mode <= 86)
										{
											throw new IllegalStateException();
										}

										isShared = true;
									}
									else
									{
										isShared = false;
									}

									LabelSizeLevel.updateLabelState(spotSeqDef, frame, x, y, isShared, -116635632);
								}
								else
								{
									// On the frame-count path, passing frameCount removes the
									// effect in place of reporting a frame.
									spotAnimData.removeFromList();
									actor.graphicsCount -= -1926186537;
									actor.onGraphicsCountChanged(-1);
								}
							}
							else
							{
								spotAnimData.removeFromList();
								actor.graphicsCount -= -1926186537;
								actor.onGraphicsCountChanged(-1);
							}
						}
					}
				}
			}

			// When moveMode is 1 and holdTicks is positive, and the current tick has reached
			// lastTick and passed startTick, a pause is set. The method then returns before the
			// main animation advances or the pause counts down.
			if (-1 != actor.animationId * -614178723)
			{
				if (mode <= 86)
				{
					return;
				}

				if (actor.animationPause * 1189537915 <= 1)
				{
					if (mode <= 86)
					{
						throw new IllegalStateException();
					}

					if (-524750121 * LazyDefinitionLoader.getSequenceDefinition(-614178723 * actor.animationId, 1134756426).moveMode == 1
							&& actor.holdTicks * -1473501671 > 0)
					{
						if (mode <= 86)
						{
							return;
						}

						if (25524425 * actor.moveEndCycle <= 271071563 * client.cycle)
						{
							if (mode <= 86)
							{
								return;
							}

							if (-223640757 * actor.exactMoveEndCycle < 271071563 * client.cycle)
							{
								if (mode <= 86)
								{
									throw new IllegalStateException();
								}

								actor.animationPause = 1619834547;
								return;
							}
						}
					}
				}
			}

			// The main animation only advances while animationPause is zero; while a pause is
			// running, the frame holds and the countdown at the end lowers the pause.
			if (actor.animationId * -614178723 != -1)
			{
				if (mode <= 86)
				{
					return;
				}

				if (0 == 1189537915 * actor.animationPause)
				{
					if (mode <= 86)
					{
						throw new IllegalStateException();
					}

					LabelHolder seqDef = LazyDefinitionLoader.getSequenceDefinition(actor.animationId * -614178723, 1486121596);
					if (null != seqDef)
					{
						if (mode <= 86)
						{
							return;
						}

						if (!seqDef.hasFlag(-1993449409) && null != seqDef.frames)
						{
							if (mode <= 86)
							{
								throw new IllegalStateException();
							}

							// frameAccumulator and frameSlot are the main animation's counterparts
							// of the target sequence's subCounter and frameIndex.
							actor.frameAccumulator += 143549947;

							if (actor.frameSlot * 965082429 < seqDef.frames.length)
							{
								if (mode <= 86)
								{
									throw new IllegalStateException();
								}

								if (actor.frameAccumulator * -582427341 > seqDef.durations[actor.frameSlot * 965082429])
								{
									if (mode <= 86)
									{
										throw new IllegalStateException();
									}

									actor.frameAccumulator = 143549947;
									actor.frameSlot += 1277346325;
									int frame = actor.frameSlot * 965082429;
									int x = actor.x * 1263197461;
									int y = actor.y * -1883460543;
									boolean isShared;
									if (actor == SoundCache.sharedBuffer)
									{
										if (mode <= 86)
										{
											throw new IllegalStateException();
										}

										isShared = true;
									}
									else
									{
										isShared = false;
									}

									LabelSizeLevel.updateLabelState(seqDef, frame, x, y, isShared, 1754733658);
								}
							}

							// Past the last frame, frameSlot is pulled back by an amount taken
							// from skipCount and remainingTicks counts a loop. Unlike the target
							// sequence, the animation then ends instead of restarting: animationId
							// is cleared and animationChanged(-1) is called when remainingTicks
							// reaches totalLength or frameSlot falls outside the frames.
							if (actor.frameSlot * 965082429 >= seqDef.frames.length)
							{
								actor.frameSlot -= seqDef.skipCount * 1198500477;
								actor.remainingTicks -= 1691089051;
								if (actor.remainingTicks * -248982931 >= seqDef.totalLength * -1041319035)
								{
									if (mode <= 86)
									{
										return;
									}

									actor.animationId = 706841611;
									actor.animationChanged(-1);
								}
								else if (actor.frameSlot * 965082429 >= 0)
								{
									if (mode <= 86)
									{
										return;
									}

									if (actor.frameSlot * 965082429 < seqDef.frames.length)
									{
										int frame = actor.frameSlot * 965082429;
										int x = actor.x * 1263197461;
										int y = actor.y * -1883460543;
										boolean isShared;
										if (actor == SoundCache.sharedBuffer)
										{
											if (mode <= 86)
											{
												throw new IllegalStateException();
											}

											isShared = true;
										}
										else
										{
											isShared = false;
										}

										LabelSizeLevel.updateLabelState(seqDef, frame, x, y, isShared, 1432594775);
									}
									else
									{
										if (mode <= 86)
										{
											throw new IllegalStateException();
										}

										actor.animationId = 706841611;
										actor.animationChanged(-1);
									}
								}
								else
								{
									actor.animationId = 706841611;
									actor.animationChanged(-1);
								}
							}

							// Only this timed path copies flagResult into dirty; the frame-count
							// path leaves it cleared.
							actor.dirty = seqDef.flagResult;
						}
						else if (seqDef.hasFlag(-813688852))
						{
							if (mode <= 86)
							{
								throw new IllegalStateException();
							}

							actor.frameSlot += 1277346325;
							int frameCount = seqDef.getFrameCount((byte) -10);
							if (actor.frameSlot * 965082429 < frameCount)
							{
								if (mode <= 86)
								{
									return;
								}

								int frame = actor.frameSlot * 965082429;
								int x = 1263197461 * actor.x;
								int y = actor.y * -1883460543;
								boolean isShared;
								if (SoundCache.sharedBuffer == actor)
								{
									if (mode <= 86)
									{
										return;
									}

									isShared = true;
								}
								else
								{
									isShared = false;
								}

								LabelSizeLevel.updateLabelState(seqDef, frame, x, y, isShared, -817555687);
							}
							else
							{
								actor.frameSlot -= seqDef.skipCount * 1198500477;
								actor.remainingTicks -= 1691089051;
								if (actor.remainingTicks * -248982931 >= seqDef.totalLength * -1041319035)
								{
									if (mode <= 86)
									{
										throw new IllegalStateException();
									}

									actor.animationId = 706841611;
									actor.animationChanged(-1);
								}
								else if (actor.frameSlot * 965082429 >= 0)
								{
									if (mode <= 86)
									{
										return;
									}

									if (actor.frameSlot * 965082429 < frameCount)
									{
										int frame = actor.frameSlot * 965082429;
										int x = actor.x * 1263197461;
										int y = actor.y * -1883460543;
										boolean isShared;
										if (actor == SoundCache.sharedBuffer)
										{
											if (mode <= 86)
											{
												throw new IllegalStateException();
											}

											isShared = true;
										}
										else
										{
											isShared = false;
										}

										LabelSizeLevel.updateLabelState(seqDef, frame, x, y, isShared, -1598209712);
									}
									else
									{
										actor.animationId = 706841611;
										actor.animationChanged(-1);
									}
								}
								else
								{
									actor.animationId = 706841611;
									actor.animationChanged(-1);
								}
							}
						}
						else
						{
							// A definition that takes neither path ends the main animation.
							actor.animationId = 706841611;
							actor.animationChanged(-1);
						}
					}
					else
					{
						// A missing definition for animationId ends the animation the same way.
						actor.animationId = 706841611;
						actor.animationChanged(-1);
					}
				}
			}

			// The countdown runs on every cycle that the pause is positive, including cycles in
			// which the main animation held its frame.
			if (actor.animationPause * 1189537915 > 0)
			{
				if (mode <= 86)
				{
					throw new IllegalStateException();
				}

				actor.animationPause -= 1619834547;
			}
		}
		catch (RuntimeException e)
		{
			// Any RuntimeException is rethrown wrapped with a short tag by ExceptionWrapper.wrap;
			// the other methods use the same pattern.
			throw ExceptionWrapper.wrap(e, "oh.jf(" + ')');
		}
	}

	/**
	 * One cycle of the actors of the top-level view and its sub-worlds: each
	 * sub-world steps towards its waypoint; then in the view and in each sub-world's view, every
	 * player and NPC moves, turns and picks its movement sequence (NumberUtil.updateMovement)
	 * before its sequences advance (updateActor); then the view's overhead texts count down.
	 */
	static void updateActors(Actor view)
	{
		// Only the slots listed in subWorldIndices up to subWorldCount are visited, and null slots
		// are skipped.
		for (int i = 0; i < view.subWorldCount * 1124408595; ++i)
		{
			ArchiveProvider subWorld = view.subWorlds[view.subWorldIndices[i]];
			if (subWorld != null)
			{
				subWorld.stepTowardWaypoint((short) 2000);
			}
		}

		// Every sub-world has stepped before any actor in any view moves.
		updateViewActors(view);
		for (int i = 0; i < view.subWorldCount * 1124408595; ++i)
		{
			ArchiveProvider subWorld = view.subWorlds[view.subWorldIndices[i]];
			if (subWorld != null)
			{
				updateViewActors(subWorld.worldView);
			}
		}
	}

	/** The players in view, then the NPCs, each moved and then animated; then the overhead texts. */
	static void updateViewActors(Actor view)
	{
		PlayerSyncReader players = view.playerIndexList;
		for (int i = 0; i < players.activeCount * 1390831493; ++i)
		{
			// Player slots come from playerIndexList's activeIndices up to activeCount, and empty
			// slots are skipped.
			BufferUtils player = view.players[players.activeIndices[i]];
			if (player != null)
			{
				// Movement runs before updateActor, so the frames reported this cycle carry the
				// actor's updated x and y.
				player.updateMovement(view);
				updateActor(player, (byte) 127);
			}
		}

		for (int i = 0; i < view.npcCount * -959579827; ++i)
		{
			SceneActor npc = view.npcs[view.npcIndices[i]];
			if (npc != null)
			{
				npc.updateMovement(view);
				updateActor(npc, (byte) 127);
			}
		}

		// Overhead counters tick only after every player and NPC in this view has been updated.
		EffectType.tickCounters(view, (byte) 12);
	}

	ActorUpdater()
	{
	}

	/**
	 * The result equals 1.0075567 minus 75.56675 divided by (10075 minus zoom), and extra is not
	 * used. Zoom 75 gives 1.0, zoom 0 gives about 1.0000563, and the value falls as zoom nears
	 * 10075. At exactly 10075 the float division gives negative infinity and does not throw.
	 */
	static final float computeScale(int zoom, int extra)
	{
		try
		{
			float denominator = 10075.0F - zoom;
			return (denominator * 1.0075567F - 75.56675F) / denominator;
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrap(e, "oh.ag(" + ')');
		}
	}
}
