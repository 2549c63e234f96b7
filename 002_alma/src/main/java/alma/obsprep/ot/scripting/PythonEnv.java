package alma.obsprep.ot.scripting;

import alma.obsprep.ot.actions.AddInteractor;

import java.io.PrintStream;

import org.python.core.Py;
import org.python.core.PyException;
import org.python.core.PyObject;
import org.python.core.PySystemState;
import org.python.util.PythonInterpreter;

/**
 * The Python (jython) environment of the scripting tool: runs a script with a ready
 * {@link BatchOT} bound to the name {@code ot} (and {@code ObjectType}, the kinds that
 * {@code ot.add} takes). The Python actions report on its console stream.
 * <p>
 * Usage: {@code PythonEnv script.py [arguments]} (sys.argv holds the script and its arguments);
 * the settings ot.submission.host, ot.submission.user and ot.submission.pass come from
 * ~/.almaot/almaot.properties or -D. Exit status: 0, the script's sys.exit code, 1 when the script
 * fails, 2 on a wrong call, 3 when the tool cannot start.
 */
public class PythonEnv {

    /**
     * Created eagerly. The console is the System.out of class loading, so a later System.setOut
     * does not change it.
     */
    private static final PythonEnv instance = new PythonEnv();

    private final PrintStream console = System.out;

    public static PythonEnv getInstance() {
        return instance;
    }

    public PrintStream getConsoleStream() {
        return console;
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            System.err.println("usage: PythonEnv script.py [arguments]");
            System.exit(2);
        }
        System.exit(run(args));
    }

    /** Runs the script (args[0]) with its arguments; returns the exit status. */
    public static int run(String... args) {
        BatchOT ot;
        try {
            ot = new BatchOT();
        } catch (Exception e) {
            System.err.println("The scripting tool cannot start: " + e.getMessage());
            return 3;
        }
        ot.setHostingEnv(instance);
        // Global initialisation must come before a PySystemState is made.
        PySystemState.initialize();
        PySystemState sys = new PySystemState();
        // argv then holds only the script and its arguments, e.g. "PythonEnv a.py x" gives
        // ['a.py', 'x'].
        sys.argv.clear();
        for (String arg : args) {
            sys.argv.append(Py.newString(arg));
        }
        PythonInterpreter py = new PythonInterpreter(null, sys);
        py.setOut(instance.console);
        py.setErr(System.err);
        py.set("ot", ot);
        py.set("ObjectType", AddInteractor.ObjectType.class);
        try {
            // A sys.exit in the script arrives here as a PyException of SystemExit. Java
            // exceptions other than PyException are not caught.
            py.execfile(args[0]);
            return 0;
        } catch (PyException e) {
            return exitStatus(e);
        } finally {
            // Closed on every way out, including sys.exit.
            py.close();
        }
    }

    /** The code of a sys.exit; for any other error the traceback is printed, and 1. */
    private static int exitStatus(PyException e) {
        if (e.match(Py.SystemExit)) {
            // sys.exit() gives None and 0, and sys.exit(5) gives 5. sys.exit("msg") prints the
            // message on stderr and gives 1.
            PyObject code = e.value.__findattr__("code");
            if (code == null || code == Py.None) {
                return 0;
            }
            if (code.isInteger()) {
                return code.asInt();
            }
            System.err.println(code);
        } else {
            Py.printException(e);
        }
        return 1;
    }
}
