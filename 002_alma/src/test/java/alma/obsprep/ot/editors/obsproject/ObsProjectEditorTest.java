/*
 * Drives the project editor through its model. The test types the project name and version, then
 * checks the hidden and disabled fields, the principal-investigator label and the
 * submission-history table. It finally checks that the manual and simulation check boxes are
 * disabled until the project status changes. The editor is built on an ObsProjectModel and its PI
 * summary model. The project is handed to the model only afterwards, through setDocument, and the
 * editor shows the document from then on.
 */
package alma.obsprep.ot.editors.obsproject;

import static alma.obsprep.guiutil.mvc.Widgets.all;
import static alma.obsprep.guiutil.mvc.Widgets.enter;
import static alma.obsprep.guiutil.mvc.Widgets.onEdt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.SubmissionRecord;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.obsproject.ObsProjectModel;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class ObsProjectEditorTest {

	@Test
	void projectFieldsAndStaffOptions() throws Exception {
		InitServices.initModelSupportClasses();
		onEdt(() -> {
			ObsProject project = ObsProject.createObsProject();
			project.setPI("jdoe");
			SubmissionRecord record = SubmissionRecord.createSubmissionRecord();
			record.setSubmissionTime("2024-03-01T10:00:00");
			record.setSubmitter("jdoe");
			project.addSubmissionRecord(record);
			ObsProjectModel model = new ObsProjectModel(null);
			ObsProjectEditor editor = new ObsProjectEditor(model, model.getPiSummaryModel(), null);
			model.setDocument(project);

			List<JTextField> fields = all(editor, JTextField.class);
			// project name, (hidden) priority, code, version
			enter(fields.get(0), "Dust in M87 ");
			assertEquals("Dust in M87", project.getProjectName());
			assertFalse(fields.get(1).isVisible());
			assertFalse(fields.get(2).isEnabled());
			enter(fields.get(3), "2");
			assertEquals("2", project.getVersion());
			assertTrue(all(editor, JLabel.class).stream().anyMatch(l -> "jdoe".equals(l.getText())));
			// Row 0, column 0 of the first table shows the submission time of the one record added
			// above.
			assertEquals("2024-03-01T10:00:00", all(editor, JTable.class).get(0).getValueAt(0, 0));

			// manual and commissioning modes wait until phase 1 is over
			List<JCheckBox> boxes = all(editor, JCheckBox.class);
			JCheckBox manual = boxes.get(0);
			assertFalse(manual.isEnabled());
			// The status is set on the project itself, and the check box is expected to be enabled
			// only after publish() has run on the model.
			project.setStatus(ObsProject.STATUS_APPROVED);
			model.publish();
			assertTrue(manual.isEnabled());
			manual.doClick();
			assertTrue(project.getManualMode());
			// The second check box maps to simulation mode; its click is checked on the project,
			// just like manual mode.
			boxes.get(1).doClick();
			assertTrue(project.getSimulationMode());
		});
	}
}
