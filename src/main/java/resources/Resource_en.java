/*
 * English table: since translate returns the key when no entry exists, only Stop, shown as Exit,
 * and the instruction key need entries here.
 */
package resources;

import unnamed.StringResources;

public class Resource_en extends StringResources {
	public Resource_en() {
		strings.put("Stop", "Exit");
		strings.put("Instruction Text",
			"BattleFlow is a tactical real-time game based on the ancient unix game xbattle. "
			+ "The objective is to conquer all cities on the battle field, which are represented as circles. "
			+ "Cities produce armies, which are represented as a 'liquid' "
			+ "filling up the fields in the owning players color. "
			+ "A larger city will produce more armies. "
			+ "For each own field, you can specify a move/attack direction. "
			+ "In combat, opposing armies will cancel each other out." );
	}
}
