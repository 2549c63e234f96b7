/*
 * Sits between the calibrator parameter editor and a CalibratorParameters document, and is the
 * base of the calibrator-specific models here. It owns three value-and-unit sub-models (cycle
 * time, default integration time, subscan duration), each bound in setDocument to the matching
 * value of the document. publish pushes the name, data origin, expert keywords, force flags and
 * then the sub-models; update writes single edits back. Subclasses call super.publish first, pass
 * unhandled field IDs to this update, and override setDocument.
 */
package alma.obsprep.ot.models.schedblock.observingparameters;

import alma.obsprep.bo.schedblock.AbstractCorrelatorConfiguration;
import alma.obsprep.bo.schedblock.CalibratorParameters;
import alma.obsprep.bo.schedblock.OpticalCameraSpec;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.editors.misc.ExpertParametersEditor;
import alma.obsprep.ot.editors.schedblock.observingparameters.CalibratorParameterEditor;
import alma.obsprep.ot.models.misc.ExpertParametersModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.services.experts.CorrelatorExpert;
import alma.valuetypes.Time;

import java.util.Arrays;
import java.util.List;

public class CalibratorParameterModel extends ObservingParameterModel {

	private ValueUnitPairModel cycleTimeModel;
	private ValueUnitPairModel defaultIntegrationTimeModel;
	private ExpertParametersModel expertParametersModel;
	private ValueUnitPairModel subScanDurationModel;
	private String dataOrigin;

	public CalibratorParameterModel(CalibratorParameters document) {
		super(document);
		// cycle time
		cycleTimeModel = new ValueUnitPairModel(null,
				CalibratorParameterEditor.FID_CYCLETIME_VALUE,
				CalibratorParameterEditor.FID_CYCLETIME_UNIT);

		// default integration time
		defaultIntegrationTimeModel = new ValueUnitPairModel(
				null,
				CalibratorParameterEditor.FID_DEFAULTINTEGRATIONTIME_VALUE,
				CalibratorParameterEditor.FID_DEFAULTINTEGRATIONTIME_UNIT);

		subScanDurationModel = new ValueUnitPairModel(null,
				CalibratorParameterEditor.FID_SUBSCANDURATION_VALUE,
				CalibratorParameterEditor.FID_SUBSCANDURATION_UNIT);

		registerSubModel(cycleTimeModel);
		registerSubModel(defaultIntegrationTimeModel);
		registerSubModel(subScanDurationModel);

		// Because setDocument is virtual, this call runs a subclass override before that
		// subclass's own fields exist; the subclasses shown guard for that and call setDocument
		// again from their own constructors.
		setDocument(document);
	}

	public CalibratorParameters getCalibratorParameters() {
		return (CalibratorParameters) getDocument();
	}

	public String[] getKnownDataOriginList() {
		return CalibratorParameters.getKnownDataOriginList();
	}

	public String getDataOrigin() {
		return getCalibratorParameters().getDataOrigin();
	}

	public void publish() {

		if (getDocument() == null) {
			return;
		}
		
		publish(CalibratorParameterEditor.FID_NAME, getCalibratorParameters()
				.getName());

		publish(CalibratorParameterEditor.FID_DATA_ORIGIN,
				getCalibratorParameters().getDataOrigin());
		
		// The expert parameter array is published as a List for the keyword/value table.
		List keywordList = Arrays.asList(getCalibratorParameters().getExpertParameter());
		publish(ExpertParametersEditor.KEYWORDVALUE_TABLE_FID,
				keywordList);

		publish(CalibratorParameterEditor.FID_FORCEATMCAL, 
				getCalibratorParameters().getForceAtmCal());
		
		publish(CalibratorParameterEditor.FID_FORCEEXECUTION, 
				getCalibratorParameters().getForceExecution());
		
		if (cycleTimeModel != null)
			cycleTimeModel.publish();

		if (defaultIntegrationTimeModel != null)
			defaultIntegrationTimeModel.publish();

		if (expertParametersModel != null)
			expertParametersModel.publish();
		
		if (subScanDurationModel != null)
			subScanDurationModel.publish();
	}

	/**
	 * Every branch returns the incoming value unchanged, and field IDs that match none of the
	 * branches change nothing.
	 */
	public Object update(Editor m, FieldID fid, Object value) {
		String text = null;
		if (fid.equals(CalibratorParameterEditor.FID_NAME)) {
			text = (String) value;
			getCalibratorParameters().setName(text);
		} else if (fid.equals(CalibratorParameterEditor.FID_DATA_ORIGIN)) {
			text = (String) value;
			getCalibratorParameters().setDataOrigin(text);
		} else if(fid.equals(CalibratorParameterEditor.FID_CPADJUST_BUTTON)){
			// Only the first target is used; an empty target list, a missing instrument spec or an
			// optical camera spec leaves the subscan duration as it is.
			Target targetList[] = getCalibratorParameters().getTargetList();
			if( targetList.length > 0 ){
				if( targetList[0].getAbstractInstrumentSpec() != null ){
					if( !(targetList[0].getAbstractInstrumentSpec() instanceof OpticalCameraSpec)){
						SpectralSpec spectralSpec = (SpectralSpec) targetList[0].getAbstractInstrumentSpec();
						AbstractCorrelatorConfiguration  correlatorConfiguration = spectralSpec.getAbstractCorrelatorConfiguration();
						if( correlatorConfiguration == null ){
							return value;
						}
						
						String correlatorType = correlatorConfiguration.getCorrelatorType();
						CorrelatorExpert correlatorExpert = CorrelatorExpert.getInstance(correlatorType);
						// Both durations are converted to seconds, so the correlator expert for
						// this correlator type works in one unit; the channel count passed is
						// fixed at 1.
						double dblSubscanDuration = getCalibratorParameters().getSubScanDuration().getContentInUnits(Time.UNIT_S);
						double dblIntegrationDuration = correlatorConfiguration.getIntegrationDuration().getContentInUnits(Time.UNIT_S);
						int numberOfChannels = 1;
						
						dblSubscanDuration = correlatorExpert.calcSubscanDuration(dblSubscanDuration, 
								dblIntegrationDuration, numberOfChannels);
					
						// The result is written back in seconds into the document's existing
						// subscan duration, and the sub-model republishes so the editor shows the
						// adjusted value.
						getCalibratorParameters().getSubScanDuration().setContentAndUnit(Time.createTimeSec(dblSubscanDuration));
						getSubScanDurationModel().publish();						
					}
				}
			}
		}else if( fid.equals(CalibratorParameterEditor.FID_FORCEATMCAL)){
			// The value must be a non-null Boolean, because unboxing a null would throw.
			Boolean b = (Boolean)value;
			getCalibratorParameters().setForceAtmCal(b.booleanValue());
		}else if( fid.equals(CalibratorParameterEditor.FID_FORCEEXECUTION)){
			Boolean b = (Boolean)value;
			getCalibratorParameters().setForceExecution(b.booleanValue());
		}
		return value;
	}

	public ValueUnitPairModel getCycleTimeModel() {
		return cycleTimeModel;
	}

	public ValueUnitPairModel getDefaultIntegrationTimeModel() {
		return defaultIntegrationTimeModel;
	}

	public ValueUnitPairModel getSubScanDurationModel() {
		return subScanDurationModel;
	}

	public void setDocument(Object document) {
		super.setDocument(document);
		// Only CalibratorParameters documents bind the sub-models, the used-by-target model and
		// the expert parameters model; for any other document, only the superclass sees it.
		if ((document != null) && (document instanceof CalibratorParameters)) {
			CalibratorParameters cp = (CalibratorParameters) document;
			if (cp != null) {
				cycleTimeModel.setDocument(cp.getCycleTime());
				defaultIntegrationTimeModel.setDocument(cp
						.getDefaultIntegrationTime());

				getUsedByTargetModel()
						.setDocument(cp, isTargetContext());

				getExpertParametersModel().setDocument(cp);
				subScanDurationModel.setDocument(cp.getSubScanDuration());
			}
		}
	}
}
