/*
 * Tracks which canvas figure stands for each business object and whether that object is selected.
 * Two hash maps keyed by the business object hold the figure and a selection flag; add fills both.
 * Removal deletes the figure from the panel's drawing canvas and calls cleanupForRemoval on it.
 * The selection flags exist only in this class and are not read from the canvas. Lookups depend on
 * the business objects' equals and hashCode.
 */
package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BOFigureListManager {

    private AlmaNavigatorImageDisplayPanel imagePanel;

    // key is the BO.

    private Map <BusinessObject, PatternFigure> figureTable;
    private Map <BusinessObject, Boolean> selectionTable; // hold the selection per BO

    public BOFigureListManager(AlmaNavigatorImageDisplayPanel imagePanel) {
        this.imagePanel = imagePanel;
        figureTable = new HashMap<BusinessObject, PatternFigure>();
        selectionTable = new HashMap<BusinessObject, Boolean>();
    }

    /**
     * Swaps in empty maps without touching the canvas; figures already drawn stay there, so use
     * deleteAll when they must disappear too.
     */
    protected void initialize() {
        figureTable = new HashMap<BusinessObject, PatternFigure>();
        selectionTable = new HashMap<BusinessObject, Boolean>();
    }

    protected void add(BusinessObject bo, PatternFigure pf) {
        figureTable.put(bo, pf);
        // Every added object starts deselected; adding an object again replaces its figure entry
        // and resets its flag to false.
        selectionTable.put(bo, new Boolean(false));
    }

    /**
     * Removes the figure entry and the canvas figure but keeps the object's selection flag;
     * nothing happens when no figure is registered.
     */
    protected void remove(BusinessObject bo) {
        PatternFigure pf = figureTable.get(bo);
        if (pf != null) {
            figureTable.remove(bo);
            imagePanel.getAlmaCanvasDraw().deleteFigure(pf);
            pf.cleanupForRemoval();
        }
    }

    /**
     * Looks up the key through the figure's own business object and also drops the selection flag;
     * a null figure, or one without a business object, is ignored.
     */
    public void remove(PatternFigure pf) {
        if (pf != null) {
            BusinessObject bo = pf.getBusinessObject();
            if (bo != null) {
                figureTable.remove(bo);
                selectionTable.remove(bo);
                imagePanel.getAlmaCanvasDraw().deleteFigure(pf);
                pf.cleanupForRemoval();
            }
        }
    }

    protected void deleteAll() {
        // Keys are copied to an array first because remove changes figureTable, which would break
        // iteration over the live key set.
        BusinessObject boArray[] = new BusinessObject[figureTable.size()];
        figureTable.keySet().toArray(boArray);
        for (BusinessObject bo : boArray) {
            remove(bo); // delete pattern
        }
    }

    public PatternFigure getFigure(BusinessObject bo) {
        return (figureTable.get(bo));
    }

    protected boolean figureTableContainsBO(BusinessObject bo) {
        return(figureTable.containsKey(bo));
    }

    // select all existing figures in model
    protected void selectAll(boolean selected) {
        // Only objects already in the selection map change; put on an existing key while iterating
        // is allowed because it does not alter the map's structure.
        for (BusinessObject bo : selectionTable.keySet()) {
            selectionTable.put(bo, new Boolean(selected));
        }
    }

    protected void selectAll() {
        selectAll(true);
    }

    public void deselectAll() {
        selectAll(false);
    }

    public void select(BusinessObject bo) {
        select(bo, true);
    }

    public void select(BusinessObject bo, boolean selected) {
        // Also creates a flag for an object that was never added.
        selectionTable.put(bo, new Boolean(selected));
    }

    public boolean isSelected(BusinessObject bo) {
        // Null or unknown objects count as not selected.
        boolean retval = false;
        if (bo != null) {
            Boolean obj = (Boolean) selectionTable.get(bo);
            if (obj != null) {
                retval = obj.booleanValue();
            }
        }
        return (retval);
    }

    protected int getSelectedCount() {
        int count = 0;
        // Counts every true flag in selectionTable, which can include objects whose figure was
        // removed by remove(BusinessObject).
        for (Boolean obj : selectionTable.values()) {
            boolean flag = obj.booleanValue();
            if (flag) {
                count++;
            }
        }
        return count;
    }

    public void setVisible(boolean isVisible) {
        Collection <PatternFigure> col = figureTable.values();
        for (PatternFigure pf : col) {
            pf.setVisible(isVisible);
        }
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // Yields text such as "Class=BOFigureListManager[12345], nSelected=1,
        // figureTable.size()=2, selectionTable.size()=2".
        buf.append("Class=" + this.getClass().getSimpleName() + "[" + this.hashCode() + "]");
        buf.append(", nSelected=" + this.getSelectedCount());
        buf.append(", figureTable.size()=" + figureTable.size());
        buf.append(", selectionTable.size()=" + selectionTable.size());
        return(buf.toString());
    }
}
