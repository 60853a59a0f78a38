/*
 * A plugin class declaring one native method, logging at init and returning a constant 6 from
 * getLiczba.
 */
import netscape.plugin.Plugin;

public class PLocal extends Plugin 
{
  public native void runApplication (String aid, int utype, int nmsg);

	public void init ()
	{
		System.out.println ("plugin started");
	}
	
	public int getLiczba()
	{
      return 6;
	}

}
