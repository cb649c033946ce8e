/*
 * Holds a group name that is compared without regard to case, so groups named "Family" and
 * "FAMILY" are equal and hash alike; a null name is read back as the empty string.
 */
package garlelia.db;

import java.io.Serializable;

public class PersonGroup implements Serializable, Cloneable {

	private String							iName = "";

	static final long						serialVersionUID = -3722096727334569156L;

	public PersonGroup() { }

	public PersonGroup(final String name) {
		iName = name;
	}
	
	public Object clone() {
		PersonGroup person = null;
		
		// Object.clone copies the field, so the clone shares the same immutable name string.
		try { person = (PersonGroup) super.clone(); }
		catch(CloneNotSupportedException e) {  }
		
		return person;
	}
	
	public boolean equals(final Object obj) {
		boolean equals = (obj == this);
		
		if (!equals) {
			
			equals = (obj != null);
			
			if (equals) {
				
				// Requiring the exact same class means a subclass instance never equals a plain
				// PersonGroup.
				equals = (getClass() == obj.getClass());

				if (equals) {
					PersonGroup person = (PersonGroup) obj;
					
					equals = getName().equalsIgnoreCase(person.getName());
				}
			}
		}
		
		return equals;
	}

	/** Agrees with equals: each character is folded as equalsIgnoreCase folds it. */
	public int hashCode() {
		return java.util.Arrays.hashCode(getName().codePoints()
				.map(c -> Character.toLowerCase(Character.toUpperCase(c))).toArray());
	}

	public String getName() {
		if (iName == null) {iName = "";}
		return iName;
	}

	public void setName(final String name) {
		iName = name;
	}

	public void assign(final PersonGroup to) {
		iName = to.iName;
	}
}
