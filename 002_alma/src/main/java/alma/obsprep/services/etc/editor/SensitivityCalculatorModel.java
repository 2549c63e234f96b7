/*
 * Bridges a SensitivityCalculatorEngine, held as this model's document, and the editor's fields.
 * Eleven sub-models hold the observing frequency, bandwidth, per-array beamsizes, sensitivities
 * and integration times, and a subscriber from sensitivityEngineDataUpdater pushes each of their
 * changes into the engine. setDocument works the other way: it builds unit-aware values from the
 * engine, setting the observing frequency first because the bandwidth, beamsizes and sensitivities
 * all take it, and then publishes everything. calcIntegrationTime and calcSensitivity copy every
 * sub-model into the engine through refreshSCValues, run the engine, write the results back and
 * publish an error string, or null to clear it.
 */
package alma.obsprep.services.etc.editor;

import alma.common.sensitivitycalculatorcore.calc.SensitivityCalculatorEngine;
import alma.common.sensitivitycalculatorcore.enumerations.Polarization;
import alma.common.sensitivitycalculatorcore.exceptions.BeamsizeNotSpecifiedException;
import alma.common.sensitivitycalculatorcore.exceptions.InvalidFrequencyException;
import alma.common.sensitivitycalculatorcore.exceptions.SourceNeverVisibleException;
import alma.hla.runtime.obsprep.util.UnitMap;
import alma.obsprep.bo.enumerations.Antenna;
import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.InvalidCoordException;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.ot.models.valuetypes.SensitivityFormModel;
import alma.obsprep.ot.models.valuetypes.UserUnitValueUnitPairModel;
import alma.obsprep.ot.models.valuetypes.ValueUnitPairModel;
import alma.obsprep.util.Convert;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.Temperature;
import alma.valuetypes.Time;
import alma.valuetypes.UserAngle;
import alma.valuetypes.UserFrequency;
import alma.valuetypes.UserSensitivity;
import alma.valuetypes.data.UserFrequencyData;

import java.text.DecimalFormat;

/**
 * The sensitivity calculator model
 */
public class SensitivityCalculatorModel extends Model {

    // Units the user may select for the angular resolution (beamsize)
    private static final String[] selectableUnitsForResolution = new String[] {UserAngle.UNIT_ARCSEC, UserAngle.UNIT_MAS};

    // A special class for the time models (which are editable).
    // When the model is set to "CURRENT" then
    // it will display the time in the unit that was last set, instead of the current default unit.
    private class TimeModel extends ValueUnitPairModel {
        // This will always be the last selected unit.
        // This must be set by the editor
        private String unitRequested;
        
        /**
         * Builds a time model whose value field gets a fresh FieldID and whose unit field is left
         * to the superclass; the outer class uses the three-argument form instead.
         */
        private TimeModel(Time time) {
            super(time, new FieldID());
        }

        /**
         * Takes separate FieldIDs for the value and the unit, and update compares incoming edits
         * against the unit one to track the chosen unit; the outer class passes a fresh anonymous
         * FieldID as the unit id.
         */
        private TimeModel(Time time, FieldID valueFid, FieldID unitFid) {
            super(time, valueFid, unitFid);
        }

        /**
         * Takes the engine's value in seconds, wraps it as a Time in seconds, and publishes at
         * once, so publish then converts it to the display unit picked by the outer
         * timeDisplayOption.
         */
        public void setDocument(double timeValue) {
            document = Time.createTimeSec(timeValue);
            publish();
        }

        /**
         * Chooses the display unit from the outer model's timeDisplayOption, converts the held
         * Time in place, then lets the superclass publish the converted value. When the document
         * is null it skips the conversion and still publishes.
         */
        @Override
        public void publish() {
            String requestedUnit;
            if (document != null) {                
                // Convert to proper unit before publishing
                Time time = (Time)getDocument();
                
                // timeDisplayOption is shared by all three time models, so changing it through
                // setTimeDisplayOption affects each of them on its next publish.
                switch (timeDisplayOption) {
                case AUTOMATIC:
                    //Automatically pick the proper unit that will display the value in
                    //the appropriate units.
                    requestedUnit = time.getFriendlyUnit();

                    //Never go below seconds.
                    UnitMap unitMap = time.unitMap();
                    // The unit map gives each unit's ratio. If the friendly unit's entry is
                    // smaller than the entry for seconds, seconds is used, so a value that would
                    // read best in a sub-second unit still shows in seconds.
                    double ratio = (Double)unitMap.get(requestedUnit);
                    if (ratio < (Double)unitMap.get(Time.UNIT_S)) {
                        requestedUnit = Time.UNIT_S;
                    }
                    
                    break;
                case CURRENT:
                    // Reuses whatever unit was last chosen in the editor (recorded by update) or
                    // last published, instead of switching to a friendlier unit as the value
                    // changes.
                    requestedUnit = unitRequested;
                    break;
                case TIME_SEC:
                case TIME_MIN:
                case TIME_HOUR:
                case TIME_DAY:
                    // The option carries its own fixed unit, so seconds, minutes, hours or days
                    // are forced whatever the size of the value.
                    requestedUnit = timeDisplayOption.getUnit();
                    break;
                default:
                    requestedUnit = time.defaultUnit();
                }
                // Convert to requested units if not already in requested.
                if (!time.getUnit().equals(requestedUnit)) {
                    // The conversion changes the held Time object itself, so later reads of getVUP
                    // in seconds still work through getContentInUnits.
                    time.convertToUnit(requestedUnit);
                }
                
                // Remembers the unit just used, so a later switch to CURRENT keeps showing this
                // unit.
                unitRequested = requestedUnit;
            }
            
            super.publish();
        }
        
        @Override
        public Object update(Editor editor, FieldID fieldID, Object newValue) {
            // Only edits to the unit field are recorded; value edits leave unitRequested as it was
            // and go straight to the superclass.
            if (fieldID.equals(getUnitFID())) {
                unitRequested = (String)newValue;
            }
            return super.update(editor, fieldID, newValue);
        }
    }

    //
    // Field IDs for selected internal models only
    private static final FieldID observingFrequencyFID = new FieldID("Observing Frequency");
    /**
     * Names for the value fields of the sub-models; the editor matches these ids when it binds its
     * widgets.
     */
    private static final FieldID bandwidthFID = new FieldID("Bandwidth");
    private static final FieldID fieldsize12mFID = new FieldID("FieldSize 12M");
    private static final FieldID fieldsize7mFID = new FieldID("FieldSize 7M");
    private static final FieldID fieldsizeTPFID = new FieldID("FieldSize TP");
    private static final FieldID _12mIntTimeFID = new FieldID("12M Integration Time");
    private static final FieldID _7IntTimeFID = new FieldID("7M Integration Time");
    private static final FieldID TPIntTimeFID = new FieldID("TP Integration Time");
    //
    // Models sourced from the SCCore module
    //
    // Bandwidth - document is a UserFrequency
    final UserUnitValueUnitPairModel bandwidthModel = new UserUnitValueUnitPairModel(null, bandwidthFID);
    // Observing freq
    final ValueUnitPairModel obsFrequencyModel = new ValueUnitPairModel(null, observingFrequencyFID);
    // Field sizes
    final UserUnitValueUnitPairModel beamsize12mModel = new UserUnitValueUnitPairModel(null, fieldsize12mFID);
    /**
     * Beamsize models hold UserAngle documents built by createBeamsizeAngle, in arcsec or mas and
     * tied to the observing frequency.
     */
    final UserUnitValueUnitPairModel beamsize7mModel = new UserUnitValueUnitPairModel(null, fieldsize7mFID);
    final UserUnitValueUnitPairModel beamsizeTPModel = new UserUnitValueUnitPairModel(null, fieldsizeTPFID);
    // Sensitivities vary depending on observing frequency and field size.
    public final SensitivityFormModel sensitivity12mModel = new SensitivityFormModel(null, new FieldID("12M Sensitivity"));
    /**
     * Sensitivity models hold UserSensitivity documents that carry a beamsize and frequency, which
     * the sensitivity updater checks when a temperature unit is chosen.
     */
    final SensitivityFormModel sensitivity7mModel = new SensitivityFormModel(null, new FieldID("7M Sensitivity"));
    final SensitivityFormModel sensitivityTPModel = new SensitivityFormModel(null, new FieldID("TP Sensitivity"));
    // Integration times
    final TimeModel intTime12mModel = new TimeModel(null, _12mIntTimeFID, new FieldID());
    /**
     * Each time model gets a fresh anonymous unit FieldID, which its update method compares
     * against to capture unit changes.
     */
    final TimeModel intTime7mModel = new TimeModel(null, _7IntTimeFID, new FieldID());
    final TimeModel intTimeTPModel = new TimeModel(null, TPIntTimeFID, new FieldID());
    
    // This determines the unit in which the integration times are displayed.
    private SensitivityCalculatorEditor.TimeDisplayOption timeDisplayOption;
    
    /**
     * Wraps the engine, registers all eleven sub-models so publish can republish them, and wires
     * subscribers so that any sub-model change is copied into the engine.
     */
    public SensitivityCalculatorModel(SensitivityCalculatorEngine document) {
        super(document);
        // Since precision is 1 decimal place is only important for beamSizeTP the preferred way of doing things is to have global format that is 
        // able to support 1 decimal point and chop off the number exponent.
        beamsizeTPModel.setNumberFormat(new DecimalFormat("0.0"));
        registerSubModel(bandwidthModel);
        registerSubModel(obsFrequencyModel);
        registerSubModel(beamsize12mModel);
        registerSubModel(beamsize7mModel);
        registerSubModel(beamsizeTPModel);
        registerSubModel(sensitivity12mModel);
        registerSubModel(sensitivity7mModel);
        registerSubModel(sensitivityTPModel);
        registerSubModel(intTime12mModel);
        registerSubModel(intTime7mModel);
        registerSubModel(intTimeTPModel);
        // Each subscribe call builds a new updater instance; all instances share the same dispatch
        // on which model changed, so one instance per sub-model behaves the same as one shared
        // one.
        obsFrequencyModel.subscribe(sensitivityEngineDataUpdater());
        bandwidthModel.subscribe(sensitivityEngineDataUpdater());
        beamsize12mModel.subscribe(sensitivityEngineDataUpdater());
        beamsize7mModel.subscribe(sensitivityEngineDataUpdater());
        beamsizeTPModel.subscribe(sensitivityEngineDataUpdater());
        sensitivity12mModel.subscribe(sensitivityEngineDataUpdater());
        sensitivity7mModel.subscribe(sensitivityEngineDataUpdater());
        sensitivityTPModel.subscribe(sensitivityEngineDataUpdater());
        intTime12mModel.subscribe(sensitivityEngineDataUpdater());
        intTime7mModel.subscribe(sensitivityEngineDataUpdater());
        intTimeTPModel.subscribe(sensitivityEngineDataUpdater());
        // Changes published by this model itself reach the updater too, but none of its branches
        // match this model, so those events have no effect there.
        subscribe(sensitivityEngineDataUpdater());
        // A single ATM updater is shared between this model, where only declination changes
        // trigger it, and the frequency model, where every change triggers it.
        ModelChangeSubscriber mcs = atmDataUpdater();
        subscribe(mcs);
        obsFrequencyModel.subscribe(mcs);
    }
    

    public SensitivityCalculatorEngine getSC() {
        return (SensitivityCalculatorEngine)getDocument();
    }
   
    /**
     * Builds the subscriber that recomputes atmosphere feedback when the declination field of this
     * model or the observing frequency sub-model changes.
     */
    private ModelChangeSubscriber atmDataUpdater()
    {
        return new ModelChangeSubscriber() {
            public void modelChanged(Model model, FieldID fieldID, Object obj) {
                if (model==SensitivityCalculatorModel.this) {
                    if (fieldID.equals(SensitivityCalculatorEditor.decFID))
                        refreshAtmData();
                } else {
                    refreshAtmData();
                }
            }
        };
    }
    
    /**
     * Copies every sub-model's current value into the engine in the engine's base units, so a
     * calculation sees all edits even if a change event was missed. Does nothing when there is no
     * engine.
     */
    private void refreshSCValues() {
        SensitivityCalculatorEngine sc = getSC();
        if (sc != null) {
       
            // First push current values from all models to corresponding engine entries
            // Sensitivities
            sc.set12MSensitivityInJ(sensitivity12mModel.getVUP().getContentInUnits(Sensitivity.UNIT_JY));
            sc.set7MSensitivityInJ(sensitivity7mModel.getVUP().getContentInUnits(Sensitivity.UNIT_JY));
            sc.setTPSensitivityInJ(sensitivityTPModel.getVUP().getContentInUnits(Sensitivity.UNIT_JY));
                 
            // Integration times
            sc.set12MIntegrationTimeInSec(intTime12mModel.getVUP().getContentInUnits(Time.UNIT_S));
            sc.set7MIntegrationTimeInSec(intTime7mModel.getVUP().getContentInUnits(Time.UNIT_S));
            sc.setTPIntegrationTimeInSec(intTimeTPModel.getVUP().getContentInUnits(Time.UNIT_S));
                    
            // Observing frequency
            double ghz = obsFrequencyModel.getVUP().getContentInUnits(UserFrequencyData.UNIT_GHZ);
            // The frequency must reach the engine and the bandwidth document before the bandwidth
            // is read, because the bandwidth UserFrequency needs the observing frequency to give
            // its value in GHz.
            sc.setObservingFrequencyInGHZ(ghz);
            // The bandwidth also needs the observing frequency
            ((UserFrequency)bandwidthModel.getDocument()).setObservingFrequency(Frequency.createFrequencyGHZ(ghz));
            // Now I can publish and doc will hold correct user formatted value
            bandwidthModel.publish();
            // Now get the value in units
            sc.setBandwidth(bandwidthModel.getVUP().getContentInUnits(UserFrequencyData.UNIT_GHZ));
                                                             
            // Field sizes
            double sizeArcsecs = beamsize12mModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
            // Each sensitivity model is handed its array's beamsize angle alongside the engine
            // update, keeping both in step before the calculation runs.
            sensitivity12mModel.setBeamsize((Angle)beamsize12mModel.getVUP());
            sc.set12MBeamsizeInArcsecs(sizeArcsecs);
            sizeArcsecs = beamsize7mModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
            sensitivity7mModel.setBeamsize((Angle)beamsize7mModel.getVUP());
            sc.set7MBeamsizeInArcsecs(sizeArcsecs);
            sizeArcsecs = beamsizeTPModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
            sensitivityTPModel.setBeamsize((Angle)beamsizeTPModel.getVUP());
            sc.setTPBeamsizeInArcsecs(sizeArcsecs);
            
        }
    }
    
    /**
     * Builds a subscriber that finds which sub-model changed and writes only that value into the
     * engine in base units (Jy, seconds, GHz, arcsec). Does nothing when there is no engine.
     */
    private ModelChangeSubscriber sensitivityEngineDataUpdater() {
        return new ModelChangeSubscriber() {
            public void modelChanged(Model model, FieldID fieldID, Object obj) {
                SensitivityCalculatorEngine sc = getSC();
                if (sc != null) {
                    if (model.equals(sensitivity12mModel)) { 
                        sc.set12MSensitivityInJ(sensitivity12mModel.getVUP().getContentInUnits(Sensitivity.UNIT_JY));
                        // obj is compared with the Kelvin unit string. With Kelvin and a zero
                        // beamsize a warning is published to the temperature-error field. Any
                        // other unit publishes null, clearing the warning. Kelvin with a nonzero
                        // beamsize publishes nothing.
                        if (obj.equals(Temperature.UNIT_K)) {
                            if (beamsize12mModel.getVUP().isZero() == true) {
                                publish(SensitivityCalculatorEditor.sensitivity12InTempFID, "Beamsize must be greater than 0.0 to specify sensitivity in one of the Temperature units.");
                            }
                        } else {
                            publish(SensitivityCalculatorEditor.sensitivity12InTempFID, null);
                        }
                    } else if (model.equals(sensitivity7mModel)) {
                        sc.set7MSensitivityInJ(sensitivity7mModel.getVUP().getContentInUnits(Sensitivity.UNIT_JY));
                        if (obj.equals(Temperature.UNIT_K)) {
                            if (beamsize7mModel.getVUP().isZero() == true) {
                                publish(SensitivityCalculatorEditor.sensitivity7InTempFID, "Beamsize must be greater than 0.0 to specify sensitivity in one of the Temperature units.");
                            }    
                        } else {
                            publish(SensitivityCalculatorEditor.sensitivity7InTempFID, null);
                        }
                    } else if (model.equals(sensitivityTPModel)) {
                        sc.setTPSensitivityInJ(sensitivityTPModel.getVUP().getContentInUnits(Sensitivity.UNIT_JY));
                        if (obj.equals(Temperature.UNIT_K)) {
                            if (beamsizeTPModel.getVUP().isZero() == true) {
                                publish(SensitivityCalculatorEditor.sensitivityTPInTempFID, "Beamsize must be greater than 0.0 to specify sensitivity in one of the Temperature units.");
                            }    
                        } else {
                            publish(SensitivityCalculatorEditor.sensitivityTPInTempFID, null);
                        }
                        
                    } else if (model.equals(intTime12mModel)) {
                        sc.set12MIntegrationTimeInSec(intTime12mModel.getVUP().getContentInUnits(Time.UNIT_S));
                    } else if (model.equals(intTime7mModel)) {
                        sc.set7MIntegrationTimeInSec(intTime7mModel.getVUP().getContentInUnits(Time.UNIT_S));
                    } else if (model.equals(intTimeTPModel)) {
                        sc.setTPIntegrationTimeInSec(intTimeTPModel.getVUP().getContentInUnits(Time.UNIT_S));
                    } else if (model.equals(obsFrequencyModel)) {
                        // After a frequency change the TP beamsize angle is rebuilt from the
                        // engine's stored arcsec value with the new frequency, so its display
                        // stays tied to the current frequency.
                        sc.setObservingFrequencyInGHZ(obsFrequencyModel.getVUP().getContentInUnits(UserFrequencyData.UNIT_GHZ));
                        // Reset the beamsize
                        beamsizeTPModel.setDocument(createBeamsizeAngle(sc.getTPBeamsizeInArcsecs(), Frequency.createFrequencyGHZ(sc.getObservingFrequencyInGHZ())));
                    } else if (model.equals(beamsize12mModel)) { 
                        // The angle is read in arcsec for the engine, and the same angle object is
                        // given to the matching sensitivity model.
                        double sizeArcsecs = beamsize12mModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
                        sensitivity12mModel.setBeamsize((Angle)beamsize12mModel.getVUP());
                        sc.set12MBeamsizeInArcsecs(sizeArcsecs);
                    } else if (model.equals(beamsize7mModel)) { 
                        double sizeArcsecs = beamsize7mModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
                        sensitivity7mModel.setBeamsize((Angle)beamsize7mModel.getVUP());
                        sc.set7MBeamsizeInArcsecs(sizeArcsecs);
                    } else if (model.equals(beamsizeTPModel)) { 
                        double sizeArcsecs = beamsizeTPModel.getVUP().getContentInUnits(Angle.UNIT_ARCSEC);
                        sensitivityTPModel.setBeamsize((Angle)beamsizeTPModel.getVUP());
                        sc.setTPBeamsizeInArcsecs(sizeArcsecs);
                    } else if (model.equals(bandwidthModel)) {
                        // Only the bandwidth value in GHz reaches the engine here; refreshSCValues
                        // also refreshes the bandwidth's observing frequency before reading it.
                        sc.setBandwidth(bandwidthModel.getVUP().getContentInUnits(UserFrequencyData.UNIT_GHZ));
                    }
                }
            }
        };
    }
    
    /**
     * Pushes the observing frequency into the engine, then publishes water vapour, Tsys and
     * tau/Tsky strings from the engine. A null Tsky means the engine has no atmosphere data for
     * that frequency, and all four fields then show the out-of-range text.
     */
    private void refreshAtmData() {
        SensitivityCalculatorEngine sc = getSC();

        if (sc != null) {

            // Copy out the frequency
            double freq = obsFrequencyModel.getVUP().getContentInUnits(Frequency.UNIT_GHZ);
            sc.setObservingFrequencyInGHZ(freq);
            
            Double Tsky = sc.getTskyEl();
            if ( null != Tsky) { 
                double tsys = sc.getTsysInKelvin();
                // Tsys is shown with three decimals and a Kelvin suffix, e.g. 85.12345 gives
                // "85.123 K".
                String tsysStr = String.format("%.3f K", tsys);
                String waterVapourStr = sc.gettrueWaterVapourColumnDensity();
                
                publish(SensitivityCalculatorEditor.waterVapourChooserFID, waterVapourStr);
                publish(SensitivityCalculatorEditor.waterVapourFeedbackFID, waterVapourStr);
                publish(SensitivityCalculatorEditor.tsysFID, tsysStr);
                // Both values use three decimals, e.g. tau 0.04567 and Tsky 12.3 give "tau0=0.046,
                // Tsky=12.300".
                String s = String.format("tau0=%.3f, Tsky=%.3f", sc.getAtmData().getTau(), Tsky);
                publish(SensitivityCalculatorEditor.ttauFID, s.toString());
            }
            else { 
                String valueOutsideLimits = "Obs Frequency out of Range";
                publish(SensitivityCalculatorEditor.waterVapourChooserFID, valueOutsideLimits);
                publish(SensitivityCalculatorEditor.waterVapourFeedbackFID, valueOutsideLimits);
                publish(SensitivityCalculatorEditor.tsysFID, valueOutsideLimits);
                publish(SensitivityCalculatorEditor.ttauFID, valueOutsideLimits);
            }
        }
    }
    
    /**
     * Only stores the option; the time models use it on their next publish, and it stays null
     * until this is called.
     */
    public void setTimeDisplayOption(SensitivityCalculatorEditor.TimeDisplayOption option) {
        timeDisplayOption = option;
    }
    
    /**
     * Replaces the engine and rebuilds every sub-model document from it, with the observing
     * frequency first since the later values take it. With a null engine the sub-models keep their
     * documents and are only republished.
     */
    public void setDocument(Object newDocument) {
        document = newDocument;
        SensitivityCalculatorEngine sc = getSC();
        if (sc != null) {
                        
            // We have new document. Feed the values to the document containers.

            // Set the observing freq first, to set the default unit
            Frequency obsFreq = Frequency.createFrequencyGHZ(sc.getObservingFrequencyInGHZ());
            obsFrequencyModel.setDocument(obsFreq);
            
            // Bandwidth as a UserFrequency, which also needs the observing frequency
            UserFrequency bw = UserFrequency.createUserFrequency();            
            // The engine's bandwidth is set as content, then given the observing frequency before
            // its unit is set to GHz.
            bw.setContent(sc.getBandwidth());
            // Set the obs freq before the unit
            bw.setObservingFrequency(obsFreq);
            bw.setUnit(UserFrequency.UNIT_GHZ);
            bandwidthModel.setDocument(bw);                   
            
            // Field sizes
            beamsize12mModel.setDocument(createBeamsizeAngle(sc.get12MBeamsizeInArcsecs(), obsFreq));
            beamsize7mModel.setDocument(createBeamsizeAngle(sc.get7MBeamsizeInArcsecs(), obsFreq));
            beamsizeTPModel.setDocument(createBeamsizeAngle(sc.getTPBeamsizeInArcsecs(), obsFreq));
            // Display the TP beamsize with one decimal place
            beamsizeTPModel.setNumberFormat(new DecimalFormat("0.0"));

            
            // Sensitivities; the TP sensitivity uses the 12m antenna
            UserSensitivity s12 = createUserSensitivity(sc.get12MSensitivityInJ(), sc.get12MBeamsizeInArcsecs(), obsFreq, Antenna.ANTENNA_12M);
            sensitivity12mModel.setDocument(s12);

            UserSensitivity s7 = createUserSensitivity(sc.get7MSensitivityInJ(), sc.get7MBeamsizeInArcsecs(), obsFreq, Antenna.ANTENNA_7M);
            sensitivity7mModel.setDocument(s7);

            UserSensitivity sTP = createUserSensitivity(sc.getTPSensitivityInJ(), sc.getTPBeamsizeInArcsecs(), obsFreq, Antenna.ANTENNA_12M);
            sensitivityTPModel.setDocument(sTP);
            
                                   
            // Integration times
            intTime12mModel.setDocument(sc.get12MIntegrationTimeInSecs());            
            intTime7mModel.setDocument(sc.get7MIntegrationTimeInSecs());            
            intTimeTPModel.setDocument(sc.getTPIntegrationTimeInSecs());
        }
        
        // Publish to the model at the end, depending on whatever changes we have made above        
        publish();
    }

    /**
     * Builds a beamsize angle from an engine value in arcsec, limits its selectable units to
     * arcsec and mas, ties it to the observing frequency and converts it to its default unit for
     * display.
     */
    private UserAngle createBeamsizeAngle(double angle_arcsec, Frequency obsFreq) {
        UserAngle aa = UserAngle.createUserAngle(angle_arcsec, UserAngle.UNIT_ARCSEC);
        // The units selectable for beamsize are greater than selectable normally
        aa.setUserUnitList(selectableUnitsForResolution);
        aa.setObservingFrequency(obsFreq);
        aa.convertToDefaultUnit();
        return aa;        
    }
    
    /**
     * Builds a sensitivity in Jy carrying a beamsize angle for the given antenna type and
     * frequency, which the sensitivity needs to express itself in temperature units.
     */
    private UserSensitivity createUserSensitivity(double sensJ, double beamsizeArcsecs, Frequency freq, Antenna arrayType) {
        UserSensitivity s = UserSensitivity.createUserSensitivity(sensJ, UserSensitivity.UNIT_JY);
        UserAngle beamsize = UserAngle.createUserAngle(beamsizeArcsecs, UserAngle.UNIT_ARCSEC, freq, arrayType);
        s.setBeamsize(beamsize);
        s.setObservingFrequency(freq);
        return s;
    }

    @Override
    public void publish() {
        // Engine-level fields (declination, polarization, water vapour choice, atmosphere
        // feedback, antenna counts) are published only when an engine is present. The sub-models
        // are republished either way.
        if (document != null) {
        
            SensitivityCalculatorEngine sc = getSC();
            // Copy dec for display
            Latitude dec = Latitude.createLatitude();
            // The engine stores declination in degrees; it is wrapped as a Latitude so the editor
            // can show it in its own format.
            dec.setContentAndUnit(sc.getRaDec(), Latitude.UNIT_DEG);
            publish(SensitivityCalculatorEditor.decFID, dec);
            
            // Polarization
            publish(SensitivityCalculatorEditor.polarizationFID, sc.getPolarization());
            
            publish(SensitivityCalculatorEditor.waterVapourChoiceTypeFID, sc.getWaterVapourChoiceType());
            
            refreshAtmData();
            
            publish(SensitivityCalculatorEditor.numberAntennasBFID, Integer.valueOf(sc.getNum12MAntennas()));
            publish(SensitivityCalculatorEditor.numberAntennasAFID, Integer.valueOf(sc.getNum7MAntennas()));
            publish(SensitivityCalculatorEditor.numberAntennasSFID, Integer.valueOf(sc.getNumTPAntennas()));

        }
        // Covers every registered sub-model, including the three time models, whose publish
        // converts to the current display unit.
        for (Model m : getSubModels()) {
            m.publish();
        }
    }

    private String invalidFrequencyErrorMessage(double freqGHZ) {
        // The message contains HTML markup, e.g. a frequency of 1000.0 gives "Frequency 1000.0 GHZ
        // is <strong>outside</strong> bands supported by ALMA.", so the error field is expected to
        // render HTML.
        return "Frequency " + freqGHZ + " GHZ is <strong>outside</strong> bands supported by ALMA.";
        
    }

    private String sourceNeverVisibleErrorMessage(double raDec) {
        String errorMessage = null;
        errorMessage = "Source at declination " + raDec + " degrees is not visible to ALMA.";
        return errorMessage;
    }

    /**
     * Computes integration times from the sensitivities and other inputs. On success it writes
     * back the times, rebuilds the sensitivities and frequency from the engine, and publishes a
     * null error to clear any earlier message.
     */
    void calcIntegrationTime() {
        SensitivityCalculatorEngine sc = getSC();
        String errorMessage = null;
        
        // Set values on engine from model before calling calculate
        refreshSCValues();

        try {
            // A frequency or visibility failure publishes its own message and returns before the
            // final publish. A missing beamsize keeps the engine's message and falls through to
            // it, leaving the models unchanged.
            sc.calcIntegration();
            // Assuming integration calculation has gone well, we must reset the integration time models of course
            intTime12mModel.setDocument(sc.get12MIntegrationTimeInSecs());
            intTime12mModel.publish();
            intTime7mModel.setDocument(sc.get7MIntegrationTimeInSecs());
            intTime7mModel.publish();
            intTimeTPModel.setDocument(sc.getTPIntegrationTimeInSecs());
            intTimeTPModel.publish();
            // *and* the sensitivities
            Frequency freq = Frequency.createFrequencyGHZ(sc.getObservingFrequencyInGHZ());
            freq.convertToDefaultUnit();
            UserSensitivity s12 = createUserSensitivity(sc.get12MSensitivityInJ(), sc.get12MBeamsizeInArcsecs(), freq, Antenna.ANTENNA_12M);
            sensitivity12mModel.setDocument(s12);
            sensitivity12mModel.publish();
            UserSensitivity s7 = createUserSensitivity(sc.get7MSensitivityInJ(), sc.get7MBeamsizeInArcsecs(), freq, Antenna.ANTENNA_7M);
            sensitivity7mModel.setDocument(s7);
            sensitivity7mModel.publish();
            UserSensitivity sTP = createUserSensitivity(sc.getTPSensitivityInJ(), sc.getTPBeamsizeInArcsecs(), freq, Antenna.ANTENNA_12M);
            sensitivityTPModel.setDocument(sTP);
            sensitivityTPModel.publish();
            obsFrequencyModel.setDocument(freq);
        } catch (InvalidFrequencyException e) {
            publishErrorMessage(invalidFrequencyErrorMessage(sc.getObservingFrequencyInGHZ()));
            return;
        } catch (SourceNeverVisibleException e) {
            publishErrorMessage(sourceNeverVisibleErrorMessage(sc.getRaDec()));
            return;
        } catch (BeamsizeNotSpecifiedException e) {
            errorMessage = e.getMessage();
        }
        publishErrorMessage(errorMessage);
    }

    private void publishErrorMessage(String errorMessage) {
        publish(SensitivityCalculatorEditor.errorMessageFID, errorMessage);
    }

    /**
     * Applies editor edits that have no sub-model of their own directly to the engine, and returns
     * the new Polarization for polarization edits and the value's string for all other fields.
     */
    public Object update(Editor editor, FieldID id, Object value) {
            
        String sval = value.toString();
        SensitivityCalculatorEngine sc = getSC();
        
        
        if (id.equals(SensitivityCalculatorEditor.polarizationFID)) {
            String s = (String)value;
            Polarization polar = Polarization.getPolarization(s);
            sc.setPolarization(polar);
            return polar;
        }
        if (id.equals(SensitivityCalculatorEditor.waterVapourChoiceTypeFID)) {
            sc.setWaterVapourChoiceType(value.toString());
            // In automatic mode the column density is set to null so the engine chooses it, and
            // refreshAtmData then publishes the chosen value back to the chooser.
            if (sc.isWaterVapourAutoChoice()) {
                sc.setWaterVapourColumnDensity(null);
            }
            refreshAtmData();
        }
        if (id.equals(SensitivityCalculatorEditor.waterVapourChooserFID)) {
            sc.setWaterVapourColumnDensity(value.toString());
            refreshAtmData();
        }
        if (id.equals(SensitivityCalculatorEditor.decFID)) {
            try {
                // The text is parsed from degrees, minutes and seconds into decimal degrees. On a
                // parse or coordinate error the trace is printed and the engine keeps its previous
                // declination.
                sc.setRaDec(Convert.DDMMSSToDeg(sval));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (InvalidCoordException e) {
                e.printStackTrace();
            }
        }
        if (id.equals(SensitivityCalculatorEditor.numberAntennasBFID)) {
            // Antenna counts are parsed from the value's text, so non-numeric input throws
            // NumberFormatException out of this method.
            sc.setNum12MAntennas(Integer.parseInt(value.toString()));
        }
        if (id.equals(SensitivityCalculatorEditor.numberAntennasAFID)) {
            sc.setNum7MAntennas(Integer.parseInt(value.toString()));
        }
        if (id.equals(SensitivityCalculatorEditor.numberAntennasSFID)) {
            sc.setNumTPAntennas(Integer.parseInt(value.toString()));
        }
        // A calculate request only refreshes atmosphere feedback here; the calculation itself is
        // started through calcIntegrationTime or calcSensitivity.
        if (id.equals(SensitivityCalculatorEditor.calculateExpTimeFID) || id.equals(SensitivityCalculatorEditor.calculateExpTimeFID)) {
            refreshAtmData();
           
        }

        return sval;
    }


    /**
     * Computes sensitivities from the integration times and other inputs, then rebuilds the three
     * sensitivity models and the frequency model from the engine and clears the error on success.
     */
    void calcSensitivity() {
        String errorMessage = null;
        SensitivityCalculatorEngine sc = getSC();

        try {
            try {
                // refreshSCValues runs inside the try, so any exception it throws that matches
                // these catch blocks is reported the same way as one from the calculation.
                refreshSCValues();
                sc.calcSensitivity();
                
                // Then get the results
                Frequency freq = Frequency.createFrequencyGHZ(sc.getObservingFrequencyInGHZ());
                freq.convertToDefaultUnit();

                UserSensitivity s12 = createUserSensitivity(sc.get12MSensitivityInJ(), sc.get12MBeamsizeInArcsecs(), freq, Antenna.ANTENNA_12M);
                sensitivity12mModel.setDocument(s12);
                sensitivity12mModel.publish();
                UserSensitivity s7 = createUserSensitivity(sc.get7MSensitivityInJ(), sc.get7MBeamsizeInArcsecs(), freq, Antenna.ANTENNA_7M);
                sensitivity7mModel.setDocument(s7);
                sensitivity7mModel.publish();
                UserSensitivity sTP = createUserSensitivity(sc.getTPSensitivityInJ(), sc.getTPBeamsizeInArcsecs(), freq, Antenna.ANTENNA_12M);
                sensitivityTPModel.setDocument(sTP);
                sensitivityTPModel.publish();
                obsFrequencyModel.setDocument(freq);
            }
            catch (BeamsizeNotSpecifiedException e) { 
                errorMessage = e.getMessage();
            }
        } catch (InvalidFrequencyException e) {
            publishErrorMessage(invalidFrequencyErrorMessage(sc.getObservingFrequencyInGHZ()));
            return;
        } catch (SourceNeverVisibleException e) {
            publishErrorMessage(sourceNeverVisibleErrorMessage(sc.getRaDec()));
            return;
        }
        // errorMessage is still null when no exception was caught, so this clears any message from
        // an earlier failed calculation.
        publishErrorMessage(errorMessage);
     }
    
}
