import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.DataInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

import netscape.javascript.JSObject;
import netscape.plugin.Plugin;

/** Stand-in for the browser and its page: java Browser CLASS [name=value ...]. */
public class Browser implements InvocationHandler, Comm
{
	private Hashtable params = new Hashtable ();

	public Object invoke (Object proxy, Method m, Object a[])
	{
		String n = m.getName ();

		if (n.equals ("getParameter"))
			return params.get (a[0]);

		if (n.equals ("getAppletContext"))
			return proxy;

		// showDocument only prints the URL and target here, unlike a browser's AppletContext,
		// which displays the page; every other AppletStub or AppletContext method gives null.
		if (n.equals ("showDocument"))
			System.out.println ("showDocument " + a[0] + " in " + a[1]);

		return null;
	}

	public void receive (String message)
	{
		System.out.println ("Page got: " + message);
	}

	static Object open (String args[]) throws Exception
	{
		Browser b = new Browser ();

		for (int i = 1; i < args.length; i++)
		{
			int e = args[i].indexOf ('=');
			b.params.put (args[i].substring (0, e), args[i].substring (e + 1));
		}

		Object o = Class.forName (args[0]).newInstance ();

		if (o instanceof Pl)
		{
			((Pl) o).init ();
			((Pl) o).register (b);
			return o;
		}

		Applet a = (Applet) o;
		a.setStub ((AppletStub) Proxy.newProxyInstance (Browser.class.getClassLoader (), new Class[] {AppletStub.class, AppletContext.class}, b));
		String local = (String) b.params.get ("local");

		if (local != null)
		{
			// window.parent.navbar.document.local
			Plugin p = (Plugin) Class.forName (local).newInstance ();
			p.init ();
			JSObject parent = new JSObject (), navbar = new JSObject (), doc = new JSObject ();
			JSObject.getWindow (a).setMember ("parent", parent);
			parent.setMember ("navbar", navbar);
			navbar.setMember ("document", doc);
			doc.setMember ("local", p);
		}

		a.init ();
		a.start ();
		Frame f = new Frame (args[0]);
		f.add (a);
		f.pack ();
		f.show ();
		return a;
	}

	public static void main (String args[]) throws Exception
	{
		Object o = open (args);
		DataInputStream in = new DataInputStream (System.in);
		String line;

		while (o instanceof Pl && (line = in.readLine ()) != null)
			((Pl) o).send (line);
	}
}
