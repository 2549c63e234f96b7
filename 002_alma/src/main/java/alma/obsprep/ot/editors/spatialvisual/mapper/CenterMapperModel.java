/*
 * Model side of the target-centre marker. It reads the centre coordinates from the spatial visual
 * model's helper, has the center mapper draw them, and converts a marker's screen position back
 * into those coordinates while keeping the coordinate system they had before.
 */
package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.obsprep.ot.editors.spatialvisual.BaseSpatialVisualModel;
import alma.valuetypes.SkyCoordinates;

import java.awt.geom.Point2D;

import jsky.coords.CoordinateConverter;

public class CenterMapperModel extends MapperModel {

    public CenterMapperModel(BaseSpatialVisualModel spatialVisualModel) {
        super(spatialVisualModel);
        setSingleMode(true); // one per source
    }

    public CenterMapper getCenterMapper(){
        return((CenterMapper) mapper);
    }

    @Override
    public void publish() {
        // Creates or refreshes one figure for each target centre the helper reports.
        for (SkyCoordinates bo : getSpatialVisualModel().getVisualModelHelper().getTargetCenters()) {
            getCenterMapper().update(bo);
        }
    }

    public void updateBO(PatternFigure pf) {
        double xPos = pf.getBounds().getCenterX();
        double yPos = pf.getBounds().getCenterY();
        // Figure bounds are in screen coordinates, hence type 1.
        setSourceCoordinates(new Point2D.Double(xPos, yPos), 1);
    }

    public SkyCoordinates setSourceCoordinates(Point2D.Double pt, int coordsType) {

        // convert to j2000deg (1 = screen coordinates, 3 = user coordinates)
        CoordinateConverter cc = getCenterMapper().getCoordinateConverter();
        switch(coordsType) {
            case 1: cc.screenToWorldCoords(pt, false); break;
            case 3: cc.userToWorldCoords(pt, false); break;
            // Any other type leaves the point unconverted, so it is taken as J2000 degrees
            // already.
            default: break;
        }
        SkyCoordinates bo = this.getTargetCenter();
        String system = bo.getSystem();
        bo.setAbsoluteCoordinatesInJ2000Deg(pt);
        bo.convertToSystem(system); // put it back to original wcs
        updateFormEditor();
        return bo;
    }

    public SkyCoordinates getTargetCenter() {
        return  getSpatialVisualModel().getVisualModelHelper().getTargetCenter();
    }

    protected SkyCoordinates addTargetCenter() {
        if (singleMode) {
            initialize(); // clear existing one.
        }
        SkyCoordinates bo = getSpatialVisualModel().getVisualModelHelper().addTargetCenter();
        return bo;
    }

    public void createTargetCenter(SkyCoordinates bo) {
        if (singleMode) {
            // Outside single mode no figure is created here.
            getCenterMapper().createTargetCenterFigure(bo);
        }
    }

}
