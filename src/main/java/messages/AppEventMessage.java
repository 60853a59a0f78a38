/*
 * Holds an event's type code and bytes; getLen reads the array's length, so data must not be null.
 */
package messages;

/** An applet's event. */
public class AppEventMessage
{
	private int type;
	private byte data[];

	public AppEventMessage (int type, byte data[])
	{
		this.type = type;
		this.data = data;
	}

	public int getType ()
	{
		return type;
	}

	public byte[] getData ()
	{
		return data;
	}

	public int getLen ()
	{
		return data.length;
	}
}
