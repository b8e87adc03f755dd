package visualization.components;

import background.systemVariables.PointerVariable;

/**
 * Adapteru/dekoratoru pointeru, ktory v getValue vracia vstupnu expression s prislusnou hodnotou na adrese.
 */
class PointerAdapterComponent extends PointerVariable{
	
	/**
	 * Copies the name, type, expression, manager, target and active state from the wrapped
	 * pointer.
	 */
	public PointerAdapterComponent(PointerVariable pv) {		
		super(pv.name, pv.type, pv.expression, pv.variableManager);		
		pointer = pv.pointer;
		active = pv.isActive();		
	}

	@Override
	public String getValue(String value) {
		if (pointer != null) 
			return expression + " => " + pointer.getValue("");
		else
			return "null";
	}
}
