package alma.obsprep.ot.actions;

/**
 * The side of an action that talks to the user: the GUI action itself, or a scripted stand-in for
 * it. A {@link Performer} does the work and asks its Interactor for everything else.
 */
public interface Interactor {
}
