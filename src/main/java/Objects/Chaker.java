package Objects;

public class Chaker extends SoundItem{


	
	public Chaker(int chakerImage, int icon, int sound, String name) {
		// The no-argument parent constructor leaves color and type unset.
		super();
		this.title = name;
		this.chakerImage = chakerImage;
		this.icon = icon;
		this.sound = sound;
	}



	public Chaker(int chakerImage, int icon, int sound) {
		super();
		this.chakerImage = chakerImage;
		this.icon = icon;
		this.sound = sound;
	}



	public int chakerImage;


	
	
	
}
