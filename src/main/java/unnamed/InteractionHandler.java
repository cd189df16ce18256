/*
 * Turns a widget's edit callbacks into MenuEvents on the shared event queue, and holds static
 * helpers for coin text, clan-member action packets and frame swapping. Each of the four listener
 * callbacks builds a MenuEvent bound to the widget only when the widget is non-null and the store
 * it checks has non-null objects. It then passes that store's objects as the event arguments and
 * appends the event to the queue returned by VarpBits.getEventQueue. The static helpers are
 * independent of the widget: formatCoins picks a colour tier, sendWidgetAction queues an
 * enciphered packet on client.packetWriter, and rearrangeFrames queues fade tasks on
 * SelectionManager.actions.
 */
package unnamed;

import java.util.ArrayList;

final class InteractionHandler implements EditListener
{
	static final int MAX_LIST_SIZE=2000;


	/**
	 * May be null; each callback tests it before touching any store, so a handler built with null
	 * never queues an event.
	 */
	final Widget2 widget;


	static final int CHANNEL_TWO=2;


	public static final int OPTION_COUNT=14;


	@Override
	public void onStop(){
		if(null!=widget&&widget.getStore(-128318555).objects!=null){
			// The event only waits on the queue here; whatever drains that queue runs it later,
			// not this call.
			MenuEvent event=new MenuEvent();
			event.setWidget(widget,1306990802);
			event.setArgs(widget.getStore(-413155740).objects,(byte)18);
			VarpBits.getEventQueue(115971243).add(event);
		}
	}

	@Override
	public void onIndex(int index){
		try{
			if(null!=widget){
				// Only indexes above this bound reach the store check, so smaller indexes never
				// queue an event.
				if(index<=2053770824){
					return;
				}
				if(widget.getStore(1228771596).objects!=null){
					if(index<=2053770824){
						throw new IllegalStateException();
					}
					MenuEvent event;
					(event=new MenuEvent()).setWidget(widget,-405655666);
					event.setArgs(widget.getStore(-164118622).objects,(byte)18);
					VarpBits.getEventQueue(115971243).add(event);
				}
			}
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ex.aq("+')');
		}
	}

	@Override
	public void onTick(){
		if(null!=widget&&widget.getStore(235089770).objects!=null){
			MenuEvent event=new MenuEvent();
			event.setWidget(widget,-2076019843);
			event.setArgs(widget.getStore(835548093).objects,(byte)18);
			VarpBits.getEventQueue(115971243).add(event);
		}
	}

	@Override
	public void onStart(){
		if(null!=widget&&widget.getStore(325222756).objects!=null){
			MenuEvent event=new MenuEvent();
			event.setWidget(widget,-335252573);
			event.setArgs(widget.getStore(880599276).objects,(byte)18);
			VarpBits.getEventQueue(115971243).add(event);
		}
	}


	/**
	 * Chooses one of three tiers by amount, using integer division: 99999 gives yellow "99999";
	 * 2500000 gives white 2500 plus thousandsSuffix; 25000000 gives green 25 plus millionsSuffix.
	 * Truncation means 1999999 shows as 1999 thousands, and negative amounts fall into the first
	 * tier.
	 */
	static final String formatCoins(int amount,int guard){
		try{
			if(amount<100000){
				if(guard<=1957149133){
					throw new IllegalStateException();
				}
				return "<col=ffff00>"+amount+"</col>";
			}
			if(amount<10000000){
				if(guard<=1957149133){
					throw new IllegalStateException();
				}
				return "<col=ffffff>"+amount/1000+Strings.thousandsSuffix+"</col>";
			}
			return "<col=00ff80>"+amount/1000000+Strings.millionsSuffix+"</col>";
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ex.ah("+')');
		}
	}


	static final void sendWidgetAction(int storeIndex,int memberIndex,int guard){
		try{
			// A negative storeIndex selects CharCodec.guestClanChannel. A packet is sent only for
			// an in-range member whose rsRank is -1. Anything else sends nothing.
			FileStore store= storeIndex>=0? client.clanChannels[storeIndex] :CharCodec.guestClanChannel;
			if(null!=store){
				if(guard>=1621732563){
					throw new IllegalStateException();
				}
				if(memberIndex>=0){
					// Indexes at or past store.size are ignored, so a stale memberIndex sends
					// nothing rather than failing in get.
					if(memberIndex<store.size(-2137089051)){
						ClanMember member=(ClanMember)store.clanMembers.get(memberIndex);
						if(member.rsRank!=-1){
							if(guard>=1621732563){
								return;
							}
							return;
						}
						String name=member.username.getDisplayName(506898630);
						// The packet is enciphered with the writer's isaacCipher and only queued
						// here; it goes out when PacketWriter.flushQueue next drains the queue.
						OutgoingPacket packet=ChatState.newBuffer(PacketType.clanMemberAction,client.packetWriter.isaacCipher,(short)9214);
						// The first byte is the size of the rest: 1 byte for storeIndex plus 2
						// bytes for memberIndex gives the 3, plus the encoded length of name.
						packet.buffer.writeByte(3+NumberUtil.encodedLength(name,574219517),134707756);
						packet.buffer.writeByte(storeIndex,-2048026278);
						packet.buffer.writeShort(memberIndex,-818700792);
						packet.buffer.writeStringValue(name,1582910650);
						client.packetWriter.queueNode(packet,(byte)78);
						return;
					}
					if(guard>=1621732563){
						throw new IllegalStateException();
					}
				}
			}
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ex.os("+')');
		}
	}


	/**
	 * Acts only when activeNodes has more than one entry and both of its first two entries are
	 * non-null with ready requests; otherwise nothing changes. When it acts, it sets the screen
	 * bounds, queues a song swap, and queues a group that runs a delayed fade-in and a delayed
	 * fade-out together.
	 */
	public static void rearrangeFrames(int x,int y,int width,int height,int guard){
		try{
			if(SelectionManager.activeNodes.size()>1){
				if(guard!=1115336218){
					throw new IllegalStateException();
				}
				if(SelectionManager.activeNodes.get(0)!=null){
					if(guard!=1115336218){
						return;
					}
					if(((ComponentData)SelectionManager.activeNodes.get(0)).request.isReady((byte)100)){
						if(guard!=1115336218){
							throw new IllegalStateException();
						}
						if(SelectionManager.activeNodes.get(1)!=null){
							if(guard!=1115336218){
								throw new IllegalStateException();
							}
							if(((ComponentData)SelectionManager.activeNodes.get(1)).request.isReady((byte)100)){
								if(guard!=1115336218){
									throw new IllegalStateException();
								}
								TextUtils.setScreenBounds(x,y,width,height,(byte)-100);
								SelectionManager.actions.add(new SwapSongTask(null));
								ArrayList tasks=new ArrayList();
								tasks.add(new DelayFadeTask(new FadeInTask(null,1,false,-950072303*SelectionManager.modeValue),SelectionManager.pendingY*1265911605));
								tasks.add(new DelayFadeTask(new FadeOutTask(null,0,false,SelectionManager.pendingX*664447525),554380341*SelectionManager.selectedCount));
								SelectionManager.actions.add(new ConcurrentTaskGroup(null,tasks));
								if(SelectionManager.selected.get(0)!=null){
									if(guard!=1115336218){
										throw new IllegalStateException();
									}
									if(SelectionManager.selected.get(1)!=null){
										// The old first entry is saved before index 0 is
										// overwritten, because index 1 then receives it.
										ComponentData first=(ComponentData)SelectionManager.selected.get(0);
										SelectionManager.selected.set(0,SelectionManager.activeNodes.get(1));
										SelectionManager.selected.set(1,first);
									}
								}
							}
						}
					}
				}
			}
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ex.aj("+')');
		}
	}


	/**
	 * The widget is kept as given, null included, and never replaced.
	 */
	InteractionHandler(Widget2 widget){
		this.widget=widget;
	}
}
