/*
 * Carries no data; ThreadIn also queues one itself when its connection fails.
 */
package messages;

public class LogoutMessage extends Message
{
}
