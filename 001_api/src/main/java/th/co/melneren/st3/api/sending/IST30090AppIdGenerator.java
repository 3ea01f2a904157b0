/*
 * Declares one operation that produces an application id as a string.
 */
package th.co.melneren.st3.api.sending;

public interface IST30090AppIdGenerator {

	public String generateAppId();
}
