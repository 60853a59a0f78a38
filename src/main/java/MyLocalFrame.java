/*
 * An AWT frame turns button presses into protocol actions. action() maps each button label to a
 * handler that prompts on standard output and reads answers line by line from standard input. The
 * LOGIN, FINISH, EVENT, MASTER and RJOIN handlers build a message, queue it on the ThreadOut with
 * putMessage and then call wake. JOIN, LOGOUT and INFO instead go through the DemonThreadIn cast
 * to DemonProtocol, and QUIT stops both threads and exits the program.
 */
import java.awt.Button;
import java.awt.Event;
import java.awt.Frame;
import java.io.DataInputStream;

import messages.EventMessage;
import messages.FinishMessage;
import messages.LoginMessage;
import messages.MansMessage;
import messages.MasterMessage;
import messages.RjoinMessage;

import protocols.DemonProtocol;

import threads.DemonThreadIn;
import threads.ThreadOut;

class MyLocalFrame extends Frame
{
	ThreadOut out;
	DemonThreadIn dtin;
	
	public MyLocalFrame (String name, ThreadOut out, DemonThreadIn dtin)
	{
		super (name);
		this.out = out;
		this.dtin = dtin;
	}	
	
	/**
	 * Returns true for any Button event, even one whose label matches none of the checks, so the
	 * event counts as handled; each label matches at most one of the separate ifs.
	 */
	public boolean action (Event evt, Object what)
	{
		boolean done = false;
		
		// A new wrapper around System.in is made on every call, so handlers read straight from the
		// console while the frame's event is being processed.
		DataInputStream st = new DataInputStream (System.in);
		
		if (evt.target instanceof Button)
		{
			// The cast relies on the button passing its label string as the event argument.
			String but = (String) what;
			
			done = true;
			
			if (but.equals ("LOGIN"))
				readLOGIN (st);
			
			if (but.equals ("LOGOUT"))
				readLOGOUT (st);
			
			if (but.equals ("JOIN"))
				readJOIN (st);
			
			if (but.equals ("FINISH"))
				readFINISH (st);
			
			if (but.equals ("EVENT"))
				readEVENT (st);
				
			if (but.equals ("MASTER"))
				readMASTER (st);
				
			if (but.equals ("RJOIN"))
				readRJOIN (st);
				
			if (but.equals ("INFO"))
				info ();
				
			if (but.equals ("QUIT"))
				quit ();
			
		}
		
		return done;
	}
	
	/**
	 * Reaches the dst field only through the DemonProtocol cast, so dtin must really be a
	 * DemonProtocol or this throws ClassCastException.
	 */
	void info ()
	{
		((DemonProtocol) dtin).dst.list ();
	} 
	
	/**
	 * The output and input threads are stopped before the frame is disposed; System.exit then ends
	 * the JVM whatever other threads remain.
	 */
	void quit ()
	{
		out.stop ();
		dtin.stop ();
		
		this.dispose ();
	
		System.exit (0);
	}
	
	void readMASTER (DataInputStream st)
	{
		int sid = 0;

		try
		{
			System.out.println ("MASTER MESSAGE :");
			System.out.print ("SID \n:");

			// A non-numeric line, or end of input where readLine gives null, makes parseInt throw,
			// and the catch still sends the message with SID 0.
			sid = Integer.parseInt (st.readLine ());
		}
		catch (Exception e)
		{
			System.out.println ("Err: " + e);
			sid = 0;
		}
		
		MasterMessage m = new MasterMessage (sid);
		
		out.putMessage (m);
		out.wake ();
	}
	
	void readMANS (DataInputStream st)
	{
		int sid = 0;
		int uid = 0;
		// 29 is the fallback answer when nothing valid is read.
		int ans = 29;

		try
		{
			System.out.println ("MANS MESSAGE :");
			System.out.print ("SID \n:");

			sid = Integer.parseInt (st.readLine ());

			System.out.print ("UID \n:");

			uid = Integer.parseInt (st.readLine ());

			System.out.print ("answer 24/25 \n:");

			ans = Integer.parseInt (st.readLine ());
		}
		catch (Exception e)
		{
			// Any failure resets all three values, even ones already read: a valid SID and UID
			// followed by "x" sends (0, 0, 29).
			System.out.println ("Err: " + e);
			uid = 0;
			sid = 0;
			ans = 29;
		}
		
		MansMessage m = new MansMessage (sid, uid, ans);
		
		out.putMessage (m);
		out.wake ();
	}

	
	void readJOIN (DataInputStream st)
	{
		int sid = 0;
		int at = 17;

		try
		{
			System.out.print ("SID \n:");

			sid = Integer.parseInt (st.readLine ());

		}
		catch (Exception e)
		{
			System.out.println ("Err: " + e);
			sid = 0;
		}
		
		// AT is asked for only when SID is 0, which includes a SID line that failed to parse;
		// otherwise at keeps 17 and is sent with the given SID.
		if (sid == 0)
			try
			{
				System.out.print ("AT \n:");
	
				at = Integer.parseInt (st.readLine ());
	
			}
			catch (Exception e)
			{
				System.out.println ("Err: " + e);
				at = 17;
			}

		((DemonProtocol) dtin).sendJOIN(sid, at);
	}
	
	void readFINISH (DataInputStream st)
	{
		int aid = 0;

		try
		{
			System.out.println ("FINISH MESSAGE :");
			System.out.print ("AID \n:");

			aid = Integer.parseInt (st.readLine ());
		}
		catch (Exception e)
		{
			System.out.println ("Err: " + e);
			aid = 0;
		}
		
		FinishMessage m = new FinishMessage (aid);
		
		out.putMessage (m);
		out.wake ();
	}
	
	void readLOGIN (DataInputStream st)
	{
		String login = null;
		String pass = null;

		try
		{
			System.out.println ("LOGIN MESSAGE :");
			System.out.print ("username \n:");

			login = st.readLine ();

			System.out.print ("passwd \n:");

			pass = st.readLine ();
		}
		catch (Exception e)
		{
			// A read failure still queues a LoginMessage, with both fields null.
			System.out.println ("Err: " + e);
			login = null;
			pass = null;
		}
		
		LoginMessage m = new LoginMessage (login, pass);
		
		out.putMessage (m);
		out.wake ();
	}
	
	
	void readLOGOUT (DataInputStream st)
	{
		((DemonProtocol) dtin).sendLOGOUT();
	}
	
	void readEVENT (DataInputStream st)
	{
		int aid = 0;
		byte b[] = new byte[25];

		try
		{
			System.out.println ("EVENT MESSAGE :");
			System.out.print ("AID \n:");

			aid = Integer.parseInt (st.readLine ());
			
			// The payload is 25 bytes cycling through 0 to 9, ending 0,1,2,3,4; if the AID fails
			// to parse this loop never runs and the array keeps its default zeros.
			for (int i = 0; i < 25; i++)
				b[i] = (byte) (i % 10);
		}
		catch (Exception e)
		{
			System.out.println ("Err: " + e);
			aid = 0;
		}
		
		EventMessage m = new EventMessage (aid, b);

		// The same message object is queued 1000 times, with wake called after each put.
		for (int i = 0; i < 1000; i++)
		{
			out.putMessage (m);
			out.wake ();
		}

	}
	
	void readRJOIN (DataInputStream st)
	{
		int at = 0;
		int sid = 0;
		int uid = 0;

		try
		{
			System.out.println ("RJOIN MESSAGE :");
			System.out.print ("AT \n:");

			at = Integer.parseInt (st.readLine ());

			System.out.print ("SID \n:");
	
			sid = Integer.parseInt (st.readLine ());

			System.out.print ("remote UID \n:");
	
			uid = Integer.parseInt (st.readLine ());
		}
		catch (Exception e)
		{
			// As in the other readers, one bad line resets AT, SID and UID together to 0.
			System.out.println ("Err: " + e);
			at = 0;
			sid = 0;
			uid = 0;
		}
		
		RjoinMessage m = new RjoinMessage (at, sid, uid);
		
		out.putMessage (m);
		out.wake ();		
	}
	
}
