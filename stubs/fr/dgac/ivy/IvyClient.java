// Stand-in for the Ivy bus library: the agent that sent a message.
package fr.dgac.ivy;

/**
 * Empty in this stub, unlike the Ivy library's IvyClient, which can give the sending agent's name.
 */
public class IvyClient {
}
