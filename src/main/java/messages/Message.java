package messages;

import java.io.Serializable;

import threads.ThreadIn;

/** What the demon and the server send each other. */
public class Message implements Serializable
{
	/** The server's connection this message came in on. */
	public transient ThreadIn from;
}
