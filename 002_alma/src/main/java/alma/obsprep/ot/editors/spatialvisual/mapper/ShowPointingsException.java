package alma.obsprep.ot.editors.spatialvisual.mapper;

/**
 * The pointings of a field cannot be shown.
 */
@SuppressWarnings("serial")
public class ShowPointingsException extends Exception {

	public ShowPointingsException(String message) {
		// The message states why, as thrown by RoiMapper.showPointings.
		super(message);
	}
}
