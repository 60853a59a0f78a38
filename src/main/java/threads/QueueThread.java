/*
 * Runs a FIFO queue drained by this thread. Producers call putMessage and then wake; both lock
 * this object, as run does.
 */
package threads;

import java.util.Vector;

import messages.Message;

/** Takes the queued messages one at a time and hands each to handle. */
public abstract class QueueThread extends Thread
{
	private Vector queue = new Vector ();

	public synchronized void putMessage (Message m)
	{
		queue.addElement (m);
	}

	public synchronized void wake ()
	{
		notify ();
	}

	public void run ()
	{
		while (true)
		{
			try
			{
				Message m;

				synchronized (this)
				{
					// The check runs under the lock before waiting, so a message queued before the
					// wait is still taken. A wake with nothing queued only loops back to wait.
					while (queue.isEmpty ())
						wait ();

					m = (Message) queue.firstElement ();
					queue.removeElementAt (0);
				}

				// handle runs outside the lock so producers are not blocked; an exception is
				// printed and the loop goes on.
				handle (m);
			}
			catch (Exception e)
			{
				System.out.println ("Err: " + e);
			}
		}
	}

	abstract void handle (Message m) throws Exception;
}
