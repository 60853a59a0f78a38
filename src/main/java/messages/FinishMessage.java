/*
 * Asks the server to end application aid; the server echoes it back.
 */
package messages;

public class FinishMessage extends Message
{
	public int aid;

	public FinishMessage (int aid)
	{
		this.aid = aid;
	}
}
