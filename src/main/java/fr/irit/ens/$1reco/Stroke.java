/*
 * Holds one drawn stroke as a list of points and, once normalize has run, its centroid. Callers
 * add points one by one, then call normalize, which replaces them with N resampled, rotated and
 * scaled points and sets the centroid. getCentroidX and getCentroidY need that centroid: before
 * normalize, or after init, they throw NullPointerException.
 */
package fr.irit.ens.$1reco;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * The points of a stroke, and once normalized, its centroid.
 */
public class Stroke {
	static final int N = 32;
	static final double TAILLE = 100;
	ArrayList<Point2D.Double> points = new ArrayList<Point2D.Double>();
	Point2D.Double centroid = null;

	public void init() {
		points = new ArrayList<Point2D.Double>();
		centroid = null;
	}

	public void addPoint(Point2D.Double p) {
		points.add(p);
	}

	public Point2D.Double getPoint(int i) {
		return points.get(i);
	}

	public int size() {
		return points.size();
	}

	public boolean isEmpty() {
		return points.isEmpty();
	}

	public Point2D.Double getCentroid() {
		return centroid;
	}

	public double getCentroidX() {
		return centroid.x;
	}

	public double getCentroidY() {
		return centroid.y;
	}

	public Rectangle2D.Double getBoundingBox() {
		// The box starts at the first point, so an empty stroke throws IndexOutOfBoundsException
		// here.
		Rectangle2D.Double r = new Rectangle2D.Double(getPoint(0).x, getPoint(0).y, 0, 0);
		for (Point2D.Double p : points)
			r.add(p);
		return r;
	}

	/**
	 * Resamples into N equally spaced points, then rotates them about the centroid so that the
	 * first point lies at angle zero, and scales the bounding box to a TAILLE square.
	 */
	public void normalize() {
		double longueur = 0;
		for (int i = 1; i < size(); i++)
			longueur += getPoint(i - 1).distance(getPoint(i));
		// N points span the length in N - 1 steps: a length of 310 gives pas = 10, with points at
		// arc distances 0, 10, …, 310.
		double pas = longueur / (N - 1), parcouru = 0;
		ArrayList<Point2D.Double> res = new ArrayList<Point2D.Double>();
		res.add(getPoint(0));
		for (int i = 1; i < size(); i++) {
			Point2D.Double a = getPoint(i - 1), b = getPoint(i);
			double d = a.distance(b);
			// Adds each point whose arc distance res.size() * pas falls inside segment a-b. d > 0
			// skips repeated points, which would divide by zero in t.
			while (d > 0 && res.size() < N && parcouru + d >= res.size() * pas) {
				double t = (res.size() * pas - parcouru) / d;
				res.add(new Point2D.Double(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y)));
			}
			parcouru += d;
		}
		// Rounding can leave the last point out. A click has length 0, so pas is 0 and it becomes
		// N copies of its only point.
		while (res.size() < N)
			res.add(getPoint(size() - 1));

		Point2D.Double c = new Point2D.Double();
		for (Point2D.Double p : res) {
			c.x += p.x / N;
			c.y += p.y / N;
		}
		// Turning by -angle puts the first point on the positive x side of the centroid.
		double angle = Math.atan2(res.get(0).y - c.y, res.get(0).x - c.x);
		double cos = Math.cos(-angle), sin = Math.sin(-angle);
		ArrayList<Point2D.Double> tourne = new ArrayList<Point2D.Double>();
		for (Point2D.Double p : res)
			tourne.add(new Point2D.Double(c.x + (p.x - c.x) * cos - (p.y - c.y) * sin,
					c.y + (p.x - c.x) * sin + (p.y - c.y) * cos));
		points = tourne;
		Rectangle2D.Double r = getBoundingBox();
		// A flat side (a click, a straight line) keeps its size.
		double sx = r.width > 1e-6 ? TAILLE / r.width : 1, sy = r.height > 1e-6 ? TAILLE / r.height : 1;
		for (Point2D.Double p : tourne)
			p.setLocation(c.x + (p.x - c.x) * sx, c.y + (p.y - c.y) * sy);
		centroid = c;
	}
}
