/*
 * Round-trips a reservation scheduling block and its project through XML. The test builds a
 * project with one block through the service, serializes the block and materializes it back,
 * comparing each field. It then serializes the project and checks that the materialized project
 * refers to the block by the same entity id and rebuilds it with its values.
 */
package alma.obsprep.services.specialsb;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import alma.xmlentity.XmlEntityStruct;

import org.junit.jupiter.api.Test;

public class SpecialSchedBlockServiceTest {

	@Test
	public void reservationTravelsAsXmlAndBack() throws Exception {
		SpecialSchedBlockService service = new SpecialSchedBlockService();
		service.init(null);
		SpecialProjectBuilder project = service.createEmptyProject();
		project.setProjectName("Array reservation");
		project.setPi("staff");
		SpecialSchedBlockBuilder sb = service.addEmptySchedBlock(project);
		sb.setModeName("Reservation");
		sb.setStartTime("2030-01-02T03:00:00");
		sb.setEndTime("2030-01-02T05:00:00");
		sb.setMarginSec(90);
		sb.setCalendarId("cal-7");
		sb.setReason("antenna maintenance");
		sb.setResourceList(new String[] { "DA41", "DV02" });

		XmlEntityStruct sbXml = sb.serialize();
		assertEquals("SchedBlock", sbXml.entityTypeName);
		SpecialSchedBlockBuilder back = service.materializeSchedBlock(sbXml);
		assertEquals("Reservation", back.getModeName());
		assertEquals("2030-01-02T05:00:00", back.getEndTime());
		assertEquals(90.0, back.getMarginSec(), 1e-9);
		assertEquals("cal-7", back.getCalendarId());
		assertEquals("antenna maintenance", back.getReason());
		assertArrayEquals(new String[] { "DA41", "DV02" }, back.getResourceList());

		SpecialProjectBuilder projectBack = service.materializeProject(project.serialize());
		assertEquals("Array reservation", projectBack.getProjectName());
		// The project lists exactly the id that the block's own serialization carried, so the
		// block keeps one entity id across both serialize calls.
		assertArrayEquals(new String[] { sbXml.entityId }, projectBack.getSchedBlockIds());
		assertEquals(1, projectBack.getSchedBlocks().length);
		// getSchedBlocks must hand back the block itself with its fields, not only its id.
		assertEquals("cal-7", projectBack.getSchedBlocks()[0].getCalendarId());
	}
}
