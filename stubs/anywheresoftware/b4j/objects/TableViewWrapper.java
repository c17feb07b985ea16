// Stand-in for the B4J runtime (not the original runtime): a table whose rows are arrays, one column
// per title.
package anywheresoftware.b4j.objects;

import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class TableViewWrapper extends AbsObjectWrapper<TableView<Object[]>> {
	public void SetColumns(List titles) {
		getObject().getColumns().clear();
		for (int i = 0; i < titles.getSize(); i++) {
			int c = i;
			TableColumn<Object[], Object> col = new TableColumn<>(String.valueOf(titles.Get(i)));
			col.setCellValueFactory(d -> new ReadOnlyObjectWrapper<>(d.getValue()[c]));
			getObject().getColumns().add(col);
		}
	}

	/** The rows, live: changing the List changes the table. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public List getItems() {
		List l = new List();
		l.setObject((java.util.List) getObject().getItems());
		return l;
	}
}
