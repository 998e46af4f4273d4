// Stand-in for the Ivy software bus library: the agents of a bus on this machine broadcast text
// messages over UDP, and each receives those that match the regexps it has bound.
package fr.dgac.ivy;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Ivy {
	InetSocketAddress domain;
	DatagramSocket socket;
	List<SimpleEntry<Pattern, IvyMessageListener>> bindings = new CopyOnWriteArrayList<SimpleEntry<Pattern, IvyMessageListener>>();

	/**
	 * The agent name and ready message are ignored in this stub, while the Ivy library uses the
	 * name to identify the agent and sends the ready message to each agent that connects.
	 */
	public Ivy(String agentName, String readyMessage, Object unused) {
	}

	/** domain: "address:port" */
	public void start(String domain) throws IvyException {
		int i = domain.lastIndexOf(':');
		try {
			this.domain = new InetSocketAddress(domain.substring(0, i), Integer.parseInt(domain.substring(i + 1)));
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true);
			socket.setBroadcast(true);
			socket.bind(new InetSocketAddress(this.domain.getPort()));
		} catch (IOException e) {
			throw new IvyException(e);
		}
		Thread t = new Thread() {
			public void run() {
				byte[] buf = new byte[65536];
				while (true) {
					DatagramPacket p = new DatagramPacket(buf, buf.length);
					try {
						socket.receive(p);
					} catch (IOException e) {
						return;
					}
					String msg = new String(buf, 0, p.getLength(), StandardCharsets.UTF_8);
					for (SimpleEntry<Pattern, IvyMessageListener> b : bindings) {
						Matcher m = b.getKey().matcher(msg);
						if (m.find()) {
							String[] args = new String[m.groupCount()];
							for (int g = 0; g < args.length; g++)
								args[g] = m.group(g + 1);
							try {
								b.getValue().receive(new IvyClient(), args);
							} catch (RuntimeException e) {
								// one listener's fault leaves the agent on the bus
								e.printStackTrace();
							}
						}
					}
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public void bindMsg(String regexp, IvyMessageListener l) {
		bindings.add(new SimpleEntry<Pattern, IvyMessageListener>(Pattern.compile(regexp), l));
	}

	public void sendMsg(String message) throws IvyException {
		byte[] b = message.getBytes(StandardCharsets.UTF_8);
		try {
			socket.send(new DatagramPacket(b, b.length, domain));
		} catch (IOException e) {
			throw new IvyException(e);
		}
	}
}
