/*
 * Checks that a business object keeps its part state in the Castor binding. A SpectralSpec's
 * frequency setup is written to XML and read back to identical text, deep-copied with new part IDs
 * and its own parent links, and marshalled directly.
 */
package alma.hla.runtime.obsprep.bo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.schedblock.SpectralSpec;

import java.io.StringWriter;

import org.exolab.castor.xml.Marshaller;
import org.junit.jupiter.api.Test;

class BusinessObjectTest {

	@Test
	void partsKeepTheirStateInTheBindingAndCopiesGetNewIds() throws Exception {
		SpectralSpec spec = SpectralSpec.createSpectralSpec();
		spec.setName("spec 1");
		spec.getFrequencySetup().setReceiverBand("ALMA_RB_03");
		// The part made together with the spec already points back to it.
		assertSame(spec, spec.getFrequencySetup().getParent());
		assertNotNull(spec.getEntityPartId());

		String xml = spec.toXml();
		assertTrue(xml.contains("<sbl:frequencySetup receiverBand=\"ALMA_RB_03\"/>"), xml);
		SpectralSpec back = BusinessObject.fromXml(xml, SpectralSpec.class);
		assertEquals("ALMA_RB_03", back.getFrequencySetup().getReceiverBand());
		// Writing the read-back object out again gives the very same text.
		assertEquals(xml, back.toXml());

		SpectralSpec copy = spec.deepCopy();
		assertNotEquals(spec.getEntityPartId(), copy.getEntityPartId());
		assertSame(copy, copy.getFrequencySetup().getParent());
		copy.getFrequencySetup().setReceiverBand("ALMA_RB_07");
		// The copy owns its own part, so the original keeps ALMA_RB_03.
		assertEquals("ALMA_RB_03", spec.getFrequencySetup().getReceiverBand());

		StringWriter writer = new StringWriter();
		// Marshalling the bare binding, not the business object, still shows the band, so the
		// state lives in the binding.
		new Marshaller(writer).marshal(spec.getCastorObject());
		assertTrue(writer.toString().contains("ALMA_RB_03"));
	}
}
