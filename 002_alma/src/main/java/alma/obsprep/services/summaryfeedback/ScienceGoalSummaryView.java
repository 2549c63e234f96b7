/*
 * Renders a ScienceGoalSummaryParameters as one HTML page, built section by section through
 * SummaryHtml. The sections are the general settings and time windows, the spectral setup, the
 * performance, one row per array in use, the targets, the source properties, and the tunings. The
 * view only reads fields that were already collected. The page method makes a new view of the same
 * document, and createOffView uses it for printing and export. Coordinates are formatted here, in
 * sexagesimal where possible.
 */
package alma.obsprep.services.summaryfeedback;

import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.OutOfRangeException;
import alma.obsprep.ot.editors.misc.ReceiverBandLabelConverter;
import alma.obsprep.services.generator.refactored.MinTuningsCalculator;
import alma.obsprep.services.summaryfeedback.ScienceGoalSummaryParameters.ArrayScanType;
import alma.obsprep.services.summaryfeedback.ScienceGoalSummaryParameters.FieldInfo;
import alma.obsprep.services.summaryfeedback.ScienceGoalSummaryParameters.SourcePropertiesInfo;
import alma.obsprep.services.summaryfeedback.ScienceGoalSummaryParameters.TargetInfo;
import alma.obsprep.services.summaryfeedback.ScienceGoalSummaryParameters.TuningInfo;
import alma.obsprep.util.Convert;
import alma.obsprep.util.VupRange;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;

import java.util.Date;
import java.util.List;

/**
 * The summary page of a science goal (a ScienceGoalSummaryParameters): its setup, the time and
 * data that each array needs, its targets, the source properties and the tunings.
 */
public class ScienceGoalSummaryView extends SummaryFeedbackView {

	public ScienceGoalSummaryView(ScienceGoalSummaryModel model) {
		super(model);
	}

	/** A view of the document. */
	static ScienceGoalSummaryView page(Object document) {
		ScienceGoalSummaryModel model = new ScienceGoalSummaryModel();
		model.setonlyDocument(document);
		return new ScienceGoalSummaryView(model);
	}

	@Override
	public SummaryFeedbackView createOffView() {
		return page(getModel().getDocument());
	}

	@Override
	protected String toHtml(Object document) {
		ScienceGoalSummaryParameters p = (ScienceGoalSummaryParameters) document;
		SummaryHtml h = new SummaryHtml();
		// The source cluster number is added only from the second cluster on, e.g. sbIndex 2 adds
		// "(source cluster 2)" while sbIndex 1 adds nothing.
		h.title("Science Goal " + p.sgIndex + " of " + p.numberOfSgs + ": " + p.sgName + (p.sbIndex > 1 ? " (source cluster " + p.sbIndex + ")" : ""));
		h.section("General").row("Project code", p.proposalID).row("Description", p.description).row("Target of opportunity", p.isToO)
				.row("Non-standard mode", p.isNonStandardMode).row("System-defined calibration", p.isSystemDefinedCal)
				.row("Time constrained", p.isTimeConstrained);
		// Without date ranges no Time window rows appear; each range prints its start and end
		// through Date.toString.
		if (p.dateRanges != null) {
			for (Date[] range : p.dateRanges) {
				h.row("Time window", range[0] + " - " + range[1]);
			}
		}
		h.section("Spectral setup").row("Receiver band", ReceiverBandLabelConverter.convert(p.receiverBand.getName())).row("Representative frequency (sky)", p.representativeFrequencySky)
				.row("Representative frequency (rest)", p.representativeFrequencyRest).row("Polarization", p.poln)
				.row("Spectral scan", p.isSpectralScan).row("Finest resolution", p.frequencyResolution)
				.row("Continuum bandwidth per polarization", p.continuumBandwidthPerPoln);
		SourcePropertiesInfo s = p.sourcePropertiesInfo;
		h.section("Performance").row("Angular resolution", p.desiredResolution).row("Largest angular scale", p.desiredLargestStructure)
				.row("Requested sensitivity", p.desiredSensitivity).row("Bandwidth for the sensitivity", p.sensitivityFrequencyWidth)
				.row("Continuum RMS", p.continuumRms).row("Line RMS (a third of the line width)", s.reqLineRMS)
				.row("More time than the estimate", p.needsMoreTime).row("ACA 7-m array", p.needsACA).row("Total power array", p.needsTP);
		h.section("Arrays" + (p.isMosaic ? " (mosaic)" : "")).header("Array", "Mode", "Total time", "Science time", "Other time",
				"Time per pointing", "Pointings", "Spacing", "Beam (HPBW)", "Configurations", "Data rate", "Data volume");
		// An array in use that has no field information gets no row.
		for (ArrayScanType a : p.arrayUsed) {
			FieldInfo f = p.fieldInfoList.get(a);
			if (f != null) {
				h.cells(a.getArray().getArrayName(), a.getScanType().getLabel(), f.totalTime, f.sciTime, f.otherTime, f.ppTime, f.nPointings,
						f.spacing, f.hpbw, f.nConfigs, f.dataRate, f.dataVolume);
			}
		}
		h.section("Targets").header("#", "Name", "Coordinates", "Velocity");
		// Numbering runs on across all boxes, so boxes of two targets and one target give 1, 2, 3,
		// with the representative target marked.
		int n = 0;
		for (List<TargetInfo> box : p.targetInfoLists) {
			for (TargetInfo t : box) {
				// Galactic coordinates are used only when the equatorial ones are null.
				h.cells(++n + (t.isRepresentative ? " (representative)" : ""), t.targetName,
						coordinates(t.coordinates == null ? t.galactic : t.coordinates), t.sourceVelocity.getCenterVelocity());
			}
		}
		// A negative dynamic range is shown as a dash.
		h.section("Source properties").row("Line width", s.linewidth).row("Peak line flux", s.fluxLine)
				.row("Continuum flux", SummaryHtml.text(s.minFluxCont) + " to " + SummaryHtml.text(s.maxFluxCont))
				.row("Line polarization (%)", s.polarizationLine).row("Continuum polarization (%)", s.polarizationCont)
				.row("Line SNR", s.snrLine).row("Continuum SNR", s.snrCont).row("Polarized line SNR", s.polSnrLine)
				.row("Polarized continuum SNR", s.polSnrCont).row("Dynamic range", s.dynamicRange < 0 ? null : s.dynamicRange)
				.row("Line width / bandwidth for the sensitivity", s.lineWidthRatio);
		// A spectral scan with scan tunings shows only the tuning count. Otherwise the tuning
		// table is shown if tuning info exists, and with neither there is no tuning section.
		if (p.isSpectralScan && p.scanTuningInfo != null) {
			h.section("Spectral scan").row("Tunings", p.scanTuningInfo.getNumTunings());
		} else if (p.tuningInfo != null) {
			TuningInfo t = p.tuningInfo;
			h.section("Tunings (" + t.getNumSpectralWindows() + " spectral windows)").header("Tuning", "Targets", "RMS at the representative frequency",
					"RMS at the window centres");
			for (int i = 0; i < t.getNumTunings(); i++) {
				// Tunings are read by index for the targets text and by tuning result for the two
				// RMS maps, and the rows are numbered from 1.
				MinTuningsCalculator.TuningResult tr = t.tunings.get(i);
				VupRange<Sensitivity> rms = t.achievedRms.get(tr);
				h.cells(i + 1, t.targetsString.get(i), t.rmsAtRepFreq.get(tr), SummaryHtml.text(rms.min()) + " to " + SummaryHtml.text(rms.max()));
			}
		}
		return h.problems(p.getProblems()).toString();
	}

	/** Sexagesimal for equatorial systems, degrees for galactic ones. */
	private static String coordinates(SkyCoordinates c) {
		// Both angles are read in degrees. Equatorial systems are converted to sexagesimal, and a
		// conversion that throws OutOfRangeException or InvalidCoordException falls back to the
		// degree form below, which galactic systems always use.
		double lon = c.getLongitude().getContentInDeg();
		double lat = c.getLatitude().getContentInDeg();
		if (!c.isGalactic()) {
			try {
				return Convert.degToHHMMSS(lon) + " " + Convert.degToDDMMSS(lat) + " " + c.getSystem();
			} catch (OutOfRangeException | InvalidCoordException e) {
				// shown in degrees
			}
		}
		// Degrees go through SummaryHtml.number, e.g. 83.822083 becomes 83.822, and are followed
		// by the system name.
		return SummaryHtml.number(lon) + " " + SummaryHtml.number(lat) + " deg " + c.getSystem();
	}
}
