package background.commands;

import background.CommandManager;

/**
 * This class extends Command class and is used to save the current visualization in the program.
 * 
 *
 */
public class SaveImage extends Command {
	
	public SaveImage(CommandManager cm) {
		super(cm);
	}
	
	public SaveImage(Boolean viz, CommandManager cm) {
		super(viz, cm);
	}
	
	@Override
	public String getType() {
		return "Image";
	}
	
	/**
	 * Method that saves the current visualization as a image of the given type (works only with PNG and JPG)
	 */
	@Override
	public void applyCommand(){
		commandManager.timer.cancel(); // pozastavi program
		String type = "x";
		if(params.containsKey("type")){
			type = params.get("type");
		}
		// Substring check against "png jpg": "JPG" keeps jpg, while the default "x" or "gif" falls
		// back to png.
		if(!"png jpg".contains(type.toLowerCase())){
			type = "png";
		}
		commandManager.visualPanel.export(type, "image." + type);
		
		
		commandManager.startTimer();
		
	}
	
}
