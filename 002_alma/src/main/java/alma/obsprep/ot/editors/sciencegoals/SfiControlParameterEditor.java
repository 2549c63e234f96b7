/*
 * Builds the control and performance form of a science goal from a SfiControlParameterModel in
 * three groups: performance, timing and monitoring constraints. Optional parts are shown only
 * while the model says they apply. The constructor builds the widgets before it publishes the
 * model, so each published field reaches update, which shows or hides the 7-m and total power
 * sensitivities, the time window and the monitoring group. The view given to
 * configureEditorForView is kept until the estimate button uses it to pick the kind of time
 * estimate.
 */
package alma.obsprep.ot.editors.sciencegoals;

import alma.entity.xmlbinding.obsproject.types.PerformanceParametersTTimingConstraintsTypeType;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.toplevel.DialogId;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor.ScienceGoalEditorSubviews;
import alma.obsprep.util.GUIUtilities;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The control and performance page of a science goal (a {@link SfiControlParameterModel}): the
 * resolution and sensitivity wanted, the arrays used (with the sensitivity wanted of each while it is
 * used) and the time estimate of the goal (of the
 * kind that its view asks for), then the timing: the time window while the goal is time
 * constrained, and the monitoring constraints while it is monitored continuously.
 */
@SuppressWarnings("serial")
public class SfiControlParameterEditor extends EditorWithGridBagLayout {

	/**
	 * Identifies the warning dialog shown when the goal cannot be estimated.
	 */
	private static final DialogId DIALOG_NO_ESTIMATE = new DialogId("TimeEstimate.Failed", "No time estimate");

	private ValueUnitPairEditor acaSensitivity;
	private ValueUnitPairEditor tpSensitivity;
	private TimingConstraintEditor window;
	private JPanel monitoring;
	/**
	 * Stays STANDARD until configureEditorForView is called; only VLBI and SOLAR lead to a
	 * different kind of estimate.
	 */
	private ScienceGoalEditorSubviews view = ScienceGoalEditorSubviews.STANDARD;

	public SfiControlParameterEditor(SfiControlParameterModel model) {
		super();
		setModel(model);
		build();
		// Publishing comes after build because update changes the visibility of fields that build
		// assigns; monitoring would still be null before build.
		model.publish();
	}

	@Override
	protected void build() {
		build("Control and Performance");
	}

	@Override
	protected void addComponents(String title) {
		SfiControlParameterModel model = (SfiControlParameterModel) getModel();
		JPanel group = createNewGroup();
		GridBagLayout l = createNewLayout(group);
		GridBagConstraints c = createNewConstraints();
		addValueUnitPair(group, l, c, model.getResolutionModel(), "Desired angular resolution", "The angular resolution wanted");
		addValueUnitPair(group, l, c, model.getSensitivityModel(), "Desired sensitivity", "The sensitivity wanted");
		addBooleanComponent(group, l, c, SfiControlParameterModel.FID_USE_ACA, "Use the ACA 7-m array", "Observe with the 7-m array too");
		acaSensitivity = addValueUnitPair(group, l, c, model.getACASensitivityModel(), "Desired 7-m sensitivity", "The sensitivity wanted of the 7-m array");
		addBooleanComponent(group, l, c, SfiControlParameterModel.FID_USE_TP, "Use total power", "Observe with the total power antennas too");
		tpSensitivity = addValueUnitPair(group, l, c, model.getTPSensitivityModel(), "Desired total power sensitivity", "The sensitivity wanted of the total power antennas");
		JButton estimate = new JButton("Time Estimate...");
		estimate.setName("SfiControlParameterEditor.timeEstimate");
		estimate.setToolTipText("Estimate the time that the goal needs");
		estimate.addActionListener(e -> showTimeEstimate());
		addComponent(group, l, c, estimate);
		addNonCollapsingGroup(group, "Performance");

		JPanel timing = createNewGroup();
		l = createNewLayout(timing);
		c = createNewConstraints();
		addBooleanComponent(timing, l, c, SfiControlParameterModel.FID_TIME_CONSTRAINED, "Time constrained", "Whether the goal is observed at given times only");
		// The combo entries are the enum's strings placed by ordinal, so their order follows the
		// enum's declaration order. update compares the chosen value with the string of
		// CONTINUOUSMONITORING, so both sides must use toString.
		String[] types = new String[PerformanceParametersTTimingConstraintsTypeType.values().length];
		for (PerformanceParametersTTimingConstraintsTypeType type : PerformanceParametersTTimingConstraintsTypeType.values())
			types[type.ordinal()] = type.toString();
		addComboBox(timing, l, c, SfiControlParameterModel.FID_TIMING_TYPE, "Constraint type", "Visits, or continuous monitoring", types);
		window = new TimingConstraintEditor(model.getTimingModel());
		registerSubView(window);
		addLabeledComponent(timing, l, c, "Time window (UTC)", window);
		addNonCollapsingGroup(timing, "Timing");

		monitoring = createNewGroup();
		l = createNewLayout(monitoring);
		c = createNewConstraints();
		MonitoringConstraintListEditor list = new MonitoringConstraintListEditor(model.getMonitoringModel());
		registerSubView(list);
		addComponent(monitoring, l, c, list);
		addNonCollapsingGroup(monitoring, "Monitoring Constraints");
	}

	/** The view of the goal chooses the estimate: standard, solar or VLBI. */
	@Override
	public void configureEditorForView(ScienceGoalEditorSubviews view) {
		this.view = view;
	}

	/** Shows the time estimate of the goal, or why there is none. */
	void showTimeEstimate() {
		// Commits before the goal is read, so whatever commit stores is part of the estimate.
		commit();
		ScienceGoal goal = ((SfiControlParameterModel) getModel()).getPerformanceParameters().getScienceGoal();
		// The VLBI view gives the VLBI estimate and SOLAR gives the solar one; every other view,
		// STANDARD included, gives the standard estimate.
		TimeEstimateFactory.TimeEstimate type = view == ScienceGoalEditorSubviews.VLBI ? TimeEstimateFactory.TimeEstimate.VLBI
				: view == ScienceGoalEditorSubviews.SOLAR ? TimeEstimateFactory.TimeEstimate.SOLAR : TimeEstimateFactory.TimeEstimate.STANDARD;
		try {
			EstimatedTimeInfoBuilder.show(this, "Time Estimate of " + goal.getNameOrDefault(),
					TimeEstimateFactory.getTimeEstimateModelGenerator(type).generateTimeEstimateModel(goal));
		} catch (TimeEstimateInterface.UnableToGenerateTimeEstimateException e) {
			GUIUtilities.warning(DIALOG_NO_ESTIMATE, e.getMessage());
		}
	}

	@Override
	public void update(FieldID fid, Object value) {
		// Each check box shows its dependent editor only for Boolean.TRUE; false or null hides it.
		if (fid == SfiControlParameterModel.FID_USE_ACA) {
			setVisible(acaSensitivity, Boolean.TRUE.equals(value));
		} else if (fid == SfiControlParameterModel.FID_USE_TP) {
			setVisible(tpSensitivity, Boolean.TRUE.equals(value));
		} else if (fid == SfiControlParameterModel.FID_TIME_CONSTRAINED) {
			setVisible(window, Boolean.TRUE.equals(value));
		} else if (fid == SfiControlParameterModel.FID_TIMING_TYPE) {
			// The monitoring group is shown only when the value equals the string of
			// CONTINUOUSMONITORING; any other value, null included, hides it. revalidate lays the
			// form out again after a whole group appears or disappears.
			monitoring.setVisible(PerformanceParametersTTimingConstraintsTypeType.CONTINUOUSMONITORING.toString().equals(value));
			revalidate();
		}
		// Every field, these four included, is still passed on to the base update after the
		// visibility changes.
		super.update(fid, value);
	}
}
