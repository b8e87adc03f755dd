package background.systemVariables;

/**
 * Base variable with no-op setters and placeholder getters. Each getValue overload is chosen by
 * the static type of its dummy argument, so getValue("") asks for text and getValue(0) asks for an
 * int. Subclasses override only the overloads they support.
 */
public class SimpleVariable  {
    public String name;
    public Boolean vizualize;
    protected Boolean active = false;
    public Boolean initialized = false;
    public Boolean pointerHighlight = false;

    public String getType() {
        return "";
    }
    /**
     * No-argument hook that subclass setters call through super.setValue() before storing a value;
     * here it does nothing.
     */
    public  void setValue() {
    }
    public  void setVizualize(Boolean vizualize) {
        this.vizualize = vizualize;
    }
    public String getValue(String whatever) {
      return null;
    }
    public Boolean getValue(Boolean whatever) {
      return null;
    }
    public char getValue(char whatever) {
      return ' ';
    }
    public int getValue(int whatever) {
      return 0;
    }
    public void setValue(String value) {
    }

    public void setValue(Boolean value) {
    }
    public void setValue(char value) {
    }
    public void setValue(int value) {
    }

    public void setInactive(){
        this.active = false;
    }
    public void setActive(){
        this.active = true;
    }

    /**
     * Turns the pointer highlight and the active flag on or off together.
     */
    public void setPointerHighlight(Boolean c){
        this.pointerHighlight = c;
        this.active = c;
    }

    public Boolean isActive(){
        return this.active;
    }

 }
