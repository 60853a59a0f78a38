/*
 * Asks that the sender become master of session sid.
 */
package messages;

public class MasterMessage extends Message
{
	public int sid;

	public MasterMessage (int sid)
	{
		this.sid = sid;
	}
}
