/*
 * Collects received bytes as ints in a Vector and finds and removes complete frames. findFrame
 * looks for the first frame matching a message type and status, and records its position in
 * frameStart and frameLength. extractPayload trusts those fields, so it may run only after
 * findFrame returns 1.
 */
package app.bluetooth;

import java.util.Vector;

public class FrameBuffer{
	public int frameStart = 0;
	public int frameLength = 0;
	public int frameCount = 0;
	public Vector<Integer> buffer = new Vector<Integer>();

	public FrameBuffer() {
	}
	
	// Removes the found frame from the buffer and returns its payload.
	public int[] extractPayload() {
		int sPos = frameStart, ePos, len=frameLength;
		int[] f= new int[len];
		
		for(int i=0; i<len; ++i)
			f[i] = buffer.elementAt(sPos+i);
		ePos = frameStart + frameLength;
    	// Removing at sPos each time works because every removal shifts the rest of the frame down
    	// into that index.
    	for(int i=frameStart; i<ePos; ++i)
    		buffer.remove(sPos);

    	// Payload length is bytes 4-5 little-endian; for example, length 3 means a 13-byte frame,
    	// and frame bytes 8 to 10 are returned.
    	ePos = (f[5] << 8) | f[4];
    	int[] p = new int[ePos];
    	System.arraycopy(f, 8, p, 0, ePos);
   		
   		return p;
	}
	
	/*
		Finds a frame in a buffer.
	
		If a frame is found:
		
		1. 1 will be returned.
		2. frameStart within the data buffer will be set.
		3. frameLength will be set to the length of the whole frame.
	
		Otherwise 0 will be returned.
	
		A frame looks like this (byte offsets):
	
		0     3        4-5            6     7        8..       last
		---------------------------------------------------------
		0x68  MsgType  Length (LE)    0x68  Status   Payload   0x16
	
		The whole frame is the payload length plus 10 bytes.
	*/
    public int findFrame(int msgT, int status){
		int vecLen;
		int pos, tailPos;
		int theByte0, theByteStop;
		int mType, frameStatus, frameLen = 0;
		boolean frameFound;
		
		vecLen = buffer.size();
			
		// We need at least 11 bytes for a header
		// and footer plus a data byte.
		if(11 > vecLen)
			return 0;
		
		frameFound = false;
		// Stopping 10 short keeps pos+7 inside the buffer.
		tailPos = vecLen-10;
		
		for(pos=0; pos<=tailPos; ++pos) {
			try{
				theByte0 = buffer.elementAt(pos);
				theByteStop = buffer.elementAt(pos+6);
				mType = buffer.elementAt(pos+3);
				frameStatus = buffer.elementAt(pos+7);
			}
			catch(Exception e){
				break;
			}
			
			if(104 == theByte0 && 104 == theByteStop && msgT == mType && status == frameStatus){						
				frameLen = (buffer.elementAt(pos+4) | (buffer.elementAt(pos+5) << 8)) + 10;
				// A header whose declared length runs past the buffered bytes is skipped, so
				// scanning goes on and the frame can match on a later call.
				if(pos+frameLen > buffer.size())
					continue;
				try{
					theByte0 = buffer.elementAt(pos);
					theByteStop = buffer.elementAt(pos+6);
					int stopByte = buffer.elementAt((pos+frameLen-1));
					if(104 == theByte0 && 104 == theByteStop && 22 == stopByte){
						frameFound = true;
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			if(frameFound)	break;
		}
		
		if(frameFound) {
			frameStart = pos;
			frameLength = frameLen;
			return 1;
		}
		else
			return 0;
	}
}
