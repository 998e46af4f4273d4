/*
 * Keeps a named copy of a normalized stroke's points, shifted so that the centroid is at the
 * origin. write saves it as one text line and read rebuilds it from that line. getDistance then
 * scores a normalized stroke against it point by point.
 */
package fr.irit.ens.$1reco;

import java.awt.geom.Point2D;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * A named stroke, normalized, with its centroid at the origin. One line of templates.txt: the
 * number of points, their x and y, then the name.
 */
public class Template {
	public String name;
	ArrayList<Point2D.Double> points = new ArrayList<Point2D.Double>();

	public Template(String name, Stroke s) {
		this.name = name;
		for (int i = 0; i < s.size(); i++)
			points.add(new Point2D.Double(s.getPoint(i).x - s.getCentroidX(), s.getPoint(i).y - s.getCentroidY()));
	}

	public static Template read(String line) {
		int n = Integer.parseInt(line.substring(0, line.indexOf(' ')));
		// The limit 2n + 2 keeps the name, spaces included, as the last field: "2 x0 y0 x1 y1 un
		// v" with n = 2 gives f[5] = "un v".
		String[] f = line.split(" ", 2 * n + 2);
		// The empty stroke adds no points, so only the parsed ones are kept.
		Template t = new Template(f[2 * n + 1], new Stroke());
		for (int i = 0; i < n; i++)
			t.points.add(new Point2D.Double(Double.parseDouble(f[2 * i + 1]), Double.parseDouble(f[2 * i + 2])));
		return t;
	}

	public void write(PrintWriter out) {
		out.print(points.size());
		for (Point2D.Double p : points)
			out.print(" " + p.x + " " + p.y);
		out.println(" " + name);
	}

	/**
	 * Mean distance between the template's points and the normalized stroke's, relative to its
	 * centroid.
	 */
	public double getDistance(Stroke s) {
		double d = 0;
		// The stroke needs at least as many points as the template, as normalize gives both N.
		for (int i = 0; i < points.size(); i++)
			d += points.get(i).distance(s.getPoint(i).x - s.getCentroidX(), s.getPoint(i).y - s.getCentroidY());
		return d / points.size();
	}
}
