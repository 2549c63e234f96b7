/*
 * Specializes the switching-state table for beam switching. It keeps the parent's editors and
 * renderers and then adds an angle editor on column 2 and a time editor on column 3. It also
 * registers a renderer that shows every Angle in arcminutes.
 */
package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.ot.editors.misc.ValueUnitPairCellEditor;
import alma.obsprep.ot.editors.spectralvisual.ResourceColumnRenderer;
import alma.valuetypes.Angle;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableModel;

public class BeamSwitchingStateTable extends AbstractSwitchingStateTable {

    private static final long serialVersionUID = 8912350792595521467L;
    
    public BeamSwitchingStateTable(TableModel dm) {
        super(dm);
    }

    @Override
    protected void setupTableCellEditors() {

        // The super calls run first, so these settings are added to, or override, what the parent
        // installs.
        super.setupTableCellEditors();
        
        ValueUnitPairCellEditor.AngleEditor angleEditor = new ValueUnitPairCellEditor.AngleEditor();
        // Columns 2 and 3 are fixed positions and must stay in step with the model's column order.
        table.getColumnModel().getColumn(2).setCellEditor(angleEditor);

        ValueUnitPairCellEditor.TimeEditor timeEditor = new ValueUnitPairCellEditor.TimeEditor();
        table.getColumnModel().getColumn(3).setCellEditor(timeEditor);
        
    }

    @Override
    protected void setupTableCellRenderers() {
        super.setupTableCellRenderers();
        ResourceColumnRenderer angleRenderer = new ResourceColumnRenderer() {
            private static final long serialVersionUID = -9048767156104266422L;
            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row,
                    int column) {
                // The angle is converted to arcminutes with one decimal, followed by the arcminute
                // unit constant; for example, 2 arcmin is shown as "2.0" plus that unit.
                Angle angle = (Angle)value;
                return super.getTableCellRendererComponent(table, 
                        String.format("%.1f %s", angle.getContentInUnits(Angle.UNIT_ARCMIN), Angle.UNIT_ARCMIN), 
                        isSelected, hasFocus, row, column);
            }
        };
        table.setDefaultRenderer(Angle.class, angleRenderer);
    }
    
    
    

}
