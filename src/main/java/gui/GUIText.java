/*
 * Turns an error type word into the message the window shows. A known type gives a fixed sentence
 * naming it, and any other type is shown as it is.
 */
package gui;

/**
 * The texts that the window shows, among them the message of each error type.
 */
public class GUIText {

	public String getErrorText(String type) {
		// A null type throws NullPointerException here, as a switch on a String does.
		switch (type) {
		case "VarNotFound":
			return "Error: the variable is not declared (VarNotFound).";
		case "Initialized":
			return "Error: the variable has no value yet (Initialized).";
		case "Index":
			return "Error: the index is out of the array's range (Index).";
		case "UsedVarName":
			return "Error: the name is already declared (UsedVarName).";
		case "MissingInput":
			return "Error: the input has no more values (MissingInput).";
		case "Pointer":
			return "Error: the pointer points nowhere (Pointer).";
		case "PointerType":
			return "Error: the pointer and its target differ in type (PointerType).";
		case "PointerRange":
			return "Error: the address is outside the memory (PointerRange).";
		// An unknown type still reaches the user, so "Overflow" gives "Error: Overflow".
		default:
			return "Error: " + type;
		}
	}
}
