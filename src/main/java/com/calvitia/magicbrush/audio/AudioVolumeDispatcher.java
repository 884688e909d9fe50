/*
 * Connects to an audio server over a socket and runs a writer and a reader that exchange object
 * streams with it, while also setting playback volume through Java Sound. When the class loads, it
 * collects source lines from the mixer named "Java Sound Audio Engine" into a static list that
 * applyVolume walks. connect stops any existing writer and reader before opening a new connection.
 * setRunning and setEnabled store their flag and pass it to the live writer or reader when one
 * exists.
 */
package com.calvitia.magicbrush.audio;

import com.calvitia.magicbrush.net.common.DispatcherState;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.LinkedList;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;

public class AudioVolumeDispatcher extends AudioDispatcherBase
	{

	AudioInputReader inputReader = null;
	AudioOutputWriter outputWriter = null;
	FloatControl volumeControl = null;
	DispatcherState dispatcherState = new DispatcherState();
	boolean running=true;
	boolean enabled=false;
	boolean debug=false;
	boolean sent=false;
	boolean muted=false;
	int timeoutMillis=10000;
    /**
     * Shared by every instance and filled once by the static initializer, so volume changes from
     * any dispatcher reach the same lines.
     */
    private static LinkedList<Line> sourceLines = new LinkedList<Line>(); 
	
    public AudioVolumeDispatcher(com.calvitia.magicbrush.net.common.WebUI webui, String ip, String name, int port) 
		{
		super(webui,ip, name, port);
		}

	public int getTimeoutMillis()
    {
		return this.timeoutMillis;
	}

	public void setTimeoutMillis(int timeout)
    {
		this.timeoutMillis = timeout;
	}
	
	static
	{
		loadSourceLines();
	}
	
	/**
	 * Only a mixer whose name matches exactly contributes lines; an unavailable line prints a
	 * stack trace, and a line the mixer rejects is skipped.
	 */
	private static final void loadSourceLines()
	{
		Mixer.Info[] mixInfo = AudioSystem.getMixerInfo();
		for (Mixer.Info mi : mixInfo)
		{
			if (mi.getName().equals("Java Sound Audio Engine"))
			{
				Mixer mixer = AudioSystem.getMixer(mi);
				Line.Info[] lineInfo = mixer.getSourceLineInfo();
				for (Line.Info li : lineInfo)
				{
					try
					{
						Line line = mixer.getLine(li);
						sourceLines.add(line);
					}
					catch (LineUnavailableException e)
					{
						e.printStackTrace();
					} catch (IllegalArgumentException iae)
					{
						// = do nothing; mixer didn't contain the line //
					}
				}
			}
		}
	}
	
	/**
	 * Gain is interpolated as min + (max - min) * percent, so with a -80 to 6 dB range, 0.75 gives
	 * -15.5 dB. If a line lacks a control, getControl throws IllegalArgumentException and the rest
	 * of that line is skipped, but the loop goes on to the next line.
	 */
	public static void applyVolume(float percent)
	{

		for (Line line : sourceLines)
		{
			try
			{
				// = open it or we'll have no controls //
				line.open();
				FloatControl vol = (FloatControl) line.getControl(FloatControl.Type.VOLUME);
				vol.setValue(percent);

				FloatControl gain = (FloatControl) line.getControl(FloatControl.Type.MASTER_GAIN);
				float maxGain = gain.getMaximum();
				float minGain = gain.getMinimum();
				float valueGain = minGain + (maxGain - minGain) * percent;


				// Clamping keeps percent values outside 0 to 1 within the control's range; 1.5
				// would otherwise exceed the maximum.
				valueGain = Math.min(maxGain, valueGain);
				valueGain = Math.max(minGain, valueGain);

				gain.setValue(valueGain);
			}
			catch (LineUnavailableException | IllegalArgumentException e)
			{
				// = do nothing when something goes wrong //
			}
		}
	}


	/**
	 * Clearing both fields lets connect build fresh ones and keeps later setRunning or setEnabled
	 * calls off stopped objects.
	 */
	@Override
	public void stop()
    {
        if (outputWriter!=null)
        {
            outputWriter.stop();
            outputWriter = null;
        }
        if (inputReader != null)
        {
			inputReader.stop();
			inputReader = null;
		}
        super.stop();
    }
	


	/**
	 * Opens each mixer and returns the VOLUME control of the first target line whose description
	 * contains "SPEAKER". If none matches, it throws; other errors are printed and rethrown.
	 */
	private javax.sound.sampled.FloatControl findSpeakerVolumeControl() throws Exception
	{
		javax.sound.sampled.FloatControl vol;
		try
		{
			Mixer.Info[] mixerInfo = javax.sound.sampled.AudioSystem.getMixerInfo();
			javax.sound.sampled.Line.Info[] targetLineInfo;
			javax.sound.sampled.Line sLine = null;
			for (javax.sound.sampled.Mixer.Info element : mixerInfo)
			{
				Mixer mixer = javax.sound.sampled.AudioSystem.getMixer(element);
				mixer.open();
				targetLineInfo = mixer.getTargetLineInfo();
				for (Line.Info element2 : targetLineInfo)
				{
					if (element2.toString().contains("SPEAKER"))
					{
						sLine = mixer.getLine(element2);
						try
						{
							sLine.open();
						}
						catch (IllegalArgumentException ex)
						{
						}
						vol = (javax.sound.sampled.FloatControl) sLine.getControl(javax.sound.sampled.FloatControl.Type.VOLUME);
						return vol;
					}
				}
			}
		}
		catch (Exception e)
		{
			System.out.println("problem creating volume control object:" + e);
			throw e;
		}
		throw new Exception(
				"unknown problem creating volume control object");
		}

	public boolean isMuted()
    {
		return muted;
	}

	public void setMuted(boolean muted)
    {
		this.muted = muted;
	}
	
	/**
	 * Connect output writer and input reader
	 */
    public synchronized void connect()
    {
        // With a blank host or negative port it returns before stop, so any current connection
        // stays up.
        if (serverHost==null || serverHost.trim().length()==0 || 
                serverPort < 0)
        {
            // = ignore 
            return;
        }
		stop();
		
        try 
        {
            System.out.println("Connecting to audio server: " 
                    + serverHost + ":" + serverPort);
            InetSocketAddress sock = new InetSocketAddress(
                    serverHost, serverPort);
            java.net.Socket connectSocket = new java.net.Socket();

            // The connect timeout comes from this object's field (default 10000 ms), but the read
            // timeout is fixed at 10 seconds.
            connectSocket.connect(sock,getTimeoutMillis());
            connectSocket.setSoTimeout(10*1000);
            connectSocket.setKeepAlive(true);
            java.io.ObjectOutputStream out =
                new java.io.ObjectOutputStream(connectSocket.getOutputStream());
            // = write handshake message
            String handShakeMsg = "6_" + 
                            this.getSettings().getTimeoutMillis();
            out.writeUTF(handShakeMsg);
            out.flush();

            outputWriter = new AudioOutputWriter(this, out,
                    this.getSettings().getUserClass());
            outputWriter.setRunning(running);
            outputWriter.start();
            
            try
            {
            	// Every connect resets volume to 75 percent and records it in the settings; a
            	// failure here does not abort the connection.
            	float vol = 0.75f;
            	applyVolume(vol);
            	this.getSettings().setVolumePercent((int)(vol*100));
            } catch (Exception x)
            {}
            // The output stream was created and flushed first, because the ObjectInputStream
            // constructor blocks until it reads the peer's stream header.
            inputReader = new AudioInputReader(
                this, 
                new java.io.ObjectInputStream(connectSocket.getInputStream()),
                this.getSettings().getUserClass());
            inputReader.setPriority(java.lang.Thread.MAX_PRIORITY );
            inputReader.start();
        } catch (java.net.UnknownHostException ue) 
        {
			System.err.println("Unknown host: " + serverHost + ":"  + serverPort);
		} catch (java.io.IOException ioe) 
        {
			System.err.println("Could not get I/O for audio dispatcher connection to: " + serverHost + ":" + serverPort);
		}
	}
	
    /**
     * The stored flag is also handed to the writer on the next connect.
     */
    public void setRunning(boolean running)
    {
		this.running = running;
        if (outputWriter==null) return;
        outputWriter.running = running;
	}

    public void setEnabled(boolean enabled)
    {
		this.enabled = enabled;
        if (inputReader==null) return;
        inputReader.enabled = enabled;
	}
	
    
	/**
	 * Delegates to the static method, so it changes every shared line, not just this instance's.
	 */
	public void setVolume(float  volume) {
		applyVolume(volume);
	}
	}
