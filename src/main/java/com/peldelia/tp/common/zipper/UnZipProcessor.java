/*
 * Extracts zip entries on a background thread. Callers push entry and destination pairs, then
 * start the thread; run pops and writes each pair and finally closes the ZipFile it was given. The
 * queue is the only state shared between pushing threads and run.
 */
package com.peldelia.tp.common.zipper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

 /**
  * Drains pushed entries in last-in-first-out order, since the queue is a Stack. Each processor
  * extracts from and closes its own zip.
  */
 class UnZipProcessor extends Thread {
	private Stack processQueue = new Stack();
	private final ZipFile zip;
	/**
	 * One unit of work: the entry to read and the file path to write it to.
	 */
	static class Task {
		public ZipEntry curE;

		public String destF;
	}

	public UnZipProcessor(ZipFile zip) {
		this.zip = zip;
	}

	/**
	 * Closes the zip only if the queue is empty at that moment. Stack methods lock the same
	 * object, so a push cannot interleave with this check.
	 */
	private void closeZip() {
		synchronized (processQueue) {
			if (processQueue.isEmpty()) {
				try {
					zip.close();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
			}
		}
	}

	public void push(ZipEntry e, String dest) {
		Task t = new Task();
		t.curE = e;
		t.destF = dest;
		processQueue.push(t);
	}

	public void run() {
		while (processQueue.size() > 0) {
			Task curT = (Task) processQueue.pop();
			entryToFile(zip, curT.curE, curT.destF);
		}
		closeZip();
	}

	/**
	 * Errors are printed, not thrown, so one bad entry does not stop the rest. Each stream is
	 * closed in its own try.
	 */
	private static final void entryToFile(ZipFile zip, ZipEntry e, String f) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			in = zip.getInputStream(e);
			out = new FileOutputStream(f);
			byte[] bs = new byte[1024];
			int count = 0;
			while ((count = in.read(bs)) != -1) {
				out.write(bs, 0, count);
			}

		} catch (IOException ie) {
			ie.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException ie) {
				ie.printStackTrace();
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException ie) {
				ie.printStackTrace();
			}
		}
	}

}
