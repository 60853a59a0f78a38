/*
 * Links an applet to the local demon on port 7000 by sending its aid, then reads strings on a
 * background thread and turns each into an AppEventMessage. send writes the reverse form, so
 * register must run first, because out stays null until then.
 */
package interfaces;

import java.applet.Applet;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import messages.AppEventMessage;

/** An applet linked to the demon as one application; an event is its type's char, then its data's. */
public abstract class AppletBase extends Applet
{
	private DataOutputStream out;

	public abstract void receive (AppEventMessage m);

	public void register (int aid)
	{
		try
		{
			Socket s = new Socket ("localhost", 7000);
			final DataInputStream in = new DataInputStream (s.getInputStream ());
			out = new DataOutputStream (s.getOutputStream ());
			out.writeUTF ("" + aid);

			new Thread ()
			{
				public void run ()
				{
					try
					{
						while (true)
						{
							String s = in.readUTF ();
							// This deprecated getBytes keeps the low 8 bits of each char after the
							// first: "Ahi" gives type 'A' and bytes 'h','i'. An empty string makes
							// the array size negative, which ends the thread.
							byte b[] = new byte [s.length () - 1];
							s.getBytes (1, s.length (), b, 0);
							receive (new AppEventMessage (s.charAt (0), b));
						}
					}
					catch (Exception e)
					{
						e.printStackTrace ();
					}
				}
			}.start ();
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
	}

	public synchronized void send (AppEventMessage m)
	{
		try
		{
			// A high byte of 0 turns each byte back into one char, matching the reading side.
			out.writeUTF ((char) m.getType () + new String (m.getData (), 0, 0, m.getLen ()));
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
	}
}
