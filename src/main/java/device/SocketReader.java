/*
 * Assembles framed replies from a BlueSocket's input stream in the socket's shared buffer. Each
 * chunk of up to 1024 bytes is appended at readCount. Once five bytes are present, a frame that
 * starts with 'A' 'F' gets its big-endian length from bytes 2 and 3, and it is complete when
 * readCount reaches that length plus 6. A complete frame sets readPos to its size, clears
 * writeLock and calls lockMode(3), handing the data to other BlueSocket code. The loop ends on end
 * of stream or an I/O error, closing the socket.
 */
package device;

import android.util.Log;

import java.io.IOException;

/**
 * 读数据线程
 */
public final class SocketReader extends Thread {
	public BlueSocket blueSocket;
	public byte[] buffer = new byte[1024];

	public SocketReader(BlueSocket blueSocket) {
		super();


		this.blueSocket = blueSocket;
		setPriority(MAX_PRIORITY);
	}

	public void run() {
		blueSocket.receiving = true;
		blueSocket.readPos = 0;
		blueSocket.readCount = 0;
		blueSocket.dataLen = 0;

		outer:
		while ((blueSocket.connected) && (blueSocket.receiving)) {
			try {
				// 收完一幀後才重新檢查連接狀態
				while (true) {
					int len = 0;

					Log.d("BlueSocket","starting receive data...");

					len = blueSocket.inputStream.read(buffer, 0, 1024);
					if (len < 0) {
						// The remote side closed the stream; close the socket and end this thread.
						blueSocket.close();
						break outer;
					}

					Log.d("BlueSocket", "len::" + len + ">>>miBufDataSite::" + blueSocket.readPos);

					// Data is appended only while readPos is 0; bytes read while an earlier frame
					// awaits decoding are discarded, so the consumer must reset readPos.
					if (len > 0 && blueSocket.readPos==0) {//数据
						blueSocket.readCount += len;
						// bufferSize is static, so every BlueSocket shares the grown size; each
						// growth keeps the old contents and adds 1024 bytes.
						if (blueSocket.readCount > BlueSocket.bufferSize) {//如果缓冲器满了，扩充缓冲区大小,以标准拍数为增长幅度
							byte[] bData = new byte[BlueSocket.bufferSize];
							System.arraycopy(blueSocket.buffer, 0, bData, 0, bData.length);
							BlueSocket.bufferSize += 1024;
							blueSocket.buffer = new  byte[BlueSocket.bufferSize];
							System.arraycopy(bData, 0, blueSocket.buffer, 0, bData.length);
						}
						System.arraycopy(buffer, 0, blueSocket.buffer, blueSocket.readCount - len, len);
						if (blueSocket.readCount >= 5) {
							if (blueSocket.dataLen == 0) {
								if ((((char) blueSocket.buffer[0]) & 0xff) == 'A' && (((char) blueSocket.buffer[1]) & 0xff) == 'F')//檢查頭碼是否有AF
								{  //第3、4個byte為資料長度

									Log.d("BlueSocket","lenH::" + (((char) blueSocket.buffer[2])&0xff) + ">>>lenL::" + (((char) blueSocket.buffer[3]) & 0xff));
									// Example: bytes 2 and 3 of 0x01 and 0x20 give 256 + 32 = 288,
									// so the frame is complete once 294 bytes have arrived.
									blueSocket.dataLen = ((((char) blueSocket.buffer[2]) & 0xff) << 8) + (((char) blueSocket.buffer[3]) & 0xff);

									Log.d("BlueSocket", "dataLen::" + blueSocket.dataLen);

									if (blueSocket.readCount >= blueSocket.dataLen + 6) {
										blueSocket.waitingReply=true;
									} else {
										blueSocket.waitingReply=false;
									}
								} else {
									// Without the AF header, everything collected so far is
									// dropped and collection starts again.
									blueSocket.dataLen = 0;
									blueSocket.readCount = 0;
								}
							}
							
							if (blueSocket.waitingReply) {
								blueSocket.waitingReply=false;
							} else {
								// When the length is known but fewer than dataLen + 6 bytes have
								// arrived, continue reads more before handing the frame over.
								if(blueSocket.dataLen != 0 && blueSocket.readCount >= blueSocket.dataLen + 6) {
									blueSocket.dataLen = 0;
								}else {
									continue;
								}
							}
							
							blueSocket.lockMode((byte) 3);
							blueSocket.lastRecvTime += blueSocket.readCount;

							if (blueSocket.buffer != null) {
								Log.d("BlueSocket", "iReadCnt::" + blueSocket.readCount);

								blueSocket.readPos = blueSocket.readCount;//等待解碼資料總byte
								blueSocket.readCount = 0;
								blueSocket.dataLen = 0;
								blueSocket.writeLock = false;
							}
							continue outer;
						}
					}
				}

			} catch (IOException e) {
				Log.e("BlueSocket", "IOException e" + e.toString());
				blueSocket.close();
				break;
			}
		}
	}
}
