/*
 * Checked exception that also carries an entity name, which callers set separately; both
 * constructors leave it null.
 */
package th.co.melneren.st3.api.exception;

public class EntityMappingException extends Exception {
    private static final long serialVersionUID = -2584043077968671187L;
    
    private String entityName;
    
	public EntityMappingException(){};
	public EntityMappingException(String message){
		super(message);
	}
	
	public String getEntityName() {
		return entityName;
	}
	public void setEntityName(String entityName) {
		this.entityName = entityName;
	}
	
}
