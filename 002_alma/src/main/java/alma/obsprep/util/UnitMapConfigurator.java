/*
 * Fills the global UnitMap registry with one named map per kind of quantity, giving each unit its
 * size relative to a base unit of factor 1 in that kind. The names are the keys that
 * UnitMap.getUnits looks up, and FrequencyDependentUnitMap copies the map under such a key, e.g.
 * "Angle" for UserAngleUnitMap, when it is made and at each rebuild.
 */
package alma.obsprep.util;

import alma.hla.runtime.obsprep.util.UnitMap;
import alma.valuetypes.AngularVelocity;
import alma.valuetypes.Angle;
import alma.valuetypes.DataRate;
import alma.valuetypes.Flux;
import alma.valuetypes.Frequency;
import alma.valuetypes.Length;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Speed;
import alma.valuetypes.StorageVolume;
import alma.valuetypes.Temperature;
import alma.valuetypes.Time;

/**
 * Registers the unit maps of the value types, each unit with its size in the kind's base unit.
 */
public class UnitMapConfigurator {

	/**
	 * Angles are sized in degrees, so arcsec is 1/3600 and rad is 180/π ≈ 57.2958; AngularVelocity
	 * reuses it, so its base is degrees per second.
	 */
	private static final double DEG = 1;
	/**
	 * A year of 365.25 days, 31,557,600 s, used only for milliarcseconds per year.
	 */
	private static final double YEAR = 365.25 * 86400;

	public static void configureUnitMaps() {
		// Radians are the only angle unit not passed to friendly.
		UnitMap.setUnits("Angle", new UnitMap().unit(Angle.UNIT_MAS, DEG / 3.6e6).unit(Angle.UNIT_ARCSEC, DEG / 3600)
				.unit(Angle.UNIT_ARCMIN, DEG / 60).unit(Angle.UNIT_DEG, DEG).unit(Angle.UNIT_RAD, Math.toDegrees(1))
				.friendly(Angle.UNIT_MAS, Angle.UNIT_ARCSEC, Angle.UNIT_ARCMIN, Angle.UNIT_DEG));
		UnitMap.setUnits("Frequency", new UnitMap().unit(Frequency.UNIT_HZ, 1).unit(Frequency.UNIT_KHZ, 1e3)
				.unit(Frequency.UNIT_MHZ, 1e6).unit(Frequency.UNIT_GHZ, 1e9));
		UnitMap.setUnits("Time", new UnitMap().unit(Time.UNIT_MS, 1e-3).unit(Time.UNIT_S, 1).unit(Time.UNIT_MIN, 60)
				.unit(Time.UNIT_H, 3600).unit(Time.UNIT_D, 86400));
		// Same seconds base as Time, with only s, min and h.
		UnitMap.setUnits("BasicTime", new UnitMap().unit(Time.UNIT_S, 1).unit(Time.UNIT_MIN, 60).unit(Time.UNIT_H, 3600));
		UnitMap.setUnits("Speed", new UnitMap().unit(Speed.UNIT_M_S, 1).unit(Speed.UNIT_KM_S, 1e3));
		UnitMap.setUnits("Length", new UnitMap().unit(Length.UNIT_MM, 1e-3).unit(Length.UNIT_CM, 1e-2)
				.unit(Length.UNIT_M, 1).unit(Length.UNIT_KM, 1e3));
		UnitMap.setUnits("Sensitivity", new UnitMap().unit(Sensitivity.UNIT_UJY, 1e-6).unit(Sensitivity.UNIT_MJY, 1e-3)
				.unit(Sensitivity.UNIT_JY, 1));
		UnitMap.setUnits("Flux", new UnitMap().unit(Flux.UNIT_UJY, 1e-6).unit(Flux.UNIT_MJY, 1e-3).unit(Flux.UNIT_JY, 1));
		UnitMap.setUnits("Temperature", new UnitMap().unit(Temperature.UNIT_MK, 1e-3).unit(Temperature.UNIT_K, 1));
		UnitMap.setUnits("DataRate", new UnitMap().unit(DataRate.UNIT_KB_S, 1e3).unit(DataRate.UNIT_MB_S, 1e6)
				.unit(DataRate.UNIT_GB_S, 1e9));
		UnitMap.setUnits("StorageVolume", new UnitMap().unit(StorageVolume.UNIT_KB, 1e3).unit(StorageVolume.UNIT_MB, 1e6)
				.unit(StorageVolume.UNIT_GB, 1e9).unit(StorageVolume.UNIT_TB, 1e12));
		// mas/yr is 1/3.6e6 deg over 31,557,600 s, ≈ 8.80e-15 deg/s; deg/day is 1/86400 ≈ 1.157e-5
		// deg/s.
		UnitMap.setUnits("AngularVelocity", new UnitMap().unit(AngularVelocity.UNIT_MAS_YR, DEG / 3.6e6 / YEAR)
				.unit(AngularVelocity.UNIT_DEG_DAY, DEG / 86400).unit(AngularVelocity.UNIT_ARCSEC_S, DEG / 3600));
	}
}
