package alma.obsprep.services.generator;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.obsproject.CalibrationTargetProperties;
import alma.obsprep.bo.obsproject.ObservatoryGoal;
import alma.obsprep.bo.obsproject.ObservatoryGoalTargetParameters;
import alma.obsprep.bo.schedblock.FieldSource;
import alma.obsprep.bo.schedblock.ObservingGroup;
import alma.obsprep.bo.schedblock.PointingPattern;
import alma.obsprep.bo.schedblock.QuerySource;
import alma.obsprep.bo.schedblock.SourceProperty;
import alma.obsprep.bo.schedblock.Target;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.Velocity;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * Worker class for generating observatory goal field sources 
 */
public class ObservatoryGoalFieldSourceWorker{
	
	private final CalibratedObservatoryGoalFieldSourceWorker worker;
	private final ObservatoryGoal goal;

	/**
	 * Constructor 
	 * 
	 * @param goal Observatory Goal
	 */
	public ObservatoryGoalFieldSourceWorker(ObservatoryGoal goal) {
		worker = new CalibratedObservatoryGoalFieldSourceWorker(goal);
		this.goal = goal;
		// Target sources are added to the worker's list before calculate() runs.
		addTargetFieldSources(worker.getTargetFieldSources());
		worker.calculate();
	}

	/**
	 * Get Calibration Field sources for passed calibration type
	 * 
	 * @param calibrationType
	 * @return Queue of Field Sources
	 */
	public Queue<FieldSource> getCalibratorFieldSources(String calibrationType) {
		return worker.getCalibratorFieldSources(calibrationType);
	}

	/**
	 * Get Calibration targets for passed calibration type
	 * 
	 * @param calibrationType
	 * @return Queue of Targets
	 */
	public Queue<Target> getCalibratorTargets(String calibrationType) {
		return worker.getCalibratorTargets(calibrationType);
	}

	/**
	 * Get observing group for science target
	 * @return {@link ObservingGroup}
	 */
	public ObservingGroup getTargetsObservingGroup() {
		return worker.getTargetsObservingGroup();
	}

	/**
	 * Get observing group for Calibration targets
	 * @return {@link ObservingGroup}
	 */
	public ObservingGroup getInitialCalibrationObservingGroup() {
		return worker.getInitialCalibrationObservingGroup();
	}

	/**
	 * Get Science targets 
	 * @return List of Targets
	 */
	public List<Target> getTargets() {
		return worker.getTargets();
	}

	/**
	 * Get Science Field Sources
	 *  
	 * @return List of Field Sources
	 */
	public List<FieldSource> getTargetFieldSources(){
		return worker.getTargetFieldSources();
	}
	
	/**
	 * Get a representative Target Field Source, the first one in the list.
	 * 
	 * @return Field Source, or null if there is none
	 */
	public FieldSource getRepresentativeFieldSource(){
		// This returns the first source in the worker's list, or null when the list is empty. With
		// a query that is the single virtual source.
		List<FieldSource> sources = getTargetFieldSources();
		if(sources.size() > 0){
			return sources.get(0);
		}
		return null;
	}
	
	/**
	 * Add the target field sources, either from the query
	 * or from the user defined targets
	 * @param sources
	 * @throws WizardSBGenerationException
	 */
	private void addTargetFieldSources(List<FieldSource> sources) throws WizardSBGenerationException {
		List<FieldSource> s;
		// Query and user-defined targets are exclusive. A query always yields exactly one virtual
		// field source.
		if (goal.getUseQuery()) {
			s = getTargetFieldSourcesForQuery();
		} else {
			s = getFieldSourcesForUserDefinedTargets();
		}
		sources.addAll(s);
	}
	
	/**
	 * Return a list of user defined target Field Sources
	 * @return list of Field Sources
	 */
	private List<FieldSource> getFieldSourcesForUserDefinedTargets(){
		List<FieldSource> sources = new ArrayList<FieldSource>();
		
		ObservatoryGoalTargetParameters[] targetParameters = goal.getObservatoryGoalTargetParameters();
 		for(ObservatoryGoalTargetParameters parameter: targetParameters){
 			FieldSource fieldSource= FieldSource.createFieldSource();
 			setupTargetFieldSource(parameter, fieldSource);
 			sources.add(fieldSource);
 		}
		return sources;
	}
	
	/**
	 * Return a list of queried target Field Sources
	 * @return list of Field Sources
	 */
	private List<FieldSource> getTargetFieldSourcesForQuery(){
		QuerySource querySource = QuerySource.createQuerySource(goal.getObservatoryGoalQueryParameters());
		FieldSource fs = FieldSource.createFieldSource();
		// No coordinates are set here. The QuerySource carries the selection made from the goal's
		// query parameters.
		fs.setIsQuery(true);
		fs.setQuerySource(querySource);
		fs.setName("Virtual field source");
		//for display name
		fs.setSourceName(fs.getName());
		PointingPattern pp = getPointingPattern();
		fs.setFieldPattern(pp);
		List<FieldSource> sources = new ArrayList<FieldSource>();
		sources.add(fs);
		return sources;
	}

	 /**
 	 * Setup the FieldSource using the parameters
 	 * from user defined targets
 	 * 
 	 * @param targetPar
 	 * @param fieldSource
 	 */
	private void setupTargetFieldSource(ObservatoryGoalTargetParameters targetPar, FieldSource fieldSource) {
		// The name is changed only when a source name exists. Otherwise the default name from
		// createFieldSource stays.
		fieldSource.setSourceName(targetPar.gettrueSourceName());
		if(targetPar.gettrueSourceName() != null) {
			fieldSource.setName(targetPar.getSourceName());
		}
		BusinessObject bo;
		if ((bo = targetPar.gettrueSourceCoordinates()) != null) {
			fieldSource.setSourceCoordinates((SkyCoordinates) bo.deepCopy());
		}
		if ((bo = targetPar.gettrueSourceVelocity()) != null) {
			fieldSource.setSourceVelocity((Velocity) bo.deepCopy());
		}
		// calibrationTargetProperties 
		CalibrationTargetProperties[] properties = targetPar.getCalibrationTargetProperties();
		// One SourceProperty is made per calibration property, with deep copies of its flux and
		// frequency.
		for(CalibrationTargetProperties property: properties){
			SourceProperty sp = SourceProperty.createSourceProperty();
			sp.setSourceFluxI(property.getFlux().deepCopy());
			sp.setSourceFrequency(property.getFrequency().deepCopy());
			fieldSource.addSourceProperty(sp);
		}
		// Each call builds a new pattern, so sources never share one.
		PointingPattern pp = getPointingPattern();
		fieldSource.setFieldPattern(pp);
		fieldSource.setIsQuery(false);
		// User-defined targets are always marked non-query and sidereal.
		fieldSource.setNonSiderealMotion(false);
	}
	
	/**
	 * Returns a PointingPattern for Field Source
	 * @return PointingPattern
	 */
	private PointingPattern getPointingPattern(){
		PointingPattern pattern = PointingPattern.createPointingPattern();
		pattern.setType(PointingPattern.TYPE_POINT);
		// One relative offset of 0 arcmin in both axes puts the single phase centre on the source
		// position.
		SkyCoordinates coord = SkyCoordinates.createSkyCoordinates(SkyCoordinates.TYPE_RELATIVE);
		coord.setLongitude(Longitude.createLongitude(0, Longitude.UNIT_ARCMIN));
		coord.setLatitude(Latitude.createLatitude(0, Latitude.UNIT_ARCMIN));
		SkyCoordinates[] array = new SkyCoordinates[1];
		array[0] = coord;
		pattern.setPhaseCenterCoordinates(array);
		return pattern;
	}
}
