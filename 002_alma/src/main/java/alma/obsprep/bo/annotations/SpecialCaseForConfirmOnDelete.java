/*
 * An empty interface: implementing it only adds a type other code can test for.
 */
package alma.obsprep.bo.annotations;

public interface SpecialCaseForConfirmOnDelete {
}
