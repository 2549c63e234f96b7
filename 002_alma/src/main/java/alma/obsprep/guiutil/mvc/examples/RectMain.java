package alma.obsprep.guiutil.mvc.examples;

import alma.hla.runtime.obsprep.util.Log;
import alma.obsprep.guiutil.mvc.FieldID;
import alma.obsprep.guiutil.mvc.Model;
import alma.obsprep.guiutil.mvc.ModelChangeSubscriber;
import alma.obsprep.util.LogLoggerProviderImpl;

import javax.swing.JFrame;

/**
 * Demo entry point: shows a RectEditor for a rectangle named Box. As a model subscriber, it
 * retitles the frame with the rectangle's current state on each model change.
 */
public class RectMain implements ModelChangeSubscriber {
    private JFrame f;
    
    
    public RectMain() {
        f = new JFrame("Sub-Editor (rectangle) demo");
        
        Rect r = new Rect("Box");
        RectModel m = new RectModel(r);
        RectEditor re = new RectEditor(m);
        
        // Subscribed after the frame field is set, so modelChanged can always use it.
        m.subscribe(this);
        
        f.getContentPane().add(re);
        f.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        f.pack();

        // Show GUI
        f.setVisible(true);
    }
    
    
    public static void main (String[] args) {
        // Use logging
        Log.setRuntimeImplementation(new LogLoggerProviderImpl());

        new RectMain();
    }
    
    
    
    @Override
    public void modelChanged (Model sender, FieldID fid, Object value) {
        Rect r = (Rect) sender.getDocument();
        // For example, a length of 20 mm gives the title "Box[L=20.0mm,W=0.0mm]".
        String s = r.toString();
        f.setTitle(s);
    }
}
