// Stand-in for the observatory's common software: the services that the container hands to a component when it
// starts it. The special scheduling block service asks nothing of it.
package alma.acs.container;

public interface ContainerServices {
}
