// Stand-in for the B4X Xml2Map library (not the original library): parses XML into nested maps for
// gpx_service. An element becomes a Map.MyMap of its child elements, with its attributes (if any) in a
// MyMap under "Attributes"; an element with neither becomes its text (String). A repeated child element
// becomes a java.util.List of those values.
package b4j.udxlog_win;

import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class xml2map {
	public String _initialize(BA ba) {
		return "";
	}

	public Map _parse2(File.InputStreamWrapper in) throws Exception {
		Element root;
		try (InputStream s = in.getObject()) {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(s).getDocumentElement();
		}
		Map m = new Map();
		m.Initialize();
		m.Put(root.getNodeName(), value(root));
		return m;
	}

	@SuppressWarnings("unchecked")
	private static Object value(Element e) {
		Map.MyMap m = new Map.MyMap();
		NamedNodeMap attrs = e.getAttributes();
		if (attrs.getLength() > 0) {
			Map.MyMap a = new Map.MyMap();
			for (int i = 0; i < attrs.getLength(); i++) a.put(attrs.item(i).getNodeName(), attrs.item(i).getNodeValue());
			m.put("Attributes", a);
		}
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (!(c instanceof Element)) continue;
			Object old = m.get(c.getNodeName()), v = value((Element) c);
			if (old == null) m.put(c.getNodeName(), v);
			else if (old instanceof ArrayList) ((ArrayList<Object>) old).add(v);
			else {
				ArrayList<Object> l = new ArrayList<>();
				l.add(old);
				l.add(v);
				m.put(c.getNodeName(), l);
			}
		}
		return m.isEmpty() ? e.getTextContent() : m;
	}
}
