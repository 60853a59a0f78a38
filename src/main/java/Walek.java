/**
 * An interface with a single receive method taking a string array.
 */
interface Walek
{
	public void receive (String args[]);
}
