package alma.obsprep.ot.scripting;

import alma.obsprep.util.job.ObsprepThreadGroup;

import java.awt.Container;
import java.awt.Dimension;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.WindowConstants;

/**
 * A small helper class to route textual messages from 
 * a given InputStream to a given OutputStream and/or a
 * given JTextArea. Messages are handled using a forwarding
 * thread. <p>
 * For example usage, see {@link #main(String[])}
 *
 */
public class Console extends Thread {

    private Container toplevel = null;
    
    /**
     * Largest chunk forwarded by one read.
     */
    private static final int BUFSIZE = 1024;
    
    private PipedInputStream input = null;
    private OutputStream output = null;
    private JTextArea textarea = null;
    
    /**
     * The constructor, which also starts the forwarding thread as a side-effect.
     * @param input an InputStream from which messages are to be scanned.
     * @param output an OutputStream to which they are to be routed
     * @param textarea a JTextArea to which they are also to be routed
     */
    public Console(final PipedInputStream input, final OutputStream output, final JTextArea textarea) {
        // The thread runs in the ObsprepThreadGroup under the name "Console".
        super(ObsprepThreadGroup.getInstance(), null, "Console");
        this.input = input;
        this.textarea = textarea;
        this.output = output;
        if(this.textarea != null) {
            // The top-level window is stored so that it can be made visible when text arrives.
            // This happens only when a text area is given.
            toplevel = textarea.getTopLevelAncestor();
        }
        // Forwarding starts as soon as the object is constructed. Callers must not call start()
        // again.
        this.start();
    }    
    
    @Override
    public void run() {
        // Loops until the writer side closes (read returns -1) or an IOException occurs. In both
        // cases the thread ends.
        final byte[] buf = new byte[BUFSIZE];
        while( true ) {
        try {
            final int rc = this.input.read(buf, 0, BUFSIZE); 
            if(rc == -1) {
                if(output != null) {
                    output.flush();
                }
                return;
            }
            if(output != null) {
                // Only the rc bytes actually read are forwarded. The rest of buf holds stale data.
                output.write(buf,0,rc);
                output.flush();
            }
            if(textarea != null) {
                // Bytes are decoded with the platform default charset, one chunk at a time.
                final String line = new String(buf,0,rc);
                textarea.append(line);
                final int length = textarea.getDocument().getLength();
                final int lastPos = length - 1;
                // Moves the caret to the end so the newest output stays in view.
                textarea.setCaretPosition(lastPos);
                toplevel.setVisible(true);
            }
        }catch (IOException e) {
            e.printStackTrace();
            return;
        }	
        }
    }
    
    // Testing routine
    public static void main(String[] args) {
        final JTextArea textArea = new JTextArea("");
        textArea.setCaretPosition(0);
        final JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setPreferredSize(new Dimension(500, 200));
        final JFrame frame = new JFrame("GUI console");
        frame.getContentPane().add(scrollPane);
        frame.pack();
        frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        frame.setVisible(true);
        try {
            final PipedInputStream pis = new PipedInputStream();
            final PipedOutputStream pos = new PipedOutputStream(pis);
            final PrintStream ps = new PrintStream(pos);
            // The constructor starts the forwarding thread. Closing ps later makes read return -1,
            // which ends it.
            new Console(pis, System.out, textArea);
            for (int i = 0; i < 25; i++) {
                ps.println("Iteration: " + i);
                Thread.sleep(500);
            }
            ps.close();
            
        }catch (IOException e) {
            e.printStackTrace();
        }catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
