/*
 * Loads a comma-separated target export into target parameters and checks both a good file and one
 * with a short line. The loader's list holds the result of the last load, and a failed load leaves
 * it empty.
 */
package alma.obsprep.ot.editors.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Flux;
import alma.valuetypes.Longitude;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class FieldSetupSummaryTableLoaderTest {

	@Test
	void loadsTheTargetExportAndRefusesABadLine() throws Exception {
		InitServices.initModelSupportClasses();
		File file = File.createTempFile("targets", ".txt");
		file.deleteOnExit();
		// The header runs up to the line starting with "--". The blank line and the "#" line after
		// the first target are skipped, and the second target gives only a name and decimal
		// coordinates.
		Files.write(file.toPath(), ("Name, RA(sex), Dec(sex), ...\n--   This signals end of the header\n"
				+ "NGC253, 00:47:33.1, -25:17:18, 1.5, -2.0, 243, lsrk, RADIO, 120, 35, 0, 0, 50\n"
				+ "\n# a comment\nM87, 187.70593, 12.39112\n").getBytes());
		FieldSetupSummaryTableLoader loader = new FieldSetupSummaryTableLoader();
		assertTrue(loader.loadList(file, ","));
		assertEquals(2, loader.getList().size());
		TargetParameters ngc = loader.getList().get(0);
		assertEquals("NGC253", ngc.getSourceName());
		// 00:47:33.1 is 0.792528 hours, and times 15 that is about 11.88792 degrees.
		assertEquals(11.88792, ngc.getSourceCoordinates().getLongitude().getContentInUnits(Longitude.UNIT_DEG), 1e-5);
		assertEquals(120, ngc.getExpectedProperties().getExpectedPeakFluxDensity().getContentInUnits(Flux.UNIT_MJY), 1e-9);
		// Decimal coordinates are taken as given: 187.70593.
		assertEquals(187.70593, loader.getList().get(1).getSourceCoordinates().getLongitude().getContent(), 1e-9);

		Files.write(file.toPath(), "M87, 187.7\n".getBytes());
		// The failing load would otherwise show a message box; the flag is static, so finally
		// restores it for other tests.
		GUIUtilities.suppressAllMessageBoxes = true;
		try {
			assertFalse(loader.loadList(file, ","));
		} finally {
			GUIUtilities.suppressAllMessageBoxes = false;
		}
		assertTrue(loader.getList().isEmpty());
	}
}
