package alma.obsprep.ot.editors.spatialvisual.mapper;

import alma.obsprep.ot.editors.spatialvisual.BaseSpatialVisualModel;
import alma.obsprep.ot.editors.spatialvisual.VisualModelHelper;

import javax.swing.SwingUtilities;

/**
 * The business objects that a mapper shows: publish() draws them through the mapper, and the
 * subclasses write what the user does to the figures back into them.
 */
public abstract class MapperModel {

	private final BaseSpatialVisualModel spatialVisualModel;
	/**
	 * Set through setMapper after construction; publish(), initialize() and updateFormEditor() use
	 * it, so it must be set before any of them runs.
	 */
	protected Mapper mapper;
	/** True when the model holds one object at most. */
	protected boolean singleMode;

	public MapperModel(BaseSpatialVisualModel spatialVisualModel) {
		this.spatialVisualModel = spatialVisualModel;
	}

	public BaseSpatialVisualModel getSpatialVisualModel() {
		return spatialVisualModel;
	}

	protected VisualModelHelper getHelper() {
		return spatialVisualModel.getVisualModelHelper();
	}

	public Mapper getMapper() {
		return mapper;
	}

	public void setMapper(Mapper mapper) {
		this.mapper = mapper;
	}

	public void setSingleMode(boolean singleMode) {
		this.singleMode = singleMode;
	}

	/** Draws the objects of the model on the image. */
	public abstract void publish();

	/** Removes the figures of the model from the image. */
	public void initialize() {
		mapper.initialize();
	}

	/**
	 * Shows the changed objects in the form of the document, and places every figure anew once the
	 * event being handled is over (offsets follow a moved source).
	 */
	protected void updateFormEditor() {
		getHelper().publishForm();
		// Not called directly, because the caller may be the listener of a figure that publish()
		// deletes and draws again.
		SwingUtilities.invokeLater(spatialVisualModel::publish);
	}
}
