/**
 * Starts a Server on the port in the first argument, or on 6000 when it is missing or not an
 * integer.
 */
public class ServerApp
{
	public static void main (String args[])
	{
		int p;
		
		try 
		{
			p = Integer.parseInt (args [0]);
		}
		catch (Exception e)
		{
			p = 6000;
		}
			
	
		new Server (p).run ();
	}
}
