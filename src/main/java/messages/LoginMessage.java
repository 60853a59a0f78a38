/*
 * DbThread registers an unknown login with this password on first use.
 */
package messages;

public class LoginMessage extends Message
{
	public String login;
	public String pass;

	public LoginMessage (String login, String pass)
	{
		this.login = login;
		this.pass = pass;
	}
}
