/*
 * Opens a goal with one or more targets in the main window, loads a generated FITS image on its
 * spatial page, and exercises the page's buttons, mouse actions and read-only mode. The helpers do
 * Swing work on the event thread and then post an empty task, so the events an action queued have
 * run before the test reads any state. Positions come from the target's source coordinates through
 * the display's world-to-screen conversion. Assertions compare figure bounds in screen pixels, or
 * sky offsets in arcsec derived from screen distances through the display scale. Each test starts
 * with openGoalWithImage, and close disposes every window and resets the message box flag
 * afterwards.
 */
package alma.obsprep.ot.editors.spatialvisual;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.Rectangle;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.jsky.image.graphics.AlmaRoiRectangle;
import alma.obsprep.guiutil.jsky.navigator.AlmaNavigator;
import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplay;
import alma.obsprep.guiutil.jsky.navigator.AlmaNavigatorImageDisplayPanel;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.editors.spatialvisual.mapper.FovFigure;
import alma.obsprep.ot.editors.spatialvisual.mapper.TargetCenterFigure;
import alma.obsprep.ot.editors.valuetypes.ValueUnitPairEditor;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTree;
import alma.obsprep.services.sfi.SingleFieldScienceGoalEditor;
import alma.obsprep.util.GUIUtilities;
import alma.valuetypes.Angle;
import alma.valuetypes.SkyCoordinates;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import jsky.coords.CoordinateConverter;
import jsky.image.gui.ImageCutLevelsFrame;
import nom.tam.fits.BasicHDU;
import nom.tam.fits.Fits;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The spatial visual editor, as the page "Spatial" of a science goal in the main window: a FITS
 * image with the goal's target on it. The target's source is at the image's centre, with
 * pointings at the source and 20" east, 10" north of it, at 345 GHz.
 */
class SpatialVisualEditorTest {

	/**
	 * RA and DEC, in J2000 degrees, serve both as the image's reference point and as the target's
	 * source, which puts the source at the image centre.
	 */
	private static final double RA = 83.633;
	private static final double DEC = 22.0145;

	@TempDir
	Path dir;

	/**
	 * These fields are set by openGoalWithImage and read by the helpers, so every test must call
	 * it first.
	 */
	private ObservingToolGui gui;
	private ScienceGoal goal;
	private TargetParameters target;
	private SingleFieldScienceGoalEditor goalEditor;
	private AlmaNavigatorImageDisplayPanel panel;
	private AlmaNavigatorImageDisplay display;

	@AfterEach
	void close() throws Exception {
		// The flag is static, so it is reset after each test; otherwise a test that set it would
		// suppress message boxes in the tests that follow.
		GUIUtilities.suppressAllMessageBoxes = false;
		Widgets.onEdt(() -> {
			for (Window w : Window.getWindows())
				w.dispose();
		});
	}

	/** A 300x300 image at 0.5" a pixel, centred on the source; the value of a pixel is its column. */
	private File fits() throws Exception {
		// Each pixel holds its column index, from 0 to 299, so the cut levels can be checked by
		// column alone.
		float[][] data = new float[300][300];
		for (float[] row : data)
			for (int x = 0; x < 300; x++)
				row[x] = x;
		BasicHDU<?> hdu = Fits.makeHDU(data);
		hdu.addValue("CRVAL1", RA, "");
		hdu.addValue("CRVAL2", DEC, "");
		// In 1-based FITS pixel numbering, 150.5 is the midpoint of 300 pixels, so the source
		// falls at the image centre.
		hdu.addValue("CRPIX1", 150.5, "");
		hdu.addValue("CRPIX2", 150.5, "");
		// Each pixel spans 0.5 arcsec. The negative step makes right ascension grow to the left,
		// so east is left on screen; the drag assertions below depend on this.
		hdu.addValue("CDELT1", -0.5 / 3600, "");
		hdu.addValue("CDELT2", 0.5 / 3600, "");
		File file = dir.resolve("field.fits").toFile();
		try (Fits f = new Fits()) {
			f.addHDU(hdu);
			f.write(file);
		}
		return file;
	}

	/** Opens the goal in the main window, shows its spatial page and opens the image there. */
	private void openGoalWithImage(int targets) throws Exception {
		ObsProject project = ObsProject.createObsProject();
		ObsProposal proposal = ObsProposal.createObsProposal();
		project.setObsProposal(proposal);
		proposal.setObsProject(project);
		goal = ScienceGoal.createScienceGoal();
		proposal.addAbstractScienceGoal(goal);
		// The representative frequency of 345 GHz sets the size of the field-of-view circles.
		goal.getSpectralSetupParameters().getRepresentativeFrequency().setContentAndUnit(345, "GHz");
		target = goal.getTargetParameters(0);
		target.getSourceCoordinates().setAbsoluteCoordinatesInJ2000Deg(new Point2D.Double(RA, DEC));
		target.addField(SinglePoint.createSinglePoint(SkyCoordinates.createOffsetCoordinates()));
		SkyCoordinates offset = SkyCoordinates.createOffsetCoordinates();
		offset.getLongitude().setContentAndUnit(20, "arcsec");
		offset.getLatitude().setContentAndUnit(10, "arcsec");
		target.addField(SinglePoint.createSinglePoint(offset));
		// Targets after the first are new, empty targets. The rectangle test uses them to make a
		// goal of several targets.
		for (int i = 1; i < targets; i++)
			goal.addTargetParameters(TargetParameters.createTargetParameters());
		Widgets.onEdt(() -> {
			gui = new ObservingToolController().getGui();
			// A fixed, visible window gives the display a real size for rendering and for the
			// screen-centre checks.
			gui.setBounds(0, 0, 1400, 950);
			gui.setVisible(true);
			gui.openProject(project);
			ProjectTree tree = gui.getPrimaryTree();
			tree.expand(goal);
			tree.select(new TreePath(tree.findNodeRepresentingBo(goal).getPath()));
			goalEditor = (SingleFieldScienceGoalEditor) gui.getCurrentView();
			// The spatial page is the last page; the assertion fails the setup if it is not.
			int page = goalEditor.getPageCount() - 1;
			assertEquals("Spatial", goalEditor.getPageTitle(page));
			goalEditor.showPage(page);
			panel = (AlmaNavigatorImageDisplayPanel) goalEditor.getPageContent(page);
			display = panel.getImageDisplay();
		});
		// choose waits and polls for the file chooser itself, so it is called outside the event
		// thread.
		choose("Open Image", fits());
	}

	private AbstractButton button(String action) {
		// Buttons are matched by component name, which is "SpatialVisualEditor." followed by the
		// action.
		return Widgets.all(panel, AbstractButton.class).stream().filter(b -> ("SpatialVisualEditor." + action).equals(b.getName()))
				.findFirst().get();
	}

	private void click(String action) throws Exception {
		Widgets.onEdt(button(action)::doClick);
		// The empty task runs only after the events queued by the click, so state read afterwards
		// reflects the action.
		Widgets.onEdt(() -> { });
	}

	/** Clicks the action and chooses the file in the file chooser that it opens. */
	private void choose(String action, File file) throws Exception {
		// The click is posted with invokeLater because the chooser is modal and would block the
		// calling thread. The loop then polls every 50 ms, up to 100 times (about 5 s), for a
		// showing dialog that contains a JFileChooser.
		SwingUtilities.invokeLater(button(action)::doClick);
		JFileChooser chooser = null;
		for (int i = 0; i < 100 && chooser == null; i++) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && !Widgets.all((JDialog) w, JFileChooser.class).isEmpty())
					chooser = Widgets.all((JDialog) w, JFileChooser.class).get(0);
		}
		// The loop variable is copied into a final local so the lambda can use it.
		JFileChooser c = chooser;
		Widgets.onEdt(() -> {
			c.setSelectedFile(file);
			c.approveSelection();
		});
		// This waits for the work queued by approving the file, such as loading the image or
		// saving the view, before the caller reads the result.
		Widgets.onEdt(() -> { });
	}

	/** Presses the left button at the first point, drags to the second and releases (a click if the same). */
	private void drag(Point2D from, Point2D to) throws Exception {
		Widgets.onEdt(() -> {
			mouse(MouseEvent.MOUSE_PRESSED, from, InputEvent.BUTTON1_DOWN_MASK);
			// A press and release at one point also sends MOUSE_CLICKED, which the Center test's
			// single click relies on.
			if (!from.equals(to))
				mouse(MouseEvent.MOUSE_DRAGGED, to, InputEvent.BUTTON1_DOWN_MASK);
			mouse(MouseEvent.MOUSE_RELEASED, to, 0);
			if (from.equals(to))
				mouse(MouseEvent.MOUSE_CLICKED, to, 0);
		});
		Widgets.onEdt(() -> { });
	}

	private void mouse(int id, Point2D p, int modifiers) {
		// Events are dispatched straight to the display with coordinates rounded to whole pixels,
		// button 1 and a click count of 1.
		display.dispatchEvent(new MouseEvent(display, id, 0, modifiers, (int) Math.round(p.getX()), (int) Math.round(p.getY()), 1,
				false, MouseEvent.BUTTON1));
	}

	private <T> List<T> figures(Class<T> type) {
		List<T> list = new ArrayList<T>();
		for (Object f : display.getCanvasPane().getFigures())
			if (type.isInstance(f))
				list.add(type.cast(f));
		return list;
	}

	private static Point2D.Double centre(Rectangle2D r) {
		return new Point2D.Double(r.getCenterX(), r.getCenterY());
	}

	/** Where the source and a pointing offset (east, north, arcsec) from it show. */
	private Point2D.Double onScreen(double east, double north) {
		Point2D.Double p = target.getSourceCoordinates().getAbsoluteSkyPointInJ2000Deg();
		// A degree of right ascension spans cos(dec) degrees on the sky, so the east offset is
		// divided by that cosine; at a declination of 60, for example, 20 arcsec east is 40 arcsec
		// of right ascension.
		p.x += east / 3600 / Math.cos(Math.toRadians(p.y));
		p.y += north / 3600;
		// convertCoords overwrites p in place with the screen position, which is then returned.
		display.convertCoords(p, CoordinateConverter.WORLD, CoordinateConverter.SCREEN, false);
		return p;
	}

	private BufferedImage render() {
		// The display paints into an off-screen image of its own size, so the pixel counts do not
		// depend on what the screen shows.
		BufferedImage im = new BufferedImage(display.getWidth(), display.getHeight(), BufferedImage.TYPE_INT_RGB);
		display.paint(im.createGraphics());
		return im;
	}

	private static final int RED = 16;
	private static final int GREEN = 8;

	/** The number of pixels bright in the channel (RED, GREEN) and dark in the others. */
	private static int count(BufferedImage im, int channel) {
		int n = 0;
		for (int y = 0; y < im.getHeight(); y++)
			for (int x = 0; x < im.getWidth(); x++) {
				int rgb = im.getRGB(x, y);
				// For example, pure red 0xFF0000 with channel 16 gives main 255 and 0 for the
				// other two channels, so it is counted. White gives main 255 but 510 for the other
				// two, so it is not counted.
				int main = rgb >> channel & 0xff;
				if (main > 200 && (rgb >> 16 & 0xff) + (rgb >> 8 & 0xff) + (rgb & 0xff) - main < 120)
					n++;
			}
		return n;
	}

	@Test
	void opensAFitsImageAndShowsItsGrid() throws Exception {
		openGoalWithImage(1);
		assertTrue(display.isWcsSet());
		JTextField name = Widgets.all(panel, JTextField.class).stream()
				.filter(f -> "SpatialVisualEditor.filenameField".equals(f.getName())).findFirst().get();
		assertEquals(dir.resolve("field.fits").toString(), name.getText());
		// Before the grid is shown, no pixel is mostly green, so the count after the click
		// measures only the grid lines.
		assertEquals(0, count(render(), GREEN));
		click("Show Grid");
		assertTrue(count(render(), GREEN) > 100, "green grid lines");
	}

	@Test
	void showsTheFieldsOfViewAtThePointingsAndTheSourceInTheCentre() throws Exception {
		openGoalWithImage(1);
		Point2D.Double source = onScreen(0, 0);
		// The source maps to the middle of the display within one pixel, which confirms the
		// image's reference point and the initial view.
		assertEquals(display.getWidth() / 2.0, source.x, 1);
		assertEquals(display.getHeight() / 2.0, source.y, 1);
		assertEquals(1, figures(TargetCenterFigure.class).size());
		assertEquals(source.distance(centre(figures(TargetCenterFigure.class).get(0).getBounds())), 0, 1);
		List<FovFigure> fovs = figures(FovFigure.class);
		assertEquals(2, fovs.size());
		// the circle is the FWHM of 12 m at 345 GHz: 16.88", at 0.5" a pixel
		assertEquals(16.88 / 0.5 * display.getScale(), fovs.get(0).getBounds().getWidth(), 1);
		assertEquals("16.88 arcsec", Widgets.all(panel, JLabel.class).stream()
				.filter(l -> "FovParameterEditor.fovSize".equals(l.getName())).findFirst().get().getText());
		assertEquals(onScreen(20, 10).distance(centre(fovs.get(1).getBounds())), 0, 1);

		click("Center");
		// In Center mode, a click moves the target's source to the clicked point: onScreen(0, 0)
		// reads the target's coordinates, not the view.
		drag(new Point2D.Double(source.x + 30, source.y + 10), new Point2D.Double(source.x + 30, source.y + 10));
		assertEquals(source.x + 30, onScreen(0, 0).x, 1);
		assertEquals(source.y + 10, onScreen(0, 0).y, 1);
		// The second pointing is an offset from the source, so its circle moves with the source
		// and stays 20 arcsec east and 10 arcsec north of it.
		assertEquals(onScreen(20, 10).distance(centre(figures(FovFigure.class).get(1).getBounds())), 0, 1);
	}

	@Test
	void aRectangleDrawnBecomesTheFieldAndFollowsTheForm() throws Exception {
		openGoalWithImage(1);
		GUIUtilities.suppressAllMessageBoxes = true;
		Point2D.Double source = onScreen(0, 0);
		// pixel is arcsec per screen pixel: 0.5 arcsec per image pixel divided by the display's
		// screen pixels per image pixel.
		double pixel = 0.5 / display.getScale();
		click("Add a Rectangle");
		// The drag spans 100 by 50 screen pixels centred on the source, so the long side runs
		// east-west, the position angle is 90 degrees and the centre offset is 0.
		drag(new Point2D.Double(source.x - 50, source.y - 25), new Point2D.Double(source.x + 50, source.y + 25));
		assertEquals(TargetParameters.TYPE_F_SINGLERECTANGLE, target.getType());
		Rectangle r = target.getFieldRectangle()[0];
		assertEquals(100 * pixel, r.getLong().getContentInUnits(Angle.UNIT_ARCSEC), 0.5);
		assertEquals(50 * pixel, r.getShort().getContentInUnits(Angle.UNIT_ARCSEC), 0.5);
		assertEquals(90, r.getPALong().getContentInUnits(Angle.UNIT_DEG), 0.1);
		assertEquals(0, r.getCentre().getLongitude().getContentInUnits(Angle.UNIT_ARCSEC), 0.5);

		typeLongSide("80");
		// A long side of 80 arcsec is drawn 80 / pixel screen pixels wide, because the rectangle
		// is still horizontal.
		assertEquals(80 / pixel, figures(AlmaRoiRectangle.class).get(0).getBounds().getWidth(), 1);

		click("Region");
		// The region is dragged over the rectangle and then cut. The target keeps a new rectangle
		// whose long side is 0, and typing on the first page sizes that new rectangle.
		drag(new Point2D.Double(source.x - 150, source.y - 100), new Point2D.Double(source.x + 150, source.y + 100));
		click("Cut");
		Rectangle empty = target.getFieldRectangle()[0];
		assertNotSame(r, empty);
		assertEquals(0, empty.getLong().getContent());
		typeLongSide("60");
		assertEquals(60, empty.getLong().getContentInUnits(Angle.UNIT_ARCSEC), 1e-6);
		// the new rectangle's long side points north
		assertEquals(60 / pixel, figures(AlmaRoiRectangle.class).get(0).getBounds().getHeight(), 1);
	}

	/** Types the long side of the rectangle, in arcsec, on the goal's first page and shows the spatial page again. */
	private void typeLongSide(String arcsec) throws Exception {
		Widgets.onEdt(() -> {
			// The long-side editor is found on page 0 by its tooltip. The spatial page is shown
			// again afterwards, so the figures are read from it.
			goalEditor.showPage(0);
			ValueUnitPairEditor longSide = Widgets.all(goalEditor, ValueUnitPairEditor.class).stream()
					.filter(e -> "The length of the long side".equals(e.getToolTipText())).findFirst().get();
			// The unit is set to arcsec before the number is entered, so the value is read in
			// arcsec.
			longSide.getUnits().setSelectedItem(Angle.UNIT_ARCSEC);
			Widgets.enter(longSide.getInput(), arcsec);
			goalEditor.showPage(goalEditor.getPageCount() - 1);
		});
		Widgets.onEdt(() -> { });
	}

	@Test
	void setsTheCutLevelsAndSavesTheView() throws Exception {
		openGoalWithImage(1);
		click("Image Levels");
		ImageCutLevelsFrame levels = display.getImageCutLevelsFrame();
		assertTrue(levels.isShowing());
		Widgets.onEdt(() -> {
			List<JTextField> fields = Widgets.all(levels.getContentPane(), JTextField.class);
			fields.get(0).setText("0");
			fields.get(1).setText("100");
			// The first button of the levels frame applies the low and high levels typed into its
			// first two fields.
			Widgets.all(levels.getContentPane(), JButton.class).get(0).doClick();
		});
		BufferedImage shown = display.getImageProcessor().getDisplayImage();
		// With levels 0 to 100, the pixel at x 50 maps to 50/100 of 255, about 127. The pixel at x
		// 150 is above the high level and shows at full 255.
		assertEquals(127, shown.getRaster().getSample(50, 0, 0), 1);
		assertEquals(255, shown.getRaster().getSample(150, 0, 0));

		File png = dir.resolve("view.png").toFile();
		choose("Save As", png);
		BufferedImage saved = ImageIO.read(png);
		assertEquals(display.getWidth(), saved.getWidth());
		// The saved picture is the whole display, including the red source marker drawn over the
		// image.
		assertTrue(count(saved, RED) > 10, "the red source marker is saved with the image");
	}

	@Test
	void inReadOnlyModeTheFiguresCannotBeMoved() throws Exception {
		openGoalWithImage(1);
		// The navigator must refer back to this same display, so the menu's read-only mode reaches
		// the figures shown here.
		assertSame(display, ((AlmaNavigator) display.getNavigator()).getImageDisplay());
		// The menu item is found by component name among the items of every menu and clicked on
		// the event thread.
		for (JMenu menu : Widgets.all(gui.getJMenuBar(), JMenu.class))
			for (Component item : menu.getMenuComponents())
				if ("Edit.Read-only".equals(item.getName()))
					Widgets.onEdt(((JMenuItem) item)::doClick);
		assertFalse(button("Add a FOV").isEnabled());
		// The "±" toggle stays enabled in read-only mode, while the add-FOV button is disabled.
		assertTrue(Widgets.all(panel, JToggleButton.class).stream().filter(b -> "\u00b1".equals(b.getText())).findFirst().get().isEnabled());
		SkyCoordinates pointing = target.getFieldSinglePoint()[1].getCentre();
		Point2D.Double at = onScreen(20, 10);
		// Dragging the second pointing 30 pixels to the right leaves its east offset at 20 arcsec
		// while read-only mode is on.
		drag(at, new Point2D.Double(at.x + 30, at.y));
		assertEquals(20, pointing.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC), 1e-6);

		Widgets.onEdt(() -> gui.setReadonlyMode(false));
		assertTrue(button("Add a FOV").isEnabled());
		drag(at, new Point2D.Double(at.x + 30, at.y));
		// With east on the left, dragging 30 pixels to the right lowers the east offset by 30 ×
		// pixel, which gives 20 − 15 / scale arcsec.
		assertEquals(20 - 30 * 0.5 / display.getScale(), pointing.getLongitude().getContentInUnits(Angle.UNIT_ARCSEC), 0.5);
	}

	@Test
	void aRectangleIsRefusedToAGoalOfSeveralTargets() throws Exception {
		openGoalWithImage(2);
		GUIUtilities.suppressAllMessageBoxes = true;
		click("Add a Rectangle");
		// The goal has two targets, so no rectangle is added; the type stays as multiple points
		// and both pointing circles remain.
		assertEquals(TargetParameters.TYPE_F_MULTIPLEPOINTS, target.getType());
		assertEquals(2, figures(FovFigure.class).size());
	}

	@Test
	void aTurnedRectangleShowsItsMosaicAndKeepsItsSidesAndAngleWhenMoved() throws Exception {
		openGoalWithImage(1);
		Widgets.onEdt(() -> {
			// The field is replaced by a rectangle 60 by 20 arcsec at 30 degrees with 10 arcsec
			// spacing. The model is then published, so the figures read next show it.
			target.clearField();
			target.setType(TargetParameters.TYPE_F_SINGLERECTANGLE);
			Rectangle r = Rectangle.createRectangle();
			r.getCentre().setType(SkyCoordinates.TYPE_RELATIVE);
			r.getLong().setContentAndUnit(60, Angle.UNIT_ARCSEC);
			r.getShort().setContentAndUnit(20, Angle.UNIT_ARCSEC);
			r.getPALong().setContentAndUnit(30, Angle.UNIT_DEG);
			r.getSpacing().setContentAndUnit(10, Angle.UNIT_ARCSEC);
			target.addField(r);
			panel.getModel().publish();
		});
		AlmaRoiRectangle figure = figures(AlmaRoiRectangle.class).get(0);
		// A rectangle turned by 30 degrees is drawn as a general shape, not as an axis-aligned
		// Rectangle2D.
		assertFalse(figure.getShape() instanceof Rectangle2D);
		click("Show Pointings");
		assertTrue(button("Show Pointings").isSelected());
		// hexagonal rows 8.66" apart: 7 pointings 10" apart on the long axis, 6 on each row beside it
		assertEquals(19, figures(FovFigure.class).size());
		Point2D.Double c = centre(figure.getBounds());
		// Dragging the centre 20 pixels left, toward east, gives an east offset of 20 × pixel
		// arcsec, while the sides and the angle keep their values.
		drag(c, new Point2D.Double(c.x - 20, c.y));
		Rectangle r = target.getFieldRectangle()[0];
		assertEquals(20 * 0.5 / display.getScale(), r.getCentre().getLongitude().getContentInUnits(Angle.UNIT_ARCSEC), 0.5);
		assertEquals(60, r.getLong().getContentInUnits(Angle.UNIT_ARCSEC), 1e-6);
		assertEquals(20, r.getShort().getContentInUnits(Angle.UNIT_ARCSEC), 1e-6);
		assertEquals(30, r.getPALong().getContentInUnits(Angle.UNIT_DEG), 1e-6);
	}
}
