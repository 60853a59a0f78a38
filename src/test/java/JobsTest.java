/*
 * Tests the server and demon together. Before each test a Server is started on a free port. Demons
 * log in to it, and each test presses their frame's buttons with simulated typed input, then
 * asserts on printed output captured in buf. A JobsTest thread runs either the Server or, for the
 * shared link, Demon.serve for applets.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Event;
import java.awt.TextField;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;

/** The jobs; as a thread this runs a Server, or the applets' link of demon f. */
public class JobsTest extends Thread
{
	static ByteArrayOutputStream buf = new ByteArrayOutputStream ();
	static int port;
	static JobsTest link;
	MyLocalFrame f;

	@Before
	public void server () throws Exception
	{
		// All printed lines, from every thread, go into buf for count and await.
		System.setOut (new PrintStream (buf, true));
		buf.reset ();
		// A free port is found by binding to port 0 and closing the socket; the server then reuses
		// that port.
		ServerSocket s = new ServerSocket (0);
		port = s.getLocalPort ();
		s.close ();
		new JobsTest ().start ();
		await ("Server started", 1);
	}

	public void run ()
	{
		try
		{
			// With no frame set, this thread runs the server; with one set, it serves applets for
			// that demon.
			if (f == null)
				new Server (port).run ();
			else
				Demon.serve (f);
		}
		catch (Exception e)
		{
		}
	}

	static MyLocalFrame demon (int uid) throws Exception
	{
		MyLocalFrame f = Demon.open ("localhost", port);
		// DbThread numbers users in the order of their first login, so on a fresh server demon(1)
		// and then demon(2) get uids 1 and 2, as the awaited answer expects.
		press (f, "LOGIN", "u" + uid + "\npw\n");
		await ("Answer 24 for session 0, uid " + uid, 1);
		return f;
	}

	static void press (MyLocalFrame f, String label, String typed)
	{
		// System.in is replaced before the action, so anything the frame reads during it comes
		// from typed.
		System.setIn (new ByteArrayInputStream (typed.getBytes ()));
		f.action (new Event (new Button (label), Event.ACTION_EVENT, label), label);
	}

	static int count (String s)
	{
		// s is used as a regular expression. The -1 limit keeps trailing empty pieces, so "ab ab"
		// split on "ab" gives three pieces, counted as 2.
		return buf.toString ().split (s, -1).length - 1;
	}

	static void await (String s, int n) throws Exception
	{
		// This polls for up to about 10 seconds and then requires exactly n matches, so more than
		// n also fails.
		for (int i = 0; i < 100 && count (s) < n; i++)
			Thread.sleep (100);

		assertEquals (s, n, count (s));
	}

	/** aids 1, 2 in session 1, 3, 4 in session 2 */
	static void linked () throws Exception
	{
		// The link is static, so it is built once and shared by every later test that calls
		// linked.
		if (link == null)
		{
			link = new JobsTest ();
			link.f = demon (1);
			press (link.f, "JOIN", "\n\n");
			press (link.f, "JOIN", "1\n");
			press (link.f, "JOIN", "\n\n");
			press (link.f, "JOIN", "2\n");
			link.start ();
			Thread.sleep (500);
		}
	}

	@Test
	public void login () throws Exception
	{
		MyLocalFrame a = demon (1);
		press (a, "INFO", "");
		press (a, "LOGIN", "u1\nbad\n");
		press (a, "LOGIN", "");
		await ("uid 1, 0 applications", 1);
		// Both refused logins answer with uid 0, and the accepted uid stays, since DemonProtocol
		// changes uid only on acceptance.
		await ("Answer 25 for session 0, uid 0", 2);
	}

	@Test
	public void joinSession () throws Exception
	{
		MyLocalFrame a = demon (1);
		press (a, "JOIN", "\n5\n");
		press (a, "JOIN", "1\n");
		press (a, "JOIN", "9\n");
		await ("Answer 25 for session 9", 1);
		press (a, "INFO", "");
		// The second join's type comes from session 1, so both aids report type 5.
		await ("aid 1 session 1 type 5", 1);
		await ("aid 2 session 1 type 5", 1);
	}

	@Test
	public void event () throws Exception
	{
		MyLocalFrame a = demon (1), b = demon (2);
		press (a, "JOIN", "\n\n");
		// Each join is awaited so the aids come in a known order: a gets 1 and b gets 2.
		await ("as aid 1", 1);
		press (b, "JOIN", "1\n");
		await ("as aid 2", 1);
		press (a, "EVENT", "7\n");
		press (a, "EVENT", "1\n");
		await ("Event for aid 2: 25 bytes", 1000);
		await ("Err: java.lang.NullPointerException", 1000);
		// ComThread never sends an event back to the application that sent it.
		assertEquals (0, count ("Event for aid 1"));
	}

	@Test
	public void finish () throws Exception
	{
		MyLocalFrame a = demon (1);
		press (a, "JOIN", "\n\n");
		press (a, "FINISH", "1\n");
		await ("Finished aid 1", 1);
		press (a, "INFO", "");
		await ("uid 1, 0 applications", 1);
	}

	@Test
	public void master () throws Exception
	{
		MyLocalFrame a = demon (1);
		press (a, "JOIN", "\n\n");
		press (a, "MASTER", "1\n");
		press (a, "MASTER", "4\n");
		await ("Answer 24 for session 1, uid 1", 1);
		await ("Answer 25 for session 4, uid 1", 1);
	}

	@Test
	public void rjoin () throws Exception
	{
		MyLocalFrame a = demon (1);
		demon (2);
		press (a, "JOIN", "\n\n");
		press (a, "RJOIN", "17\n1\n2\n");
		press (a, "RJOIN", "17\n1\n3\n");
		await ("Invited to session 1 by uid 1", 1);
		await ("Joined session 1 as aid 2", 1);
		await ("Answer 25 for session 1, uid 3", 1);
	}

	@Test
	public void logout () throws Exception
	{
		MyLocalFrame a = demon (1), b = demon (2);
		press (b, "JOIN", "\n\n");
		await ("as aid 1", 1);
		press (b, "LOGOUT", "");
		// Session 9 does not exist, so this refusal shows that b's connection still gets answers
		// after logout.
		press (b, "MASTER", "9\n");
		await ("Answer 25 for session 9", 1);
		press (b, "INFO", "");
		await ("uid 0, 0 applications", 1);
		press (a, "JOIN", "1\n");
		press (a, "EVENT", "2\n");
		press (a, "RJOIN", "17\n1\n2\n");
		// b's logout removed it from the users map, so the invitation is refused, and aid 1 was
		// dropped, so the event from aid 2 reaches no one.
		await ("Answer 25 for session 1, uid 2", 1);
		assertEquals (0, count ("Event for aid 1"));
	}

	@Test
	public void search () throws Exception
	{
		linked ();
		Search a = (Search) Browser.open (new String[] {"Search", "AID=1"});
		Search b = (Search) Browser.open (new String[] {"Search", "AID=2"});
		await ("Applet linked as aid", 2);
		((TextField) a.getComponent (0)).setText ("http://example.org/");
		a.action (null, "Submit");
		await ("showDocument http://example.org/ in rzepa", 2);
		((TextField) b.getComponent (0)).setText ("file:/etc/hosts");
		b.action (null, "Submit");
		await ("ignoring URL with protocol file", 1);

		try
		{
			// Without an AID parameter the test expects NumberFormatException.
			Browser.open (new String[] {"Search"});
			fail ();
		}
		catch (NumberFormatException e)
		{
		}
	}

	@Test
	public void plugin () throws Exception
	{
		linked ();
		System.setIn (new ByteArrayInputStream ("4\n".getBytes ()));
		Browser.main (new String[] {"Pl"});
		await ("Applet linked as aid 4", 1);
		System.setIn (new ByteArrayInputStream ("3\nhello\n".getBytes ()));
		Browser.main (new String[] {"Pl"});
		await ("Page got: hello", 1);
	}

	@Test
	public void control () throws Exception
	{
		try
		{
			Browser.open (new String[] {"PControl"});
			fail ();
		}
		catch (NullPointerException e)
		{
			await ("unable to get reference to parent", 1);
		}

		// The local parameter makes Browser build window.parent.navbar.document.local holding a
		// PLocal plugin.
		Browser.open (new String[] {"PControl", "local=PLocal"});
		await ("Control: got 6", 1);
	}
}
