/*
 * Shows a modal dialog, created once and shared through a lazily initialised singleton, for
 * editing one calibration target. The dialog holds an editor built on a model; setDocument swaps
 * the target held by that model. The close button and the window's close box both hide and then
 * dispose the dialog. The main method sets up the model and unit services, creates a fresh target
 * and shows the dialog on the event thread, ending the process when the window closes.
 */
package alma.obsprep.ot.editors.obsproject;

import alma.obsprep.bo.obsproject.CalibrationTargetParameters;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.InitServices;
import alma.obsprep.ot.models.obsproject.CalibrationTargetParametersModel;
import alma.obsprep.util.UnitMapConfigurator;

import java.awt.EventQueue;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

/**
 * A dialog for editing {@link CalibrationTargetParameters} objects.
 * 
 */
public class CalibrationTargetParametersDialog extends GuiFactory.Dialog
{
    private final CalibrationTargetParametersEditor editor;
    private final CalibrationTargetParametersModel model;
    
    /**
     * Marked volatile so that a thread reading it outside the lock sees a fully built dialog, as
     * double-checked locking needs.
     */
    private static volatile CalibrationTargetParametersDialog instance;
    
    /**
     * Returns the shared dialog; the second null check inside the lock stops two racing threads
     * from each building one.
     */
    public static CalibrationTargetParametersDialog getInstance()
    {
        if (instance == null)
        {
            synchronized(CalibrationTargetParametersDialog.class)
            {
                if (instance == null)
                {
                    instance = new CalibrationTargetParametersDialog();
                }
            }
        }
        return instance;
    }

    private CalibrationTargetParametersDialog()
    {
        setModal(true);
        // The model starts with a null document; setDocument supplies the target later.
        model = new CalibrationTargetParametersModel(null);
        // The editor is given this same model instance, so documents set on the model are the ones
        // it works with.
        editor = new CalibrationTargetParametersEditor(model);
        
        // The close button and the window close box both go to one handler, so both close paths
        // behave the same.
        editor.getCloseButton().addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                closeButtonActionPerformed();
            }           
        });
        
        addWindowListener( new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent event)
            {
                closeButtonActionPerformed();
            }
        });
        
        initComponents();
    }
    
    public void setDocument(CalibrationTargetParameters target)
    {
        // Replaces the target in the shared model rather than building a new dialog or editor.
        model.setDocument(target);
    }
    
    @Override
    public void setVisible(boolean visible)
    {
        if (visible)
        {
            // Packing on every show recomputes the size for the current content before it is
            // scaled by a factor of 0.75 against the monitor.
            pack();
            rescaleToMonitor(.75d);
        }
        // Because the dialog is modal, showing it blocks the caller until the dialog is hidden.
        super.setVisible(visible);
    }
    
    private void closeButtonActionPerformed()
    {
        // Hiding first releases a caller blocked in the modal show, and dispose then frees the
        // window's native resources.
        setVisible(false);
        dispose();
    }
    
    private void initComponents()
    {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Calibrator Target Editor");
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0d;
        c.weighty = 1.0d;
        // A single cell with BOTH fill and weights of 1 lets the editor grow and shrink with the
        // dialog.
        add(editor, c);
        pack();
        // Pressing Enter in the dialog triggers the close button.
        getRootPane().setDefaultButton(editor.getCloseButton());
    }
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[])
    {
        // These setup calls run before the target is created.
        InitServices.initModelSupportClasses();
        UnitMapConfigurator.configureUnitMaps();
        
        final CalibrationTargetParameters target = CalibrationTargetParameters
                .createCalibrationTargetParameters();

        EventQueue.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // If the look and feel cannot be set, the error is logged and the dialog still
                    // opens.
                    UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
                }
                catch (ClassNotFoundException ex)
                {
                    Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (InstantiationException ex)
                {
                    Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (IllegalAccessException ex)
                {
                    Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
                }
                catch (UnsupportedLookAndFeelException ex)
                {
                    Logger.getLogger(ObservatoryGoalTargetsEditor.class.getName()).log(Level.SEVERE, null, ex);
                }
                CalibrationTargetParametersDialog d = CalibrationTargetParametersDialog.getInstance();
                d.setDocument(target);
                // This listener is added beside the constructor's close handler, so closing the
                // window both disposes the dialog and exits the program.
                d.addWindowListener( new WindowAdapter()
                {
                    @Override
                    public void windowClosing(WindowEvent event)
                    {
                        System.exit(0);
                    }
                });
                d.setVisible(true);
            }
        });
    }
};
