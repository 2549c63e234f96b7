/*
 * Drives the Observing Tool's main window through Swing to check the summary dialogs. One project
 * with two science goals on NGC 253 is opened for all tests: CO 2-1 at 230.538 GHz, and HCN 4-3 at
 * 354.505 GHz with full polarization. A test selects a tree node, clicks a View menu item and
 * finds the dialog by its component name. It then reads the HTML of the page label while pressing
 * the named Next and Previous buttons. Other tests export the project summary to PDF through the
 * file chooser and read it back, or render the summary's Printable into images.
 */
package alma.obsprep.services.summaryfeedback;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import alma.hla.runtime.obsprep.bo.BusinessObject;
import alma.obsprep.bo.PhaseISciencePlanCollection;
import alma.obsprep.bo.enumerations.Array;
import alma.obsprep.bo.obsproject.ObsProject;
import alma.obsprep.bo.obsproject.PerformanceParameters;
import alma.obsprep.bo.obsproject.ScienceGoal;
import alma.obsprep.bo.obsproject.ScienceSpectralWindow;
import alma.obsprep.bo.obsproject.SinglePoint;
import alma.obsprep.bo.obsproject.SpectralSetupParameters;
import alma.obsprep.bo.obsproject.TargetParameters;
import alma.obsprep.bo.obsproposal.Investigator;
import alma.obsprep.bo.obsproposal.ObsProposal;
import alma.obsprep.guiutil.mvc.Widgets;
import alma.obsprep.ot.gui.toplevel.GuiFactory;
import alma.obsprep.ot.gui.toplevel.ObservingToolController;
import alma.obsprep.ot.gui.toplevel.ObservingToolGui;
import alma.obsprep.ot.project.ProjectTreeNode;
import alma.obsprep.services.network.Dialogs;
import alma.valuetypes.Angle;
import alma.valuetypes.Frequency;
import alma.valuetypes.Latitude;
import alma.valuetypes.Longitude;
import alma.valuetypes.Sensitivity;
import alma.valuetypes.SkyCoordinates;
import alma.valuetypes.UserFrequency;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The summaries of View > Summary and View > TA Flagging in the main window: their pages, PDF export and printing. */
class SummaryFeedbackTest {

	/**
	 * Shared by all tests; built in openProject and disposed once in close.
	 */
	private static ObservingToolGui gui;
	private static ObsProject project;
	/**
	 * Kept so that expected values, such as the requested time, can be computed from the goals
	 * themselves instead of being fixed in the test.
	 */
	private static ScienceGoal co;
	private static ScienceGoal hcn;
	/**
	 * The summary window that open last found; closeDialog disposes it after each test.
	 */
	private Window dialog;

	/** A goal on NGC 253 with one window at the frequency, asking for 1 arcsec and 1 mJy. */
	private static ScienceGoal goal(ObsProposal proposal, String name, double ghz) {
		ScienceGoal goal = ScienceGoal.createScienceGoal();
		goal.setName(name);
		proposal.addAbstractScienceGoal(goal);
		// A new goal already holds one target at index 0, so it is filled in rather than added.
		TargetParameters target = goal.getTargetParameters(0);
		target.setSourceName("NGC 253");
		target.getSourceCoordinates().getLongitude().setContentAndUnit(11.888, Longitude.UNIT_DEG);
		target.getSourceCoordinates().getLatitude().setContentAndUnit(-25.288, Latitude.UNIT_DEG);
		target.addField(SinglePoint.createSinglePoint(SkyCoordinates.createOffsetCoordinates()));
		goal.getSpectralSetupParameters().setRepresentativeFrequency(Frequency.createFrequencyGHZ(ghz));
		ScienceSpectralWindow window = ScienceSpectralWindow.createScienceSpectralWindow();
		window.setCenterFrequency(Frequency.createFrequencyGHZ(ghz));
		window.setBandWidth(UserFrequency.createUserFrequencyMHZ(1875));
		// 0.488 MHz is what the goal page shows as "488 kHz" for the finest resolution.
		window.setSpectralResolution(Frequency.createFrequency(0.488, Frequency.UNIT_MHZ));
		goal.getSpectralSetupParameters().addAbstractScienceSpectralWindow(window);
		PerformanceParameters performance = goal.getPerformanceParameters();
		performance.getDesiredAngularResolution().setContentAndUnit(1.0, Angle.UNIT_ARCSEC);
		performance.getDesiredSensitivity().setContentAndUnit(1.0, Sensitivity.UNIT_MJY);
		return goal;
	}

	@BeforeAll
	static void openProject() throws Exception {
		project = ObsProject.createObsProject();
		project.setProjectName("Starbursts");
		project.setCode("2024.1.00042.S");
		ObsProposal proposal = ObsProposal.createObsProposal();
		project.setObsProposal(proposal);
		proposal.getPrincipalInvestigator().setUserId("jdoe");
		proposal.getPrincipalInvestigator().setAssociatedExecutive("EU");
		// CO is added first, so the summaries number it "Science Goal 1 of 2".
		co = goal(proposal, "CO 2-1", 230.538);
		hcn = goal(proposal, "HCN 4-3", 354.505);
		// Only HCN gets full polarization, which is why the TA flagging page shows "Full
		// polarization" for HCN and "None" for CO.
		hcn.getSpectralSetupParameters().setPolarisation(SpectralSetupParameters.POLARISATION_FULL);
		// The window is built, shown and given the project on the event thread, in that order.
		Widgets.onEdt(() -> {
			gui = new ObservingToolController().getGui();
			gui.setVisible(true);
			gui.openProject(project);
		});
	}

	@AfterAll
	static void close() throws Exception {
		Widgets.onEdt(gui::dispose);
	}

	@AfterEach
	void closeDialog() throws Exception {
		// Null when the test never called open, as in the tests that build a summary directly from
		// summaryOf.
		if (dialog != null) {
			Widgets.onEdt(dialog::dispose);
		}
	}

	/** Selects the tree node of the first object of the class (and name, if given). */
	private static void select(Class<?> type, String name) throws Exception {
		Widgets.onEdt(() -> {
			// Preorder visits a parent before its children, so the first match in tree order is
			// selected; a null name matches any object of the class.
			Enumeration<?> nodes = ((ProjectTreeNode) gui.getPrimaryTree().getTree().getModel().getRoot()).preorderEnumeration();
			while (nodes.hasMoreElements()) {
				ProjectTreeNode node = (ProjectTreeNode) nodes.nextElement();
				BusinessObject bo = node.getBusinessObject();
				if (type.isInstance(bo) && (name == null || name.equals(bo.getNameOrDefault()))) {
					gui.getPrimaryTree().select(new TreePath(node.getPath()));
					return;
				}
			}
			throw new AssertionError("no node of " + type.getSimpleName());
		});
	}

	/** Clicks the View menu item and returns the summary window that it opens. */
	private Window open(String item) throws Exception {
		// Menu items are named "View." plus their label; each match in any menu of the root pane
		// is clicked on the event thread.
		for (JMenu menu : Widgets.all(gui.getRootPane(), JMenu.class)) {
			for (Component c : menu.getMenuComponents()) {
				if (("View." + item).equals(c.getName())) {
					Widgets.onEdt(((AbstractButton) c)::doClick);
				}
			}
		}
		// The dialog is then found among all windows by name. Only showing windows count, so a
		// disposed earlier summary is skipped; of several matches, the last in getWindows order is
		// kept.
		for (Window w : Window.getWindows()) {
			if (w.isShowing() && "SummaryFeedbackDialog".equals(w.getName())) {
				dialog = w;
			}
		}
		return dialog;
	}

	/**
	 * Returns the first component under w of that type whose name equals name exactly, and fails
	 * the test when there is none.
	 */
	private static <T extends Component> T named(Window w, Class<T> type, String name) {
		for (T c : Widgets.all(w, type)) {
			if (name.equals(c.getName())) {
				return c;
			}
		}
		throw new AssertionError("no " + name);
	}

	private static String page(Window w) {
		// The page label holds the HTML of the current page, which is why the tests match on table
		// markup such as <td>.
		return named(w, JLabel.class, "SummaryFeedbackView.page").getText();
	}

	private static void click(Window w, String button) throws Exception {
		Widgets.onEdt(named(w, AbstractButton.class, button)::doClick);
	}

	@Test
	void theProjectSummaryShowsTheProposalThenEachScienceGoal() throws Exception {
		// Selecting the project root makes the summary start with the proposal page.
		select(ObsProject.class, null);
		Window w = open("Summary");
		String proposalPage = page(w);
		assertTrue(proposalPage.contains("2024.1.00042.S") && proposalPage.contains("jdoe (EU)"), proposalPage);
		// The time column is built with the same SummaryHtml.text formatting of the goal's total
		// 12 m time that the page uses.
		assertTrue(proposalPage.contains("<td>CO 2-1</td><td>6</td><td>230.538 GHz</td><td>"
				+ SummaryHtml.text(co.getTotalRequestedTime(Array.ARRAY_12M)) + "</td>"), proposalPage);
		// Previous is off on the first page, as Next is off on the last one.
		assertFalse(named(w, AbstractButton.class, "Summary.Previous").isEnabled());

		click(w, "Summary.Next");
		assertEquals("CO 2-1", named(w, JLabel.class, "Summary.title").getText());
		String goalPage = page(w);
		assertTrue(goalPage.contains("Science Goal 1 of 2: CO 2-1"), goalPage);
		// 11.888 deg / 15 = 0.79253 h = 47.552 min, giving 00:47:33.120; -25.288 deg gives 25 deg
		// and 0.288 × 60 = 17.28 min, giving -25:17:16.80.
		assertTrue(goalPage.contains("<td>NGC 253</td><td>00:47:33.120 -25:17:16.80 J2000</td>"), goalPage);
		assertTrue(goalPage.contains("<td><b>Requested sensitivity</b></td><td>1 mJy</td>"), goalPage);
		assertTrue(goalPage.contains("<td><b>Finest resolution</b></td><td>488 kHz</td>"), goalPage);

		click(w, "Summary.Next");
		assertTrue(page(w).contains("Science Goal 2 of 2: HCN 4-3"));
		assertFalse(named(w, AbstractButton.class, "Summary.Next").isEnabled());
		click(w, "Summary.Previous");
		click(w, "Summary.Previous");
		// Going back twice reaches the proposal page again with identical HTML, so a page renders
		// the same each time it is shown.
		assertEquals(proposalPage, page(w));
	}

	@Test
	void goalFolderGoalAndTaFlaggingSummaries() throws Exception {
		// Selecting the goal folder gives a summary of the goals alone, starting at goal 1 without
		// a proposal page.
		select(PhaseISciencePlanCollection.class, null);
		Window w = open("Summary");
		assertTrue(page(w).contains("Science Goal 1 of 2: CO 2-1"));
		click(w, "Summary.Next");
		assertTrue(page(w).contains("Science Goal 2 of 2: HCN 4-3"));
		// Disposed before the next open so that open cannot pick up this window again.
		Widgets.onEdt(w::dispose);

		select(ScienceGoal.class, "HCN 4-3");
		w = open("Summary");
		assertTrue(page(w).contains("<td><b>Polarization</b></td><td>FULL</td>"), page(w));
		// A summary of a single goal offers no PDF export.
		assertFalse(named(w, AbstractButton.class, "Summary.Export PDF").isEnabled());
		Widgets.onEdt(w::dispose);

		// HCN is still selected, yet the TA flagging page lists both goals.
		w = open("TA Flagging");
		String flags = page(w);
		assertTrue(flags.contains("<td>CO 2-1</td><td>None</td>"), flags);
		assertTrue(flags.contains("<td>HCN 4-3</td><td>Full polarization</td>"), flags);
	}

	@Test
	void theGoalsOfFarApartSourcesHaveTheirPagesInTheProject() throws Exception {
		ObsProject pair = ObsProject.createObsProject();
		pair.setCode("2024.1.00043.S");
		ObsProposal proposal = ObsProposal.createObsProposal();
		pair.setObsProposal(proposal);
		ScienceGoal goal = goal(proposal, "Pair", 230.538);
		// The copy is moved 30 degrees south of the first target (-55.288 against -25.288), far
		// enough to form a second source cluster.
		TargetParameters south = goal.getTargetParameters(0).deepCopy();
		south.getSourceCoordinates().getLatitude().setContentAndUnit(-55.288, Latitude.UNIT_DEG);
		goal.addTargetParameters(south);
		// Built without the main window; showNext moves from the goal's first page to the page of
		// cluster 2, which also carries the project code.
		FeedbackSummary summary = SummaryFeedbackPanel.summaryOf(new PhaseISciencePlanCollection(proposal), false);
		summary.showNext();
		String page = Widgets.all(summary.view, JLabel.class).get(0).getText();
		assertTrue(page.contains("Pair (source cluster 2)") && page.contains("2024.1.00043.S"), page);
	}

	@Test
	void theProjectSummaryIsExportedToPdfPageByPage() throws Exception {
		select(ObsProject.class, null);
		Window w = open("Summary");
		File folder = Files.createTempDirectory("summary").toFile();
		// Given without extension; the export writes starbursts.pdf.
		exportPdf(w, new File(folder, "starbursts"));
		// An empty task on the event thread lets the events queued by the export run before the
		// file is read.
		Widgets.onEdt(() -> { });

		PdfReader pdf = new PdfReader(new File(folder, "starbursts.pdf").getPath());
		// One PDF page per summary page: the proposal and the two goals.
		assertEquals(3, pdf.getNumberOfPages());
		assertTrue(PdfTextExtractor.getTextFromPage(pdf, 1).contains("2024.1.00042.S"));
		String goal = PdfTextExtractor.getTextFromPage(pdf, 2);
		assertTrue(goal.contains("Science Goal 1 of 2: CO 2-1") && goal.contains("230.538 GHz"), goal);
		assertTrue(PdfTextExtractor.getTextFromPage(pdf, 3).contains("Science Goal 2 of 2: HCN 4-3"));
		pdf.close();

		// the same name again asks before the file is overwritten
		exportPdf(w, new File(folder, "starbursts"));
		// Cancel keeps the existing file.
		Dialogs.press(Dialogs.message("starbursts.pdf' already exists"), "Cancel");
	}

	/** Clicks Export PDF and picks the file in the chooser. */
	private static void exportPdf(Window w, File file) throws Exception {
		// The test waits on this chooser, so the factory must give the export the same instance.
		JFileChooser chooser = GuiFactory.getFactory().giveFileChooser("pdf");
		// invokeLater rather than onEdt: the click blocks while the modal chooser is open, so
		// waiting on it here would never return.
		SwingUtilities.invokeLater(named(w, AbstractButton.class, "Summary.Export PDF")::doClick);
		// Polls for at most 100 × 50 ms = 5 s until the chooser shows.
		for (int i = 0; i < 100 && !chooser.isShowing(); i++) {
			Thread.sleep(50);
		}
		// Approving on the event thread closes the chooser, and the pending click goes on to write
		// the PDF.
		Widgets.onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	@Test
	void thePrintableOfTheProjectSummaryRendersEveryPage() throws Exception {
		Printable printable = SummaryFeedbackPanel.summaryOf(project, false).getAllPagePrintable();
		PageFormat format = new PageFormat();
		int[] inked = new int[3];
		// Asks for one page past the three summary pages, which must answer NO_SUCH_PAGE.
		for (int page = 0; page < 4; page++) {
			// A default PageFormat is US letter, 612 × 792 points, drawn here at one pixel per
			// point on a white background.
			BufferedImage image = new BufferedImage((int) format.getWidth(), (int) format.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.WHITE);
			g.fillRect(0, 0, image.getWidth(), image.getHeight());
			int result = printable.print(g, format, page);
			assertEquals(page < 3 ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE, result);
			// Non-white pixels are counted only for the three existing pages.
			for (int x = 0; page < 3 && x < image.getWidth(); x++) {
				for (int y = 0; y < image.getHeight(); y++) {
					inked[page] += image.getRGB(x, y) == Color.WHITE.getRGB() ? 0 : 1;
				}
			}
		}
		assertTrue(inked[0] > 1000 && inked[1] > 1000 && inked[2] > 1000);
		// The proposal page and the first goal page ink different pixel counts, so print does not
		// repeat one page.
		assertNotEquals(inked[0], inked[1]);
	}
}
