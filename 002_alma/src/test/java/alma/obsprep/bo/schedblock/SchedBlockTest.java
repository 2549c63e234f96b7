/*
 * Checks how AlmaCapabilities picks an antenna count from a receiver band. It also checks how a
 * target's references to field sources, spectral specs and observing parameters resolve inside a
 * scheduling block, both after an XML round trip and after a deep copy. The second test adds every
 * part to the block before the target that refers to them. At the end it detaches a parameter set
 * and checks that the links on both sides are gone.
 */
package alma.obsprep.bo.schedblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.observatorycharacteristics.capabilities.AlmaCapabilities;
import alma.obsprep.bo.enumerations.Array;

import org.junit.jupiter.api.Test;

class SchedBlockTest {

	@Test
	void antennaCountFollowsTheReceiverBandOfASpectralSpec() throws Exception {
		AlmaCapabilities caps = AlmaCapabilities.getInstance();
		int band5 = caps.getNumAntennas(Array.ARRAY_12M, ReceiverBand.getReceiverBand(5));
		// Band 5 is used because its count differs from the nominal one, so the checks below can
		// tell the two apart.
		assertNotEquals(caps.getNominalNumAntennas(Array.ARRAY_12M), band5);

		SpectralSpec spec = SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
		spec.getFrequencySetup().setReceiverBand("ALMA_RB_05");
		assertEquals(band5, caps.getNumAntennas(Array.ARRAY_12M, spec));
		// A correlator configuration finds its band through the spectral spec it belongs to.
		assertEquals(band5, caps.getNumAntennas(Array.ARRAY_12M, spec.getCorrelatorConfiguration()));
		// a correlator configuration outside a spectral spec has no band: the nominal count
		assertEquals(caps.getNominalNumAntennas(Array.ARRAY_12M),
				caps.getNumAntennas(Array.ARRAY_12M, BLCorrelatorConfiguration.createBLCorrelatorConfiguration()));
	}

	@Test
	void targetsReferToThePartsOfTheirBlockBeforeAndAfterCopyAndXml() {
		FieldSource fs = FieldSource.createFieldSource();
		fs.setName("3C273");
		SpectralSpec ss = SpectralSpec.createSpectralSpecWithBLCorrelatorConfiguration();
		ss.getFrequencySetup().setReceiverBand("ALMA_RB_03");
		ScienceParameters science = ScienceParameters.createScienceParameters();
		PhaseCalParameters phase = PhaseCalParameters.createPhaseCalParameters();
		Target t = Target.createTarget();
		t.setFieldSource(fs);
		t.setSpectralSpec(ss);
		t.addObservingParameters(science);
		t.addObservingParameters(phase);
		// not in a block yet, the target answers with what it was given
		assertSame(fs, t.getFieldSource());
		assertEquals(1, t.getPhaseCalParametersList().length);

		SchedBlock sb = SchedBlock.createSchedBlock();
		sb.addFieldSource(fs);
		sb.addSpectralSpec(ss);
		// The block owns the source, spec and parameters, and the target only refers to them.
		sb.addObservingParameters(science);
		sb.addObservingParameters(phase);
		sb.addTarget(t);
		OrderedTarget ot = OrderedTarget.createOrderedTarget();
		ot.setTarget(t);
		ObservingGroup group = ObservingGroup.createObservingGroup();
		group.addOrderedTarget(ot);
		sb.addObservingGroup(group);

		SchedBlock read = BusinessObject.fromXml(sb.toXml(), SchedBlock.class);
		// Writing the read block again gives the same XML.
		assertEquals(sb.toXml(), read.toXml());
		Target rt = read.getTarget(0);
		// References resolve to the read block's own objects, not to the originals.
		assertSame(read.getFieldSource(0), rt.getFieldSource());
		assertSame(rt, read.getObservingGroup(0).getOrderedTarget(0).getTarget());
		// The band name ALMA_RB_03 reads back as the shared band 3 object.
		assertSame(ReceiverBand.getReceiverBand(3), rt.getSpectralSpec().getReceiverBand());
		assertEquals(1, read.getScienceTargets().size());

		SchedBlock copy = sb.deepCopy();
		// A deep copy is a new entity with its own ID, and its target refers to the copy's parts.
		assertNotEquals(sb.getEntityID(), copy.getEntityID());
		assertSame(copy.getFieldSource(0), copy.getTarget(0).getFieldSource());
		// The phase parameters were added second, so they sit at index 1.
		assertSame(copy.getObservingParameters(1), copy.getTarget(0).getPhaseCalParametersList()[0]);

		// A field source lists the targets that use it.
		assertSame(t, fs.getTargetList()[0]);
		phase.detachFrom(t);
		assertFalse(t.hasPhaseCalParameters());
		// Detaching removes the link from both the target and the parameters.
		assertEquals(0, phase.getTargetList().length);
	}
}
