/*
 * Listens on the given port and starts one ComThread and one DbThread shared by every client. It
 * then accepts connections forever, giving each socket its own ThreadOut and a ThreadIn that
 * receives the shared threads. Any exception, including a failed bind, is printed and ends run.
 */
import java.net.ServerSocket;
import java.net.Socket;

import threads.ComThread;
import threads.DbThread;
import threads.ThreadIn;
import threads.ThreadOut;

class Server
{
	private int port;
	
	ComThread c;
	DbThread d;
	
	public Server (int port)
	{
		this.port = port;
	}
	
	public void run ()
	{
		try
		{
			ServerSocket s = new ServerSocket (port);
			
			System.out.println ("Server started on port " + port);
			
			c = new ComThread ();
			d = new DbThread ();
			
			c.start ();
			d.start ();
			
	
			while (true)
				handleConnection (s.accept ());	
		}
		catch (Exception e)
		{
			System.out.println ("Err: " + e);
		}
	}
	
	private void handleConnection (Socket s)
	{
		System.out.println ("Connection accepted, starting threads ......");
		ThreadOut out = new ThreadOut (s);
		new ThreadIn (c, d, out, s);
	}
}
