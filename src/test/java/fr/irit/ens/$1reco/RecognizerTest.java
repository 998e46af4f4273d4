/*
 * Writes a circle template and a V template to templates.txt, then starts $1Recognizer. It then
 * acts as a Palette agent on the Ivy bus. It sends a larger V turned by 0.3 radians as mouse
 * messages and expects the reply "un v" within five seconds. It then sends a circle and expects no
 * reply within a second.
 */
package fr.irit.ens.$1reco;

import static org.junit.Assert.*;

import fr.dgac.ivy.Ivy;
import fr.dgac.ivy.IvyClient;
import fr.dgac.ivy.IvyMessageListener;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RecognizerTest {

	/** A circle (forme 0) or a V (forme 1) of n points, of the given size, turned by angle. */
	static ArrayList<Point2D.Double> forme(int forme, double taille, double angle, int n) {
		ArrayList<Point2D.Double> res = new ArrayList<Point2D.Double>();
		for (int i = 0; i < n; i++) {
			// t runs from 0 at the first point to 1 at the last, so n must be at least 2.
			double t = (double) i / (n - 1);
			double x = forme == 0 ? Math.cos(2 * Math.PI * t) : 2 * t;
			// For the V, x goes from 0 to 2 while y goes -1, 1, -1 at t = 0, 0.5, 1.
			double y = forme == 0 ? Math.sin(2 * Math.PI * t) : 1 - Math.abs(2 - 4 * t);
			res.add(new Point2D.Double(200 + taille * (x * Math.cos(angle) - y * Math.sin(angle)),
					200 + taille * (x * Math.sin(angle) + y * Math.cos(angle))));
		}
		return res;
	}

	static Template template(String nom, int f) {
		Stroke s = new Stroke();
		// Templates are drawn at size 50 with no turn, unlike the strokes sent later.
		for (Point2D.Double p : forme(f, 50, 0, 40))
			s.addPoint(p);
		s.normalize();
		return new Template(nom, s);
	}

	static void dessine(Ivy palette, ArrayList<Point2D.Double> points) throws Exception {
		for (int i = 0; i < points.size(); i++)
			palette.sendMsg("Palette:" + (i == 0 ? "MousePressed" : i < points.size() - 1 ? "MouseDragged" : "MouseReleased")
					+ " x=" + points.get(i).x + " y=" + points.get(i).y);
	}

	@Test
	public void reconnaitUneForme() throws Exception {
		// A locale with a decimal comma, so writing and reading numbers must not depend on the
		// locale.
		Locale.setDefault(Locale.FRANCE);
		PrintWriter out = new PrintWriter(new FileWriter("templates.txt"));
		template("cercle", 0).write(out);
		template("un v", 1).write(out);
		out.close();
		$1Recognizer.main(null);

		final LinkedBlockingQueue<String> recos = new LinkedBlockingQueue<String>();
		Ivy palette = new Ivy("Palette", "", null);
		palette.start("127.255.255.255:2010");
		palette.bindMsg("^OneDollar Reco=(.*)", new IvyMessageListener() {
			public void receive(IvyClient client, String[] args) {
				// Replies are queued so the test thread can wait on them with poll.
				recos.add(args[0]);
			}});
		dessine(palette, forme(1, 90, 0.3, 60));
		assertEquals("un v", recos.poll(5, TimeUnit.SECONDS));
		for (Frame f : Frame.getFrames())
			if (f instanceof $1Recognizer)
				assertNotNull((($1Recognizer) f).centroid);
		dessine(palette, forme(0, 90, 0.3, 32));
		assertNull(recos.poll(1, TimeUnit.SECONDS));
	}
}
