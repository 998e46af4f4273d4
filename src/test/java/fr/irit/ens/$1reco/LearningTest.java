/*
 * Drives the $1Learning window by sending synthetic mouse and key events to its components. The
 * test checks that a click normalizes without NaN and that a blank name leaves the validate button
 * off. It then checks that validating adds the named template and clears the stroke, the name
 * field and the button.
 */
package fr.irit.ens.$1reco;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class LearningTest {
	$1Learning l;

	void souris(int type, int x, int y) {
		l.panneau.dispatchEvent(new MouseEvent(l.panneau, type, 0, 0, x, y, 1, false));
	}

	void nom(String texte) {
		l.csNom.setText(texte);
		// The text is set first, so whatever reacts to the key release sees the new name.
		l.csNom.dispatchEvent(new KeyEvent(l.csNom, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_A, 'a'));
	}

	@Test
	public void ajouteUnTemplate() {
		$1Learning.main(null);
		for (Frame f : Frame.getFrames())
			if (f instanceof $1Learning)
				l = ($1Learning) f;
		int n = l.listeTemplate.size();
		souris(MouseEvent.MOUSE_PRESSED, 50, 50);
		souris(MouseEvent.MOUSE_RELEASED, 50, 50);
		// A press and release at one spot make a one-point stroke, whose padded last point must
		// still be a number.
		assertFalse(Double.isNaN(l.s.getPoint(Stroke.N - 1).y));
		souris(MouseEvent.MOUSE_PRESSED, 50, 50);
		for (int i = 0; i < 40; i++)
			souris(MouseEvent.MOUSE_DRAGGED, 50 + 3 * i, 50 + i * i / 10);
		souris(MouseEvent.MOUSE_RELEASED, 170, 200);
		nom("  ");
		assertFalse(l.bValide.isEnabled());
		nom("un v");
		l.bValide.doClick();
		assertEquals(n + 1, l.listeTemplate.size());
		assertEquals("un v", l.listeTemplate.get(n).name);
		assertTrue(l.s.isEmpty());
		assertNull(l.s.getCentroid());
		assertEquals("", l.csNom.getText());
		assertFalse(l.bValide.isEnabled());
		nom("autre");
		// With the stroke already cleared, the test expects a name alone not to enable validation.
		assertFalse(l.bValide.isEnabled());
	}
}
