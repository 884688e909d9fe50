package com.calvitia.magicbrush.net.common;

/**
 * The settings of the program's audio channel that its dispatcher (AudioVolumeDispatcher) reads:
 * the timeout it announces to the audio server, the user's class, and the volume last set.
 */
public class WebUI {
	int timeoutMillis;
	String userClass;
	/**
	 * The volume starts at 0 and is stored without any range check.
	 */
	int volumePercent = 0;

	public WebUI(int timeoutMillis, String userClass) {
		this.timeoutMillis = timeoutMillis;
		this.userClass = userClass;
	}

	public int getTimeoutMillis() {
		return timeoutMillis;
	}

	public String getUserClass() {
		return userClass;
	}

	public void setVolumePercent(int volumePercent) {
		this.volumePercent = volumePercent;
	}
}
