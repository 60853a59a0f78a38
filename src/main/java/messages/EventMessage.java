/*
 * An event's bytes, tagged with the sending or receiving application's aid.
 */
package messages;

public class EventMessage extends Message
{
	public int aid;
	public byte data[];

	public EventMessage (int aid, byte data[])
	{
		this.aid = aid;
		this.data = data;
	}
}
