/*
 * A thread that reads UTF strings from its input in a loop and passes each to its Pl's
 * handleMessage, ending on the first exception from either.
 */
import java.io.DataInput;

class Receiver extends Thread
{
	private DataInput in;
	private Pl parent;
	
	public Receiver (DataInput in, Pl parent)
	{
		this.in = in;
		this.parent = parent;
	}
	
	public void run ()
	{
		try
		{
			while (true)
			{
				String mes = in.readUTF ();
				parent.handleMessage (mes);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace ();
			stop ();
		}
	}
}
