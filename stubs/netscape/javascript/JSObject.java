package netscape.javascript;

import java.applet.Applet;
import java.util.Hashtable;

/** Stand-in for the browser's JavaScript objects; a Browser holds one page and so one window. */
public class JSObject
{
	private static JSObject window = new JSObject ();
	private Hashtable members = new Hashtable ();

	public static JSObject getWindow (Applet a)
	{
		// Ignores a: one window for all, unlike a browser's per page.
		return window;
	}

	public Object getMember (String name)
	{
		return members.get (name);
	}

	public void setMember (String name, Object value)
	{
		members.put (name, value);
	}
}
