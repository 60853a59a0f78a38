package netscape.plugin;

/** Stand-in for the browser's plugin base class. */
public class Plugin
{
	public void init ()
	{
	}
}
