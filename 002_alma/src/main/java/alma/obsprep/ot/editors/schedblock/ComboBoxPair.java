package alma.obsprep.ot.editors.schedblock;

import alma.obsprep.guiutil.mvc.Editor;
import alma.obsprep.util.TextUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComboBox;

/**
 * A tiny state machine with state being only a pair of combo boxes.
 * A selection in one combo box rebuilds the items of the other one, each item
 * being displayed in one of 3 categories with a different HTML style.
 */
public abstract class ComboBoxPair {

/**
 * OK items are shown plain, NG items gray italic, and NA items gray italic and struck through.
 */
protected enum ItemCategory { OK, NG, NA}
	
	protected Editor parentEditor;
	protected JComboBox combo1;
	protected JComboBox combo2;
	protected ActionListener listener1, listener2;
	protected Map<JComboBox, ActionListener> listenerMap = new HashMap<JComboBox, ActionListener>();
	
	public ComboBoxPair(JComboBox comboPol, JComboBox comboSideband) {
		this(null, comboPol, comboSideband);
	}

	public ComboBoxPair(Editor parentEditor, JComboBox combo1, JComboBox combo2) {
		this.parentEditor = parentEditor;
		this.combo1 = combo1;
		this.combo2 = combo2;
		// Final copies let the anonymous listeners capture the combo boxes.
		final JComboBox cmb1 = combo1;
		final JComboBox cmb2 = combo2;

		listener1 = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				update(cmb1, cmb2);
			}
		};
		combo1.addActionListener(listener1);
		listenerMap.put(combo1, listener1);
		
		listener2 = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				update(cmb2, cmb1);
			}
		};
		combo2.addActionListener(listener2);
		listenerMap.put(combo2, listener2);
	}
	
	/**
	 * Allow the trigerring from the outside to force the update of both combo boxes.
	 */
	public void reset() {
		// Rebuild combo2 from combo1's selection first, then combo1 from combo2's selection.
		update(combo1, combo2);
		update(combo2, combo1);
	}

	/**
	 * Rebuilds the items of c2 from the selection in c1, keeping the selected
	 * index of c2. The items are manipulated directly at the html level.
	 */
	protected void update(JComboBox c1, JComboBox c2) {

		String key = (String)c1.getSelectedItem();
		if(key == null)
			return;
		// After the first update the items are HTML-wrapped, so the tags are stripped to get the
		// plain label.
		key = TextUtils.stripHtmlTags(key);

		String[] combo2List = getPlainTextLabels(c1, c2);
		ItemCategory[] combo2Categories = getCategories(c1, c2);
		// If the label and category counts differ, c2 is left untouched.
		if(combo2List.length != combo2Categories.length)
			return;

		int index = c2.getSelectedIndex();
		ActionListener l = listenerMap.get(c2);
		// c2's listener is removed while its items are rebuilt. Otherwise
		// removeAllItems/addItem/setSelectedIndex would fire update(c2, c1), and the two boxes
		// would rebuild each other endlessly.
		suspendEvents(c2);
		c2.removeActionListener(l);
		c2.removeAllItems();
		for(int i = 0; i < combo2List.length; i++) {
			c2.addItem(htmlString(combo2List[i], combo2Categories[i]));
		}
	
		// The old index is kept. It must still be below the new item count, or JComboBox throws
		// IllegalArgumentException. An index of -1 leaves no selection.
		c2.setSelectedIndex(index);
		c2.addActionListener(l);

		resumeEvents(c2);
	}


	/**
	 * This does nothing when the pair was built without a parent editor.
	 */
	protected void suspendEvents(JComboBox c1){
		if(parentEditor != null)
			parentEditor.suspendEvents(c1);
	}

	protected void resumeEvents(JComboBox c1){
		if(parentEditor != null)
			parentEditor.resumeEvents(c1);
	}
	
	/**
	 * 
	 * @param c1 The combo box on which the user did act.
	 * @param c2 The combo box we want to modify the content.
	 */
	public abstract ItemCategory[] getCategories(JComboBox c1, JComboBox c2);
	public abstract String[] getPlainTextLabels(JComboBox c1, JComboBox c2);

	
	/**
	 * For example, "USB" with NG becomes "<html><i><font color=gray>USB</font></i></html>".
	 */
	protected String htmlString(String text, ItemCategory itemCategory){
		String label;
		switch(itemCategory) {
		case OK:// Basing on the state, we decide the color of string
			label = text;
			break;

		case NG:// Basing on the state, we decide the color of string
			label = "<i><font color=gray>" + text + "</font></i>";
			break;

		case NA:// Basing on the state, we decide the color of string
			label = "<s><i><font color=gray>" + text + "</font></i></s>";
			break;
		default :
			label = text;
		}

		// header and tail for html format
		String htmlString = "<html>" + label + "</html>";
		return htmlString;
	}

}
