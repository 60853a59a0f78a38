/*
 * Holds the logged-in uid, which is 0 when none is logged in, and the joined applications keyed by
 * aid. DemonProtocol updates both, and list prints a summary line followed by one line per
 * application.
 */
package protocols;

import java.util.Enumeration;
import java.util.Hashtable;

import messages.JoinMessage;

/** The demon's user and its applications. */
public class DemonState
{
	public int uid;
	public Hashtable apps = new Hashtable ();

	public void list ()
	{
		System.out.println ("uid " + uid + ", " + apps.size () + " applications");

		for (Enumeration e = apps.elements (); e.hasMoreElements (); )
		{
			JoinMessage j = (JoinMessage) e.nextElement ();
			System.out.println ("aid " + j.aid + " session " + j.sid + " type " + j.at);
		}
	}
}
