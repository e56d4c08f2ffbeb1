/*
 * Finds a string table class for the device locale and translates keys through it, falling back to
 * the key itself when no entry exists.
 */
package unnamed;

import java.util.Hashtable;

public class StringResources {
	public Hashtable strings = new Hashtable();

	public static StringResources loadResource (String prefix, String code) {
		StringResources res = null;
		// A locale such as en-US becomes en_US, so lookup tries Resource_en_US, then Resource_en
		// from the part before the underscore, then Resource_en again, then an empty table.
		code = code.replace('-', '_');

		try {
			res = (StringResources)Class.forName(prefix + ".Resource_" + code).newInstance();
		} catch (Exception ex) {}
			
		if (res != null) return res;
		
		try {
			// Without an underscore, indexOf gives -1 and substring throws; the catch moves on to
			// the English fallback.
			res = (StringResources)Class.forName(prefix + ".Resource_" + code.substring(0, code.indexOf('_'))).newInstance();
		} catch (Exception ex) {}
			
		if (res != null) return res;
		
		try {
			res = (StringResources)Class.forName(prefix + ".Resource_en").newInstance();
		} catch (Exception ex) {}
			
		if (res != null) return res;

		res = new StringResources();
	    	return res;
	}

	public static StringResources forLocale (String prefix) {
		return loadResource(prefix, System.getProperty("microedition.locale"));
	}

	public final Object get (String key) {
		return strings.get(key);
	}

	public final String translate (String key) {
		String res = null;

		try {
		    // A non-String value throws ClassCastException here and is treated like a missing
		    // entry, so the key is returned.
		    res = (String)get(key);
		} catch (Exception e) {}

		if (res == null)
		res = key;

		return res;
	}
}
