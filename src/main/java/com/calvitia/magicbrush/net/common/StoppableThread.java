package com.calvitia.magicbrush.net.common;

/**
 * A thread that runs until it is stopped; the stop stands under two forms, closed/close() and
 * stopped/shutdown(), and either form sets both.
 */
public class StoppableThread extends Thread {
	protected boolean closed = false;
	protected boolean stopped = false;

	public void close() {
		closed = true;
		stopped = true;
	}

	/**
	 * shutdown only forwards to close, so an override of close changes both.
	 */
	public void shutdown() {
		close();
	}
}
