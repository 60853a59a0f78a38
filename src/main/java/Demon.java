/*
 * Runs one user's demon. open connects to the server and starts a DemonProtocol to read server
 * messages and a ThreadOut to write them, both shared through the returned frame. serve then
 * accepts applets on port 7000 and gives each socket its own Demon thread. That thread reads the
 * applet's aid, stores its output stream in the protocol's links so server events can reach it,
 * and then forwards each string the applet sends to the server as an event.
 */
import java.awt.Button;
import java.awt.FlowLayout;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import messages.EventMessage;

import protocols.DemonProtocol;

import threads.ThreadOut;

/** The user's demon: java Demon [host [port]]. Each instance is one applet's link. */
public class Demon extends Thread
{
	static final String LABELS[] = {"LOGIN", "LOGOUT", "JOIN", "FINISH", "EVENT", "MASTER", "RJOIN", "INFO", "QUIT"};

	private Socket s;
	private MyLocalFrame f;

	Demon (Socket s, MyLocalFrame f)
	{
		this.s = s;
		this.f = f;
	}

	public void run ()
	{
		Integer aid = null;
		DemonProtocol p = (DemonProtocol) f.dtin;

		try
		{
			DataInputStream in = new DataInputStream (s.getInputStream ());
			// The first string is the aid in decimal, as AppletBase.register writes it; a
			// non-numeric one throws before any link is stored.
			aid = new Integer (in.readUTF ());
			// From here on, DemonProtocol writes events for this aid to this applet's stream.
			p.links.put (aid, new DataOutputStream (s.getOutputStream ()));
			System.out.println ("Applet linked as aid " + aid);

			while (true)
			{
				// Each later string becomes the event's bytes in UTF-8, and wake lets the writer
				// thread send it.
				f.out.putMessage (new EventMessage (aid.intValue (), in.readUTF ().getBytes ("UTF-8")));
				f.out.wake ();
			}
		}
		catch (Exception e)
		{
			System.out.println ("Err: " + e);

			// Dropping the link makes DemonProtocol print the size of later events for this aid
			// instead of writing to the closed socket.
			if (aid != null)
				p.links.remove (aid);
		}
	}

	static MyLocalFrame open (String host, int port) throws Exception
	{
		Socket s = new Socket (host, port);
		ThreadOut out = new ThreadOut (s);
		DemonProtocol p = new DemonProtocol (s, out);
		p.start ();

		MyLocalFrame f = new MyLocalFrame ("Demon", out, p);
		f.setLayout (new FlowLayout ());

		for (int i = 0; i < LABELS.length; i++)
			f.add (new Button (LABELS[i]));

		f.pack ();
		return f;
	}

	static void serve (MyLocalFrame f) throws Exception
	{
		// Fixed port 7000, the one AppletBase connects to on localhost.
		ServerSocket ss = new ServerSocket (7000);

		while (true)
			new Demon (ss.accept (), f).start ();
	}

	public static void main (String args[]) throws Exception
	{
		// The host defaults to localhost and the port to 6000.
		MyLocalFrame f = open (args.length > 0 ? args[0] : "localhost", args.length > 1 ? Integer.parseInt (args[1]) : 6000);
		f.show ();
		serve (f);
	}
}
