/*
 * Places the target-centre marker on the image and keeps it in step with its sky coordinates. A
 * click in drawing mode asks the model for a new coordinate object, creates or reuses its figure,
 * moves it to the click point, and then the model writes the figure's centre back into the object.
 * Figures are registered in the inherited figure list manager, and dragging one later triggers the
 * same write-back through a figure listener. Nothing is drawn until world coordinates are set on
 * the image.
 */
package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.valuetypes.SkyCoordinates;

import java.awt.event.MouseEvent;

import jsky.graphics.CanvasFigureEvent;
import jsky.graphics.CanvasFigureListenerAdapter;

public class CenterMapper extends Mapper {

    public CenterMapper(AlmaNavigatorImageDisplayPanel imagePanel, CenterMapperModel mapperModel) {
        super(imagePanel, mapperModel);
    }

    /**
     * Get the model in the mapper
     * @return  the model in the mapper
     */
    @Override
    public CenterMapperModel getModel() {
        return ((CenterMapperModel) super.getModel());
    }

    protected TargetCenterFigure draw(MouseEvent evt) {

        // make sure wcs coords are set before we display the figure.
        // re-running this command will confirm or inform if wcs is set.
        if (!isWcsSet(true)) {
            setDrawing(false);
            return(null);
        }

        // sync with model and update BO
        SkyCoordinates bo = getModel().addTargetCenter();
        // update first puts the figure at the object's current sky position; the shift below then
        // moves it onto the click.
        TargetCenterFigure pf = update(bo);

        // translate visually to location of mouse click
        double xKeep = pf.getBounds().getCenterX();
        double yKeep = pf.getBounds().getCenterY();
        // Offset from the figure centre to the click; a centre at (100,80) and a click at (130,70)
        // give a move of (30,-10).
        double xDelta = evt.getX() - xKeep;
        double yDelta = evt.getY() - yKeep;
        pf.translate(xDelta, yDelta);
        return pf;
    }

    protected TargetCenterFigure update(SkyCoordinates bo) {

        // Returns null and creates no figure when world coordinates are not set.
        if (!isWcsSet(false)) {
            return null;
        }

        TargetCenterFigure pf;
        // Reuses a registered figure so repeated updates for the same object do not stack markers.
        if (boFigureListManager.figureTableContainsBO(bo)) {
            pf = (TargetCenterFigure)  boFigureListManager.getFigure(bo);
        } else {
            pf = createTargetCenterFigure(bo);
            boFigureListManager.add(bo, pf);
        }
        // Runs for both new and reused figures, so the marker always follows the object's stored
        // position.
        imagePanel.getImageDisplay().translateFigureTo(pf, bo);
        return pf;
    }

    /**
     * Moves an existing marker only; unlike update, nothing is created for an unregistered object.
     */
    protected void translateTargetCenterFigure(SkyCoordinates bo) {

        TargetCenterFigure pf = (TargetCenterFigure)  boFigureListManager.getFigure(bo);
        if (pf != null) {
            imagePanel.getImageDisplay().translateFigureTo(pf, bo);
        }
    }

    protected TargetCenterFigure createTargetCenterFigure(SkyCoordinates bo) {

        // Made at the origin; callers position it afterwards through translateFigureTo or a
        // translation.
        TargetCenterFigure pf = makeTargetCenterFigure(0, 0);
        pf.setBusinessObject(bo);
        pf.setInteractor(imagePanel.getImageGraphics().getDragInteractor());
        imagePanel.getAlmaCanvasDraw().addFigure(pf);
        // After a drag, the figure's new centre is written back to its coordinate object through
        // the model.
        pf.addCanvasFigureListener(new CanvasFigureListenerAdapter() {
            public void figureMoved(CanvasFigureEvent evt) {
                getModel().updateBO((TargetCenterFigure) evt.getFigure());
            }
        });
        return pf;
    }

    public void mouseClicked(MouseEvent evt) {
        if (isDrawing()) {
            TargetCenterFigure pf = draw(evt);
            // turn off drawing here
            setDrawing(false);
            if (pf != null) {
                // Skipped when no figure could be drawn, so the coordinates are not changed then.
                getModel().updateBO(pf);
            }
        }
    }

    protected TargetCenterFigure makeTargetCenterFigure(double x, double y) {
        // 10 is the size handed to the TargetCenterFigure constructor.
        return(makeTargetCenterFigure(x, y, 10)); // default size for vis
    }

    protected TargetCenterFigure makeTargetCenterFigure(double x, double y, int size) {
        return(new TargetCenterFigure(x, y, size));
    }
}
