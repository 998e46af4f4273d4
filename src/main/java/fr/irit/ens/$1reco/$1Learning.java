/*
 * Lets the user draw a gesture with the mouse and save it under a typed name as a Template,
 * building the set that the recognizer later matches against. Templates are loaded from
 * templates.txt at startup and all written back to that file when the window closes. Press starts
 * a new Stroke in the shared field s, drags append points, and release appends the last point,
 * normalizes the stroke and re-checks whether the Ajouter button may be enabled. The panel's paint
 * method draws whatever s currently holds.
 */
package fr.irit.ens.$1reco;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class $1Learning extends JFrame {
	
	JPanel panneau;
	JTextField csNom;
	JButton bValide;
	/**
	 * Current stroke, shared by the mouse listeners, the button and paint; null until the first
	 * press.
	 */
	Stroke s = null;
	/**
	 * In-memory templates; each one becomes one line of templates.txt on close.
	 */
	ArrayList<Template> listeTemplate;	
	
	public $1Learning() {
		super("$1 Learning");
		
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent arg0) {
				try {
					// Rewrites the whole file from the list, so templates loaded at startup are
					// kept only because they were added to the same list.
					PrintWriter out = new PrintWriter(new FileWriter("templates.txt"));
					for (int i = 0; i<listeTemplate.size(); i++) {
						listeTemplate.get(i).write(out);
					}
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
                // Exits even when writing failed, so templates added in this session are then
                // lost.
                System.exit(0); 
			}
		});
		
		listeTemplate = new ArrayList<Template>();
		String str;
		try {
			BufferedReader in = new BufferedReader(new FileReader("templates.txt"));
			while ((str = in.readLine()) != null) {
				// Blank lines are skipped; every other line must be something Template.read can
				// parse.
				if (!str.trim().equals(""))
					listeTemplate.add(Template.read(str));
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	    Container c = getContentPane();
	    c.setLayout(new BorderLayout()); 
	    csNom = new JTextField();
	    csNom.addKeyListener(new KeyAdapter() {
	    	// Runs after each key so the button follows the name field as it is typed.
	    	public void keyReleased(KeyEvent e) {
	    		testValidite();	    		
	    	}
	    });
	    
	    bValide = new JButton("Ajouter");
	    bValide.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				listeTemplate.add(new Template(csNom.getText(), s));
				repaint();
				// Only reachable once testValidite has enabled the button, which needs s to be
				// non-null and non-empty.
				s.init();
				csNom.setText("");
				bValide.setEnabled(false);
			}	    	
	    });
	    bValide.setEnabled(false);
	    JPanel panneauBas = new JPanel(new BorderLayout());
	    panneauBas.add(csNom, BorderLayout.CENTER);
	    panneauBas.add(bValide, BorderLayout.EAST);
	    panneau = new JPanel() {
	    	public void paint(Graphics g) {
	    		super.paint(g);
	    		if (s != null) {
		    		if (!s.isEmpty()) {
			    		g.setColor(Color.GREEN);
			    		// First point is drawn green and offset by one pixel, the rest are drawn
			    		// blue, so the starting point stands out.
			    		Point2D.Double p = s.getPoint(0);
			    		g.fillRect((int)(p.x+1), (int)(p.y+1), 3,3);
		    			g.setColor(Color.BLUE);
			    		for (int i=1; i<s.size(); i++) {
			    			p = s.getPoint(i);
			    			g.fillRect((int)p.x, (int)p.y, 2, 2);
			    		}
		    			g.setColor(Color.GRAY);
		    			Graphics2D g2 = (Graphics2D) g;
		    			g2.draw(s.getBoundingBox());
		    		}
		    		// Checked apart from the emptiness test above, so a centroid is drawn whenever
		    		// Stroke reports one.
		    		if (s.getCentroid() != null) {
			    		g.setColor(Color.RED);
			    		g.fillOval((int)(s.getCentroidX()-1), (int)(s.getCentroidY()-1),3,3);
		    		}
	    		}
	    	}
	    };
	    panneau.addMouseListener(new MouseAdapter() {
	    	public void mouseReleased(MouseEvent e) {
	    		s.addPoint(new Point2D.Double(e.getX(),e.getY()));
	    		s.normalize();    		
	    		repaint();
	    		testValidite();
	    	}
	    	public void mousePressed(MouseEvent e) {
	    		// Each press discards the previous stroke, so only the last gesture can be saved.
	    		s = new Stroke();
	    		s.addPoint(new Point2D.Double(e.getX(), e.getY()));
	    		repaint();
	    	}	    	
	    });
	    panneau.addMouseMotionListener(new MouseMotionAdapter() {
	    	public void mouseDragged(MouseEvent e) {
	    		s.addPoint(new Point2D.Double(e.getX(),e.getY()));
	    		repaint();
	    	}
	    });
	    
	    c.add(panneau, BorderLayout.CENTER);
	    c.add(panneauBas, BorderLayout.SOUTH);
	    setBounds(200,200,400,500);
	    setVisible(true);
	}
	
	public void testValidite() {
		// The name is trimmed first, so a name of only spaces keeps the button disabled.
		if ((s != null) && (!s.isEmpty()) && (csNom.getText() != null) && (!csNom.getText().trim().equals("")))
			bValide.setEnabled(true);
		else
			bValide.setEnabled(false);
	}

	public static void main(String[] args) {
		new $1Learning();
	}

}
