package alma.obsprep.ot.scripting;

import alma.obsprep.ot.actions.Interactor;
import alma.obsprep.ot.actions.Performer;

import java.io.PrintStream;

/**
 * A meta-abstraction of the Python OT action: an Interactor that
 * delegates the work to a Performer and reports on the Python console.
 * 
 */
public abstract class PyAction implements Interactor {

    private Performer performer = null;
    /**
     * Taken from the PythonEnv singleton when the action is created.
     */
    protected PrintStream pyout = PythonEnv.getInstance().getConsoleStream();
    
    /** 
     * Python OT actions have no GUI.
     */
    public boolean isGUI() {
        return false;
    }
    
    /**
     * A RuntimeException is reported on the console and then rethrown, so the caller still sees
     * the failure. Checked exceptions are not caught here.
     */
    public void perform() {
        try {
            performer.perform();
        }catch (RuntimeException e) {
            error(getClass().getSimpleName()+": failed to perform", e);
            throw e;
        }
    }
    
    public void setPerformer(final Performer p) {
        this.performer = p;
    }
    
    /**
     * a slightly more elaborated error message, used to attempt to produce
     * a somewhat more informative Exception description in case of exceptions
     * thrown during perform().
     * 
     * @param userMessage a short description of the context from where the exception
     *        is thrown 
     * @param e the exception caught during this operation
     */
    public void error(String userMessage, Exception e) {
        // At most three stack frames are printed. For example, ten frames give three lines and
        // then "skipping 7 lines".
        final int LINECOUNT = 3;
        final StringBuilder buf = new StringBuilder();
        buf.append(userMessage).append(": ").append(e.toString()).append("\n");
        final StackTraceElement[] l = e.getStackTrace();
        for (int i = 0; i < l.length; i++) {
            if(i == LINECOUNT) {
                buf.append("\t").append("skipping ").append(l.length - LINECOUNT).append(" lines");
                break;
            }
            buf.append("\t").append(l[i]).append("\n");
        }
        pyout.println(buf.toString());
    }

    public void error(String msg) {
        pyout.println(msg);
    }

    public void info(String msg) {
        pyout.println(msg);
    }

}
