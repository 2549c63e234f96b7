/*
 * Connects a SpatialVisualParameters document to the field-of-view and image-query editor fields.
 * publish pushes the antenna, FOV size, FOV visibility, image server, image size and
 * representative sky frequency to the editors, and update writes editor edits back into the
 * document. The frequency depends on target parameters cached from the owning FieldSetupModel.
 * That cache is refreshed on every publish and whenever the form model reports a target-parameter
 * selection change, through a listener the constructor registers. setDocument stores the document
 * and then publishes, so a null document publishes nothing.
 */
package alma.obsprep.ot.editors.spatialvisual;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.annotations.SpatialPartOfSpatialDocument;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.SchedBlock;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.verifiers.DoubleVerifier;
import alma.obsprep.ot.editors.spatialvisual.subform.FovParameterEditor;
import alma.obsprep.ot.editors.spatialvisual.subform.ImageQueryEditor;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.valuetypes.Frequency;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class SpatialVisualParametersModel extends Model {

	/**
	 * Stays null while the form model is not a FieldSetupModel; getRepSkyFreq then falls back to
	 * an empty Frequency.
	 */
	private TargetParameters targetParams = null;

	/**
	 * Only reassigns the cache for a FieldSetupModel form model; otherwise the previous value is
	 * kept.
	 */
	public void updateTargetParams() {
		if (getMyModel().getFormModel() instanceof FieldSetupModel) {
			targetParams = ((FieldSetupModel) getMyModel().getFormModel()).getTargetParametersModel()
					.getTargetParameters();
		}
	}

	public Frequency getRepFreq() {
		// A null anywhere in the chain (no target parameters, science goal or spectral setup) is
		// caught here and yields a fresh empty Frequency instead of an exception.
		try {
			return targetParams.getScienceGoal().getSpectralSetupParameters().getRepresentativeFrequency();
		} catch (NullPointerException e) {
			return Frequency.createFrequency();
		}
	}

	/**
	 * Returns the representative sky frequency: taken from the scheduling constraints when the
	 * document belongs to a SchedBlock, otherwise derived from the science goal and Doppler shifted
	 * by the source velocity unless it is a single continuum or spectral scan setup.
	 */
	public Frequency getRepSkyFreq() {
		Object document = getMyModel().getDocument();
		if (document instanceof BusinessObject) {
			BusinessObject parent = ((BusinessObject) document).getParent();
			// The SchedBlock check comes first, so its scheduling constraints win over the cached
			// target parameters.
			if (parent instanceof SchedBlock) {
				return ((SchedBlock) parent).getSchedulingConstraints().getRepresentativeFrequency().deepCopy();
			}
		}
		if (targetParams == null) {
			return Frequency.createFrequency();
		}
		ScienceGoal scienceGoal = targetParams.getScienceGoal();
		if (scienceGoal == null) {
			return Frequency.createFrequency();
		}
		SpectralSetupParameters spectralSetupParameters = scienceGoal.getSpectralSetupParameters();
		Frequency representativeFrequency = spectralSetupParameters.getRepresentativeFrequency();
		// A line setup with a source velocity gets the Doppler-shifted frequency; a single
		// continuum or spectral scan setup gets the representative frequency unshifted.
		if (!spectralSetupParameters.isSingleContinuumSkyFrequency() && !spectralSetupParameters.isSpectralScan()) {
			return representativeFrequency.dopplerShifted(targetParams.getSourceVelocity());
		}
		return representativeFrequency;
	}

	public void updateRepSkyFreq() {
		// Converts to GHz and formats to three decimals in the default locale, e.g. 345.79599 GHz
		// is published as "345.796 GHz".
		double contentInUnits = getRepSkyFreq().getContentInUnits(Frequency.UNIT_GHZ);
		publish(FovParameterEditor.FID_REPFREQ, String.format("%.3f GHz", Double.valueOf(contentInUnits)));
	}

	private BaseSpatialVisualModel spatialVisualModel = null;

	public BaseSpatialVisualModel getMyModel() {
		return spatialVisualModel;
	}

	public SpatialVisualParametersModel(BaseSpatialVisualModel spatialVisualModel) {
		// The document starts unset; the listener is registered only for a FieldSetupModel form
		// model, which matches the unchecked cast in configureTargetParametersChangeListener.
		super(null);
		this.spatialVisualModel = spatialVisualModel;
		if (getMyModel().getFormModel() instanceof FieldSetupModel) {
			configureTargetParametersChangeListener();
		}
	}

	/**
	 * Precondition: the form model must be a FieldSetupModel, or the cast throws
	 * ClassCastException; the constructor guards this.
	 */
	private void configureTargetParametersChangeListener() {
		((FieldSetupModel) getMyModel().getFormModel())
				.addTargetParametersSelectionChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent event) {
				// The cache is refreshed before the frequency is recomputed, so the published
				// value reflects the newly selected target.
				updateTargetParams();
				updateRepSkyFreq();
			}
		});
	}

	@Override
	public void publish() {
		// document is the field inherited from Model, set by setonlyDocument.
		if (document != null) {
			publish(FovParameterEditor.FID_ANTENNA, getSpatialVisualParameters().getAntenna());
			publish(FovParameterEditor.FID_FOVSIZE, getSpatialVisualParameters().getFovSize());
			publish(FovParameterEditor.FID_SHOWFOV, Boolean.valueOf(getSpatialVisualParameters().getShowsFov()));
			publish(ImageQueryEditor.FID_IMAGE_SERVER, getSpatialVisualParameters().getImageServer());
			publish(ImageQueryEditor.FID_IMAGE_SIZE, Double.valueOf(getSpatialVisualParameters().getSize()));
			// Also refreshed here because a document can be set before any selection change event
			// has fired.
			updateTargetParams();
			updateRepSkyFreq();
		}
	}

	@Override
	public Object update(Editor editor, FieldID id, Object o) {
		if (id.equals(FovParameterEditor.FID_ANTENNA)) {
			// The editor sends the antenna as a string; it is parsed to an Antenna, stored, and
			// the FOV size is then republished from the document so the editor shows the value
			// after the antenna change.
			Antenna value = Antenna.getValue((String) o);
			getSpatialVisualParameters().setAntenna(value);
			updateFovSize();
			return value;
		}
		if (id.equals(FovParameterEditor.FID_SHOWFOV)) {
			Boolean showsFov = (Boolean) o;
			getSpatialVisualParameters().setShowsFov(showsFov);
			return showsFov;
		}
		if (id.equals(ImageQueryEditor.FID_IMAGE_SERVER)) {
			String imageServer = (String) o;
			// This branch tolerates a null document and still returns the string.
			if (getSpatialVisualParameters() != null) {
				getSpatialVisualParameters().setImageServer(imageServer);
			}
			return imageServer;
		}
		if (id.equals(ImageQueryEditor.FID_IMAGE_SIZE)) {
			// On an unparseable size the stack trace is printed and 0.0 is stored and returned.
			double size = 0.0;
			try {
				size = DoubleVerifier.parseDouble(o);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			getSpatialVisualParameters().setSize(size);
			return new Double(size);
		}
		// Unrecognised field ids change nothing and return null.
		return null;
	}

	public SpatialPartOfSpatialDocument getSpatialPart() {
		return spatialVisualModel.getFormModel().getSpatialPart();
	}

	public SpatialVisualParameters getSpatialVisualParameters() {
		// Throws ClassCastException if the stored document is of another type.
		return (SpatialVisualParameters) document;
	}

	@Override
	public void setDocument(Object o) {
		setonlyDocument(o);
		publish();
	}

	@Override
	public void setonlyDocument(Object document) {
		this.document = document;
		if (document == null) {
			return;
		}
	}

	protected void clearFovSource() {
		getSpatialVisualParameters().setSingleFrequencySource("");
	}

	/**
	 * Publishes the FOV size as currently held in the document.
	 */
	protected void updateFovSize() {
		publish(FovParameterEditor.FID_FOVSIZE, getSpatialVisualParameters().getFovSize());
	}

	public TargetParameters getTargetParams() {
		return targetParams;
	}
}
