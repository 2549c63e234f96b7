package alma.obsprep.services.experts.spectralline.gui;

import alma.obsprep.bo.schedblock.ReceiverBand;
import alma.obsprep.services.experts.spectralline.SpectralLine;
import alma.obsprep.services.losolutions.LOToolHelper;
import alma.valuetypes.Frequency;
import alma.valuetypes.Velocity;

import ca.odell.glazedlists.matchers.AbstractMatcherEditor;
import ca.odell.glazedlists.matchers.Matcher;
import ca.odell.glazedlists.swing.TextComponentMatcherEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The filters of the line selector: text in the transition (and, if asked, the description), a
 * range of sky frequencies, and the automatic filter, which keeps the lines that the tuning
 * receives: those in a sideband of LO1 (only the ticked sidebands, if any is ticked), and when an
 * LO2 is given only those in its baseband. One panel is shared by the selector dialogs, so the
 * filters stay as the user left them.
 */
public class FilteredCatalogueControlPanel extends JPanel {

  private static final long serialVersionUID = 1L;
  private static final String SUFFIX = " GHz";
  /**
   * A single panel, so the filter settings carry over from one dialog to the next.
   */
  private static FilteredCatalogueControlPanel instance;

  private final JTextField transitionField = new JTextField(15);
  private final JCheckBox descriptionBox = new JCheckBox("Search descriptions too");
  private final JTextField minField = frequencyField();
  private final JTextField maxField = frequencyField();
  private final JCheckBox autoFilterBox = new JCheckBox("Only lines that the tuning receives");
  private final JCheckBox lsbBox = new JCheckBox("Lower sideband");
  private final JCheckBox usbBox = new JCheckBox("Upper sideband");
  private final JLabel loLabel = new JLabel();
  private final TextComponentMatcherEditor<SpectralLine> textFilter;
  private final FrequencyFilter frequencyFilter = new FrequencyFilter();

  private FilteredCatalogue catalogue;
  private Velocity velocity;
  private Frequency lo1;
  private Frequency lo2;

  public static synchronized FilteredCatalogueControlPanel getInstance() {
    if (instance == null)
      instance = new FilteredCatalogueControlPanel();
    return instance;
  }

  private FilteredCatalogueControlPanel() {
    super(new GridBagLayout());
    setBorder(BorderFactory.createTitledBorder("Filter"));
    // By default the text is matched against the transition title only.
    textFilter = new TextComponentMatcherEditor<SpectralLine>(transitionField, new TransitionTitleFilterator());
    transitionField.setName("FilteredCatalogueControlPanel.transition");
    descriptionBox.setName("FilteredCatalogueControlPanel.descriptions");
    minField.setName("FilteredCatalogueControlPanel.minFrequency");
    maxField.setName("FilteredCatalogueControlPanel.maxFrequency");
    autoFilterBox.setName("FilteredCatalogueControlPanel.autoFilter");
    transitionField.setToolTipText("Text that the transition must contain");
    autoFilterBox.setToolTipText("Show only the lines that fall in the sidebands of LO1 (and in the baseband of LO2)");
    row(0, "Transition", transitionField);
    row(1, null, descriptionBox);
    row(2, "Sky frequency from", minField);
    row(3, "to", maxField);
    row(4, null, autoFilterBox);
    row(5, null, lsbBox);
    row(6, null, usbBox);
    row(7, null, loLabel);
    descriptionBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Changing the filterator re-filters with the current text.
        textFilter.setFilterator(descriptionBox.isSelected() ? new TransitionTitleAndDescriptionFilterator()
            : new TransitionTitleFilterator());
      }
    });
    ActionListener refilter = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frequencyFilter.update();
      }
    };
    autoFilterBox.addActionListener(refilter);
    lsbBox.addActionListener(refilter);
    usbBox.addActionListener(refilter);
    // The automatic filter starts disabled and unticked.
    enableAutoFilterCheckBox(false);
  }

  private void row(int y, String label, JComponent widget) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridy = y;
    c.insets = new Insets(2, 4, 2, 4);
    c.anchor = GridBagConstraints.WEST;
    if (label != null)
      add(new JLabel(label), c);
    c.gridx = 1;
    c.fill = GridBagConstraints.HORIZONTAL;
    add(widget, c);
  }

  /** A field whose unit suffix cannot be deleted; the filter follows every keystroke. */
  private JTextField frequencyField() {
    // The field starts holding only the unit suffix.
    JTextField field = new JTextField(SUFFIX, 10);
    field.setNavigationFilter(new UndeletableSuffixNavigationFilter(0, SUFFIX.length(), field));
    field.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        frequencyFilter.update();
      }

      public void removeUpdate(DocumentEvent e) {
        frequencyFilter.update();
      }

      // Attribute changes leave the text unchanged, so they do not re-filter.
      public void changedUpdate(DocumentEvent e) {
      }
    });
    return field;
  }

  /** The filters of this panel now reduce the catalogue (instead of the one given before). */
  public void controlCatalogue(FilteredCatalogue catalogue) {
    // A catalogue that is replaced is disposed. The new one gets the same two filters.
    if (this.catalogue != null && this.catalogue != catalogue)
      this.catalogue.dispose();
    this.catalogue = catalogue;
    catalogue.addFilter(textFilter);
    catalogue.addFilter(frequencyFilter);
  }

  /** The source velocity, by which rest frequencies are shifted to the sky. */
  public void setVelocity(Velocity velocity) {
    this.velocity = velocity;
    // The matcher captures the velocity, so it must be rebuilt when the velocity changes.
    frequencyFilter.update();
  }

  public void clearSidebandFilters() {
    lsbBox.setSelected(false);
    usbBox.setSelected(false);
    frequencyFilter.update();
  }

  public void setLo1(Frequency lo1) {
    this.lo1 = lo1;
    showLOs();
  }

  /** With autoLockout the automatic filter is switched on, locking out what the tuning misses. */
  public void setLo2(Frequency lo2, boolean autoLockout) {
    this.lo2 = lo2;
    // setSelected fires no ActionListener, so showLOs() does the re-filtering.
    autoFilterBox.setSelected(autoLockout);
    showLOs();
  }

  public void enableAutoFilterCheckBox(boolean enabled) {
    autoFilterBox.setEnabled(enabled);
    // Disabling also unticks the box, so the automatic filter cannot stay on unseen.
    if (!enabled)
      autoFilterBox.setSelected(false);
    frequencyFilter.update();
  }

  private void showLOs() {
    loLabel.setText(lo1 == null ? "No LO frequencies given"
        : "LO1 " + lo1.getContentInGHz() + SUFFIX + (lo2 == null ? "" : ", LO2 " + lo2.getContentInGHz() + SUFFIX));
    frequencyFilter.update();
  }

  /** The number in the field, or null when it holds none. */
  private static Double limit(JTextField field) {
    String text = field.getText();
    // "230.5 GHz" gives 230.5. " GHz" and "abc GHz" give null, which means no limit.
    text = text.endsWith(SUFFIX) ? text.substring(0, text.length() - SUFFIX.length()).trim() : text.trim();
    try {
      return text.isEmpty() ? null : Double.valueOf(text);
    } catch (NumberFormatException e) {
      return null;
    }
  }

  /** Filters by sky frequency: the range of the fields and the automatic filter. */
  private class FrequencyFilter extends AbstractMatcherEditor<SpectralLine> {

    void update() {
      // The automatic filter applies only when LO1 is known. The sideband boxes are usable only
      // then.
      boolean auto = autoFilterBox.isSelected() && lo1 != null;
      lsbBox.setEnabled(auto);
      usbBox.setEnabled(auto);
      final Double min = limit(minField);
      final Double max = limit(maxField);
      // With no constraint at all, every line matches.
      if (min == null && max == null && !auto) {
        fireMatchAll();
        return;
      }
      // The values are captured now, so the matcher keeps them until the next update().
      final Velocity v = velocity;
      final double lo = auto ? lo1.getContentInGHz() : 0;
      final double[] ifRange = auto ? ifRange(lo) : null;
      // If neither box or both are ticked, both sidebands are kept. If one is ticked, only that
      // sideband is kept.
      final boolean lsb = lsbBox.isSelected() || !usbBox.isSelected();
      final boolean usb = usbBox.isSelected() || !lsbBox.isSelected();
      fireChanged(new Matcher<SpectralLine>() {
        public boolean matches(SpectralLine line) {
          double sky = line.getSkyFrequencyGHz(v);
          if ((min != null && sky < min) || (max != null && sky > max))
            return false;
          if (ifRange == null)
            return true;
          // A lower-sideband line lies below LO1, at IF lo - sky. With lo 100, sky 94 and an IF
          // range of 4 to 8, the IF is 6 and the line matches. The range limits are inclusive.
          return (lsb && within(lo - sky, ifRange)) || (usb && within(sky - lo, ifRange));
        }
      });
    }

    /** The IF range that the tuning receives: the band's, or the baseband of LO2. */
    private double[] ifRange(double lo) {
      // A given LO2 narrows the range to its baseband instead of the band's IF range.
      if (lo2 != null)
        return LOToolHelper.getBasebandIFRange(lo2.getContentInGHz());
      ReceiverBand band = LOToolHelper.getBandOfLO1(lo);
      return band == null ? LOToolHelper.getIFRange(null) : LOToolHelper.getIFRange(band);
    }

    private boolean within(double f, double[] range) {
      return f >= range[0] && f <= range[1];
    }
  }
}
