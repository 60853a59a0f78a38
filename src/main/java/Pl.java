/*
 * A plugin that connects at init to port 7000 on localhost and exchanges UTF strings over that
 * socket. send writes one string, while a Receiver thread reads incoming strings and hands each to
 * handleMessage, which forwards it to the Comm set by register. register has to come before the
 * first incoming message, since handleMessage calls cl directly.
 */
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.net.Socket;

import netscape.plugin.Plugin;

public class Pl extends Plugin 
{
	protected DataInput in;
	protected DataOutput out;
	private Receiver rec;
	private static final int ADPort = 7000;

	private Comm cl;
	

	
	public void init ()
	{
    System.out.println ("INIT executed" );

		try
		{
			// If trick returns null, getInputStream throws, the catch prints it, and in, out and
			// rec stay unset.
			Socket s = trick ("localhost", ADPort);
			in = new DataInputStream (s.getInputStream ());
			out = new DataOutputStream (s.getOutputStream ());
			rec = new Receiver (in, this);
			rec.start ();
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
	}
	
	
	public void pri ()
	{
		System.out.println ("pri()");
	}
	
  /**
   * Synchronized so that concurrent callers each write a whole string to the stream.
   */
  public synchronized void send (String message)
  {
    try
    {
    	out.writeUTF (message);
    }
    catch (Exception e)
    { ; }
    
  }
  
  public void handleMessage (String message)
  {
		System.out.println ("plugin handle message");
    cl.receive (message);
  }
	
	public void register (Comm cl)
	{
		this.cl = cl;
	}


	public Socket trick (String h, int p)
	{
		try
		{
			return new Socket (h, p);
		}
		catch (Exception e)
		{
			e.printStackTrace ();
			return null;
		}
	}
  
}
