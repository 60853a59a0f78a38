package messages;

/** Joins session sid, or opens one of type at; the answer has the aid. */
public class JoinMessage extends Message
{
	public int sid;
	/**
	 * The server replaces at with the joined session's type.
	 */
	public int at;
	public int aid;

	public JoinMessage (int sid, int at)
	{
		this.sid = sid;
		this.at = at;
	}
}
