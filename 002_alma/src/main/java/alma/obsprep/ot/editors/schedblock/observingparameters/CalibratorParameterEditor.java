/*
 * Builds the form for one set of calibrator parameters. It holds a titled group of rows for the
 * name, the data origin, three value-and-unit times, an adjust-subscan button, two flags, any rows
 * a subclass adds, and the targets that use the parameters, followed by an expert-parameters
 * editor outside the group. The constructor sets the model, builds the widgets and then publishes
 * the model. addComponents reads the model through getMyModel, so the model must be set before
 * building. Subclasses change the group title and add rows through two hooks that addComponents
 * calls while this class's constructor is still running.
 */
package alma.obsprep.ot.editors.schedblock.observingparameters;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.editors.misc.ExpertParametersEditor;
import alma.obsprep.ot.models.schedblock.UsedByTargetModel;
import alma.obsprep.ot.models.schedblock.observingparameters.CalibratorParameterModel;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Editor of calibrator parameters: name, data origin, cycle, integration and subscan times (the
 * subscan can be adjusted to whole integrations of the target's correlator), the force flags, the
 * targets that use them and the expert parameters. Subclasses add the fields of their kind.
 */
public class CalibratorParameterEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	public static final FieldID FID_NAME = new FieldID(CalibratorParameterEditor.class, "name");
	public static final FieldID FID_DATA_ORIGIN = new FieldID(CalibratorParameterEditor.class, "dataOrigin");
	public static final FieldID FID_CPADJUST_BUTTON = new FieldID(CalibratorParameterEditor.class, "adjustSubScanDuration");
	public static final FieldID FID_FORCEATMCAL = new FieldID(CalibratorParameterEditor.class, "forceAtmCal");
	public static final FieldID FID_FORCEEXECUTION = new FieldID(CalibratorParameterEditor.class, "forceExecution");
	public static final FieldID FID_CYCLETIME_VALUE = new FieldID(CalibratorParameterEditor.class, "cycleTime.value");
	public static final FieldID FID_CYCLETIME_UNIT = new FieldID(CalibratorParameterEditor.class, "cycleTime.unit");
	public static final FieldID FID_DEFAULTINTEGRATIONTIME_VALUE = new FieldID(CalibratorParameterEditor.class, "defaultIntegrationTime.value");
	public static final FieldID FID_DEFAULTINTEGRATIONTIME_UNIT = new FieldID(CalibratorParameterEditor.class, "defaultIntegrationTime.unit");
	public static final FieldID FID_SUBSCANDURATION_VALUE = new FieldID(CalibratorParameterEditor.class, "subScanDuration.value");
	public static final FieldID FID_SUBSCANDURATION_UNIT = new FieldID(CalibratorParameterEditor.class, "subScanDuration.unit");

	/**
	 * The order matters: the model is set first because addComponents reads it, and publish runs
	 * last, once every widget and sub-editor exists.
	 */
	public CalibratorParameterEditor(CalibratorParameterModel model) {
		super();
		setModel(model);
		build();
		model.publish();
	}

	/**
	 * Subclasses pass a subtype of CalibratorParameterModel to this constructor, so the cast holds
	 * for them too.
	 */
	protected CalibratorParameterModel getMyModel() {
		return (CalibratorParameterModel) getModel();
	}

	@Override
	protected void build() {
		// getClass() gives the runtime class, so for a FocusCalParameterEditor the name passed on
		// is "FocusCalParameterEditor", not this class's name.
		build(getClass().getSimpleName());
	}

	/** The title of the group of fields. */
	protected String getGroupTitle() {
		// Subclasses override this; it is read once, when addComponents adds the group.
		return "Calibrator Parameters";
	}

	@Override
	protected void addComponents(String name) {
		setName(name);
		CalibratorParameterModel model = getMyModel();
		// The same group, layout and constraints go to every add call below, so the rows appear in
		// the order of the calls.
		JPanel group = createNewGroup();
		GridBagLayout l = createNewLayout(group);
		GridBagConstraints c = createNewConstraints();
		addTextComponent(group, l, c, FID_NAME, "Name", "The name of these parameters");
		addComboBox(group, l, c, FID_DATA_ORIGIN, "Data Origin", "The data that the calibration uses", model.getKnownDataOriginList());
		addValueUnitPair(group, l, c, model.getCycleTimeModel(), "Cycle Time", "How often the calibration is repeated");
		addValueUnitPair(group, l, c, model.getDefaultIntegrationTimeModel(), "Default Integration Time",
				"How long the calibrator is observed by default");
		addValueUnitPair(group, l, c, model.getSubScanDurationModel(), "Subscan Duration", "The duration of a subscan");
		// A left-aligned FlowLayout with no gaps keeps the button at its preferred size at the
		// left of its cell, rather than stretched across it.
		JPanel adjust = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		adjust.add(makeButton(FID_CPADJUST_BUTTON, "Adjust Subscan",
				"Make the subscan a whole number of integrations of the first target's correlator"));
		// The empty label leaves the label column blank, so the button lines up under the value of
		// the subscan row.
		addLabeledComponent(group, l, c, "", adjust);
		addBooleanComponent(group, l, c, FID_FORCEATMCAL, "Force Atm. Calibration", "Always do an atmospheric calibration first");
		addBooleanComponent(group, l, c, FID_FORCEEXECUTION, "Force Execution", "Execute the calibration whatever its cycle");
		// This hook runs during the superclass constructor, so an override may use static members
		// and the model but not instance fields of the subclass, which are not yet initialised.
		addSpecificComponents(group, l, c);
		// The label gets its own model from the calibrator model and publishes it itself.
		addLabeledComponent(group, l, c, "Used by", new UsedByTargetLabel(model.getUsedByTargetModel()));
		addNonCollapsingGroup(group, getGroupTitle());
		// The expert editor is added to this editor rather than to the group, so it sits below the
		// titled group, and it is registered as a sub-view of this editor.
		ExpertParametersEditor expert = new ExpertParametersEditor(model.getExpertParametersModel());
		registerSubView(expert);
		addComponent(expert);
	}

	/** Adds the fields of a kind of calibrator parameters to the group; none here. */
	protected void addSpecificComponents(JPanel group, GridBagLayout l, GridBagConstraints c) {
	}

	/** Shows the targets that use the parameters. */
	private static class UsedByTargetLabel extends Editor {

		private static final long serialVersionUID = 1L;

		/**
		 * Same order as the outer editor (model, then widget, then publish), so the label exists
		 * when the published value arrives.
		 */
		UsedByTargetLabel(UsedByTargetModel model) {
			setModel(model);
			build();
			model.publish();
		}

		@Override
		protected void build() {
			setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
			JLabel label = new JLabel();
			// The label is bound to USED_BY_FID, so its text is whatever the model gives for that
			// field.
			register(label, UsedByTargetModel.USED_BY_FID);
			add(label);
		}
	}
}
