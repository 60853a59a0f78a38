/*
 * Reads serialized Messages from the server and hands each to handle on this same thread, in
 * arrival order. A read error ends the loop with a printed error.
 */
package threads;

import java.io.ObjectInputStream;
import java.net.Socket;

import messages.Message;

/** Reads the server's messages on the demon's side. */
public abstract class DemonThreadIn extends Thread
{
	private Socket s;

	public DemonThreadIn (Socket s)
	{
		this.s = s;
	}

	public void run ()
	{
		try
		{
			ObjectInputStream i = new ObjectInputStream (s.getInputStream ());

			while (true)
				handle ((Message) i.readObject ());
		}
		catch (Exception e)
		{
			System.out.println ("Err: " + e);
		}
	}

	protected abstract void handle (Message m);
}
