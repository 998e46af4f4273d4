// Stand-in for the Ivy bus library: the error of start and sendMsg.
package fr.dgac.ivy;

public class IvyException extends Exception {
	public IvyException(Throwable cause) {
		super(cause);
	}
}
