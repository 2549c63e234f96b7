package alma.obsprep.ot.editors.spatialvisual.mapper;

import java.util.EventObject;

/**
 * Used to notify interested parties of when a mapper event occurs.
 */
public class MapperEvent extends EventObject {
	
	/**
	 * All possible {@link MapperEvent} flavors.
	 */
	public static enum MapperEventType {
		/** When a figure has been added to the figure model. */
		ADDED, 
		/** When a figure has been removed from the figure model. */
		REMOVED, 
		/** When a figure is selected. */
		SELECTED,
		/** Resized. */
		RESIZED,
		/** Moved. */
		MOVED,
		/** Angle updated. */
		ROTATED,
		/** Updated. */
		UPDATED
	}
	
	private final MapperEventType eventType;
	
	/**
	 * EventObject rejects a null source with IllegalArgumentException.
	 */
	public MapperEvent(Mapper source, MapperEventType eventType)
	{
	  super(source);
	  this.eventType = eventType;
	}
	
	@Override
	public Mapper getSource()
	{
		return (Mapper)super.getSource();
	}
	
	public MapperEventType getEventType()
	{
		return eventType;
	}

}
