/*
 * Builds one schedblock FieldSource per target parameter set of a science goal and hands them to a
 * CalibratedGoalFieldSourceWorker, which supplies the calibrator field sources, targets and
 * observing groups returned by the public getters. Construction runs a fixed sequence: validate
 * every target, build each science field source with its field pattern, append it to the worker's
 * target list, then call calculate() on the worker. Multiple-point targets get a pointing pattern
 * holding each point's centre. Single-rectangle targets get a rectangle pattern, which a
 * twelve-metre array turns into a standard mosaic pointing pattern.
 */
package alma.obsprep.services.generator;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.ControlBlock;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.schedblock.CrossPattern;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.FillPattern;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.bo.schedblock.QuerySource;
import alma.obsprep.bo.schedblock.RectanglePattern;
import alma.obsprep.bo.schedblock.Target;
import alma.obsprep.ot.editors.spatialvisual.RectangleMosaic;
import alma.valuetypes.Angle;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Speed;
import alma.valuetypes.UserAngle;
import alma.valuetypes.Velocity;

import java.util.List;
import java.util.Queue;

/**
 * The FieldSourceWorker class generates the schedblock.FieldSource objects
 * for the target parameters of a science goal.
 * Note that the FieldSource object may contain only one FieldPattern object.
 * So it should be better not to share the FieldSource object among the
 * SB and ObsUnitSet s.
 */

public class FieldSourceWorker {

	/**
	 * Owns the calibration side; every getter below only delegates to it, so the science field
	 * sources must already be in its list before calculate() runs in the constructors.
	 */
	private final CalibratedGoalFieldSourceWorker worker;
	protected final ScienceGoal scienceGoal;
	/**
	 * Defaults to the twelve-metre array, so the one-argument constructor always converts
	 * rectangles into standard mosaics.
	 */
	protected String arrayType = ControlBlock.ARRAYREQUESTED_TWELVE_M;
	/**
	 * Stays null when no target parameters object is the same instance as the goal's sole target
	 * parameters.
	 */
	private FieldSource representative = null;

	public FieldSourceWorker(String arrayType, ScienceGoal scienceGoal) 
	 {
		worker = new CalibratedGoalFieldSourceWorker(scienceGoal);
		this.scienceGoal = scienceGoal;
		// Assigned before addTargetFieldSources because setupFieldPattern reads arrayType to
		// decide whether to build a mosaic.
		this.arrayType = arrayType;
		addTargetFieldSources(worker.getTargetFieldSources());
		worker.calculate();
	}

	public FieldSourceWorker(ScienceGoal scienceGoal) {
		worker = new CalibratedGoalFieldSourceWorker(scienceGoal);
		this.scienceGoal = scienceGoal;
		addTargetFieldSources(worker.getTargetFieldSources());
		worker.calculate();
	}

	private void addTargetFieldSources(List<FieldSource> sources) throws WizardSBGenerationException {
			// Validation runs before any field source is built, so a bad target aborts
			// construction with nothing appended to the worker's list.
			validate();
			TargetParameters[] targetParameters = scienceGoal.getTargetParameters();
			for(TargetParameters parameter: targetParameters){
				FieldSource fieldSource = FieldSource.createFieldSource();
				setupFieldSource(parameter,fieldSource);
				
				/*
				 * Keep the representative, the one built from the sole target parameters
				 */
				if(parameter == scienceGoal.getSoleTargetParameters()){
					this.representative = fieldSource;
				}
				sources.add(fieldSource);
			}
	}
	
	/**
	 * Check the TargetParameters of the science goal and name the
	 * single points of multiple point fields.
	 * 
	 * @exception WizardSBGenerationException
	 *            if the field type is unknown or the field definition is invalid.
	 */
	protected void validate() throws WizardSBGenerationException {
		TargetParameters[] scienceTargets = scienceGoal.getTargetParameters();
		for(TargetParameters target : scienceTargets){
			validate(target);
		}
	}
	
	private void validate(TargetParameters target) throws WizardSBGenerationException{
		String type = target.getType();
		
		if(TargetParameters.TYPE_F_MULTIPLEPOINTS.equals(type)){
			// Every field of a multiple-point target must be a SinglePoint; one rectangle among
			// three fields gives counts 2 and 3 and throws.
			if(target.getFieldSinglePointCount() != target.getFieldCount()){
				String message = "Only SinglePoint is allowed for this field type : " + type;
				throw new WizardSBGenerationException(message);
			}
			// Points are numbered from 1 in array order, so source "SrcA" with two points yields
			// field names "SrcA-1" and "SrcA-2"; this renames the goal's own points in place.
			String namePrefix = target.getSourceName() + "-";
			int fieldPointCount = 0;
			SinglePoint[] points = target.getFieldSinglePoint();
			for(SinglePoint point : points){
				fieldPointCount ++;
				point.getCentre().setFieldName(namePrefix + fieldPointCount);
			}
		} else if (TargetParameters.TYPE_F_SINGLERECTANGLE.equals(type)){
			// Only the first field is checked and the cast assumes it is a Rectangle; a zero or
			// negative length, width or spacing is rejected.
			Rectangle rectangle = (Rectangle) target.getField(0);
			if(rectangle.getLong().getContentInDefaultUnits() <= 0 ||
			   rectangle.getShort().getContentInDefaultUnits() <= 0 ||
			   rectangle.getSpacing().getContentInDefaultUnits() <= 0){
				throw new WizardSBGenerationException(
						"Mapping rectangle definition is invalid. Check your science goal"
						);
			}
		} else {
			// Any type other than multiple points or single rectangle is refused here, so
			// setupFieldPattern never meets it after construction.
			throw new WizardSBGenerationException("Unknown TargetParameter type : " + type);
		}
	}
	
	/**
	 * Return the representative FieldSource,
	 * the one built from the sole target parameters of the science goal.
	 * 
	 * @return the representative FieldSource, or null if there is none.
	 */
	protected FieldSource getRepresentativeFieldSource(){
		return representative;
	}

	protected void setupFieldSource(TargetParameters targetPar, FieldSource fieldSource) {
		// Every science field source gets the same fixed name; the target's source name goes into
		// sourceName.
		fieldSource.setName("Primary:");
		fieldSource.setSourceName(targetPar.gettrueSourceName());
		BusinessObject bo;
		// Optional values are deep-copied so the schedblock objects do not share state with the
		// science goal's parameters.
		if((bo =targetPar.gettrueSourceCoordinates()) != null){
			fieldSource.setSourceCoordinates((SkyCoordinates)bo.deepCopy());
		}
		if((bo =targetPar.gettruePmRA()) != null){
			fieldSource.setPMRA((AngularVelocity)bo.deepCopy());
		}
		if((bo =targetPar.gettruePmDec()) != null){
			fieldSource.setPMDec((AngularVelocity)bo.deepCopy());
		}
		if((bo =targetPar.gettrueParallax()) != null){
			fieldSource.setParallax((Angle)bo.deepCopy());
		}
		fieldSource.setNonSiderealMotion(targetPar.gettrueNonSiderealMotion());
		String ss;
		if((ss =targetPar.getSolarSystemObject()) != null){
			fieldSource.setSolarSystemObject(ss);
			// An empty source name falls back to the solar system object name; the ephemeris
			// fallback below applies only if the name is still empty after that.
			if(fieldSource.gettrueSourceName().equals(""))
				fieldSource.setSourceName(ss);
		}
		if((ss =targetPar.gettrueSourceEphemeris()) != null){
			fieldSource.setSourceEphemeris(ss);
			if(fieldSource.gettrueSourceName().equals(""))
				fieldSource.setSourceName("Ephemeris Object");
		}
		if((bo =targetPar.gettrueSourceVelocity()) != null){
			fieldSource.setSourceVelocity((Velocity)bo.deepCopy());
		}
		//must be bary centric
		if(Velocity.REFERENCESYSTEM_HEL.equals(fieldSource.getSourceVelocity().getReferenceSystem())){
			fieldSource.getSourceVelocity().setReferenceSystem(Velocity.REFERENCESYSTEM_BAR);
		}
		/*
		 * The source velocity is set to zero for a single continuum
		 * setup given in sky frequency.
		 */
		if(scienceGoal.gettrueSpectralSetupParameters().isSingleContinuum()
				&& scienceGoal.gettrueSpectralSetupParameters().getScienceSpectralWindow(0).getIsSkyFrequency()){
			fieldSource.getSourceVelocity().setCenterVelocity(Speed.createSpeed(0,Speed.UNIT_KM_S));
		}
		// The field pattern is set last, after source identity and velocity are complete.
		setupFieldPattern(targetPar,fieldSource);
	}

	/**
	 * Calibration counterpart of the overload above: it copies only name, coordinates,
	 * non-sidereal flag, solar system object and velocity, with no fixed name, proper motion,
	 * parallax or field pattern.
	 */
	protected void setupFieldSource(CalibrationTargetParameters calibrationTargetParameters, FieldSource fieldSource) {
		fieldSource.setSourceName(calibrationTargetParameters.gettrueSourceName());
		BusinessObject bo;
		if((bo = calibrationTargetParameters.gettrueSourceCoordinates()) != null){
			fieldSource.setSourceCoordinates((SkyCoordinates)bo.deepCopy());
		}
		fieldSource.setNonSiderealMotion(calibrationTargetParameters.gettrueNonSiderealMotion());
		String ss;
		if((ss = calibrationTargetParameters.getSolarSystemObject()) != null){
			fieldSource.setSolarSystemObject(ss);
			if(fieldSource.gettrueSourceName().equals(""))
				fieldSource.setSourceName(ss);
		}
		if((bo = calibrationTargetParameters.gettrueSourceVelocity()) != null){
			fieldSource.setSourceVelocity((Velocity)bo.deepCopy());
		}
	}

	protected void setupFieldPattern(TargetParameters targetPar,FieldSource fieldSource){
		// A source ends up with exactly one pattern; for a twelve-metre rectangle the rectangle
		// pattern set here is then replaced by the mosaic pointing pattern.
		if (TargetParameters.TYPE_F_MULTIPLEPOINTS.equals(targetPar.getType())) {
			PointingPattern fieldPattern = PointingPattern.createPointingPattern();
			fieldSource.setFieldPattern(fieldPattern);
			setupPointingPattern(targetPar,fieldPattern);
		} else if (TargetParameters.TYPE_F_SINGLERECTANGLE.equals(targetPar.getType())) {
			RectanglePattern fieldPattern = RectanglePattern.createRectanglePattern();
			fieldSource.setFieldPattern(fieldPattern);
			setupRectanglePattern(targetPar,fieldPattern);
			// Must follow setupRectanglePattern, because setupStandardMosaic casts the current
			// pattern to RectanglePattern and reads its settings.
			if(arrayType.equals(ControlBlock.ARRAYREQUESTED_TWELVE_M)){
				setupStandardMosaic(targetPar,fieldSource);
			}
		}
	}
	
	protected void setupPointingPattern(TargetParameters targetPar,PointingPattern fieldPattern){
		SinglePoint[] singlePoints = targetPar.getFieldSinglePoint();
		for(SinglePoint point : singlePoints){
			// Each centre is deep-copied and added in point order, so the phase centres keep the
			// numbering given during validation.
			fieldPattern.addPhaseCenterCoordinates(point.getCentre().deepCopy());
		}		
	}
	
	protected void setupRectanglePattern(TargetParameters targetPar,RectanglePattern fieldPattern){
		// Uses only the first rectangle, matching the single field checked in validate.
		Rectangle rectangle = targetPar.getFieldRectangle()[0];
		fieldPattern.setPatternCenterCoordinates(rectangle.getCentre().deepCopy());
		fieldPattern.setScanningCoordinateSystem(rectangle.getFieldCenterCoordinates().getSystem());
		fieldPattern.setOrientation(rectangle.getPALong().deepCopy());
		UserAngle step = rectangle.getSpacing().deepCopy();
		step.convertToUserUnit(UserAngle.UNIT_ARCSEC);
		fieldPattern.setOrthogonalStep(step);
		// Lengths are stored in arcseconds; a 1 arcmin long side becomes content 60 with unit
		// arcsec, the short side goes to the latitude length.
		fieldPattern.getLongitudeLength().setContent(rectangle.getLong().getContentInUnits(Angle.UNIT_ARCSEC));
		fieldPattern.getLongitudeLength().setUnit(Angle.UNIT_ARCSEC);
		fieldPattern.getLatitudeLength().setContent(rectangle.getShort().getContentInUnits(Angle.UNIT_ARCSEC));
		fieldPattern.getLatitudeLength().setUnit(Angle.UNIT_ARCSEC);
	}
	
	
	/**
	 * Replace the rectangle pattern of the field source with the
	 * pointing pattern of a standard mosaic.
	 * 
	 * @param targetPar
	 * @param fieldSource
	 */
	protected void setupStandardMosaic(TargetParameters targetPar, FieldSource fieldSource){
		RectanglePattern rp = (RectanglePattern)fieldSource.getFieldPattern(); 
		// Default mosaic parameters are set first, then spacing in arcseconds and the target's
		// single frequency override them.
		rp.setDefaultMosaicParameters();
		Rectangle rectangle = targetPar.getFieldRectangle()[0];
		rp.getMosaicParameters().setSpacing(rectangle.getSpacing().getContentInUnits(Angle.UNIT_ARCSEC));
		rp.getMosaicParameters().getFrequency().setContentAndUnit(targetPar.getSingleFrequency());
		
		RectangleMosaic rm = new RectangleMosaic(rp){
			/*
			 * Abort when too many pointings are requested
			 */
			@Override
			public boolean abortsByTooManyPointings(){
				return true;
			}
		};
		PointingPattern pp = rm.getPointingPattern();
		// The generated pointing pattern replaces the rectangle pattern, so the field source no
		// longer holds a RectanglePattern.
		fieldSource.setFieldPattern(pp);
	}
		

	protected void setupFillPattern(TargetParameters targetPar, FillPattern fillPattern) throws ToBeSupportedException {
		throw new ToBeSupportedException("This feature is not supported yet.");
	}
	
	protected void setupCrossPattern(TargetParameters targetPar, CrossPattern crossPattern) throws ToBeSupportedException {
		throw new ToBeSupportedException("This feature is not supported yet.");
	}

	public Queue<FieldSource> getCalibratorFieldSource(String calibrationType) {
		return worker.getCalibratorFieldSources(calibrationType);
	}
	

	public Queue<Target> getCalibratorTarget(String calibrationType) {
		return worker.getCalibratorTargets(calibrationType);
	}

	public ObservingGroup getTargetsObservingGroup() {
		return worker.getTargetsObservingGroup();
	}

	public ObservingGroup getInitialCalibrationObservingGroup() {
		return worker.getInitialCalibrationObservingGroup();
	}

	public Queue<Target> getTargets() {
		return worker.getTargets();	
	}
	
	public Queue<Target> getScienceTargets() {
		// Returns the same worker result as getTargets().
		return worker.getTargets();	
	}
	
	public Queue<Target> getScienceCalTargets() {
		// Asks the worker only for targets whose intended use is atmospheric.
		return worker.getTargets(QuerySource.INTENDEDUSE_ATMOSPHERIC);	
	}
	
	public List<FieldSource> getTargetFieldSources(){
		return worker.getTargetFieldSources();
	}

}
