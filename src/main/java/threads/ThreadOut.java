/*
 * Serializes queued messages onto its socket, one at a time and in order.
 */
package threads;

import java.io.ObjectOutputStream;
import java.net.Socket;

import messages.Message;

/** Writes the queued messages to its socket. */
public class ThreadOut extends QueueThread
{
	private Socket s;
	private ObjectOutputStream o;

	public ThreadOut (Socket s)
	{
		this.s = s;
		start ();
	}

	void handle (Message m) throws Exception
	{
		// The stream is created at the first write.
		if (o == null)
			o = new ObjectOutputStream (s.getOutputStream ());

		o.writeObject (m);
		// reset makes a re-sent object be written in full rather than as a back-reference to its
		// earlier state.
		o.reset ();
		o.flush ();
	}
}
