/*
 * Helpers for a networked client. They save images as PNG files and wrap them in Envelope and
 * Packet objects, send an envelope as one URL-encoded UTF-16 line over HTTP or a plain socket, and
 * read back a single reply line. For some modes the packet's file is streamed after that line.
 * Other helpers store incoming byte streams or arrays as files and find the machine's local IPv4
 * or IPv6 address. saveIcon and saveImage build envelopes in modes 56 and 31, which sendEnvelope
 * treats as file-carrying, so their result can be passed straight to it. The cached
 * working-directory path is the only field; the instance methods keep no state between calls.
 */
package com.calvitia.magicbrush.net.common;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioFormat;
import javax.swing.ImageIcon;

public class CommonUtils 
{
    /**
     * Filled on the first successful getCurrentDirectory call and reused afterwards. It stays null
     * if computing it failed, so a later call tries again.
     */
    static String currentDirectory = null;

    /**
     * First collapses each doubled backslash, then turns every remaining backslash into a forward
     * slash; forward slashes pass unchanged. For example the text C:\\data\img becomes
     * C:/data/img. A null path throws NullPointerException.
     */
    public static String normalizePath( String path )
    {
        path = path.replace("\\\\", "\\");
        path = path.replace("\\", "/");
        return path;
    }

    /**
     * Cuts at whichever separator, '/' or '\', comes last, so "up/x\b.png" gives "b.png" and "a/"
     * gives an empty name. A result of "." or ".." is rejected with IOException, and null comes
     * back as null.
     */
    private static String fileNameOnly( String fileName ) throws IOException
    {
        if( fileName == null ) return null;
        int idx = Math.max( fileName.lastIndexOf('/'), fileName.lastIndexOf('\\') );
        if( idx >= 0 ) fileName = fileName.substring( idx + 1 );
        if( fileName.equals(".") || fileName.equals("..") )
        {
            throw new IOException("Invalid file name: " + fileName);
        }
        return fileName;
    }
    
    /**
     * Writes the icon as pathStr/<name>.png and returns a mode-56 envelope whose packet names that
     * file and its size, with header from and body to. Everything from the first dot of the name
     * on is replaced by ".png": "my.photo.jpg" becomes "my.png". A name starting with a dot has
     * index 0, so ".x" keeps its dot and becomes ".x.png". Returns null for a blank name or a
     * failed write.
     */
    public Envelope saveIcon( String pathStr, String fileName, ImageIcon image, String from, String to )
    {
        if( fileName == null || fileName.trim().length() == 0 )
        {
            return null;
        }

        File fileParent = new File(pathStr);
        try
        {
            // Errors while creating directories are ignored here; if the directory is still
            // missing, the write below fails and the method returns null.
            if ( !fileParent.exists() )
            {
                fileParent.mkdirs();
            }
        }
        catch (Exception tm)
        {
        }

        String iconType = "png";

        if ( fileName.indexOf(".") > 0 )
        {
            fileName = fileName.substring(0, fileName.indexOf("."));
        }

        fileName = fileName.trim() + "." + iconType;

        String savePath = pathStr + "/" + fileName;

        File dir = new File(pathStr);
        if (!dir.exists())
            dir.mkdirs();
        File f = new File(savePath);
        // Removes an existing file first, so the PNG fully replaces it rather than leaving stale
        // bytes.
        if (f.exists())
        {
            f.delete();
        }

        try
        {
            // The cast holds only when the icon already wraps a BufferedImage; a failed cast or
            // write returns null.
            ImageIO.write((BufferedImage) image.getImage(), iconType, f);
        }
        catch (Exception e1)
        {
            return null;
        }
        // The file length is narrowed to int, so the recorded size is exact only for files under 2
        // GiB.
        int size = (int) f.length();

        Packet packet = new Packet();
        // The tag is the current time in epoch milliseconds, written as a decimal string.
        packet.setTag("" + new java.util.Date().getTime());
        packet.setPath(savePath);
        packet.setFlag("Y");
        packet.setOption("N");
        packet.setSize(size);

        // Mode 56 is one of the modes that sendEnvelope treats as file-carrying, so the file at
        // savePath is streamed after the envelope line.
        Envelope oe = new Envelope("", 56, packet);

        oe.setHeader(from);
        oe.setBody(to);

        ((Packet) oe.prepare()).send(f);

        return oe;
    }

    /**
     * Same as saveIcon, but writes to the full path given and builds a mode-31 envelope with
     * header source and body target. It creates no directories, so the parent of savePathAll must
     * already exist or the write fails and null is returned. A null image returns null.
     */
    public Envelope saveImage( String source, String target, BufferedImage image, String savePathAll )
    {
        if( image == null ) return null;

        String iconType = "png";

        File f = new File(savePathAll);
        if (f.exists())
        {
            f.delete();
        }

        try
        {
            ImageIO.write(image, iconType, f);
        }
        catch (Exception e2)
        {
            return null;
        }

        int size = (int) f.length();

        Packet packet = new Packet();
        packet.setTag("" + new java.util.Date().getTime());
        packet.setPath(savePathAll);
        packet.setFlag("Y");
        packet.setOption("N");
        packet.setSize(size);

        Envelope oe = new Envelope("", 31, packet);

        oe.setHeader(source);
        oe.setBody(target);

        ((Packet) oe.prepare()).send(f);

        return oe;
    }

    /**
     * Builds a round badge on a transparent ARGB canvas of the icon's size. It fills an ellipse
     * inset by 2 px with the default paint, draws the icon clipped to an ellipse inset by 1 px,
     * then outlines that ellipse in blue. For a 64×64 icon: fill at (2,2) sized 60×60, clip and
     * outline at (1,1) sized 62×62. The corners outside the ellipse stay fully transparent.
     */
    public static BufferedImage normalizeImage( Image icon )
    {
        if( icon == null ) return null;
        BufferedImage image = new BufferedImage(icon.getWidth(null), icon.getHeight(null), BufferedImage.TYPE_INT_ARGB);

        Graphics2D g = (Graphics2D) image.getGraphics();

        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);

        // This fill backs the icon, so transparent pixels inside the circle show the fill rather
        // than the empty canvas.
        g.fill(new Ellipse2D.Double(2, 2, icon.getWidth(null) - 4, icon.getHeight(null) - 4));

        if (icon != null)
        {
            g.setClip(new Ellipse2D.Double(1, 1, icon.getWidth(null) - 2, icon.getHeight(null) - 2));
            g.setComposite(AlphaComposite.SrcOver);
            g.drawImage(icon, 0, 0, icon.getWidth(null), icon.getHeight(null), null);
        }

        // Clearing the clip lets the outline stroke be drawn at full width, not only the part
        // inside the clip ellipse.
        g.setClip(null);
        g.setColor(Color.BLUE);
        g.draw(new Ellipse2D.Double(1, 1, icon.getWidth(null) - 2, icon.getHeight(null) - 2));

        return image;
    }

    /**
     * Uses a 10 000 ms timeout for connecting and reading.
     */
    public String sendEnvelope(String residence, Envelope envelope, String host, boolean decode) throws Exception 
    {
    	return sendEnvelope(residence, envelope, host, decode, 10000);
    }
    
    public String sendEnvelope(String residence, Envelope envelope, String host, boolean decode, int timeout) throws Exception 
    {
        if (envelope == null || host == null || host.trim().length() == 0)
        {
            return null;
        }

        InputStream in = null;
        String retEnvelope = null;

        try
        {
            // Only the prefix test uses the lower-cased copy; the URL is built from host as given.
            if ( host.toLowerCase().startsWith("http://") )
            {
                URL url = new URL(host);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setAllowUserInteraction(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

                // Asking for the output stream on a doOutput connection makes the request a POST
                // whose body is written below.
                OutputStream out = conn.getOutputStream();

                // file-carrying modes send the packet's file after the header line
                if (envelope.getMode() == 66 ||
                        envelope.getMode() == 28 ||
                        envelope.getMode() == 56 ||
                        envelope.getMode() == 31 ||
                        envelope.getMode() == 33 || 
                        envelope.getMode() == 34 )
                {
                    // In these modes the envelope must prepare a Packet; anything else throws
                    // ClassCastException to the caller.
                    Packet packet = (Packet) envelope.prepare();

                    File f = packet.getFile();
                    // Nothing is written when the file is absent or the packet length is zero or
                    // negative; the caller gets "NOTOK" instead of a server reply.
                    if ( f == null || !f.exists() || packet.getLength() <= 0 )
                    {
                        retEnvelope = "NOTOK";
                    }
                    else
                    {
                        // Wire format: envelope.toString() URL-encoded as UTF-16, a newline, then
                        // the raw file bytes. URLEncoder output is plain ASCII, so getBytes with
                        // the default charset yields the same bytes on any platform.
                        String sendData = envelope.toString();
                        out.write((URLEncoder.encode(sendData, "UTF-16" ) +"\n").getBytes());
                        // copyFileTo flushes after the last chunk, so the whole file is sent
                        // before the reply is read.
                        copyFileTo( residence, f, out );

                        in = conn.getInputStream();

                        // For HTTP, getting the input stream completes the request and waits for
                        // the response. Only the first line of the body is used.
                        String inLine = readLine(in);
                        if ( decode && inLine != null && inLine.trim().length() > 0 )
                        {
                            // Decoding with UTF-16 undoes the sender-side encoding. A blank or
                            // null line is returned as is.
                            retEnvelope = URLDecoder.decode(inLine, "UTF-16" );
                        }
                        else
                        {
                            retEnvelope = inLine;
                        }
                    }
                }
                else
                {
                    String sendData = envelope.toString();
                    out.write((URLEncoder.encode(sendData, "UTF-16" ) +"\n").getBytes());
                    // The flush pushes the envelope line out before waiting for the reply.
                    out.flush();

                    in = conn.getInputStream();
                    String inLine = readLine(in);
                    if ( decode && inLine != null && inLine.trim().length() > 0 )
                    {
                        retEnvelope = URLDecoder.decode(inLine, "UTF-16" );
                    }
                    else
                    {
                        retEnvelope = inLine;
                    }
                }
            }
            else
            {
                // host is already known to be non-null here. A colon at index 0 or no colon at all
                // gives "" instead of a connection attempt.
                if ( host == null || host.indexOf(":") <= 0 ) return "";

                // Splitting at the last colon lets the host part contain colons: "fe80::1:9000"
                // gives host "fe80::1" and port 9000. A non-numeric port throws
                // NumberFormatException to the caller.
                String hostname = host.substring(0, host.lastIndexOf(":"));
                int port = new Integer(host.substring(host.lastIndexOf(":") + 1)).intValue();

                Socket s = new Socket();

                // The timeout bounds the connect and each read of the reply below.
                s.connect(new InetSocketAddress(hostname, port), timeout);
                s.setSoTimeout(timeout);

                OutputStream out = s.getOutputStream();

                if ( envelope.getMode() == 66 ||
                        envelope.getMode() == 28 ||
                        envelope.getMode() == 56 ||
                        envelope.getMode() == 31 ||
                        envelope.getMode() == 33 || 
                        envelope.getMode() == 34 )
                {
                    Packet packet = (Packet) envelope.prepare();

                    File f = packet.getFile();
                    if ( f == null || !f.exists() || packet.getLength() <= 0 )
                    {
                        retEnvelope = "NOTOK";
                    }
                    else
                    {
                        String sendData = envelope.toString();
                        out.write((URLEncoder.encode(sendData, "UTF-16") + "\n").getBytes());
                        // The file goes right after the header line on the same socket stream, and
                        // the reply is read from that socket.
                        copyFileTo( residence, f, out );

                        in = s.getInputStream();

                        String inLine = readLine(in);
                        if ( decode && inLine != null && inLine.trim().length() > 0 )
                        {
                            retEnvelope = URLDecoder.decode(inLine, "UTF-16" );
                        }
                        else
                        {
                            retEnvelope = inLine;
                        }
                    }
                }
                else
                {
                    String sendData = envelope.toString();
                    out.write((URLEncoder.encode(sendData, "UTF-16") + "\n").getBytes());
                    out.flush();

                    in = s.getInputStream();
                    String inLine = readLine(in, timeout );

                    if ( decode && inLine != null && inLine.trim().length() > 0 )
                    {
                        retEnvelope = URLDecoder.decode(inLine, "UTF-16" );
                    }
                    else
                    {
                        retEnvelope = inLine;
                    }
                }

            }
        }
        catch (Exception e)
        {
            // Any failure is rethrown unchanged; the finally block still closes the reply stream
            // if one was opened.
            throw e;
        }
        finally
        {
            // Close errors are ignored, so they can't replace the result or the exception already
            // in flight.
            if (in != null)
            {
                try
                {
                    in.close();
                    in = null;
                }
                catch (Exception ignore)
                {
                }
            }
        }

        return retEnvelope;
    }

    /**
     * Decodes with the platform default charset and returns null on an empty stream.
     * BufferedReader can read ahead, so bytes after the first line may be taken out of the stream
     * and lost to later readers.
     */
    public String readFirstLine( InputStream in ) throws IOException
    {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        return reader.readLine();
    }

    /**
     * Delegates with a 10 000 ms value; for sockets, sendEnvelope's SO_TIMEOUT bounds how long
     * reads block.
     */
    public String readLine( InputStream in ) throws IOException
    {
    	return readLine( in, 10000 );
    }
    
    /**
     * Returns the first line, or null if the stream is already at its end. If reading throws, it
     * returns "" because line is only reassigned when readLine succeeds.
     */
    public String readFirstLine( InputStream in, int timeout ) throws IOException 
    {
        String line = "";

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            // The loop always exits after its first pass; it exists only to read at most one line.
            while ( (line = reader.readLine()) != null )
            {
                break;
            }
        }
        catch (IOException ioe)
        {
            System.out.println("Exception while reading input " + ioe);
        }
        finally
        {
            // close all opened streams
            try
            {
                if (reader != null)
                {
                    // Closing the reader also closes the underlying stream, so the caller can't
                    // read from it afterwards.
                    reader.close();
                }
            }
            catch (IOException ioe)
            {
                System.out.println("Error while closing stream: " + ioe);
            }
        }
        return line;
    }
    
    // reads up to the first newline that follows at least one character
    public String readLine(InputStream in, int timeout) throws IOException 
    {
        String line = "";
        int ch = 0;
        int state = 0;
        try
        {
            while ( (ch = in.read()) != -1 )
            {
                char c = (char) ch;
                if ( c == '\n' && state > 0 )
                {
                    break;
                }
                line = line + c;
                if ( state == 0 ) state = 1;
            }
        }
        catch (Exception ioe)
        {
            throw new IOException();
        }

        return line;
    }

    /**
     * Streams the file in 4 KiB chunks and flushes out, but leaves it open, so the caller can
     * still read a reply on the same connection.
     */
    public void copyFileTo( String residence, File f, OutputStream out ) throws Exception
    {
        FileInputStream is = new FileInputStream(f);
        byte[] buf = new byte[4096];

        int ret = 0;
        while ((ret = is.read(buf)) != -1)
        {
            out.write(buf, 0, ret);
        }
        out.flush();
        is.close();
    }

    /**
     * Loads the whole file into memory, in a buffer sized from its length narrowed to int.
     */
    private byte[] readBytes(File f) throws Exception
    {
        FileInputStream in = new FileInputStream(f);
        byte[] data = new byte[(int) f.length()];
        in.read(data);
        in.close();

        return data;
    }

    /**
     * Serializes a new FO built from residence and the file's full contents, then flushes so the
     * object goes out at once.
     */
    public void writeFileObject( String residence, File f, ObjectOutputStream out ) throws Exception
    {
        byte[] data = readBytes(f);

        out.writeObject(new FO( residence, data));
        out.flush();
    }

    /**
     * Copies the file at path to out in 4 KiB chunks. Closing the DataOutputStream also closes
     * out, so the caller's stream can't be used afterwards.
     */
    public void copyFile( OutputStream out, String path ) throws IOException 
    {
        DataOutputStream dOut = new DataOutputStream(out);
        FileInputStream in = new FileInputStream(path);
        byte[] d = new byte[4096];

        int read = 0;
        while ((read = in.read(d)) > 0)
        {
            dOut.write(d, 0, read);
        }

        in.close();
        dOut.flush();
        dOut.close();
    }

    /**
     * Reads exactly fileSize bytes from sin into a file under pathStr, named by the
     * directory-stripped fileName. Returns null if the stream ends early. Any failure, including a
     * rejected "." or ".." name, is rethrown as IOException.
     */
    public File saveStream( InputStream sin, String fileName, int fileSize, String pathStr ) throws IOException 
    {
        File targetFile = null;

        try
        {
            File fileParent = new File(pathStr);
            if (!fileParent.exists()) fileParent.mkdirs();

            // With a size of zero or less, nothing is read from sin and null is returned.
            if (fileSize > 0)
            {
                fileName = fileNameOnly( fileName );

                String fileType = "png";
                // The extension runs from the first dot to the end: "a.tar.gz" gives ".tar.gz".
                if ( fileName.indexOf(".") > 0 )
                {
                    fileType = fileName.substring( fileName.indexOf(".") );
                }

                boolean exists = false;

                String path = pathStr + "/" + fileName;
                targetFile = new File(path);
                if (targetFile.exists())
                {
                    exists = true;
                    path = pathStr + "/" + new java.util.Date().getTime() + fileType;
                }

                DataInputStream din = new DataInputStream(sin);
                FileOutputStream fout = new FileOutputStream(path);
                byte[] buffer = new byte[4096];
                int read = 0;

                int bytesRead = 0;
                int toReadBytes = fileSize;

                // Capping each read at the bytes still owed keeps data after this file in sin for
                // the next reader. With fileSize 10000 the reads ask for 4096, 4096, 1808, and
                // then 0, which returns 0 and ends the loop.
                while ((read = din.read(buffer, 0, Math.min(buffer.length, toReadBytes))) > 0)
                {
                    bytesRead += read;
                    toReadBytes -= read;

                    fout.write(buffer, 0, read);
                }

                fout.flush();
                fout.close();

                // A stream that ended early leaves the partial file on disk and returns null.
                if( bytesRead < fileSize )
                {
                    System.out.println("Skip: " + (fileSize-bytesRead) + " bytes;" );
                    sin.skip( fileSize-bytesRead );
                    targetFile = null;
                }

                if( exists )
                {
                    File temp = new File( path );
                    temp.delete();
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("ChatUtil read exception: " + e.getMessage());
            throw new IOException(e);
        }

        return targetFile;
    }
    
    /**
     * Writes the whole data array to pathStr/<name>, replacing any file of that name; size only
     * gates whether anything is written. pathStr is normalized to forward slashes first. Any
     * failure, including null data, prints a message and returns null.
     */
    public File saveBytes( byte[] data,  String fileName, int size, String pathStr )
    {
        File targetFile = null;

        FileOutputStream dos = null;
        try
        {
        	pathStr = normalizePath(pathStr);
        	
            File fileParent = new File(pathStr);
            if (!fileParent.exists()) fileParent.mkdirs();

            if (size > 0)
            {
                fileName = fileNameOnly( fileName );

                if ( fileName.indexOf(".") > 0 )
                {
                    fileName.substring( fileName.indexOf(".") );
                }

                String path = pathStr + "/" + fileName;
                targetFile = new File(path);
                if (targetFile.exists())
                {
                	targetFile.delete();
                }
                targetFile.createNewFile();
                 
                dos = new FileOutputStream(path);
                try {
					dos.write( data );
					dos.flush();
				} catch (FileNotFoundException e) {
					targetFile = null;
				} catch (IOException e) {
					targetFile = null;
				} finally {
					if( dos != null ) try { dos.close(); } catch ( IOException e ) { }
				}
            }
        }
        catch (Exception e)
        {
            System.out.println("ChatUtil read exception: " + e.getMessage());
            targetFile = null;
        }

        return targetFile;
    }
    
    /**
     * Reads fileSize bytes from sin into pathStr/<name>, replacing any existing file, and returns
     * null instead of throwing on failure. With fileSize 5000 the reads ask for 4096 and then 904
     * bytes.
     */
    public File saveStreamPart( InputStream sin, String fileName, int fileSize, String pathStr ) 
    {
        File targetFile = null;
        FileOutputStream out = null;
        try
        {
            File fileParent = new File(pathStr);
            if (!fileParent.exists()) fileParent.mkdirs();

            if (fileSize > 0)
            {
                fileName = fileNameOnly( fileName );

                if ( fileName.indexOf(".") > 0 )
                {
                    fileName.substring( fileName.indexOf(".") );
                }

                String path = pathStr + "/" + fileName;
                targetFile = new File(path);
                if (targetFile.exists())
                {
                    targetFile.delete();
                }

                out = new FileOutputStream(path);
                byte[] buffer = new byte[4096];
                int read = 0;
                int total = 0;
                int toRead = fileSize;
                int residue = 0;

                // A read of 0 bytes goes round the loop again; only end of stream, a negative
                // result, stops it early.
                while ( total < fileSize )
                {
                    read = sin.read( buffer, 0,  Math.min(buffer.length, toRead) );
                    if( read > 0 )
                    {
                        out.write( buffer, 0, read );
                        total += read;
                        toRead -= read;
                    }
                    else if( read < 0 )
                    {
                        // stream ended before the expected size
                        break;
                    }
                }

                out.flush();
                out.close();

                // A positive residue means the stream ended short; the partial file stays on disk
                // and null is returned.
                residue = fileSize - total;
                if( residue > 0 )
                {
                    System.out.println( "Skip: " + (fileSize - total) + " bytes;" );
                    sin.skip( fileSize - total );
                    targetFile = null;
                }
            }
        }
        catch (Exception e)
        {
            // Errors are only printed; the caller sees null.
            System.out.println("ChatUtil read exception: " + e.getMessage());
            targetFile = null;
        }
        return targetFile;
    }

    /**
     * The absolute path of "." ends in the separator plus ".", such as "/home/app/.", so cutting
     * at the last separator gives "/home/app", the working directory. It is cached after the first
     * success and stays null if that cut fails.
     */
    public static String getCurrentDirectory()
    {
        if( currentDirectory == null )
        {
            File file = new File(".");
            String separator = File.separator;
            try
            {
                currentDirectory = file.getAbsolutePath().substring( 0, file.getAbsolutePath().lastIndexOf( separator ) );
            }
            catch (StringIndexOutOfBoundsException e)
            {
                System.err.println("Caught Exception: " + e.getMessage() + "\n");
            }
        }

        return currentDirectory;
    }

    /**
     * Returns the first IPv6 address that is link-local or site-local and answers isReachable
     * within 5 s; other addresses are skipped. Each probe can take up to 5 s, so the wait grows
     * with the number of candidates. An address whose probe throws is skipped. Returns null if
     * none qualify; a null array throws NullPointerException.
     */
    public static Inet6Address findIpv6( InetAddress[] addresses )
    {
        for( InetAddress addr : addresses )
        {
            if( addr instanceof Inet6Address )
            {
                try 
                {
                    Inet6Address ipv6 = (Inet6Address)addr;
                    if( !ipv6.isLinkLocalAddress() )
                    {
                        if( !ipv6.isSiteLocalAddress() ) continue;
                    }

                    if( !ipv6.isReachable(5000) )
                    {
                        continue;    
                    }
                    return ipv6;
                }
                catch (Exception e)
                {
                    
                }
            }
        }
        
        return null;
    }

    /**
     * Returns the first site-local IPv4 address (10/8, 172.16/12 or 192.168/16) that answers
     * isReachable within 5 s. Loopback and public addresses are skipped; returns null if none
     * qualify.
     */
    public static Inet4Address findIpv4( InetAddress[] addresses )
    {
        for( InetAddress addr : addresses )
        {
            if( addr instanceof Inet4Address )
            {
                try 
                {
                    Inet4Address ipv4 = (Inet4Address)addr;
                    if( !ipv4.isSiteLocalAddress() ) continue;

                    if( !ipv4.isReachable(5000) )
                    {
                        continue;    
                    }
                    return ipv4;
                }
                catch (Exception e)
                {
                    
                }
            }
        }
        
        return null;
    }
    
    /**
     * A new formatter per call avoids sharing SimpleDateFormat, which isn't thread-safe. "hh" is
     * the 1–12 hour and the pattern has no AM/PM marker, so 14:05:09 prints as 02:05:09.
     */
    public static String getTimestamp()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

        return sdf.format( new Date() );
    }
    
    /**
     * Signed big-endian PCM, where a frame is bytes per sample times channels and the frame rate
     * equals the sample rate. Low quality is 8-bit mono at 11025 Hz, 1-byte frames; high quality
     * is 16-bit stereo at 44100 Hz, 4-byte frames.
     */
    public AudioFormat createAudioFormat( boolean highQuality )
    {
        AudioFormat format = null;

        AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;

        if ( !highQuality )
        {
            float rate = 11025.0f;
            int sampleSize = 8;
            int channels = 1;
            format = new AudioFormat(encoding, rate, sampleSize, channels, (sampleSize / 8) * channels, rate, true);
        }
        else
        {
            float rate = 44100.0f;
            int sampleSize = 16;
            int channels = 2;
            format = new AudioFormat(encoding, rate, sampleSize, channels, (sampleSize / 8) * channels, rate, true);
        }

        return format;
    }

    /**
     * Always 10000 Hz signed PCM, 8-bit mono, 1-byte frames, big-endian.
     */
    public AudioFormat createDefaultFormat( boolean highQuality )
    {
        return new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, 10000.0f, 8, 1, 1, 10000.0f, true);
    }

    /**
     * Runs the ipconfig command and scans its output for the first line with "IPv4" and a colon,
     * both after index 0. Returns "" if the command can't run or no line matches; all exceptions
     * are swallowed.
     */
    private static String readIpv4FromIpconfig()
    {
        String line = "";

        BufferedReader input = null;

        String command = "ipconfig";
        String ft = "IPv4";
        String dt = ":";

        String ipv4 = "";

        try
        {
            Process p = Runtime.getRuntime().exec(command);

            input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((line = input.readLine()) != null)
            {
                // Takes the text after the last colon on the first line naming the family.
                if( line.indexOf( ft ) > 0 && line.indexOf( dt ) > 0 )
                {
                    ipv4 = line.substring( line.lastIndexOf(dt)+1 ).trim();
                    break;
                }
            }
        }
        catch (IOException e)
        {

        }
        catch (Exception err)
        {

        }
        finally
        {
            if( input != null ) try { input.close(); } catch (Exception e) { }
        }

        return ipv4;
    }

    
    /**
     * Same scan for "IPv6", but it cuts at the first colon because the address itself contains
     * colons: a line like "  IPv6 Address : fe80::1" gives "fe80::1".
     */
    private static String readIpv6FromIpconfig()
    {
        String line = "";

        BufferedReader input = null;

        String command = "ipconfig";
        String ft = "IPv6";
        String dt = ":";

        String ipv6 = "";

        try
        {
            Process p = Runtime.getRuntime().exec(command);

            input = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((line = input.readLine()) != null)
            {
                if( line.indexOf( ft ) > 0 && line.indexOf( dt ) > 0 )
                {
                    ipv6 = line.substring( line.indexOf(dt)+1 ).trim();
                    break;
                }
            }
        }
        catch (IOException e)
        {

        }
        catch (Exception err)
        {

        }
        finally
        {
            if( input != null ) try { input.close(); } catch (Exception e) { }
        }

        return ipv6;
    }
    
    
    /**
     * Resolves the local host name to all its addresses and takes a reachable site-local IPv4.
     * When none is found, findIpv4 returns null and the NullPointerException leaves address at "".
     * It then falls back to parsing ipconfig, and returns "" if that also finds nothing.
     */
    public static String getLocalAddress()
    {
    	String address = "";
    	try
    	{
    		Inet4Address ipv4 = findIpv4(InetAddress.getAllByName( 
	        		InetAddress.getLocalHost().getHostName()
	        		) );
	        address = ipv4.getHostAddress();
    	}
    	catch (Exception e)
    	{
    		
    	}
    	
    	if( address == null || address.trim().length() == 0 ) address = readIpv4FromIpconfig();
    	
        return address;
    }

    /**
     * Same lookup as getLocalAddress but for a link-local or site-local IPv6 address, falling back
     * to the ipconfig IPv6 line.
     */
    public static String getLocalIpv6Address()
    {
    	String address = "";
    	try
    	{
    		Inet6Address ipv6 = findIpv6(InetAddress.getAllByName( 
	        		InetAddress.getLocalHost().getHostName()
	        		) );
	        address = ipv6.getHostAddress();
    	}
    	catch (Exception e)
    	{
    		
    	}
        
    	if( address == null || address.trim().length() == 0 ) address = readIpv6FromIpconfig();
    	
        return address;
    }
}
