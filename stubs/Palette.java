// Stand-in for the Palette drawing program: sends its mouse presses, drags and releases on the Ivy
// bus as Palette does, and prints each OneDollar Reco=... message that it receives.
import fr.dgac.ivy.Ivy;
import fr.dgac.ivy.IvyClient;
import fr.dgac.ivy.IvyException;
import fr.dgac.ivy.IvyMessageListener;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

public class Palette extends JFrame {
	Ivy bus = new Ivy("Palette", "", null);

	public Palette() throws IvyException {
		super("Palette");
		bus.start("127.255.255.255:2010");
		bus.bindMsg("^(OneDollar Reco=.*)", new IvyMessageListener() {
			public void receive(IvyClient client, String[] args) {
				System.out.println(args[0]);
			}});
		MouseAdapter souris = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				send("MousePressed", e);
			}
			public void mouseDragged(MouseEvent e) {
				send("MouseDragged", e);
			}
			public void mouseReleased(MouseEvent e) {
				send("MouseReleased", e);
			}
		};
		addMouseListener(souris);
		addMouseMotionListener(souris);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(200,200,400,400);
		setVisible(true);
	}

	void send(String type, MouseEvent e) {
		try {
			bus.sendMsg("Palette:" + type + " x=" + e.getX() + " y=" + e.getY());
		} catch (IvyException ex) {
			ex.printStackTrace();
		}
	}

	public static void main(String[] args) throws IvyException {
		new Palette();
	}
}
