/*
 * Reads server messages on its own thread, inherited from DemonThreadIn, and applies each one to
 * the shared DemonState. Event messages go on to linked applets through links, which Demon threads
 * fill and empty. The send methods queue messages on the ThreadOut that the frame also uses. Each
 * type test is independent, so a message is handled by the one branch matching its class.
 */
package protocols;

import java.io.DataOutputStream;
import java.net.Socket;
import java.util.Hashtable;

import messages.EventMessage;
import messages.FinishMessage;
import messages.JoinMessage;
import messages.LogoutMessage;
import messages.MansMessage;
import messages.Message;
import messages.RjoinMessage;

import threads.DemonThreadIn;
import threads.ThreadOut;

/** The demon's side of the server protocol. */
public class DemonProtocol extends DemonThreadIn
{
	public DemonState dst = new DemonState ();
	/** aid -> the linked applet's stream */
	public Hashtable links = new Hashtable ();
	private ThreadOut out;

	public DemonProtocol (Socket s, ThreadOut out)
	{
		super (s);
		this.out = out;
	}

	public void sendJOIN (int sid, int at)
	{
		out.putMessage (new JoinMessage (sid, at));
		// Without wake, the writer thread could keep waiting on a message already queued.
		out.wake ();
	}

	public void sendLOGOUT ()
	{
		out.putMessage (new LogoutMessage ());
		out.wake ();
		// The local state is reset at once, because the server sends no reply to a logout.
		dst.uid = 0;
		dst.apps.clear ();
	}

	protected void handle (Message m)
	{
		if (m instanceof MansMessage)
		{
			MansMessage a = (MansMessage) m;
			System.out.println ("Answer " + a.ans + " for session " + a.sid + ", uid " + a.uid);

			// only a login is answered for session 0
			if (a.sid == 0 && a.ans == MansMessage.ACCEPTED)
				dst.uid = a.uid;
		}

		if (m instanceof JoinMessage)
		{
			JoinMessage j = (JoinMessage) m;
			System.out.println ("Joined session " + j.sid + " as aid " + j.aid);
			// The JoinMessage is kept under its aid so that list can show its sid and type.
			dst.apps.put (new Integer (j.aid), j);
		}

		if (m instanceof FinishMessage)
		{
			int aid = ((FinishMessage) m).aid;
			System.out.println ("Finished aid " + aid);
			dst.apps.remove (new Integer (aid));
		}

		if (m instanceof RjoinMessage)
		{
			RjoinMessage r = (RjoinMessage) m;
			System.out.println ("Invited to session " + r.sid + " by uid " + r.uid);
			// Invitations are accepted automatically, by joining with the session and type the
			// invitation carries.
			sendJOIN (r.sid, r.at);
		}

		if (m instanceof EventMessage)
		{
			EventMessage e = (EventMessage) m;
			// Demon threads change links concurrently; Hashtable synchronizes each call.
			DataOutputStream o = (DataOutputStream) links.get (new Integer (e.aid));

			try
			{
				// With no applet linked for this aid, only the event's size is printed.
				if (o == null)
					System.out.println ("Event for aid " + e.aid + ": " + e.data.length + " bytes");
				else
					o.writeUTF (new String (e.data, "UTF-8"));
			}
			catch (Exception x)
			{
				System.out.println ("Err: " + x);
			}
		}
	}
}
