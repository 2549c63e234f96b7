/*
 * Links each observation kind to its calibration type, its intended-use string and the exact
 * ObservingParameters subclass that holds its settings. The static getObsType lookups scan
 * ALL_TYPES in declaration order for the first constant whose field matches the given key. They
 * throw IllegalArgumentException when nothing matches. The CalibrationTargetParameters and
 * QuerySource lookups read the object's intended-use string and match it through the private
 * string lookup.
 */
package alma.obsprep.services.generator.refactored;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.bo.obsproject.QuerySource;
import alma.obsprep.bo.schedblock.AmplitudeCalParameters;
import alma.obsprep.bo.schedblock.AtmosphericCalParameters;
import alma.obsprep.bo.schedblock.BandpassCalParameters;
import alma.obsprep.bo.schedblock.CheckSourceCalParameters;
import alma.obsprep.bo.schedblock.DelayCalParameters;
import alma.obsprep.bo.schedblock.FocusCalParameters;
import alma.obsprep.bo.schedblock.ObservingParameters;
import alma.obsprep.bo.schedblock.PhaseCalParameters;
import alma.obsprep.bo.schedblock.PointingCalParameters;
import alma.obsprep.bo.schedblock.PolarizationCalParameters;
import alma.obsprep.bo.schedblock.ScienceParameters;
import alma.obsprep.bo.schedblock.SidebandRatioCalParameters;
import alma.obsprep.services.calibration.CalType;

import java.util.EnumSet;
import java.util.Objects;

public enum ObsType {
	AMPLITUDE(CalType.Amplitude, QuerySource.INTENDEDUSE_AMPLITUDE, AmplitudeCalParameters.class),
	ATMOSPHERIC(CalType.Atmospheric, QuerySource.INTENDEDUSE_ATMOSPHERIC, AtmosphericCalParameters.class),
	BANDPASS(CalType.Bandpass, QuerySource.INTENDEDUSE_BANDPASS, BandpassCalParameters.class),
	DELAY(CalType.Delay, QuerySource.INTENDEDUSE_DELAY, DelayCalParameters.class),
	CHECKSOURCE(CalType.CheckSource, QuerySource.INTENDEDUSE_CHECKSOURCE, CheckSourceCalParameters.class),
	FOCUS(CalType.Focus, QuerySource.INTENDEDUSE_FOCUS, FocusCalParameters.class),
	PHASE(CalType.Phase, QuerySource.INTENDEDUSE_PHASE, PhaseCalParameters.class),
	POINTING(CalType.Pointing, QuerySource.INTENDEDUSE_POINTING, PointingCalParameters.class),
	POLARIZATION(CalType.Polarization, QuerySource.INTENDEDUSE_POLARIZATION, PolarizationCalParameters.class),
	SIDEBANDRATIO(CalType.SidebandRatio, QuerySource.INTENDEDUSE_SIDEBANDRATIO, SidebandRatioCalParameters.class),
	/**
	 * SCIENCE has no calibration type or intent, so a null CalType or a null intent string
	 * resolves to SCIENCE rather than failing.
	 */
	SCIENCE(null, null, ScienceParameters.class)
	;
	
	/**
	 * Iterated by every lookup; EnumSet iterates in declaration order, so if two constants ever
	 * shared a key the earlier one would win.
	 */
	public static final EnumSet<ObsType> ALL_TYPES = EnumSet.allOf(ObsType.class);
	private final CalType calType;
	private final String calIntent;
	private final Class<? extends ObservingParameters> obsParamsClass;
	
	private ObsType(CalType calType, String calIntent, Class<? extends ObservingParameters> obsParamsClass) {
		this.calType = calType;
		this.calIntent = calIntent;
		this.obsParamsClass = obsParamsClass;
	}

	public CalType getCalType() {
		return this.calType;
	}
	
	public String getCalIntent() {
		return this.calIntent;
	}
	
	/**
	 * Compares runtime classes by identity, so only an instance of exactly the listed class
	 * matches; a subclass of, say, PhaseCalParameters falls through to the exception.
	 */
	public static ObsType getObsType(ObservingParameters obsParams) {
		Class<?> param = obsParams.getClass();
		for (ObsType entry : ALL_TYPES) {
			if (entry.obsParamsClass == param) {
				return entry;
			}
		}
		
		throw new IllegalArgumentException(param+" is not a handled caltype");
	}
	
	public static ObsType getObsType(CalibrationTargetParameters parameters) {
		return getObsType(parameters.getIntendedUse());
	}
	
	public static ObsType getObsType(QuerySource source) {
		return getObsType(source.getIntendedUse());
	}
	
	/**
	 * Matches with ==, which is exact for enum constants; passing null returns SCIENCE because its
	 * calType is null.
	 */
	public static ObsType getObsType(CalType type) {
		for (ObsType entry : ALL_TYPES) {
			if (entry.calType == type) {
				return entry;
			}
		}
		
		throw new IllegalArgumentException(type+" is not a handled caltype");
	}
	
	/**
	 * Objects.equals lets a null intent match SCIENCE instead of throwing NullPointerException;
	 * any unlisted string ends in IllegalArgumentException.
	 */
	private static ObsType getObsType(String intent) {
		for (ObsType entry : ALL_TYPES) {
			if (Objects.equals(entry.calIntent, intent)) {
				return entry;
			}
		}
		
		throw new IllegalArgumentException(intent+" is not a handled caltype");
	}
}
