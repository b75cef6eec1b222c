package com.peldelia.tp.common.zipper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

 /**
  * Drains pushed entries in last-in-first-out order, since the queue is a Stack. Task.zipF is
  * static and holds the zip given last; each processor extracts from and closes its own zip.
  */
 class UnZipProcessor extends Thread {
	private Stack processQueue = new Stack();
	private final ZipFile zip;
	static class Task {
		public static ZipFile zipF;

		public ZipEntry curE;

		public String destF;

		/**
		 * Counts tasks pushed but not yet popped.
		 */
		private static int ref;

		public static synchronized void incRef() {
			ref++;
		}

		public static synchronized void decRef() {
			ref--;
		}

		// the shared zip file is closed only once no task is pending
		public static synchronized void close() {
			if (ref == 0) {
				try {
					zipF.close();
				} catch (IOException ie) {
					ie.printStackTrace();
				}
			}
		}
	}

	public UnZipProcessor(ZipFile zip) {
		this.zip = zip;
		Task.zipF = zip;
	}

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
		Task.incRef();
	}

	public void run() {
		while (processQueue.size() > 0) {
			Task curT = (Task) processQueue.pop();
			// The count drops before extraction, so once the loop ends it reads zero unless more
			// tasks were pushed meanwhile.
			Task.decRef();
			entryToFile(zip, curT.curE, curT.destF);
		}
		closeZip();
	}

	/**
	 * Errors are printed and swallowed, so the next entry is still processed.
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
