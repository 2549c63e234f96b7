/*
 * Declares one callback, finishImageSet, which receives the new image as a string.
 */
package alma.obsprep.ot.editors.spatialvisual;

public interface VisualEditorImageDisplay {
	public void finishImageSet(String newImage);
}
