/*
 * Pairs an ACCEPTED or REFUSED code with the session and user it concerns; session 0 marks a login
 * answer.
 */
package messages;

/** The server's answer to a request. */
public class MansMessage extends Message
{
	public static final int ACCEPTED = 24;
	public static final int REFUSED = 25;

	public int sid;
	public int uid;
	public int ans;

	public MansMessage (int sid, int uid, int ans)
	{
		this.sid = sid;
		this.uid = uid;
		this.ans = ans;
	}
}
