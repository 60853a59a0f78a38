/*
 * One per client connection: reads Messages, stamps each with this connection, and sends logins to
 * d and everything else to c. On any read error it queues a LogoutMessage for c and stops its
 * writer.
 */
package threads;

import java.io.ObjectInputStream;
import java.net.Socket;

import messages.LoginMessage;
import messages.LogoutMessage;
import messages.Message;

/** Reads a connection: logins go to d, the rest to c. */
public class ThreadIn extends Thread
{
	public ComThread c;
	public ThreadOut out;
	/**
	 * Set by DbThread when a login is accepted; 0 before that.
	 */
	public int uid;
	private DbThread d;
	private Socket s;

	public ThreadIn (ComThread c, DbThread d, ThreadOut out, Socket s)
	{
		this.c = c;
		this.d = d;
		this.out = out;
		this.s = s;
		// The thread starts in the constructor, so every field is assigned before this call.
		start ();
	}

	public void run ()
	{
		Message m;

		try
		{
			ObjectInputStream i = new ObjectInputStream (s.getInputStream ());

			while (true)
			{
				m = (Message) i.readObject ();
				m.from = this;
				QueueThread t = (m instanceof LoginMessage) ? (QueueThread) d : c;
				t.putMessage (m);
				t.wake ();
			}
		}
		catch (Exception e)
		{
			m = new LogoutMessage ();
			m.from = this;
			c.putMessage (m);
			c.wake ();
			out.stop ();
		}
	}
}
