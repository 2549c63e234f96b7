/*
 * Registers with the main window one model and one editor for each kind of scheduling-block part,
 * keyed by the part's business-object class. Each model is built with null and handed to the
 * editor that is made for it, so no two editors share a model. Calibrator kinds without a
 * dedicated editor are paired with their own model but share the general CalibratorParameterEditor
 * class. Atmospheric, bandpass and focus calibrations get dedicated editors.
 */
package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.bo.SubSBCollection;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.AtmosphericCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.FocusCalParameters;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.ot.editors.schedblock.observingparameters.AtmosphericCalParameterEditor;
import alma.obsprep.ot.editors.schedblock.observingparameters.BandpassCalParameterEditor;
import alma.obsprep.ot.editors.schedblock.observingparameters.CalibratorParameterEditor;
import alma.obsprep.ot.editors.schedblock.observingparameters.FocusCalParameterEditor;
import alma.obsprep.ot.gui.toplevel.Editors;
import alma.obsprep.ot.models.schedblock.FieldSourceModel;
import alma.obsprep.ot.models.schedblock.SpectralSpecModel;
import alma.obsprep.ot.models.schedblock.SubSBCollectionModel;
import alma.obsprep.ot.models.schedblock.observingparameters.AmplitudeCalParameterModel;
import alma.obsprep.ot.models.schedblock.observingparameters.AtmosphericCalParameterModel;
import alma.obsprep.ot.models.schedblock.observingparameters.BandpassCalParameterModel;
import alma.obsprep.ot.models.schedblock.observingparameters.CalibratorParameterModel;
import alma.obsprep.ot.models.schedblock.observingparameters.CheckSourceCalParameterModel;
import alma.obsprep.ot.models.schedblock.observingparameters.DelayCalParameterModel;
import alma.obsprep.ot.models.schedblock.observingparameters.FocusCalParameterModel;

/**
 * The editors of the parts of a scheduling block in the main window: spectral specs, field
 * sources, the folders of parts and calibrator parameters (a kind without an editor of its own
 * gets the general one).
 */
public final class SchedBlockEditors {

	/**
	 * The class only offers the static registerIn, so it is never instantiated.
	 */
	private SchedBlockEditors() {
	}

	public static void registerIn(Editors editors) {
		// Every register call pairs a class with a model and an editor that was built on that same
		// model.
		SpectralSpecModel spec = new SpectralSpecModel(null);
		editors.register(SpectralSpec.class, spec, new SpectralSpecEditor(spec));
		FieldSourceModel source = new FieldSourceModel(null);
		editors.register(FieldSource.class, source, new FieldSourceEditor(source));
		SubSBCollectionModel folder = new SubSBCollectionModel(null);
		editors.register(SubSBCollection.class, folder, new SubSBCollectionEditor(folder));
		// The general array and the kinds array are read in parallel: general[i] is the model for
		// kinds[i], so both must keep the same order and the same length, four entries each.
		CalibratorParameterModel[] general = { new CalibratorParameterModel(null), new AmplitudeCalParameterModel(null),
				new CheckSourceCalParameterModel(null), new DelayCalParameterModel(null) };
		Class<?>[] kinds = { CalibratorParameters.class, AmplitudeCalParameters.class, CheckSourceCalParameters.class,
				DelayCalParameters.class };
		// Each kind gets a separate CalibratorParameterEditor instance, built on the matching
		// model.
		for (int i = 0; i < kinds.length; i++) {
			editors.register(kinds[i], general[i], new CalibratorParameterEditor(general[i]));
		}
		// These three kinds get editors that add fields of their own to the general calibrator
		// parameters.
		AtmosphericCalParameterModel atm = new AtmosphericCalParameterModel(null);
		editors.register(AtmosphericCalParameters.class, atm, new AtmosphericCalParameterEditor(atm));
		BandpassCalParameterModel bandpass = new BandpassCalParameterModel(null);
		editors.register(BandpassCalParameters.class, bandpass, new BandpassCalParameterEditor(bandpass));
		FocusCalParameterModel focus = new FocusCalParameterModel(null);
		editors.register(FocusCalParameters.class, focus, new FocusCalParameterEditor(focus));
	}
}
