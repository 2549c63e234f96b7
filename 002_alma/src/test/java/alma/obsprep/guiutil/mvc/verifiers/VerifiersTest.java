/*
 * Runs several input verifiers against one shared text field. Good text comes back normalized, and
 * bad text yields null with a tooltip message. Each verifier is handed the field, the text is set
 * and verify is called, then the result and tooltip are compared. The check of the first local
 * oscillator needs an editor whose model wraps a spectral spec with a receiver band. The e-mail
 * and minimum-length checks are predicates on strings or on the field.
 */
package alma.obsprep.guiutil.mvc.verifiers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.valuetypes.Frequency;
import alma.obsprep.ot.editors.investigator.verifiers.EmailVerifier;
import alma.obsprep.ot.editors.investigator.verifiers.MinLengthVerifier;

class VerifiersTest {

	/**
	 * An editor with an empty build is enough for verifiers that only need an owning editor.
	 */
	private final Editor editor = new Editor() {
		protected void build() {
		}
	};
	/**
	 * All checks below share this field, so each one overwrites the text and tooltip left by the
	 * one before.
	 */
	private final JTextField field = new JTextField();

	/**
	 * The text is set first because verify reads it from the field; the result is the verified
	 * value or null.
	 */
	private Object check(Verifier v, String text) {
		field.setText(text);
		return v.verify();
	}

	/**
	 * A refusal is a null result plus the exact message left as the field's tooltip.
	 */
	private void refused(Verifier v, String text, String message) {
		assertNull(check(v, text));
		assertEquals(message, field.getToolTipText());
	}

	@Test
	void goodInputPassesAndBadInputIsRefusedWithItsMessage() {
		RAVerifier ra = new RAVerifier(editor, field);
		// Space-separated hours, minutes and seconds come back in colon form with four decimals,
		// and success leaves no tooltip.
		assertEquals("12:30:00.0000", check(ra, "12 30 0"));
		assertNull(field.getToolTipText());
		refused(ra, "25:00:00", "Right ascension must be less than 24 hours: 25:00:00");

		ISODateVerifier iso = new ISODateVerifier(editor, field, "2020-01-01", "2020-12-31");
		// The half second is padded to three decimals.
		assertEquals("2020-01-05T10:20:30.500Z", check(iso, "2020-01-05T10:20:30.5Z"));
		refused(iso, "2021-02-03", "Value must be between 2020-01-01 00:00:00.000 (included) and "
				+ "2020-12-31 00:00:00.000 (included)");

		IntegerVerifier integer = new IntegerVerifier(editor, field, 0, 150);
		assertEquals(42, check(integer, "42"));
		refused(integer, "4x", "must be an integer");
		// 150 is the upper bound here, so 151 is refused; below, -5 passes a range from -10 to 10.
		refused(integer, "151", "must be between 0 and 150");
		assertEquals(-5, check(new IntegerVerifier(editor, field, -10, 10), "-5"));

		RegexVerifier regex = new RegexVerifier(editor, field, true, "[A-Z]{3}\\d+");
		assertEquals("ABC12", check(regex, "ABC12"));
		refused(regex, "abc", "the format required is [A-Z]{3}\\d+");

		SpectralSpec spec = SpectralSpec.createSpectralSpec();
		spec.getFrequencySetup().setReceiverBand("ALMA_RB_03");
		Editor specEditor = new Editor() {
			protected void build() {
			}
		};
		// The model passes values through unchanged and publishes nothing; it only lets the
		// verifier reach the spectral spec and its receiver band.
		specEditor.setModel(new Model(spec) {
			public void publish() {
			}

			public Object update(Editor e, FieldID fid, Object value) {
				return value;
			}
		});
		ValueUnitPairEditor lo = new ValueUnitPairEditor(new ValueUnitPairModel(Frequency.createFrequencyGHZ(100)));
		LO1Verifier lo1 = new LO1Verifier(specEditor, lo);
		lo.getInput().setText("100");
		assertEquals(100.0, lo1.verify());
		lo.getUnits().setSelectedItem(Frequency.UNIT_MHZ);
		// 90000 MHz is 90 GHz, which the verifier refuses for band 3, while 100 GHz passed above.
		lo.getInput().setText("90000");
		assertNull(lo1.verify());
		assertTrue(lo.getInput().getToolTipText().contains("90000.0 MHz is too low for receiver band ALMA_RB_03"));

		// An address may be a comma-separated list. An address without a dotted domain fails, and
		// so do an empty item between two commas and two at-signs.
		assertTrue(EmailVerifier.isValid("a.b@eso.org, c@nrao.edu"));
		assertFalse(EmailVerifier.isValid("a.b@eso"));
		assertFalse(EmailVerifier.isValid("a@eso.org,,b@eso.org"));
		field.setText("a@b@eso.org");
		assertFalse(new EmailVerifier(field).isValid());
		// The instance check also colours the field red.
		assertEquals(Color.RED, field.getForeground());

		MinLengthVerifier min = new MinLengthVerifier(field, 3);
		// Each comma-separated word is held to the minimum of three, so the "d" in the second text
		// fails it.
		field.setText("abc,defg");
		assertTrue(min.isValid());
		field.setText("abc,d");
		assertFalse(min.isValid());
		assertEquals("At least 3 characters required for search", min.getInvalidTooltip());
	}
}
