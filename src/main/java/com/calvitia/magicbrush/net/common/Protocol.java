/*
 * Declares what a network protocol offers: handling, sending and dispatching Message objects, a
 * ready flag, registering by id, a name, host, label, data and status, and opening or connecting
 * with a label, String or Payload data and a strict flag, plus port setup.
 */
package com.calvitia.magicbrush.net.common;

public interface Protocol {
	public boolean handle(Message message);
	public boolean isReady();
	public void setReady(boolean ready);
	public boolean register(String id);
	public String getName();
	public String getHost();
	public String getLabel();
	public String getData();
	public int getStatus();
	public void setLabel(Message message);
	public void setLabel(String label);

	public boolean isEnabled();
	public boolean contains(String name);
	public boolean isActive();
	public void open(String label, String data, boolean strict);
	public void open(String label, Payload data, boolean strict);
	public void connect(String label, Payload data, boolean strict);
	public void open(String label, String data);
	public void open(String label);

	public void setPort(int port);
	public void connect(int port);
	public void send(Message message);
	public void dispatch(Message message);

}
