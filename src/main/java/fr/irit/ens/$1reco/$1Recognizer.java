/*
 * Listens on an Ivy bus for Palette mouse press, drag and release messages and rebuilds the drawn
 * stroke from their x and y values. On release it compares the stroke with the templates read from
 * templates.txt and broadcasts the name of the closest one. The Ivy callbacks and paint share str
 * and centroid. A press resets both fields and must come before drags and the release, since those
 * append to str.
 */
package fr.irit.ens.$1reco;

import fr.dgac.ivy.Ivy;
import fr.dgac.ivy.IvyClient;
import fr.dgac.ivy.IvyException;
import fr.dgac.ivy.IvyMessageListener;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFrame;

public class $1Recognizer extends JFrame {
	Ivy bus;
	Stroke str;
	/**
	 * Set only after a stroke is recognized and cleared on each press, so the red dot marks the
	 * last classified stroke.
	 */
	Point2D.Double centroid;
	ArrayList<Template> listeTemplate;
	
	public $1Recognizer() {
		super("$1Recognizer");

		// read
		listeTemplate = new ArrayList<Template>();
		String strs;
		try {
			BufferedReader in = new BufferedReader(new FileReader("templates.txt"));
			while ((strs = in.readLine()) != null) {
				if (!strs.trim().equals(""))
					listeTemplate.add(Template.read(strs));
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		centroid = null;
		
		bus = new Ivy("$1Recognizer", "", null);
		try {
			bus.start("127.255.255.255:2010");
			// The two capture groups arrive as args[0] and args[1] and are parsed as doubles; a
			// non-numeric value throws NumberFormatException inside the callback.
			bus.bindMsg("^Palette:MousePressed x=(.*) y=(.*)", new IvyMessageListener() {
				public void receive(IvyClient client, String[] args) {
					str = new Stroke();
					centroid = null;
					str.addPoint(new Point2D.Double(Double.parseDouble(args[0]), Double.parseDouble(args[1])));
					repaint();
				}});
			bus.bindMsg("^Palette:MouseDragged x=(.*) y=(.*)", new IvyMessageListener() {
				public void receive(IvyClient client, String[] args) {
					str.addPoint(new Point2D.Double(Double.parseDouble(args[0]), Double.parseDouble(args[1])));
					repaint();
				}});
			bus.bindMsg("^Palette:MouseReleased x=(.*) y=(.*)", new IvyMessageListener() {
				public void receive(IvyClient client, String[] args) {
					str.addPoint(new Point2D.Double(Double.parseDouble(args[0]), Double.parseDouble(args[1])));
					
					// Strokes of Stroke.N points or fewer are only redrawn, and no Reco message is sent.
					if (str.size()>Stroke.N) {
						str.normalize();
						centroid = str.getCentroid();
						// calculate nearest...
						double min = Double.MAX_VALUE;
						// With no templates loaded, reco stays null and the message sent reads
						// "OneDollar Reco=null".
						String reco = null;
						for (int i=0; i<listeTemplate.size(); i++) {
							Template t = listeTemplate.get(i);
							double distEucl = t.getDistance(str);
							// Strict comparison keeps the earliest template on ties, for example
							// distances 5, 3, 3 select the second template.
							if (min > distEucl) {
								min = distEucl;
								reco = t.name;
							}
						}
						
						// send reco
						try {
							bus.sendMsg("OneDollar Reco="+reco);
						} catch (IvyException e) {
							e.printStackTrace();
						}
					}

					repaint();
				}});
		} catch (IvyException e) {
			e.printStackTrace();
		}
		
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setBounds(700,200,400,400);
		setVisible(true);
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		// A non-null str always holds at least the press point, so getPoint(0) has a point to
		// read.
		if (str != null) {
    		g.setColor(Color.GREEN);
    		Point2D.Double p = str.getPoint(0);
    		g.fillRect((int)(p.x+1), (int)(p.y+1), 3,3);
			g.setColor(Color.BLUE);
    		for (int i=1; i<str.size(); i++) {
    			p = str.getPoint(i);
    			g.fillRect((int)p.x, (int)p.y, 2, 2);
    		}
			g.setColor(Color.GRAY);
			Graphics2D g2 = (Graphics2D) g;
			g2.draw(str.getBoundingBox());
		}
		if (centroid != null) {
    		g.setColor(Color.RED);
    		g.fillOval((int)(centroid.x-1), (int)(centroid.y-1),3,3);
		}
	}
	
	public static void main(String[] args) {
		new $1Recognizer();
	}

}
