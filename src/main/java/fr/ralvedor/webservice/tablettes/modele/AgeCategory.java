/*
 * Holds one age value as a string, which setAge can replace after construction.
 */
package fr.ralvedor.webservice.tablettes.modele;

public class AgeCategory {
	
	String strAge;

	public AgeCategory(String strAge) {
		super();
		this.strAge = strAge;
	}

	public final String getAge() {
		return strAge;
	}

	public final void setAge(String strAge) {
		this.strAge = strAge;
	}
	
}
