/*
 * Checks logins against names and passes, which are parallel vectors: index i belongs to uid i+1.
 */
package threads;

import java.util.Vector;

import messages.LoginMessage;
import messages.MansMessage;
import messages.Message;

/** The user database. */
public class DbThread extends QueueThread
{
	private Vector names = new Vector ();
	private Vector passes = new Vector ();

	void handle (Message m)
	{
		LoginMessage l = (LoginMessage) m;
		int i = names.indexOf (l.login);

		// A new login is registered with its password on first use, so that first login succeeds.
		if (i < 0 && l.login != null && l.pass != null)
		{
			names.addElement (l.login);
			passes.addElement (l.pass);
			i = names.size () - 1;
		}

		QueueThread t = m.from.out;

		if (i >= 0 && passes.elementAt (i).equals (l.pass))
		{
			// The uid must be set before ComThread reads it; a refusal skips ComThread and goes
			// straight to the connection's writer.
			m.from.uid = i + 1;
			t = m.from.c;
		}
		else
			m = new MansMessage (0, 0, MansMessage.REFUSED);

		t.putMessage (m);
		t.wake ();
	}
}
