/*
 * Named group of Chaker sounds with an icon.
 */
package Objects;

import java.util.List;

public class SoundPack {

	public List<Chaker> list;
	public String title;
	public int icon;
	
	
	
	public SoundPack(String title, List<Chaker> list ,int icon) {
		this.list = list;
		this.title = title;
		this.icon = icon;
	}
	
	/**
	 * Equality and hashCode both use only the title, so packs with the same title but different
	 * lists count as one entry in sets and maps.
	 */
	@Override
	public boolean equals(Object object) {
		if (!(object instanceof SoundPack)) {
			return false;
		} else
			return(this.title == ((SoundPack)object).title || this.title.equals(((SoundPack)object).title));
		}

	@Override
	public int hashCode() {
		return title == null ? 0 : title.hashCode();
	}
}
