/** The page that loads the plugin Pl. */
public interface Comm
{
	/**
	 * Takes one message meant for the page as a single string.
	 */
	public void receive (String message);
}
