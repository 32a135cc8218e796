/*
 * Forwards file operations to the native service named "file_transfer" through
 * mServiceManagerNative. Every request parcel starts with a transaction code, followed by that
 * command's arguments, and goes through transact, which checks the leading status word of the
 * reply. pushFile sends a local file as numbered parts of up to 100KB, with a flag on the final
 * part. pullFile first asks for the remote size, then requests pieces by offset and writes each
 * one to the local file. Each operation obtains its own pair of parcels and recycles both in
 * finally, so no parcel state is shared between calls.
 */
package com.fpt.robot.services;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.binder.RobotParcel;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class RobotFileTransferService extends IRobotFileTransferService.Stub {
	private final static String TAG = "RobotFileTransferService";
	
	/**
	 * Upper bound on one pushed part; pushFile reads at most this many bytes per transaction.
	 */
	private static final int PUSH_BUFFER_SIZE = 1024 * 100;//100KB
	/**
	 * Upper bound on one pulled piece; pullPartOfFile also rejects any reply size above this
	 * value.
	 */
	private static final int PULL_BUFFER_SIZE = 1024 * 100;//100KB
	
	private static final int ROBOT_FIRST_CALL_TRANSACTION    	= 0x00000000;
	/**
	 * These codes are written as the first int of a request, and the native side dispatches on
	 * them.
	 */
	private static final int ROBOT_TRANSACTION_pushFile     	= 0x00000001;
	private static final int ROBOT_TRANSACTION_pullFile      	= 0x00000002;
	private static final int ROBOT_TRANSACTION_getFileSize      = 0x00000003;
	private static final int ROBOT_TRANSACTION_getBasePath      = 0x00000004;
	private static final int ROBOT_TRANSACTION_createFolder     = 0x00000005;
	private static final int ROBOT_TRANSACTION_deleteFileFolder = 0x00000006;
	private static final int ROBOT_TRANSACTION_checkExisting    = 0x00000007;
	
	/**
	 * transact accepts only these two status words and treats any other value as a protocol error.
	 */
	private static final int ROBOT_SERVICE_OKAY_RESPONSE = 0x4F4B4159;
	private static final int ROBOT_SERVICE_FAIL_RESPONSE = 0x4641494C;
	
	private RobotServiceManagerNative mServiceManagerNative;  
	/**
	 * Routes every serviceTransact call from this class to the same native service.
	 */
	private String SERVICE_NAME = "file_transfer";

	public RobotFileTransferService(RobotServiceManagerNative svcmgr) {
		super();
		this.mServiceManagerNative = svcmgr;
	}
	
	/**
	 * General method for communicate with native service.
	 * 
	 * @param data 		: data,command
	 * @param reply 	: reply data,command
	 * @return			: transaction result
	 * @throws RobotServiceException
	 */
	private int transact(RobotParcel data, RobotParcel reply)
			throws RobotServiceException {
		// A nonzero return means the transaction itself did not complete, which is distinct from
		// the service answering FAIL; throwing here lets each caller map it to its own failure
		// value.
		if (0 != mServiceManagerNative.serviceTransact(SERVICE_NAME, data, reply))
			throw new RobotServiceException("service transact failed!");
		// Rewinds the reply so the status int is read first; any payload is read by the caller
		// from the position after it.
		reply.setDataPosition(0);

		int rc = reply.readInt();

		if (rc != ROBOT_SERVICE_OKAY_RESPONSE
				&& rc != ROBOT_SERVICE_FAIL_RESPONSE)
			throw new RobotServiceException(
					"service transact returned with unregconized status!");
		return rc;
	}
	
	@Override
	public boolean pushFile(String localFilePath, String targetFilePath)
			throws RemoteException {
		Log.d(TAG, "pushFile('"+localFilePath+"','"+targetFilePath+"')");
		boolean _rc = true;
		BufferedInputStream in = null;
		try {
			in = new BufferedInputStream(new FileInputStream(localFilePath));
			
			byte[] buffer = new byte[PUSH_BUFFER_SIZE];
			int readSize = 0;
			int pushSize = 0;
			int partNo = 1;
			boolean lastPart = false;
			
			// The first read happens before the loop, so an empty file yields -1, pushes nothing
			// and returns true.
			readSize = in.read(buffer,0,PUSH_BUFFER_SIZE);
			
			while(readSize > 0){
				pushSize = readSize;
				// A short read is taken as the end of the file, so this part carries the last-part
				// flag.
				if(readSize < PUSH_BUFFER_SIZE) {
					lastPart = true;
				} else {
					// On a full buffer, peeks one byte with mark/reset to see whether data
					// follows. For a file of 204800 bytes, part 1 is full and the peek finds a
					// byte; part 2 is full and the peek returns -1, so part 2 is flagged last; the
					// next read returns -1 and ends the loop.
					in.mark(1);
					if(in.read() < 0) {
						lastPart = true;
					}
					in.reset();
				}
				
				// Parts are numbered from 1 and sent in file order; the first rejected part stops
				// the transfer with false.
				boolean pushPartSuccess = pushPartOfFile(targetFilePath, buffer, 0, pushSize, partNo, lastPart);
				if(!pushPartSuccess) {
					_rc = false;
					break;
				}
				readSize = in.read(buffer,0,PUSH_BUFFER_SIZE);
				partNo++;
			}
		
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Log.e(TAG, "file not found!");
			_rc = false;
		} catch (IOException e2) {
			e2.printStackTrace();
			Log.e(TAG, "I/O error!");
			_rc = false;
		} finally {
			if(in!=null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A failure to close overrides any earlier result with false.
					return false;
				}
			}
		}
		return _rc;
	}
	
	

	@Override
	public boolean pullFile(String targetFilePath, String localFilePath)
			throws RemoteException {
		Log.d(TAG, "pullFile('"+targetFilePath+"','"+localFilePath+"')");
		boolean _rc = true;
		BufferedOutputStream out = null;
		try {
			//get file size
			int fileSize = getSizeOfFile(targetFilePath);
			if(fileSize > 0) {
				out = new BufferedOutputStream(new FileOutputStream(localFilePath));
				
				byte[] buffer = new byte[PULL_BUFFER_SIZE];
				
				// restByte counts down while curOffset counts up. For 250000 bytes the requests
				// are 102400 at offset 0, 102400 at 102400 and 45200 at 204800.
				int curPullSize = 0, numByteRead = 0, restByte = fileSize, curOffset = 0;
				
				while(restByte > 0) {
					curPullSize = restByte;
					if(curPullSize > PULL_BUFFER_SIZE)
						curPullSize = PULL_BUFFER_SIZE;
					
					numByteRead = pullPartOfFile(targetFilePath, buffer, curOffset, curPullSize);
					// -1 signals an error, and a piece shorter than requested also aborts the
					// pull; pieces already written stay in the local file.
					if(numByteRead < 0) {
						_rc = false;
						Log.e(TAG, "pullFile(): error when pulling part of file ("+numByteRead+")");
						break;
					}
					else if (numByteRead < curPullSize) {
						_rc = false;
						Log.w(TAG, "pullFile(): cannot get enough data ("+numByteRead+"/"+curPullSize+")");
						break;
					}
						
					// Received data always lands at the start of buffer, whatever the remote
					// offset was.
					out.write(buffer,0,numByteRead);
					
					restByte -= numByteRead;
					curOffset += numByteRead;
				}
				buffer = null;
			} else {
				_rc = false;
				Log.e(TAG, "pullFile(): invalid file (file size="+fileSize+")!");
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			Log.e(TAG, "file not found!");
			_rc = false;
		} catch (IOException e2) {
			e2.printStackTrace();
			Log.e(TAG, "I/O error!");
			_rc = false;
		} finally {
			if(out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return _rc;
	}
	
	/**
	 * Request layout: code, path, partNo, lastPart as 1 or 0, then the byte slice. Only an OK
	 * status yields true; FAIL or a transport exception yields false.
	 */
	private boolean pushPartOfFile(String targetFilePath, byte[] buffer, int offset, int size, int partNo, boolean lastPart) {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean _rc = true;
		try {
			_data.writeInt(ROBOT_TRANSACTION_pushFile);
			_data.writeString(targetFilePath);
			_data.writeInt(partNo);
			if(lastPart)
				_data.writeInt(1);
			else 
				_data.writeInt(0);
			_data.writeByteArray(buffer, offset, size);
			
			int this_rc = transact(_data, _reply);
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				_rc = false;
			} else {
				_rc = true;
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = false;
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}
	
	/**
	 * @param targetFilePath
	 * @param buffer data
	 * @param count data length
	 * @return actual data read
	 */
	private int pullPartOfFile(String targetFilePath, byte[] buffer, int offset, int count) {
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		int _rc = -1;
		try {
			_data.writeInt(ROBOT_TRANSACTION_pullFile);
			_data.writeString(targetFilePath);
			// count is written before offset, so the native side must read them in that order.
			_data.writeInt(count);
			_data.writeInt(offset);
			int this_rc = transact(_data, _reply);
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				_rc = -1;
			} else {
				
				// After the status, the reply holds an int size and then the bytes. Only a size
				// from 1 to PULL_BUFFER_SIZE is accepted; anything else becomes -1.
				int data_size = _reply.readInt();
				if(data_size > PULL_BUFFER_SIZE || data_size <= 0) {
					_rc = -1;
				} else {
					_rc = data_size;
					if(data_size > 0) {
						// Reads into a temporary array of exactly data_size bytes, then copies it
						// to index 0 of the caller's buffer.
						ByteBuffer data_buf = ByteBuffer.allocate(data_size);
						_reply.readByteArray(data_buf.array());
						
						//copy back to data buffer
						System.arraycopy(data_buf.array(), 0, buffer, 0, data_size);
						
						data_buf.clear();
						data_buf = null;
					}
				}
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = -1;
		} catch(Exception e) {
			e.printStackTrace();
			_rc = -1;
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}
	
	private int getSizeOfFile(String targetFilePath) {
		Log.d(TAG, "getSizeOfFile('"+targetFilePath+"')");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		int _rc = 0;
		try {
			_data.writeInt(ROBOT_TRANSACTION_getFileSize);
			_data.writeString(targetFilePath);
			int this_rc = transact(_data, _reply);
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				_rc = 0;
			} else {
				// On OK, the int after the status is the remote file size in bytes.
				_rc = _reply.readInt();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = 0;
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}

	@Override
	public String getBasePath() throws RemoteException {
		Log.d(TAG, "getBasePath()");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		String _rc;
		try {
			_data.writeInt(ROBOT_TRANSACTION_getBasePath);
			int this_rc = transact(_data, _reply);
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				// Failure and transport errors both return an empty string rather than null.
				_rc = new String();
			} else {
				// On OK, the base path is the string that follows the status.
				_rc = _reply.readString();
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = new String();
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}

	@Override
	public boolean createFolder(String folderPath) throws RemoteException {
		Log.d(TAG, "createFolder('"+folderPath+"')");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean _rc;
		try {
			_data.writeInt(ROBOT_TRANSACTION_createFolder);
			_data.writeString(folderPath);
			int this_rc = transact(_data, _reply);
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				_rc = false;
			} else {
				// The result depends only on the status word; the reply carries no payload for
				// this command.
				_rc = true;
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = false;
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}

	@Override
	public boolean deleteFileFolder(String path, boolean force)
			throws RemoteException {
		Log.d(TAG, "deleteFileFolder('"+path+"',"+force+")");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean _rc;
		try {
			_data.writeInt(ROBOT_TRANSACTION_deleteFileFolder);
			_data.writeString(path);
			// force is sent as an int, 1 or 0, after the path.
			if(force)
				_data.writeInt(1);
			else
				_data.writeInt(0);
			int this_rc = transact(_data, _reply);
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				_rc = false;
			} else {
				_rc = true;
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = false;
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}

	@Override
	public boolean checkExisting(String path)
			throws RemoteException {
		Log.d(TAG, "checkExisting('"+path+"')");
		RobotParcel _data = RobotParcel.obtain();
		RobotParcel _reply = RobotParcel.obtain();
		boolean _rc;
		try {
			_data.writeInt(ROBOT_TRANSACTION_checkExisting);
			_data.writeString(path);
			int this_rc = transact(_data, _reply);
			// Existence is reported only through the status word, so a transport failure also
			// returns false and looks the same as a missing path.
			if (this_rc == ROBOT_SERVICE_FAIL_RESPONSE) {
				_rc = false;
			} else {
				_rc = true;
			}
		} catch (RobotServiceException e) {
			e.printStackTrace();
			_rc = false;
		} finally {
			_data.recycle();
			_reply.recycle();
		}
		return _rc;
	}

}
