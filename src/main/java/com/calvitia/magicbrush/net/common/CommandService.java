package com.calvitia.magicbrush.net.common;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * What the command server does with a request: the file of a file-carrying mode (28, 31, 33, 34,
 * 56, 66) is read from the stream after the request line and kept in the storage folder (icons
 * under /temp/cm_icons, works under /temp/works, the rest under /temp). The reply line is the
 * request as handled (URL-encoded UTF-16, the path naming the kept file), or NOTOK; for mode 21 the
 * server writes the reply itself.
 */
public class CommandService {
	String host;
	String address;

	public static CommandService create() {
		return new CommandService();
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Returns false only when a carried file was not kept whole. A request without a file always
	 * counts as done.
	 */
	public boolean handle(String decoded, InputStream in, OutputStream out) throws Exception {
		Request request = new Request(decoded);
		boolean done = true;
		if (request.getData() instanceof Packet) {
			Packet packet = (Packet) request.getData();
			int mode = request.getCommand();
			// Mode 56 goes to the icon folder and 31, 33 and 34 to the works folder. Any other
			// file-carrying mode goes to the temp folder.
			String dir = mode == 56 ? Config.CM_ICONS_DIR
					: mode == 31 || mode == 33 || mode == 34 ? Config.WORKS_DIR : Config.TEMP_DIR;
			File file = new CommonUtils().saveStreamPart(in, packet.getPath(), packet.getLength(),
					StorageSupport.getDefault() + dir);
			// The file is accepted only when its saved length equals the announced length, so a
			// short stream fails the request.
			done = file != null && file.length() == packet.getLength();
			if (done) {
				// The reply then names the kept file here, not the path on the sender's side.
				packet.setPath(file.getPath());
			}
		}
		if (request.getCommand() != 21) {
			String reply = done ? URLEncoder.encode(request.toString(), Config.CHARSET_NAME) : Config.ANSWER_NOT_OK;
			out.write((reply + "\n").getBytes());
			out.flush();
		}
		return done;
	}

	public void close() {
	}
}
