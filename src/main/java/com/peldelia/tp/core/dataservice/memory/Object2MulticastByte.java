/*
 * Serializes one multicast message into a byte buffer and hands it to the application's
 * MulticastManager. Callers must call init first, which starts a fresh stream and writes the
 * header, then append the payload with addInt and addObject, then call send; receivers read the
 * objects back in that order.
 */
package com.peldelia.tp.core.dataservice.memory;

import com.peldelia.tp.core.dataservice.notify.MulticastManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

/**
 * 把一系列Object转换为Bytes流
 */

public class Object2MulticastByte {

	private String appID = null;

	public Object2MulticastByte(String appID) {
		super();
		this.appID = appID;
	}

	private ByteArrayOutputStream byteOutput = null;
	ObjectOutputStream objOutput = null;

	void init(String opeName, int isCommit, String clusterIP, String localIP)
			throws IOException {
		this.byteOutput = new ByteArrayOutputStream(
				MulticastManager.MAX_PACKAGE_LENGTH);
		this.objOutput = new ObjectOutputStream(byteOutput);

		objOutput.writeObject(opeName);
		objOutput.writeObject(this.appID);
		objOutput.writeObject(new Integer(isCommit));
		objOutput.writeObject(clusterIP);
		objOutput.writeObject(localIP);
	}

	void addObject(Object value) throws IOException {
		objOutput.writeObject(value);
	}

	void addInt(int value) throws IOException {
		objOutput.writeObject(new Integer(value));
	}

	void send() throws IOException {
		MulticastManager multicastManager = MulticastManager
				.theOne(this.appID);
		// The flush pushes the object stream's buffered data into the byte array before it is
		// copied; without it, the tail of the message could be missing.
		objOutput.flush();
		multicastManager.send(byteOutput.toByteArray());
	}
}
