/*
 * Maintains a socket connection to a chat server and exchanges messages with it as Java-serialized
 * objects. connect() opens the socket, announces the chat room with a UTF string, and starts a
 * RenderThread. That thread reads incoming objects into a shared queue, and a BrushButton worker
 * turns the strings and file objects in that queue into ChatMessage instances handed to the chat
 * room. Outgoing messages either go straight out on the caller's thread or are queued in pending
 * for a SendThread started in the constructor. Both paths serialize their writes on sendLock,
 * sending plain text as a string and the file-bearing types together with their file through the
 * inherited fileTransfer helper.
 */
package com.calvitia.magicbrush.client;

import com.calvitia.magicbrush.net.common.ChatMessage;
import com.calvitia.magicbrush.net.common.ChatRoom;
import com.calvitia.magicbrush.net.common.FO;
import com.calvitia.magicbrush.net.common.MessageSupport;
import com.calvitia.magicbrush.net.common.StorageSupport;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;

/**
 * Client side engine that actually perform socket based data exchange with server side.
 * The communication is done via serialized objects.
 */

public class MessageClient extends BaseClient
{
  /**
   * Only read and written through isActive and setActive; nothing else here consults it.
   */
  boolean active = false;

  /**
   * Replaced on each connect, and set to null by SendThread after a failed write so that its next
   * message triggers a reconnect.
   */
  ObjectOutputStream out = null;

  /**
   * Reader for the current connection; connect replaces it, and closeStreams stops the previous
   * one by closing its input stream.
   */
  RenderThread reader = null;
  /**
   * Received objects, appended by RenderThread and drained in order by BrushButton; every access
   * synchronizes on the deque itself.
   */
  ArrayDeque<Object> queue = new ArrayDeque<Object>();
  /**
   * Created lazily by RenderThread on the first received object, and reset to null by stopWriter
   * so that a later object starts a new worker.
   */
  BrushButton writer = null;

  /**
   * While true, RenderThread still reads objects but drops them instead of queuing them, and no
   * worker is started.
   */
  boolean running = false;

  /**
   * Connect timeout in milliseconds passed to Socket.connect, so a host that does not answer
   * within ten seconds fails the attempt.
   */
  int timeout = 10000;

  boolean connecting = false;

  ClientContext context = null;
  
  int sessionId = 0;

  long lastSent = 0;
  int sentCount = 0;
  int sequence = 0;
  int messageCount = 0;

  /**
   * Consumed head-first by SendThread and guarded by synchronizing on the list; a failed send is
   * reinserted at index 0 so that order is kept.
   */
  ArrayList<ChatMessage> pending = new ArrayList<ChatMessage>();
  /**
   * Keeps a message written directly by submitMessageObject from interleaving its bytes with one
   * written by SendThread.
   */
  private final Object sendLock = new Object();

  SendThread sender = null;
  /**
   * When false, the worker loops without pausing and the reader uses a shorter pause between
   * reads.
   */
  boolean alive = true;

  /**
   * The sender starts here, before any connection exists, and idles on the empty pending list
   * until submitMessage adds work.
   */
  public MessageClient(ChatRoom cr, ClientContext context, String host, String account, int port)
  {
     super(cr, host, account, port);
     this.context = context;
     sender = new SendThread();
     startSender();
  }

  public void startSender()
  {
    sender.start();
  }

  public boolean isAlive()
  {
    return alive;
  }

  public void setAlive(boolean alive)
  {
    this.alive = alive;
  }

  public int getTimeout()
  {
      return timeout;
  }

  public void setTimeout(int timeout)
  {
      this.timeout = timeout;
  }

  /**
   * Tears down the connection but leaves the sender and worker running. Stopping the reader closes
   * its stream, which makes a blocked readObject fail so that thread exits; out is closed but
   * stays non-null.
   */
  private void closeStreams()
  {
     super.disconnect();

     if(reader != null)
        try{
             reader.requestStop();
        }catch(Exception e){}

     if(out != null)
        try{
           out.close();
        }catch(Exception e){}

     connecting = false;
  }

  /**
   * Messages still in pending stay in the list; SendThread exits at its next loop check.
   */
  @Override
  public void  disconnect()
  {
     closeStreams();

     stopWriter();

     if(sender != null)
     {
       sender.requestStop();
     }
  }

  public boolean isConnecting()
  {
    return connecting;
  }

  /**
   * Allow-list for deserialization: String, byte arrays ("[B") and any name starting with FO's
   * package prefix. For FO named a.b.FO the prefix is "a.b.", so "a.b.ChatMessage" passes while
   * "java.util.HashMap" and null are refused.
   */
  private static boolean isExpectedClass(String name)
  {
    if(name == null)
      return false;
    String fo = FO.class.getName();
    String pkg = fo.substring(0, fo.lastIndexOf('.') + 1);
    return name.equals(String.class.getName()) || name.equals(byte[].class.getName()) || name.startsWith(pkg);
  }

  public boolean isActive()
  {
    return active;
  }

  public void setActive(boolean active)
  {
    this.active = active;
  }

  public boolean isRunning()
  {
    return running;
  }

  public void setRunning(boolean running)
  {
    this.running = running;
  }

  /**
   * Returns without doing anything for a blank host or a negative port. Failures are only logged,
   * so callers detect them by checking connected afterwards, as submitMessage does.
   */
  public void connect()
  {
      if(host == null || host.trim().length() == 0 || port < 0)
          return;

      closeStreams();//make sure
    
     // Clears the worker flag that stopWriter may have set; with it still set, a newly started
     // BrushButton would exit at once.
     workerStopped = false;

     connecting = true;

     try
     {
      socket = new Socket();
      socket.connect(new InetSocketAddress(host, port), getTimeout());
      socket.setKeepAlive(true);

      // The output stream is built and flushed before the input stream, because
      // ObjectInputStream's constructor blocks until it reads the peer's stream header; the
      // reverse order could leave both ends waiting.
      out = new ObjectOutputStream(socket.getOutputStream());
  
      //Announce the chat room name to the server
      String tos =  "5_" + getChatRoom().getName(); 
  
      // Written as primitive UTF data, not as a serialized object.
      out.writeUTF(tos);
      out.flush();
    
      connected = true;

      //Let's start reading the server's response to the message we have just sent
      if(out != null)
      {
          // resolveClass checks each class name in the stream against isExpectedClass, and dynamic
          // proxy classes are refused outright.
          ObjectInputStream input = new ObjectInputStream(socket.getInputStream())
          {
              @Override
              protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
              {
                  if(!isExpectedClass(desc.getName()))
                      throw new InvalidClassException(desc.getName(), "Unexpected class in stream");
                  return super.resolveClass(desc);
              }

              @Override
              protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
              {
                  throw new InvalidClassException("Unexpected proxy class in stream");
              }
          };
          reader = new RenderThread(input);
          reader.start();
      }
      
      connecting = false;
      
     } catch (UnknownHostException e)
     {
        closeStreams();

       System.err.println("Unknown host: " + host + ":" + port);

    } catch (IOException e)
    {
       closeStreams();

       System.err.println("Could not get I/O for connection to: " + host + ":" + port);
    } catch(Exception err)
    {
       closeStreams();

       System.err.println("Could not get connection to: " + host + ":" + port); 
    }
  }

  /**
   * The thread exits after its current iteration. A newly started worker then exits at once as
   * well, until connect resets the shared flag.
   */
  public void stopWriter()
  {
      if(writer != null)
      {
          writer.requestStop();
          writer = null;
      }
  }

  //Queue the message for the sender thread
  public boolean submitMessage(ChatMessage msg)
  {
     // Queues only: true means the message was appended to pending, not delivered. A null message
     // or a failed connection attempt returns false.
     if(msg == null)
        return false;

     if(!connected)
        connect();

     boolean result = false;

     if(!connected)
       return result;

     // A finished Thread cannot be restarted, so a sender stopped by disconnect is replaced with a
     // new instance.
     if(sender == null || sender.stopped)
     {
       sender = new SendThread();
       startSender();
     }

     connecting = true;

     try
     {
         synchronized(pending)
         {
           pending.add(msg);
         }
         sentCount++;

         result = true;

     } catch(Exception e)
     {
         System.out.println("Exception for submitMessage(ChatMessage msg): " + e.getMessage());
         closeStreams();
         result = false;
     }

     connecting = false;

     return result;
  }

  //Sends the message right away on the caller's thread
  public boolean submitMessageObject(ChatMessage msg)
  {
     // Writes on the caller's thread under sendLock and returns true once the write step
     // completes. Any exception closes the connection and returns false.
     if(msg == null)
        return false;

     if(!connected)
        connect();

     if(!connected)
       return false;

     connecting = true;

     boolean result = false;

     try
     {
          String s = msg.toString();
          if(s == null)
              return result;

          sentCount++;

          synchronized(sendLock)
          {
          //These message types are sent together with their file
          if(28 == msg.getType() || 56 == msg.getType() || 31 == msg.getType() || 33 == msg.getType() || 34 == msg.getType())
          {
        	  MessageSupport ms = (MessageSupport) msg.getSupport();
          
              File f = ms.getFile();
        	  // Falls back to the recorded path when the stored File is missing; if neither file
        	  // exists or the length is not positive, nothing is written.
        	  if(f == null || !f.exists())
        	  {
        		  f = new File(ms.getPath());
        	  }    
        	  
        	  if(f != null  && f.exists() && ms.getLength() > 0)
        	  {
                  fileTransfer.writeFileObject(s, f, out);
              }
          } else
          {
              // flush pushes the string onto the socket at once instead of leaving it buffered.
              out.writeObject(s);
              out.flush();
          }
          }

          result = true;

      } catch(Exception e)
     {
         System.out.println("Exception for submitMessage(ChatMessage msg): " + e.getMessage());
         closeStreams();
         result = false;
     }

     connecting = false;

     return result;
  }
   
   /**
    * The stopped flag is the only way out of the loop; while pending is empty, the loop polls with
    * a very short sleep.
    */
   class SendThread extends Thread
   {
	   boolean stopped = false;
	   
	   public void run()
	   {
		   while(!stopped)
		   {
			   ChatMessage next = null;
			   synchronized(pending)
			   {
				   if(pending.size() > 0)
					   next = pending.remove(0);
			   }
			   if(next != null)
			   {
				   requestStopSend(next);
			   } else
			   {
				   try{
				      sleep(0, 3);
				   } catch(Exception e){}
			   } 
		   }
	   }
	   
	   public void requestStop()
	   {
		   stopped = true;
	   }
	   
	   /**
	    * Sends one message and, if an earlier failure left out null, reconnects first.
	    */
	   public void requestStopSend(ChatMessage msg)
	   {
		   if(msg == null)
			   return;
		   
            if(out == null && !stopped)
            {
                connect();
            }
            
            try{
             
              String s = msg.toString();
              if(s == null)
                  return;

              synchronized(sendLock)
              {
              //These message types are sent together with their file
              if(28 == msg.getType() || 56 == msg.getType() || 31 == msg.getType() || 33 == msg.getType() || 34 == msg.getType())
              {
                  MessageSupport ms = (MessageSupport) msg.getSupport();
          	    
                  File f = ms.getFile();
            	  if(f == null || !f.exists())
            	  {
            		  f = new File(ms.getPath());
            	  }    
            	  
            	  if(f != null  && f.exists() && ms.getLength() > 0)
            	  {
            	      fileTransfer.writeFileObject(s, f, out);
                  }
              } else
              {
                  out.writeObject(s);
                  out.flush();
              }
              }
            } catch(Exception e)
            {
                 System.out.println("Exception for requestStopSend(ChatMessage msg): " + e.getMessage());
                 // Example: a socket write throws an IOException, so retry is true. The message
                 // goes back to the head of pending, the thread waits one second, and the next
                 // pass finds out null and reconnects before resending. A FileNotFoundException,
                 // or a non-IO error while out is set, drops the message.
                 boolean retry = out == null || e instanceof IOException && !(e instanceof FileNotFoundException);
                 try{out.close();}catch(Exception ex){}
                 out = null;
                 if(retry && !stopped)
                 {
                   synchronized(pending)
                   {
                     pending.add(0, msg);
                   }
                   try{
                      sleep(1000);
                   }catch (Exception ex){}
                 }
            }
	   }
   }

  class RenderThread extends Thread
  {
    ObjectInputStream stream = null;
    boolean done = false;

    public RenderThread(ObjectInputStream s)
    {
      this.stream = s;
    }

    /**
     * Closing the stream makes a blocked readObject throw; run then ends without reconnecting,
     * because done is already true.
     */
    public void requestStop()
    {
      done = true;
      try{
        if(stream != null)
          stream.close();

        stream = null;
      } catch(Exception e){}
    }

    @Override
    protected void finalize() throws Throwable
    {
        requestStop();

        super.finalize();
    }

    // Queue the received objects for the writer thread
    public void run()
    {
      Object message = null;

      boolean reconnect = false;
    
      while(!done && stream != null)
      {
        try{
          message = stream.readObject();

          // While the client is marked running, received objects are read and discarded.
          if(message != null && !isRunning())
          {
            connecting = true;

            try
            {
                if(message != null)
                {
                    synchronized(queue)
                    {
                      queue.add(message);
                    }
                
                  // Start the worker if none is running
                  if(writer == null && !isRunning())
                  {
                    // A new worker starts only when none is referenced; priority 10 is
                    // Thread.MAX_PRIORITY.
                    writer = new BrushButton();
                    writer.setPriority(10);
                    writer.start();
                  }
                }
            } catch(Throwable e)
            {
            }
          
            connecting = false;
          }

        } catch(EOFException e)
        {
           // connect calls closeStreams, which stops this reader, so this loop ends and the new
           // RenderThread takes over.
           if(!done)
           {
             try{
              sleep(100);
             }catch (Exception e2){}
             connect();
           }
        } catch (Throwable e)
        {
          try{
             stream.close();
          } catch(Exception e2){}
          // The reconnect waits until after the loop, and happens only if requestStop was not the
          // cause of the failure.
          reconnect = true;

          stream = null;
          connected = false;
          break; 
        }
        
        try {
            if(MessageClient.this.isAlive())
              sleep(0, 100);
            else
              sleep(0, 1);
         }catch (Exception e){}
      }
      
      connecting = false;

      if(!done && reconnect)
      {      
        try{
          sleep(100);
        }catch (Exception e2){}

        connect();
      }
    }
  }

  //To finish slower things asynchronically
  class BrushButton extends Thread //Processing everything in the queue
  {
    public BrushButton()
    {
      super();
    }

    /**
     * Sets the flag shared with the client, so it stops whichever worker is running until connect
     * clears it.
     */
    public void requestStop()
    {
      workerStopped = true;
    }

    @Override
    protected void finalize() throws Throwable
    {
        requestStop();

        super.finalize();
    }

    public void run()
    {
        Object message = null;
        String text = "";
 
       while(!workerStopped)
       {
          ChatMessage cmessage = null;

          message = null;

          try
          {
            synchronized(queue)
            {
                // removeFirst throws on an empty deque; the catch swallows it and leaves message
                // null, so the loop simply runs again.
                message = queue.removeFirst();
            }
          } catch(Throwable e)
          {
          }
        
          if(message != null)
          {
              if(message instanceof String)
              {
                  text = (String)message;

                  try{
                  cmessage = new ChatMessage(text);
                  } catch(Throwable e){}
                  
                  if(cmessage != null)
                  {
                    // Strings that fail to parse are dropped; parsed ones are tagged with this
                    // client's account before delivery.
                    cmessage.setAccount(getAccount());

                    getChatRoom().receiveMessage(cmessage);
                  }

              } else if(message instanceof FO)
              {
                  FO fo = (FO)message;

                  text = fo.getFileInfo();

                  // The info must be non-blank and contain both <t> and </t> markers, and the
                  // bytes must be non-null.
                  if(text != null && text.trim().length() > 0 && fo.getFileBytes() != null && text.indexOf("<t>") >= 0 && text.indexOf("</t>") > 0)
                  {
                     try{
                     cmessage = new ChatMessage(text);
                     int type = cmessage.getType();

                     // Because && binds tighter than ||, types 28, 56 and 31 are always accepted,
                     // while 33 and 34 are accepted only when their sender differs from the chat
                     // room's name.
                     if(cmessage != null && (28 == cmessage.getType() || 56 == cmessage.getType() || 31 == cmessage.getType()
                             || (33 == cmessage.getType() || 34 == cmessage.getType()) && !cmessage.getSender().equals(getChatRoom().getName())))
                     {
                       MessageSupport ms = (MessageSupport) cmessage.getSupport();

                       if(ms != null)
                       {
                         // Pick the local directory by message type
                         String path;
                         // Types 28 and 31 go to temp, 33 and 34 to temp/works, and the remaining
                         // accepted type, 56, to temp/cm_icons.
                         if(28 != type && 31 != cmessage.getType())
                         {
                           if(33 != type && 34 != type)
                           {
                             path = StorageSupport.getDefault() + "/temp/cm_icons";
                           } else
                           {
                             path = StorageSupport.getDefault() + "/temp/works";
                           }
                         } else
                         {
                           path = StorageSupport.getDefault() + "/temp";
                         }

                         // The bytes are saved and the file attached before delivery, so the chat
                         // room receives the message with its local file already set.
                         ms.setFile(fileTransfer.saveBytes(fo.getFileBytes(), ms.getPath(), ms.getLength(), path));

                         getChatRoom().receiveMessage(cmessage);
                       }
                     }
                     } catch(Throwable e){}
                  }
              }
          }

          try{
            // When the client is not alive, the worker does not pause at all between iterations.
            if(MessageClient.this.isAlive())
               sleep(0, 100);
          }catch (Exception e){}
        }
      }
 }
}
