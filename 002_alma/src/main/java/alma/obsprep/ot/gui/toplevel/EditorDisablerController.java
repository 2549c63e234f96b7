/*
 * Switches the components under a root container between read-only and editable by giving each one
 * a ReadonlyHandler, which is chosen once and cached in a map. setReadonly(true) walks the
 * hierarchy and calls handleReadOnly on each component it finds. setReadonly(false) calls
 * handleNotReadOnly on every cached component, including ones no longer in the hierarchy. The
 * default handler disables its component and guards it with an "enabled" listener. It also shares
 * a counter and a re-enable list with the controller, so previously enabled components are
 * switched back on together once the last one is released.
 */
package alma.obsprep.ot.gui.toplevel;

import alma.obsprep.util.job.JobUtility;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * This controller switches the components, 
 * which are part of a given container hierarchy(root container), 
 * between read-only and editable state, using a ReadonlyHandler 
 * per component. 
 *
 */
public class EditorDisablerController {

	/**
	 * if a component is of container type and it is
	 * supposed to be always enabled, add the class of
	 * the container here
	 */
	private final static List<Class<? extends Container>> alwaysEnabledContainers = new ArrayList<Class<? extends Container>>();
	static {
		// Matching uses isAssignableFrom, so subclasses of these types, such as custom JPanel
		// subclasses, also keep their enabled state.
		alwaysEnabledContainers.add(JPanel.class);
		alwaysEnabledContainers.add(Box.class);
		alwaysEnabledContainers.add(JScrollPane.class);
		alwaysEnabledContainers.add(JViewport.class);
		alwaysEnabledContainers.add(JScrollBar.class);
	}
	
	/**
	 * Use this client property key to register your own ReadonlyHandler 
	 * implementation with a JComponent
	 */
	public final static String READONLY_HANDLER = "readonly-handler";
	
	/**
	 * Use this to keep the enabled state of the components intact
	 */
	public static ReadonlyHandler keepEnabledStateOnReadonly = new ReadonlyHandler() {
		@Override
		public void handleReadOnly(Component component) {/*no op*/}

		@Override
		public void handleNotReadOnly(Component component) {/*no op*/}
	};

	/**
	 * Number of DisableOnReadonlyHandler instances currently read-only, shared by all of them;
	 * re-enabling waits until it drops back to zero.
	 */
	private int m_readonlyDefaultComponents = 0;
	
	private Container m_topLevel;
	private final Map<Component, ReadonlyHandler> m_underlyingComponents;
	
	/**
	 * Filled during setReadonly(false) with components that were enabled before going read-only;
	 * it stays null until the first setReadonly(false).
	 */
	private List<Component> m_componentsToEnableBack;

	private class DisableOnReadonlyHandler implements ReadonlyHandler {

		private boolean m_prevState;
		private boolean m_currentReadonlyState = false;
		private PropertyChangeListener m_propListener;
		
		@Override
		public void handleReadOnly(final Component component) {
			// Repeated calls return here, so the counter is incremented once per component and no
			// second listener is attached.
			if(m_currentReadonlyState) return;

			// keeps the component disabled while read-only, even if something else enables it
			m_propListener = new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// Only a switch to enabled while still read-only triggers a re-disable, which
					// is queued through JobUtility.swing instead of being done inside the property
					// change.
					if (m_currentReadonlyState && evt.getNewValue().equals(Boolean.TRUE) && evt.getSource().equals(component)) {
						try { 
							JobUtility.swing.execute(new Runnable() {public void run() {component.setEnabled(false);}});
						} catch (Throwable e) {
							e.printStackTrace();
						}
					}
				}
			};
			component.addPropertyChangeListener("enabled", m_propListener);
			// Recorded before the component is disabled, so it holds the state to return to.
			m_prevState = component.isEnabled();
			m_currentReadonlyState = true;
			m_readonlyDefaultComponents++;
			component.setEnabled(false);
		}

		@Override
		public void handleNotReadOnly(Component component) {
			if(!m_currentReadonlyState) return;
			
			try { 
				// Cleared first so the listener ignores any enabled change that follows.
				m_currentReadonlyState = false;
				component.removePropertyChangeListener("enabled", m_propListener);
				if (m_prevState == true)
					m_componentsToEnableBack.add(component);
				m_readonlyDefaultComponents--;
				// Example: three components made read-only give a count of 3. The first two
				// releases only queue their component, and the third, reaching 0, enables all
				// queued components at once.
				if(m_readonlyDefaultComponents == 0){
					for (Component enabledComponent : m_componentsToEnableBack) enabledComponent.setEnabled(true);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

	}
	
	public EditorDisablerController(Container root) {
		this.m_topLevel = root;
		this.m_underlyingComponents = new LinkedHashMap<Component, ReadonlyHandler>();
	}
	
	/**
	 * Creates a component-ReadonlyHandler couple, then calls the
	 * handler methods.
	 * 
	 * @param readonly whether the components should be made read-only
	 */
	public void setReadonly(boolean readonly) {
		List<Component> components = new ArrayList<Component>();
		harvestComponents(m_topLevel, components);
		
		if (readonly) {
			// The harvest is pre-order, so reversing it handles children before their parents.
			Collections.reverse(components);
			for (Component component : components) {
				checkHandler(component);
				m_underlyingComponents.get(component).handleReadOnly(component);
			}
		} else {
			// Uses the cached map instead of a fresh harvest. Its insertion order is the reversed
			// harvest, so reversing again releases parents before children.
			List<Component> reversedComponents = new ArrayList<Component>(m_underlyingComponents.keySet());
			Collections.reverse(reversedComponents);
			m_componentsToEnableBack = new ArrayList<Component>();
			for (Component component : reversedComponents) {
				checkHandler(component);
				m_underlyingComponents.get(component).handleNotReadOnly(component);
			}
		}
	}
	
	private void checkHandler(Component component) {
		// A handler is chosen only once per component; changing the client property later has no
		// effect on a component already cached.
		if (m_underlyingComponents.get(component) == null) {
			if (component instanceof JComponent) {
				Object property = ((JComponent)component).getClientProperty(READONLY_HANDLER);
				if (property != null && property instanceof ReadonlyHandler) {
					m_underlyingComponents.put(component, (ReadonlyHandler)property);
				} else if (excluded(component)) {
					m_underlyingComponents.put(component, keepEnabledStateOnReadonly);
				} else {
					m_underlyingComponents.put(component, new DisableOnReadonlyHandler());	
				}
			} else {
				// Components that are not JComponents cannot carry the client property and are
				// never treated as excluded.
				m_underlyingComponents.put(component, new DisableOnReadonlyHandler());
			}
		}
	}
	
	private boolean excluded(Component component) {
		for (Class<? extends Container> clazz : alwaysEnabledContainers) {
			if(clazz.isAssignableFrom(component.getClass())){
				return true;
			}
		}
		return false;
	}
	
	private void harvestComponents(Container parent, List<Component> components) {
		// Depth-first pre-order: each parent is added before its descendants, and null entries are
		// skipped.
		for (Component component : parent.getComponents()) {
			if (component != null){
				components.add(component);
				if (component instanceof Container) {
					harvestComponents((Container)component, components);
				}
			}
		}
	}
}
