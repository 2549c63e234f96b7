package alma.obsprep.guiutil.mvc.examples;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.util.LogLoggerProviderImpl;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;

/**
 * Every editor here shares the single model m, so a change made in one is shown in all the others.
 */
public class PersonMain implements ActionListener {
	private Person p = new Person();
	/**
	 * Two documents exist: p starts with defaults and amc is preset. The buttons switch which one
	 * the model edits.
	 */
	private Person amc = new Person("Marco", "Bianchi", 45, "Male", "Staff", true);
	private PersonModel m = new PersonModel(p);
	
	private JButton b1;
	private JButton b2;
	private JButton b3;
	private Box mainbox;
	
	
	public PersonMain(JFrame frame) {
		// Declare two beautiful person editors
        PersonEditor pe1 = new PersonEditor(m);
        pe1.setTitle("First Person Editor");
        // Second editor on the same model, showing the same person as the first.
        PersonEditor pe2 = new PersonEditor(m);
        pe2.setTitle("Second Person Editor");
        
        // Now Add an age editor with slider
        SliderAgeEditor s = new SliderAgeEditor(m);
        s.setTitle("Slider Age Editor");
        
        // Now Add an age editor with pull-down menu
        PulldownAgeEditor p = new PulldownAgeEditor(m);
        // This local p shadows the field p for the rest of the constructor.
        p.setTitle("Pulldown Age Editor");
        
        // Now Add an age editor with spinner
        SpinnerAgeEditor spin = new SpinnerAgeEditor(m);
        spin.setTitle("Spinner Age Editor");
        
        // Now create the buttons
        Box buttonbox = makeButtonbox();
        
        // Tie it all together
        mainbox = Box.createVerticalBox();
        mainbox.add(pe1);
        mainbox.add(pe2);
        mainbox.add(s);
        mainbox.add(p);
        mainbox.add(spin);
        mainbox.add(buttonbox);
        
		frame.getContentPane().add(mainbox);
	}
	
	
	
	private Box makeButtonbox() {
		Box b = Box.createHorizontalBox();
		
		// Create the three buttons
		this.b1 = new JButton("Edit Marco");
		b1.setMnemonic(KeyEvent.VK_M);
		b1.setActionCommand("Marco");
		this.b2 = new JButton("Edit someone else");		
		b2.setMnemonic(KeyEvent.VK_S);
		b2.setActionCommand("someone");
		this.b3 = new JButton("Print");
		b3.setMnemonic(KeyEvent.VK_P);
		b3.setActionCommand("print");
		
		// Make this object listen on the button actions
		b1.addActionListener(this);
		b2.addActionListener(this);
		b3.addActionListener(this);
		
		// Declare tooltips
		b1.setToolTipText("Click this button to edit Marco");
		b2.setToolTipText("Click this button to edit some other person");
		b3.setToolTipText("Print this person's data on the console");
		
		// ... and add them
		b.add(b1);
		b.add(Box.createHorizontalStrut(20));
		b.add(b2);
		b.add(Box.createHorizontalStrut(20));
		b.add(b3);		
		
		return b;
	}
	
	
	public void actionPerformed(ActionEvent event) {
		String eventName;
		
		// Get the command name
		eventName = event.getActionCommand();
		
		// Choose the actions!
		
		if (eventName.equals("Marco")) {
			// The model now edits amc; earlier edits remain in whichever Person they were made on.
			m.setDocument(amc);
		}
		else if (eventName.equals("someone")) {
			m.setDocument(p);
		}
		else if (eventName.equals("print")) {
			// The local p shadows the field and prints whichever Person the model currently holds.
			Person p = (Person) m.getDocument();
			System.out.println(">>> " + p);
		}
		else throw new RuntimeException("UInknown action command: " + eventName);
	}
	
	
	public static void main(String[] args) {
        // Use logging
        Log.setRuntimeImplementation(new LogLoggerProviderImpl());
        
        // Set look and feel
        JFrame.setDefaultLookAndFeelDecorated(true);
        
        // Create the frame
        JFrame frame = new JFrame("Editor/Model Demo");
        // Content is added before pack so that pack sizes the frame to it.
        new PersonMain(frame);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        
		// Show GUI
		frame.setVisible(true);
	}
}
