/*
 * An invitation: uid names the invitee going to the server and the inviter coming back.
 */
package messages;

public class RjoinMessage extends Message
{
	public int at;
	public int sid;
	public int uid;

	public RjoinMessage (int at, int sid, int uid)
	{
		this.at = at;
		this.sid = sid;
		this.uid = uid;
	}
}
