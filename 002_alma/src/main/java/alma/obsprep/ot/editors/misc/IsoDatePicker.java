package alma.obsprep.ot.editors.misc;

import alma.obsprep.util.Convert;

import java.awt.AWTEventMulticaster;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Picks a UTC date and time: the date typed as YYYY-MM-DD, the hour and minute with spinners.
 * Listeners are told when the user enters a date or turns a spinner; the time picked is
 * getIsoDateTime(), "YYYY-MM-DDThh:mm:00", or null while the date is blank or wrong.
 */
public class IsoDatePicker extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JTextField isoDateTimeField = new JTextField(10);
	private final JLabel hourLabel = new JLabel("Hour");
	private final JLabel minuteLabel = new JLabel("Minute");
	private final JSpinner hour = new JSpinner(new SpinnerNumberModel(0, 0, 23, 1));
	private final JSpinner minute = new JSpinner(new SpinnerNumberModel(0, 0, 59, 1));
	/**
	 * An AWTEventMulticaster chain; null until a listener is added.
	 */
	private ActionListener listeners;
	/**
	 * True while setIsoDateTime fills the fields, so the spinner changes it makes are not reported
	 * as user input.
	 */
	private boolean setting = false;

	public IsoDatePicker() {
		super(new FlowLayout(FlowLayout.LEFT, 3, 0));
		add(isoDateTimeField);
		add(hourLabel);
		add(hour);
		add(minuteLabel);
		add(minute);
		isoDateTimeField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fire();
			}
		});
		ChangeListener spun = new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				fire();
			}
		};
		hour.addChangeListener(spun);
		minute.addChangeListener(spun);
	}

	public JTextField getIsoDateTimeField() {
		return isoDateTimeField;
	}

	public JLabel getHourLabel() {
		return hourLabel;
	}

	public JLabel getMinuteLabel() {
		return minuteLabel;
	}

	public void addActionListener(ActionListener l) {
		listeners = AWTEventMulticaster.add(listeners, l);
	}

	private void fire() {
		// Nothing is sent while the date is blank or not a valid date.
		if (!setting && listeners != null && getIsoDateTime() != null)
			listeners.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, getIsoDateTime()));
	}

	public String getIsoDateTime() {
		String date = isoDateTimeField.getText().trim();
		// A date text D with hour 7 and minute 5 gives "DT07:05:00". Seconds are always 00.
		String iso = String.format("%sT%02d:%02d:00", date, hour.getValue(), minute.getValue());
		try {
			// Used only as a check; the calendar is discarded. Text that is no ISO date makes it
			// throw, and null is returned.
			Convert.convertToCalendar(iso);
			return iso;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Shows an ISO date and time; blank or null text clears the date and sets 00:00, other text
	 * that is no ISO date is shown as it is.
	 */
	public void setIsoDateTime(String iso) {
		setting = true;
		try {
			Calendar cal;
			try {
				cal = Convert.convertToCalendar(iso);
			} catch (IllegalArgumentException e) {
				// The spinners are left as they were.
				isoDateTimeField.setText(iso);
				return;
			}
			// A null calendar, from blank or null text, clears the date and sets 00:00. %tF
			// formats as YYYY-MM-DD.
			isoDateTimeField.setText(cal == null ? "" : String.format("%tF", cal));
			hour.setValue(cal == null ? 0 : cal.get(Calendar.HOUR_OF_DAY));
			minute.setValue(cal == null ? 0 : cal.get(Calendar.MINUTE));
		} finally {
			setting = false;
		}
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		isoDateTimeField.setToolTipText(text);
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		isoDateTimeField.setEnabled(enabled);
		hour.setEnabled(enabled);
		minute.setEnabled(enabled);
	}
}
