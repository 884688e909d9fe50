package com.calvitia.magicbrush.audio;

import com.calvitia.magicbrush.net.common.WebUI;

/**
 * The audio channel's client: the audio server (AudioServer) it talks to, its name, and the
 * settings it reads.
 */
public class AudioDispatcherBase {
    WebUI settings;
    String serverHost;
    String name;
    int serverPort;

    /**
     * Only stores its arguments. No connection is opened here.
     */
    public AudioDispatcherBase(WebUI settings, String serverHost, String name, int serverPort) {
        this.settings = settings;
        this.serverHost = serverHost;
        this.name = name;
        this.serverPort = serverPort;
    }

    public WebUI getSettings() {
        return settings;
    }

    /**
     * Has no effect in this class.
     */
    public void stop() {
    }
}
