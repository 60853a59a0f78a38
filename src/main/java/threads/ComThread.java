/*
 * Handles every message except a login check on one queue thread, so the users, sessions and apps
 * maps and both counters change only here. A login arrives after DbThread has set the sender's
 * uid. Replies go to the ThreadOut of the target connection through send.
 */
package threads;

import java.util.Enumeration;
import java.util.Hashtable;

import messages.EventMessage;
import messages.FinishMessage;
import messages.JoinMessage;
import messages.LoginMessage;
import messages.LogoutMessage;
import messages.MansMessage;
import messages.MasterMessage;
import messages.Message;
import messages.RjoinMessage;

/** Users, sessions and applications. */
public class ComThread extends QueueThread
{
	/** uid -> ThreadIn; sid -> {type, master}; aid -> its JoinMessage */
	private Hashtable users = new Hashtable ();
	/**
	 * The value is int[] {type, master uid}.
	 */
	private Hashtable sessions = new Hashtable ();
	private Hashtable apps = new Hashtable ();
	/**
	 * Both counters pre-increment from 0, so the first sid and aid are 1, and no id is reused.
	 */
	private int lastSid, lastAid;

	void handle (Message m)
	{
		ThreadIn f = m.from;
		// The uid is 0 until a login on this connection is accepted.
		Integer uid = new Integer (f.uid);

		if (m instanceof LoginMessage)
		{
			// A later login with the same uid replaces the earlier connection.
			users.put (uid, f);
			send (f, new MansMessage (0, f.uid, MansMessage.ACCEPTED));
		}

		if (m instanceof LogoutMessage)
		{
			users.remove (uid);

			// This drops every application joined over this connection.
			for (Enumeration e = apps.elements (); e.hasMoreElements (); )
			{
				JoinMessage a = (JoinMessage) e.nextElement ();

				if (a.from == f)
					apps.remove (new Integer (a.aid));
			}
		}

		if (m instanceof JoinMessage)
		{
			JoinMessage j = (JoinMessage) m;

			// Sid 0 opens a new session of type at with the sender as master. The first such join
			// gets sid 1 and falls through to join it at once.
			if (j.sid == 0)
				sessions.put (new Integer (j.sid = ++lastSid), new int[] {j.at, f.uid});

			int s[] = (int[]) sessions.get (new Integer (j.sid));

			if (s == null)
				send (f, new MansMessage (j.sid, f.uid, MansMessage.REFUSED));
			else
			{
				j.aid = ++lastAid;
				// The joiner's requested type is replaced by the session's type.
				j.at = s[0];
				apps.put (new Integer (j.aid), j);
				// The same message goes back, now holding the assigned aid and sid.
				send (f, j);
			}
		}

		if (m instanceof EventMessage)
		{
			EventMessage e = (EventMessage) m;
			JoinMessage a = (JoinMessage) apps.get (new Integer (e.aid));

			// A copy goes to each other application in the sender's session, addressed with the
			// recipient's aid. With aids 1 and 2 in session 1 and aid 3 in session 2, an event
			// from 1 reaches only 2.
			for (Enumeration en = apps.elements (); en.hasMoreElements (); )
			{
				JoinMessage o = (JoinMessage) en.nextElement ();

				if (o.sid == a.sid && o != a)
					send (o.from, new EventMessage (o.aid, e.data));
			}
		}

		if (m instanceof FinishMessage)
		{
			apps.remove (new Integer (((FinishMessage) m).aid));
			send (f, m);
		}

		if (m instanceof MasterMessage)
		{
			int sid = ((MasterMessage) m).sid;
			int s[] = (int[]) sessions.get (new Integer (sid));

			// The master changes only if the session exists; the answer reports which case
			// occurred.
			if (s != null)
				s[1] = f.uid;

			send (f, new MansMessage (sid, f.uid, s == null ? MansMessage.REFUSED : MansMessage.ACCEPTED));
		}

		if (m instanceof RjoinMessage)
		{
			RjoinMessage r = (RjoinMessage) m;
			ThreadIn t = (ThreadIn) users.get (new Integer (r.uid));

			if (t == null)
				send (f, new MansMessage (r.sid, r.uid, MansMessage.REFUSED));
			else
				send (t, new RjoinMessage (r.at, r.sid, f.uid));
		}
	}

	private void send (ThreadIn t, Message m)
	{
		t.out.putMessage (m);
		t.out.wake ();
	}
}
