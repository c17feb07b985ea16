// Stand-in for the B4X Localizator library (not the original library): texts by key from
// Files/strings.properties; {1}, {2} … are filled by _localizeparams.
package b4j.udxlog_win;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class localizator {
	private final Properties texts = new Properties();

	public String _initialize(BA ba) throws Exception {
		try (InputStreamReader r = new InputStreamReader(localizator.class.getResourceAsStream("/Files/strings.properties"), StandardCharsets.UTF_8)) {
			texts.load(r);
		}
		return "";
	}

	public String _localize(String key) {
		return texts.getProperty(key, key);
	}

	public String _localizeparams(String key, List params) {
		String s = _localize(key);
		for (int i = 0; i < params.getSize(); i++) s = s.replace("{" + (i + 1) + "}", BA.ObjectToString(params.Get(i)));
		return s;
	}
}
