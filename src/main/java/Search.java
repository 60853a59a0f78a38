/*
 * An applet registered under its AID parameter that shows a text field and a Submit button. On
 * Submit it opens the typed URL in the "rzepa" frame and sends the text's bytes in an
 * AppEventMessage. receive does the reverse for incoming messages, opening only http or https
 * URLs.
 */
import interfaces.AppletBase;

import java.applet.AppletContext;
import java.awt.Button;
import java.awt.Event;
import java.awt.TextField;
import java.net.URL;

import messages.AppEventMessage;

public class Search extends AppletBase 
{

    private TextField tf;
	private AppletContext ac;
	
    public void init() 
    {
    	// A missing or non-numeric AID parameter makes parseInt throw, so init fails.
    	register (Integer.parseInt (getParameter ("AID")));
    	
		add (tf = new TextField (30));
		add (new Button("Submit"));
		ac = getAppletContext ();
    }
    
	public boolean action (Event e, Object what)
	{
		if (what.equals ("Submit"))
		{
			try
			{
				String s = tf.getText ();
				URL url = new URL (s);
				ac.showDocument (url, "rzepa");
				// The message is sent only after the URL parses and is shown, so malformed text
				// sends nothing; the old getBytes form keeps the low byte of each char.
				byte [] data = new byte [s.length ()]; 
				s.getBytes (0, s.length (), data, 0); 
				send (new AppEventMessage (31, data));
			}
			catch (Exception ex)
			{
				ex.printStackTrace ();
			}
			return (true);
		}
		else
			return (false);
	}
	
	public void receive (AppEventMessage m)
	{
		try
		{
			// The old String constructor with high byte 0 rebuilds chars from the first getLen
			// bytes, mirroring the encoding used in action.
			String s = new String (m.getData (), 0, 0, m.getLen ());
			URL url = new URL (s);
			if (!isWebUrl (url))
			{
				System.out.println ("Search: ignoring URL with protocol " + url.getProtocol ());
				return;
			}
			ac.showDocument (url, "rzepa");
		}
		catch (Exception ex)
		{
			ex.printStackTrace ();
		}
	}

	private static boolean isWebUrl (URL url)
	{
		String protocol = url.getProtocol ();
		// The comparison ignores case, so "HTTP" or "Https" also pass.
		return "http".equalsIgnoreCase (protocol) || "https".equalsIgnoreCase (protocol);
	}

}
