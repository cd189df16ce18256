/*
 * Owns the client's outgoing packet queue and socket, and exposes both through the RSPacketWriter
 * accessors. Packets enter through queueNode, either directly or through sendPacket and
 * queuePacket. queueNode posts a PacketSent event, links the packet and adds its length to
 * bufferSize. flushQueue later copies as many packets as fit into the 5000-byte buffer and writes
 * them in one socket call. Several setters and closers share the single socket field; the closing
 * ones call closeStream before nulling it. The static helpers for viewport bounds and camera
 * script opcodes use none of the instance state.
 */
package unnamed;

import java.io.IOException;

import net.runelite.api.packets.PacketBufferNode;
import net.runelite.rs.api.RSAbstractSocket;
import net.runelite.rs.api.RSBuffer;
import net.runelite.rs.api.RSClient;
import net.runelite.rs.api.RSIsaacCipher;
import net.runelite.rs.api.RSIterableNodeDeque;
import net.runelite.rs.api.RSPacketBuffer;
import net.runelite.rs.api.RSPacketBufferNode;
import net.runelite.rs.api.RSPacketWriter;
import net.runelite.rs.api.RSServerPacket;
import net.unethicalite.api.events.PacketSent;

public class PacketWriter implements RSPacketWriter
{

	/**
	 * Null means no connection; flushQueue and the closing methods do nothing then.
	 */
	AbstractSocketStream socket;


	/**
	 * Holds OutgoingPacket nodes in send order; flushQueue always takes from the head.
	 */
	NodeDeque queue=new NodeDeque();


	/**
	 * Total bytes waiting in queue, kept scaled; getBufferSize and setBufferSize convert it.
	 * queueNode adds each packet's scaled length and flushQueue subtracts the same amount, so the
	 * total stays matched to the queue.
	 */
	int bufferSize=0;


	/**
	 * Staging area for one flush; a packet longer than the space left waits for a later flush.
	 */
	PacketBuffer buffer=new PacketBuffer(5000);


	public IsaacCipher isaacCipher;

	/** Deciphers the opcodes the server sends; the login seeds it. */
	IsaacCipher serverCipher;


	int pendingWrites;

	int queuedBytes;


	int serverPacketLength;


	Opcode secondLastServerPacket;

	ByteBuffer2 packetBuffer=new ByteBuffer2(40000);


	boolean open;

	Opcode lastServerPacket;


	Opcode serverPacket=null;


	Opcode thirdLastServerPacket;

	static final float DEFAULT_RATE=200.0f;


	static final int SIXTEEN_BIT_LIMIT=0x10000;


	static final int MAX_QUEUED_PACKETS=20;


	void closeSocket(){
		if(null!=socket){
			socket.closeStream((short)-7990);
			socket=null;
		}
	}


	/**
	 * Returns the low seven bits, 0 to 127; for example, 300 gives 44, since 300 is 256 plus 44.
	 */
	public static int maskSevenBits(long value){
		try{
			return (int)(value>>>0&127L);
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ev.aq("+')');
		}
	}


	// copies as many queued packets as fit into the buffer and writes them to the socket
	final void flushQueue(int guard) throws IOException{
		try{
			if(null!=socket){
				if(guard==383751665){
					throw new IllegalStateException();
				}
				// Nothing is written while the queue is empty. The offset is reset so each flush
				// starts at the front of the buffer.
				if(bufferSize*-2122551751>0){
					if(guard==383751665){
						throw new IllegalStateException();
					}
					buffer.offset=0;
					while (true){
						OutgoingPacket packet=(OutgoingPacket)queue.firstNode();
						if(null==packet){
							if(guard==383751665){
								throw new IllegalStateException();
							}
							break;
						}
						// Fit test of the packet's recorded length against the room left. For
						// example, with 4800 of 5000 bytes used, a 300-byte packet stops the loop
						// and stays at the head, so send order is kept for the next flush.
						if(-95056223*packet.index<=buffer.data.length-buffer.offset*-57914867){
							buffer.writeBytes(packet.buffer.data,0,-95056223*packet.index,-1767088229);
							// Unlinking and releasing happen only after the copy, because the copy
							// reads packet.buffer.data.
							bufferSize-=1024926633*packet.index;
							packet.removeFromList();
							packet.buffer.releaseArray(1043819053);
							packet.pushToPool(-85425751);
						}else{
							if(guard==383751665){
								return;
							}
							break;
						}
					}
					// All copied packets go out in a single write, after which pendingWrites is
					// cleared.
					socket.writeBytesFlagged(buffer.data,0,-57914867*buffer.offset,-1868798858);
					pendingWrites=0;
					return;
				}
			}
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ev.ad("+')');
		}
	}


	/**
	 * Posts PacketSent before linking. It then records the packet's written length, buffer.offset,
	 * into index before rewinding the offset to 0. Rewinding first would lose the length, and
	 * flushQueue copies from offset 0 using that index.
	 */
	public final void queueNode(OutgoingPacket packet,byte flag){
		addNode(packet);
		try{
			queue.linkLast(packet);
			packet.index=packet.buffer.offset*175759341;
			packet.buffer.offset=0;
			bufferSize+=packet.index*1024926633;
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ev.ag("+')');
		}
	}


	void clearSocket(){
		socket=null;
	}


	void closeAndClear(int guard){
		try{
			if(null!=socket){
				// Guard values at or below this bound throw instead of closing.
				if(guard<=-1042232384){
					throw new IllegalStateException();
				}
				socket.closeStream((short)8067);
				socket=null;
			}
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ev.ap("+')');
		}
	}


	void dropSocket(int guard){
		try{
			socket=null;
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ev.an("+')');
		}
	}


	AbstractSocketStream getSocketOrNull(int guard){
		try{
			return socket;
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ev.aj("+')');
		}
	}


	void setSocket(AbstractSocketStream socket){
		this.socket=socket;
	}


	/**
	 * Drops queued packets without sending them and zeroes bufferSize so the total matches the
	 * now-empty queue; clearQueue, resetQueueByte and resetWriteCount do the same.
	 */
	final void resetQueue(){
		queue.clearNodes();
		bufferSize=0;
	}


	final void clearQueue(){
		queue.clearNodes();
		bufferSize=0;
	}


	final void resetQueueByte(byte guard){
		try{
			queue.clearNodes();
			bufferSize=0;
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ev.aq("+')');
		}
	}


	void  setSocketAlt(AbstractSocketStream socket){this.socket=socket;}


	void setSocketRef(AbstractSocketStream socket){this.socket=socket;}


	void releaseSocketIfPresent(){
		if(null!=socket){
			socket.closeStream((short)-29753);
			socket=null;
		}
	}


	AbstractSocketStream peekSocket(){
		return socket;
	}


	/**
	 * The socket starts null; one of the setters must supply it before flushQueue can write.
	 */
	PacketWriter(){
		serverPacketLength=0;
		open=true;
		queuedBytes=0;
		pendingWrites=0;
	}


	AbstractSocketStream getActiveSocket(){
		return socket;
	}


	AbstractSocketStream getCurrentSocket(){
		return socket;
	}


	final void resetWriteCount(){
		queue.clearNodes();
		bufferSize=0;
	}


	void setSocketWithFlag(AbstractSocketStream socket,short guard){
		try{
			this.socket=socket;
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ev.ak("+')');
		}
	}


	// picks a zoom for the viewport height and fills black bars when the aspect ratio is out of range
	static final void setViewportBounds(int x,int y,int width,int height,boolean drawBorders,int guard){
		try{
			// Width and height are raised to at least 1 so the scale divisions below never divide
			// by zero.
			if(width<1){
				width=1;
			}
			if(height<1){
				height=1;
			}
			// Zoom is interpolated over heights 334 to 434. For example, height 384 gives an
			// offset of 50, so zoom is halfway from zoomHeight to zoomWidth. Shorter heights use
			// zoomHeight, and heights of 434 or more use zoomWidth.
			int heightOffset=height-334;
			int zoom;
			if(heightOffset<0){
				if(guard==-408274121){
					throw new IllegalStateException();
				}
				zoom=client.zoomHeight;
			}else if(heightOffset>=100){
				if(guard==-408274121){
					return;
				}
				zoom=client.zoomWidth;
			}else {
				zoom=(client.zoomWidth-client.zoomHeight)*heightOffset/100+client.zoomHeight;
			}
			// Derives the scale for this aspect ratio; if it falls outside the min/max range, it
			// is clamped and zoom is recomputed from the clamped scale.
			int scale=512*(height*zoom)/(334*width);
			if(scale<client.zoomHeightMin){
				if(guard==-408274121){
					return;
				}
				scale=client.zoomHeightMin;
				zoom=334*(width*scale)/(height*512);
				if(zoom>client.zoomWidthMax){
					if(guard==-408274121){
						return;
					}
					zoom=client.zoomWidthMax;
					// When zoom also hits its limit, the view is too wide, so half the unused
					// width becomes a bar on each side; x and width then shrink to the inner area.
					int border=(width-zoom*512*height/(334*scale))/2;
					if(drawBorders){
						if(guard==-408274121){
							throw new IllegalStateException();
						}
						Rasterizer2.resetClip();
						Rasterizer2.fillRectangle(x,y,border,height,-16777216);
						Rasterizer2.fillRectangle(x+width-border,y,border,height,-16777216);
					}
					x+=border;
					width-=border*2;
				}
			}else if(scale>client.zoomHeightMax){
				if(guard==-408274121){
					return;
				}
				scale=client.zoomHeightMax;
				zoom=width*scale*334/(height*512);
				if(zoom<client.zoomWidthMin){
					if(guard==-408274121){
						return;
					}
					zoom=client.zoomWidthMin;
					// Same idea for a view too tall: half the unused height becomes a bar at the
					// top and bottom.
					int border=(height-width*(334*scale)/(512*zoom))/2;
					if(drawBorders){
						if(guard==-408274121){
							throw new IllegalStateException();
						}
						Rasterizer2.resetClip();
						Rasterizer2.fillRectangle(x,y,width,border,-16777216);
						Rasterizer2.fillRectangle(x,y+height-border,width,border,-16777216);
					}
					y+=border;
					height-=border*2;
				}
			}
			client.viewportZoom=zoom*height/334*370435901;
			// The viewport is resized only when width or height actually changed; the offsets and
			// sizes are stored afterwards either way.
			if(-769669001*client.viewportWidth==width){
				if(guard==-408274121){
					return;
				}
				if(client.viewportHeight*1941814151!=height){
					if(guard==-408274121){
						throw new IllegalStateException();
					}
					Util.resizeViewport(width,height,-185854113);
				}
			}else {
				Util.resizeViewport(width,height,-185854113);
			}
			client.viewportOffsetX=x*650479503;
			client.viewportOffsetY=339931015*y;
			client.viewportWidth=width*427594055;
			client.viewportHeight=height*2139560503;
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ev.jm("+')');
		}
	}

	/**
	 * Handles camera script opcodes on the shared int stack and returns 1 when it handled the
	 * opcode, or 2 for any other opcode. 5504 pops pitch and yaw, 5505 and 5506 push the pitch and
	 * yaw targets, 5530 pops a camera setting and clamps negatives to 0, and 5531 pushes that
	 * setting.
	 */
	static int executeVarOp(int opcode,ScriptArgs script,boolean fromScript,int guard){
		try{
			if(5504==opcode){
				if(guard<=-1536463175){
					throw new IllegalStateException();
				}
				CurvePoint.instanceCount-=1207227662;
				// Pitch and yaw come from two consecutive slots. They are popped even when the
				// camera is locked, so the stack stays balanced.
				int pitch=ExecutionStack.intStack[CurvePoint.instanceCount*-408274121];
				int yaw=ExecutionStack.intStack[1+-408274121*CurvePoint.instanceCount];
				if(!client.cameraLocked){
					if(guard<=-1536463175){
						throw new IllegalStateException();
					}
					client.cameraPitchTarget=156043641*pitch;
					// The pitch listener runs after the pitch target changes and before the yaw
					// target is set.
					client.onCameraPitchTargetChanged(-1);
					client.cameraYawTarget=yaw*457383485;
				}
				return 1;
			}
			if(5505==opcode){
				if(guard<=-1536463175){
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount+=603613831)*-408274121-1]=client.cameraPitchTarget*575410377;
				return 1;
			}
			if(opcode==5506){
				if(guard<=-1536463175){
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount+=603613831)*-408274121-1]=client.cameraYawTarget*-781326059;
				return 1;
			}
			if(opcode==5530){
				if(guard<=-1536463175){
					throw new IllegalStateException();
				}
				int value=ExecutionStack.intStack[(CurvePoint.instanceCount-=603613831)*-408274121];
				if(value<0){
					value=0;
				}
				client.cameraSetting=value*-2139807269;
				return 1;
			}
			if(5531==opcode){
				if(guard<=-1536463175){
					throw new IllegalStateException();
				}
				ExecutionStack.intStack[(CurvePoint.instanceCount+=603613831)*-408274121-1]=client.cameraSetting*-1684016557;
				return 1;
			}
			return 2;
		}
		catch(RuntimeException exception){
			throw ExceptionWrapper.wrap(exception,"ev.by("+')');
		}
	}

	@Override
	public void queuePacket(PacketBufferNode node){
		// Marks the buffer automated, then takes the same path as sendPacket.
		node.getPacketBuffer().setAutomated(true);
		sendPacket((RSPacketBufferNode)node);
	}

	/**
	 * Posts PacketSent on the client's callbacks; queueNode calls this first, so subscribers see
	 * every packet as it is queued.
	 */
	public void addNode(RSPacketBufferNode node){
		((RSClient)ClientHolder.instance).getCallbacks().post(new PacketSent(node));
	}

	public RSAbstractSocket getSocket(){
		return socket;
	}

	public RSIterableNodeDeque getQueuedPackets(){
		return queue;
	}

	public int getBufferSize(){
		return bufferSize*-2122551751;
	}

	public void setBufferSize(int size){
		bufferSize=size*731979785;
	}

	public RSBuffer getBuffer(){
		return buffer;
	}

	@Override
	public RSIsaacCipher getIsaacCipher(){
		return isaacCipher;
	}

	@Override
	public RSPacketBuffer getPacketBuffer(){
		return packetBuffer;
	}

	@Override
	public RSServerPacket getServerPacket(){
		return serverPacket;
	}

	public void setServerPacket(RSServerPacket packet){
		// A packet that is not an Opcode throws ClassCastException here.
		serverPacket=(Opcode)packet;
	}

	@Override
	public int getServerPacketLength(){
		return serverPacketLength*-870602463;
	}

	public void setServerPacketLength(int length){
		serverPacketLength=length*220404449;
	}

	public int getPendingWrites(){
		return pendingWrites*1102504087;
	}

	public void setPendingWrites(int count){
		pendingWrites=count*-464871641;
	}

	public void sendPacket(RSPacketBufferNode node){

		queueNode((OutgoingPacket) node,(byte)36);
	}
}
