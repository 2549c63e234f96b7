/*
 * Builds the project-level editor panel: a principal investigator sub-editor, the main project
 * fields, staff-only notes and staff-only advanced options, each bound to a model field by
 * FieldID. Model updates arrive through modelChanged, which enables or disables the manual and
 * commissioning mode check boxes according to the project status. It also forwards every event to
 * the PI summary sub-editor. The constructor stores both models and builds the components before
 * publishing the model.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.boEditors.FieldIDs;
import alma.obsprep.ot.editors.investigator.PiSummaryEditor;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class ObsProjectEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = -7045406746502904798L;
	private final ObservingToolController otc;
	private Model piSummaryModel;
	private PiSummaryEditor piSummaryEditor;
	private JPanel advancedOptions = null;
	private JCheckBox commissioningModeCheckBox;
	private JCheckBox manualModeCheckBox;
	private JPanel projectNotes = null;
	
	/**
	 * Both panels are created in addComponents, projectNotes before advancedOptions, so a non-null
	 * advancedOptions means projectNotes is set too; before the build, calls do nothing.
	 */
	public void setAdvancedOptionsVisible(boolean visible) {
		if (advancedOptions != null) {
			this.projectNotes.setVisible(visible);
			this.advancedOptions.setVisible(visible);
		}
	}

	public ObsProjectEditor(Model model, Model piSummaryModel, ObservingToolController otc) {
		super();
		setName("ObsProjectEditor");
		this.otc = otc;
		// The models are stored before build so the components created there can bind to them.
		// publish comes last so that any modelChanged it causes finds the check boxes and
		// piSummaryEditor already created.
		setModel(model);
		this.piSummaryModel = piSummaryModel;
		build();
		model.publish();
	}

	@Override
	public void modelChanged(Model s, FieldID f, Object o) {
		// Only String values of the status field are considered. A status of STATUS_NEWPHASE1 or
		// STATUS_PHASE1SUBMITTED disables both check boxes, and any other status enables them.
		if (FieldIDs.projectStatusFID.equals(f) && o instanceof String) {
			final String status = (String) o;
			if (!ObsProject.STATUS_NEWPHASE1.equals(status) && !ObsProject.STATUS_PHASE1SUBMITTED.equals(status)) {
				setAdvancedCheckBoxesEnabled(true);
			} else {
				setAdvancedCheckBoxesEnabled(false);
			}
		}
		// Every event, status or not, goes both to the superclass and to the PI summary editor,
		// even though that editor was built on piSummaryModel.
		super.modelChanged(s, f, o);
		piSummaryEditor.modelChanged(s, f, o);
	}

    private void setAdvancedCheckBoxesEnabled(boolean enabled) {
		this.commissioningModeCheckBox.setEnabled(enabled);
		this.manualModeCheckBox.setEnabled(enabled);
	}

	@Override
	protected void addComponents(String kind) {
		JPanel p;
		GridBagLayout gl;
		GridBagConstraints gc;
		{
			p = createNewGroup();
			gl = createNewLayout(p);
			gc = createNewConstraints();
		
			// Registered as a sub-view and placed in its own group ahead of the main project
			// fields.
			piSummaryEditor = new PiSummaryEditor(piSummaryModel, otc);
			registerSubView(piSummaryEditor);	
			addNonCollapsingGroup(piSummaryEditor, "Principal Investigator");

			addTextComponent(p, gl, gc, FieldIDs.projectNameFID, "Project", "The user-specifed name of this project");
			final JTextField priority = addTextComponent(p, gl, gc, 
					FieldIDs.assignedPriorityFID, "Assigned Priority", "The assigned priority for this " + kind);
			// The assigned priority stays bound to the model but is both disabled and hidden. The
			// project code below is likewise disabled.
			setEnabled(priority, false);
			setVisible(priority, false);
			final JTextField projCode = addTextComponent(p, gl, gc,
					FieldIDs.codeFID, "Project Code", "A unique code for this project, assigned by the Observatory on first submission");
			setEnabled(projCode, false);
			
			addNonCollapsingGroup(p, "Main Project Information");
		}
		{
			p = createNewGroup();
			gl = createNewLayout(p);
			gc = createNewConstraints();
			
			addLabel(p, gl, gc, "Staff Project Note");
			addOTTextArea(p, gl, gc, FieldIDs.staffProjectNoteFID, 400, 200, "", "A brief note or comment about this " + kind, true);
			addVerticalSpace(p, gl, gc);
			addLabel(p, gl, gc, "Technical Assessor's Phase 2 Comments");
			final JTextArea taPhase2CommentsArea = addJTextArea(p, gl, gc, 
					FieldIDs.taPhase2CommentsFID, 400, 200, "", "Technical Assessor's Phase 2 Comments");
			// The three assessor and report areas are read-only, while the staff note above stays
			// editable.
			taPhase2CommentsArea.setEditable(false);
			addVerticalSpace(p, gl, gc);
			addLabel(p, gl, gc, "Technical Assessor's Main Comments");
			final JTextArea taMainCommentsArea = addJTextArea(p, gl, gc, 
					FieldIDs.taMainCommentsFID, 400, 200, "", "Technical Assessor's Main Comments");
			taMainCommentsArea.setEditable(false);
			addVerticalSpace(p, gl, gc);
			addLabel(p, gl, gc, "Consensus Report");
			final JTextArea consensusReportArea = addJTextArea(p, gl, gc, 
					FieldIDs.consensusReportFID, 400, 200, "", "Consensus Report");
			consensusReportArea.setEditable(false);
			
			this.projectNotes = addGroup(p, "Project Notes (Staff Only)", true);
		}
		{
			p = createNewGroup();
			gl = createNewLayout(p);
			gc = createNewConstraints();
			
			addTextComponent(p, gl, gc, FieldIDs.versionFID, "Version", "The version of the project (for tracking by the investigators)");
			this.manualModeCheckBox = addBooleanComponent(p, gl, gc,
					FieldIDs.manualModeFID, "Manual Mode", "<html>Are all the SBs in this project to be run as Manual Mode SBs?<br>This is for use by observatory staff only.</html>");
			addBooleanComponent(p, gl, gc,
					FieldIDs.simModeFID, "Simulation Mode", "<html>This project is a Simulation Mode project - it will not get executed<br>This is for use by observatory staff only.</html>");
			addBooleanComponent(p, gl, gc,
					FieldIDs.isCalibrationFID, "Calibration Mode", "<html>This project is a Calibration Mode project.<br>This is for use by observatory staff only.</html>");
			this.commissioningModeCheckBox = addBooleanComponent(p, gl, gc,
					FieldIDs.isCommissioningFID, "Commissioning Mode", "<html>This project is a Commissioning Mode project.<br>This is for use by observatory staff only.</html>");
			final String[] columnNames = { "Submission Time", "Submitter" };
			final Table submissionsTable = addTable(p, gl, gc, FieldIDs.submissionRecordFID, 
					"Submission Record", "The history of submissions of this project", false, columnNames);
			// The viewport is 25 widths of 'm' by 5 row heights in the table's font, so it scales
			// with the font. For example, a 10-pixel 'm' and a 16-pixel height give 250 by 80
			// pixels.
			final int nRows = 5;
			final int nChars = 25;
			final FontMetrics fontMetrics = submissionsTable.getFontMetrics(submissionsTable.getFont());
			submissionsTable.setPreferredScrollableViewportSize(
					new Dimension(nChars * fontMetrics.charWidth('m'), nRows * fontMetrics.getHeight()));
			final TableRowSorter<TableModel> sorter = new TableRowSorter<TableModel>(submissionsTable.getModel());
			// Re-sorts whenever the model's rows change, so newly added submission records keep
			// the chosen sort order.
			sorter.setSortsOnUpdates(true);
			submissionsTable.setRowSorter(sorter);
			
			this.advancedOptions = addGroup(p, "Advanced Options (Staff Only)", true);
		}
	}
	
	@Override
	protected void build() {
		super.build("Project");
	}

	@Override
	protected boolean wantGlobalButtons() {
		return false;
	}
	
}
