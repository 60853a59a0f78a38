/*
 * An applet that, on init, finds the PLocal plugin through the browser's JavaScript objects and
 * asks it for a number through getLiczba.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

public class PControl extends Applet
{
	private PLocal p;

	public void init ()
	{
		System.out.println ("Control: Applet kontratakuje .............................");
		p = getPlugin ();
	
		System.out.println ("Control: trying to get liczba");
		int liczba = p.getLiczba ();
		System.out.println ("Control: got " + liczba);

	} 

    
 	/**
 	 * Walks window, its "parent", that object's "navbar" member, its "document" and finally the
 	 * "local" member; any null step is logged and yields null, and the last cast throws if "local"
 	 * is not a PLocal.
 	 */
 	private PLocal getPlugin()
    {
		JSObject window = JSObject.getWindow(this);
		
		if (window == null)
		{
	    	System.out.println("ControlAppletBase: unable to get reference to window");
	    	return null;
		}
		
		JSObject parent = (JSObject) window.getMember("parent");
		
		if (parent == null)
		{
	    	System.out.println("ControlAppletBase: unable to get reference to parent");
		    return null;
		}
		
		JSObject f = (JSObject) parent.getMember("navbar");
		
		if (f == null)
		{
		    System.out.println("ControlAppletBase: unable to get reference to frame");
		    return null;
		}
		
		JSObject doc = (JSObject) f.getMember("document");
		
		if (doc == null)
		{
		    System.out.println("ControlAppletBase: unable to get reference to document");
		    return null;
		}
		
		return (PLocal) doc.getMember("local");
    }
	
}
