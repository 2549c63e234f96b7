/*
 * Edits a spectral spec through several groups that react to one another. Selecting a baseband or
 * a spectral window tells the model which one is selected and highlights it in the visual panel.
 * Any change to the baseband, window or channel-average-region table models redraws the visual
 * panel from the spec's correlator configuration. Changes to windows or regions also refresh every
 * baseband row. Beam switching shows or hides the state table through update. The widgets that
 * update and the listeners touch are created in addComponents, which runs during build and so
 * before the model is published.
 */
package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.bo.schedblock.AbstractSpectralWindow;
import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.bo.schedblock.SpectralSpec;
import alma.obsprep.guiutil.ScrollWhenFocusedPane;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.ot.boEditors.EditorWithGridBagLayout;
import alma.obsprep.ot.editors.misc.ComboBoxCellEditor;
import alma.obsprep.ot.editors.misc.ComboBoxWithTextStyle;
import alma.obsprep.ot.editors.misc.ReceiverBandLabelConverter;
import alma.obsprep.ot.editors.spectralvisual.BooleanColumnRenderer;
import alma.obsprep.ot.editors.spectralvisual.ResourceColumnRenderer;
import alma.obsprep.ot.editors.spectralvisual.SpectralVisualPanel;
import alma.obsprep.ot.gui.factory.Table;
import alma.obsprep.ot.models.schedblock.BaseBandConfigTableModel;
import alma.obsprep.ot.models.schedblock.SpectralSpecModel;
import alma.obsprep.ot.models.schedblock.SpectralWindowTableModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelListener;

/**
 * Editor of a spectral spec: its name and receiver band, the table of its basebands, the spectral
 * windows of the selected baseband (with a debugging list of them), the channel average regions of
 * the selected window, a drawing of all of them on the sky frequency axis, and its beam switching
 * cycle.
 */
public class SpectralSpecEditor extends EditorWithGridBagLayout {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept because the selection listener and the delete button read its selection.
	 */
	private BaseBandConfigTable baseBandTable;
	private JTable windowTable;
	/**
	 * Assigned after the selection listeners that use it are added; they read it only when an
	 * event fires, and by then it is set.
	 */
	private SpectralVisualPanel visual;
	/**
	 * Kept so that update can show or hide it when beam switching changes.
	 */
	private BeamSwitchingStateTable beamTable;

	public SpectralSpecEditor(SpectralSpecModel model) {
		super();
		setModel(model);
		build();
		model.publish();
	}

	private SpectralSpecModel getMyModel() {
		return (SpectralSpecModel) getModel();
	}

	@Override
	protected void build() {
		build("SpectralSpecEditor");
	}

	@Override
	protected void addComponents(String name) {
		setName(name);
		final SpectralSpecModel model = getMyModel();

		JPanel group = createNewGroup();
		GridBagLayout l = createNewLayout(group);
		GridBagConstraints c = createNewConstraints();
		addTextComponent(group, l, c, SpectralSpecModel.NAME_FID, "Name", "The name of the spectral spec");
		// Combo index i holds the label of band i + 1, so the ten entries are bands 1 to 10; for
		// example, index 2 shows band 3.
		String[] bands = new String[10];
		for (int i = 0; i < bands.length; i++) {
			bands[i] = ReceiverBandLabelConverter.convert(ReceiverBand.getReceiverBand(i + 1).getName());
		}
		addComboBox(group, l, c, SpectralSpecModel.RECEIVER_BAND_FID, "Receiver Band", "The receiver band that is tuned", bands);
		addLabel(group, l, c, SpectralSpecModel.CORRELATOR_FID, "", "The correlator of the spec");
		addLabel(group, l, c, SpectralSpecModel.LO1_FID, "", "The first local oscillator");
		addNonCollapsingGroup(group, "Spectral Spec");

		final BaseBandConfigTableModel baseBands = model.getBaseBandTableModel();
		baseBandTable = new BaseBandConfigTable(baseBands);
		baseBandTable.setName("SpectralSpecEditor.baseBands");
		// Events still adjusting are skipped, so a drag selection is handled once, when it
		// settles.
		baseBandTable.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				model.selectBaseBand(baseBandTable.getSelectedRow());
				// No selection (-1) clears the highlight by passing null.
				visual.setSelected(baseBandTable.getSelectedRow() < 0 ? null : baseBands.getBaseBandConfig(baseBandTable.getSelectedRow()));
			}
		});
		// Delete with no baseband selected does nothing.
		addTableGroup(baseBandTable, "Basebands", button("Add", e -> baseBands.addBaseBandConfig()), button("Delete", e -> {
			if (baseBandTable.getSelectedRow() >= 0) {
				baseBands.removeBaseBandConfig(baseBandTable.getSelectedRow());
			}
		}));

		final SpectralWindowTableModel windows = model.getSpectralWindowTableModel();
		windowTable = new Table(windows);
		windowTable.setName("SpectralSpecEditor.windows");
		windowTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		windowTable.getTableHeader().setReorderingAllowed(false);
		// Three separate ResourceColumnRenderer instances are used here, and booleans get their
		// own renderer.
		windowTable.setDefaultRenderer(Object.class, new ResourceColumnRenderer());
		windowTable.setDefaultRenderer(Double.class, new ResourceColumnRenderer());
		windowTable.setDefaultRenderer(Integer.class, new ResourceColumnRenderer());
		windowTable.setDefaultRenderer(Boolean.class, new BooleanColumnRenderer());
		// Column 1 picks a sideband and column 5 a polarisation product; the indices refer to
		// model columns, and with reordering off they also match the view.
		windowTable.getColumnModel().getColumn(1).setCellEditor(
				new ComboBoxCellEditor(new ComboBoxWithTextStyle(AbstractSpectralWindow.getKnownSideBandList())));
		windowTable.getColumnModel().getColumn(5).setCellEditor(
				new ComboBoxCellEditor(new ComboBoxWithTextStyle(AbstractSpectralWindow.getKnownPolnProductsList())));
		// Works like the baseband listener, but selects a spectral window and looks it up in the
		// window table model.
		windowTable.getSelectionModel().addListSelectionListener(e -> {
			if (!e.getValueIsAdjusting()) {
				model.selectSpectralWindow(windowTable.getSelectedRow());
				visual.setSelected(windowTable.getSelectedRow() < 0 ? null : windows.getSpectralWindow(windowTable.getSelectedRow()));
			}
		});
		addTableGroup(windowTable, "Spectral Windows of the Selected Baseband", button("Add", e -> windows.addSpectralWindow()),
				button("Delete", e -> {
					if (windowTable.getSelectedRow() >= 0) {
						windows.removeSpectralWindow(windowTable.getSelectedRow());
					}
				}), button("Debug...", e -> {
					// The debug window opens only when the window table is showing a baseband's
					// windows.
					if (windows.getBaseBandConfig() != null) {
						new DebugSpectralWindowTable(windows.getBaseBandConfig());
					}
				}));

		// The region editor is registered as a sub-view on the model's channel-average-region
		// model.
		ChannelAverageRegionEditor regions = new ChannelAverageRegionEditor(model.getChannelAverageRegionModel());
		registerSubView(regions);
		addNonCollapsingGroup(regions, "Channel Average Regions of the Selected Window");

		visual = new SpectralVisualPanel();
		visual.setName("SpectralSpecEditor.visual");
		addNonCollapsingGroup(visual, "Spectral View");
		// The spec can be null, in which case the visual panel is given a null configuration.
		TableModelListener redraw = e -> visual.setCorrelatorConfiguration(spec() == null ? null : spec().getCorrelatorConfiguration());
		baseBands.addTableModelListener(redraw);
		windows.addTableModelListener(redraw);
		model.getChannelAverageRegionModel().getCARTableModel().addTableModelListener(redraw);
		// the data rate of a baseband follows its windows and their regions
		TableModelListener rates = e -> baseBands.fireTableRowsUpdated(0, baseBands.getRowCount() - 1);
		windows.addTableModelListener(rates);
		model.getChannelAverageRegionModel().getCARTableModel().addTableModelListener(rates);

		JPanel beam = createNewGroup();
		GridBagLayout bl = createNewLayout(beam);
		GridBagConstraints bc = createNewConstraints();
		addBooleanComponent(beam, bl, bc, SpectralSpecModel.BEAM_SWITCHING_FID, "Beam Switching", "Switch the beam with the nutator");
		// Placed inside the Beam Switching group, below the check box that controls whether it is
		// shown.
		beamTable = new BeamSwitchingStateTable(model.getBeamSwitchingStateTableModel());
		addComponent(beam, bl, bc, beamTable);
		addNonCollapsingGroup(beam, "Beam Switching");
	}

	/**
	 * Returns whatever spec the model currently holds, which may be null.
	 */
	private SpectralSpec spec() {
		return getMyModel().getSpectralSpec();
	}

	/**
	 * Builds a button that runs the given action when pressed.
	 */
	private static JButton button(String text, ActionListener action) {
		JButton button = new JButton(text);
		button.addActionListener(action);
		return button;
	}

	/**
	 * The buttons are laid out in one row, in the order passed.
	 */
	private void addTableGroup(JTable table, String title, JButton... buttons) {
		JPanel group = createNewGroup();
		GridBagLayout l = createNewLayout(group);
		GridBagConstraints c = createNewConstraints();
		// Every table group uses the baseband table's width and a height of 72, so the groups line
		// up.
		table.setPreferredScrollableViewportSize(new Dimension(BaseBandConfigTable.TABLE_WIDTH, 72));
		addComponent(group, l, c, new ScrollWhenFocusedPane(table));
		JPanel row = new JPanel();
		for (JButton b : buttons) {
			row.add(b);
		}
		addComponent(group, l, c, row);
		addNonCollapsingGroup(group, title);
	}

	/** The beam switching table is shown only while the beam is switched. */
	@Override
	public void update(FieldID fid, Object value) {
		// The superclass applies the value first; this method then only adds the visibility rule
		// for beam switching.
		super.update(fid, value);
		if (fid == SpectralSpecModel.BEAM_SWITCHING_FID) {
			// Only Boolean.TRUE shows the table, so false or null hides it.
			beamTable.setVisible(Boolean.TRUE.equals(value));
			revalidate();
		}
	}
}
