/*
 * German string table: each entry maps the English key passed to translate onto the German text
 * shown instead.
 */
package resources;

import unnamed.StringResources;

public class Resource_de extends StringResources {
	public Resource_de() {
		strings.put("Start", "Starten");
		strings.put("Exit", "Ende");
		// Stop and Exit share one label, so the in-game stop command and the menu exit read the
		// same.
		strings.put("Stop", "Ende");
		strings.put("Pause", "Pause");
		strings.put("Resume", "Weiter");
		strings.put("Instructions", "Anleitung");
		strings.put("Board Size", "Brettgröße");
		strings.put("Speed", "Geschwindigk.");
		strings.put("Slow", "Langsam");
		strings.put("Normal", "Normal");
		strings.put("Fast", "Schnell");
		strings.put("You won!", "Gewonnen!");
		strings.put("You lost!", "Verloren!");
		// The key is a label for the help body, not shown text; the value is the full instruction
		// paragraph appended to the help form.
		strings.put("Instruction Text",
			"BattleFlow ist ein Echtzeit-Taktik-Spiel basierend auf dem altehrwürdigen Unixspiel 'xbattle'. "
			+ "Das Ziel ist, alle Städte auf dem Spielplan zu erobern (repräsentiert durch Kreise). "
			+ "Städte produzieren Armeen, die als 'Flüssigkeit' dargestellt werden "
			+ "und die Felder in der Spielerfarbe füllen. "
			+ "Größere Städte produzieren mehr Armeen. "
			+ "Für jedes eigene Spielfeld lässt sich eine Bewegungs- bzw. Angriffsrichtung einstellen. "
			+ "Im Kampf neutralisieren sich gegnerische Armeen." );
	}
}
