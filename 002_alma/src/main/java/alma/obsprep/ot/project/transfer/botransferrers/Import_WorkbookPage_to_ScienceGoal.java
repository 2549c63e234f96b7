/*
 * Checks whether a workbook page dragged onto a science goal can be transferred, and then copies
 * one part of the page's own science goal into the target goal. responsibleFor claims only
 * WorkbookPage-onto-ScienceGoal operations. objectionAgainst returns a human-readable reason to
 * refuse, or null to accept. performImport chooses what to copy from the class of the page's
 * model: target parameters, note, technical justifications, spectral setup, performance parameters
 * or calibration setup. It repeats none of the checks, so its casts rely on the earlier methods
 * having passed.
 */
package alma.obsprep.ot.project.transfer.botransferrers;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproject.TechnicalJustification;
import alma.obsprep.bo.workbooks.WorkbookPage;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.ot.boEditors.MultiPageEditor;
import alma.obsprep.ot.models.obsproject.CalibrationSetupParametersModel;
import alma.obsprep.ot.models.sciencegoals.FieldSetupModel;
import alma.obsprep.ot.models.sciencegoals.SfiControlParameterModel;
import alma.obsprep.ot.models.sciencegoals.SgNoteModel;
import alma.obsprep.ot.models.sciencegoals.SpectralSetupParametersModel;
import alma.obsprep.ot.models.sciencegoals.TechnicalJustificationModel;
import alma.obsprep.services.sfi.SingleFieldScienceGoalModel;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;

/**
 * used to collect rules relative to WorkbookPages
 */
public class Import_WorkbookPage_to_ScienceGoal implements Import {

    /**
     * Used only to guard and emit the FINEST trace in the field-setup branch of performImport.
     */
    private Log.Logger logger = Log.logger(this);

    @Override
    public boolean responsibleFor(ImportOperation io) {
        // Both instanceof tests are needed because the other two methods cast dragBo and destBo
        // without checking.
        return
            io.dragBo instanceof WorkbookPage &&
            io.destBo instanceof ScienceGoal;
    }
    
    @Override
    public String objectionAgainst(ImportOperation io) {
        final WorkbookPage dragBo = (WorkbookPage) io.dragBo;
        final ScienceGoal destBo = (ScienceGoal) io.destBo;
        final MultiPageEditor collector = dragBo.getCollector();
        // Only collectors whose model is a SingleFieldScienceGoalModel are handled; any other
        // collector is refused here.
        if(!(collector.getModel() instanceof SingleFieldScienceGoalModel)) {
            return "don't know how to transfer this kind of workbook page";
        }
        // The page's parent goal is the source of the copy; the cast assumes a page always sits
        // under a ScienceGoal.
        final ScienceGoal parent = (ScienceGoal) dragBo.getParent();
        if(parent == destBo) {
            return "workbook pages cannot be copied to their own science goal";
        }
        // Compares exact runtime classes, so a goal and a subclass of it are refused as a
        // mismatch.
        if(parent.getClass() != destBo.getClass()) {
            return "this kind of workbook page doesn't fit under this kind of science goal";
        }
        // The model shown at the page's index decides which part of the goal gets copied.
        final Model model = collector.getPageContent(dragBo.getIndex()).getModel();
        // contains() compares class objects for equality, so a subclass of a listed model is
        // refused here, even though performImport dispatches with instanceof.
        if(!supportedPages.contains(model.getClass())) {
            return "don't know how to transfer a workbook page of kind "+ model.getClass().getSimpleName();
        }
        // null means no objection, so the import may proceed.
        return null;
    }

    /** lists classes of Model's that this instance knows how to import */
    private final List<Class<? extends Model>> supportedPages = Arrays.asList(
            (Class<? extends Model>)FieldSetupModel.class, 
            SgNoteModel.class,
            TechnicalJustificationModel.class,
            SpectralSetupParametersModel.class,
            SfiControlParameterModel.class,
            CalibrationSetupParametersModel.class
    );

    @SuppressWarnings("unchecked")
    @Override
    public void performImport(ImportOperation io) throws Exception {
        final WorkbookPage dragBo = (WorkbookPage) io.dragBo;
        final ScienceGoal destBo = (ScienceGoal) io.destBo;
        // Same page-model lookup as in objectionAgainst; its class selects exactly one of the
        // branches below.
        final Model model = dragBo.getCollector().getPageContent(dragBo.getIndex()).getModel();
        final ScienceGoal parent = (ScienceGoal) dragBo.getParent();
        if(model instanceof FieldSetupModel) {
            if(logger.finest()) {
                logger.log(Level.FINEST, "the transferred "+ dragBo +" represents a ScienceGoal's list of TargetParameters, "+
                        "trying to copy the latter, and assign the copy to "+ destBo);
            }
            // The existing targets are cleared first, so the copies replace them rather than being
            // added to them.
            destBo.clearTargetParameters();
            final TargetParameters[] targetParameters = parent.getTargetParameters();
            // Each deep copy attaches itself to destBo through addToParent, so nothing is
            // collected into a separate array.
            for (int i = 0; i < targetParameters.length; i++) {
              TargetParameters targetParameter = targetParameters[i];
              ((TargetParameters) targetParameter.deepCopy()).addToParent(destBo);
            }
            return;
        }
        if(model instanceof SgNoteModel) {
            // The note is assigned as returned by the getter, without a deepCopy call.
            destBo.setNote(parent.getNote());
            return;
        }
        if(model instanceof TechnicalJustificationModel) {
            final TechnicalJustification[] technicalJustification = parent.getTechnicalJustification();
            // The new array has the source's length, so an empty source leaves the target with an
            // empty array.
            final TechnicalJustification[] j =
                new TechnicalJustification[technicalJustification.length];
            for (int i = 0; i < j.length; i++) {
              TechnicalJustification c = technicalJustification[i];
              j[i] = (TechnicalJustification) c.deepCopy();
            }
            destBo.setTechnicalJustification(j);
            return;
        }
        if(model instanceof SpectralSetupParametersModel) {
            destBo.setSpectralSetupParameters(parent.getSpectralSetupParameters().deepCopy());
            return;
        }
        if(model instanceof SfiControlParameterModel) {
            destBo.setPerformanceParameters(parent.getPerformanceParameters().deepCopy());
            return;
        }
        // Last branch, so no return is needed; a model that matches no branch leaves destBo
        // unchanged.
        if(model instanceof CalibrationSetupParametersModel) {
            destBo.setCalibrationSetupParameters(parent.getCalibrationSetupParameters().deepCopy());
        }
    }

}
