// Stand-in for the Ivy bus library: what bindMsg calls with a message's regexp groups.
package fr.dgac.ivy;

public interface IvyMessageListener {
	void receive(IvyClient client, String[] args);
}
